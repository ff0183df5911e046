/*
 * Keeps the current session in static fields behind one instance: the login token, user,
 * organization, member, role text, approval status, domain address and identity. Setters only
 * store values, with two exceptions: setOrgInfo also copies the organization's approval status,
 * and the save methods also write JSON to the disk cache. The getters and boolean checks read
 * these fields directly, so their answers follow whatever was set last. Most checks answer false
 * when their field is null, while isGuest, isVisitor and isLogout answer true.
 */
package user;

import android.text.TextUtils;

import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.module.my.bean.MemberInfo;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.utils.cache.DiskCache;

import app.util.JsonUtils;

/**
 * 当前会话：令牌、用户、机构、会员、角色、审核状态、身份。
 * manager.UserManager、session.UserManager 是它的别名，状态只有一份（静态字段）。
 */
public class UserManager {
    /**
     * The instance carries no state of its own and every method works on the static fields, so all
     * callers see one session, including callers holding a subclass instance.
     */
    private static final UserManager INSTANCE = new UserManager();

    /**
     * Static fields outlive any instance, so tests reset them by name through reflection; null
     * means the value is not known yet.
     */
    private static UserTokenBean userTokenBean;
    private static UserInfo userInfo;
    private static OrgInfo orgInfo;
    private static MemberInfo memberInfo;
    private static String permissionsList;
    private static String domainAddress;
    /**
     * Stays 0 until setOrgInfo gets a non-null organization or setApprovalStatus is called;
     * setOrgInfo(null) keeps the previous value.
     */
    private static int approvalStatus;
    /**
     * Starts at 1, the first of the two values named on the getter.
     */
    private static int identity = 1;

    /**
     * Protected, so subclasses can extend it while other callers go through getInstance.
     */
    protected UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    // ---------- 令牌 ----------

    public UserTokenBean getUserTokenBean() {
        return userTokenBean;
    }

    public void setUserTokenBean(UserTokenBean bean) {
        userTokenBean = bean;
    }

    public void setAccessToken(String accessToken) {
        // Creates an empty token bean when none exists, so a token can be stored before the rest
        // of the login data; the new bean's other fields keep their defaults.
        if (userTokenBean == null) {
            userTokenBean = new UserTokenBean();
        }
        userTokenBean.setAccess_token(accessToken);
    }

    /** 有令牌即已登录 */
    public boolean isLogin() {
        // A bean whose access token is null or empty counts as logged out, e.g. after
        // setAccessToken("").
        return userTokenBean != null && !TextUtils.isEmpty(userTokenBean.getAccess_token());
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    public boolean isLogout() {
        return !isLogin();
    }

    /** 登录返回已完善资料 */
    public boolean isProfileSubmitted() {
        // Only the value 1 counts; a missing bean or any other value answers false.
        return userTokenBean != null && userTokenBean.getIs_perfect() == 1;
    }

    // ---------- 用户 ----------

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    /** 设置并写入磁盘缓存 "UserInfoBean" */
    public void saveUserInfo(UserInfo info) {
        setUserInfo(info);
        // Stores the object as a JSON string under "UserInfoBean", so the cached copy keeps the
        // state at this moment and later in-memory edits reach disk only through another save.
        DiskCache.getInstance(SampleApplication.getIntance()).put("UserInfoBean", JsonUtils.toJson(info));
    }

    public UserInfo getUser() {
        return userInfo;
    }

    public UserInfo getLoginInfo() {
        return userInfo;
    }

    public void setLoginInfo(UserInfo info) {
        setUserInfo(info);
    }

    /** 没有账号（无用户或用户 id 为 0）即游客 */
    public boolean isGuest() {
        // A present user with id 0 still counts as a guest.
        return userInfo == null || userInfo.getId() == 0;
    }

    public boolean isVisitor() {
        return isGuest();
    }

    // ---------- 角色 ----------

    public String getPermissionsList() {
        return permissionsList;
    }

    public void setPermissionsList(String roles) {
        permissionsList = roles;
    }

    public void setRoleList(String roles) {
        setPermissionsList(roles);
    }

    public boolean hasRoles() {
        // null, "" and the exact text "[]" mean no roles; any other text counts, e.g. "[ ]".
        return !TextUtils.isEmpty(permissionsList) && !"[]".equals(permissionsList);
    }

    private boolean hasRole(String name) {
        // Plain substring test on the stored role text, so a name matches wherever it appears,
        // e.g. 员工 inside ["员工","合伙人"]; null text matches nothing.
        return permissionsList != null && permissionsList.contains(name);
    }

    /** 诊所老板 */
    public boolean isOwner() {
        // Ownership comes from the user record, not the role text, so it can be true while
        // hasRoles is false.
        return userInfo != null && userInfo.getIs_clinic_owner() == 1;
    }

    public boolean isEmployee() {
        return hasRole("员工");
    }

    public boolean isSalesman() {
        return hasRole("业务员");
    }

    public boolean isPartner() {
        return hasRole("合伙人");
    }

    // ---------- 机构 ----------

    public OrgInfo getOrgInfo() {
        return orgInfo;
    }

    /** 诊所信息即当前机构(打印用) */
    public OrgInfo getClinicInfo() {
        return orgInfo;
    }

    /** 审核状态随机构一起更新 */
    public void setOrgInfo(OrgInfo info) {
        orgInfo = info;
        if (info != null) {
            // The status is copied only for a non-null organization, so clearing the organization
            // leaves the last status in place.
            approvalStatus = info.getApprovalStatus();
        }
    }

    /** 设置并写入磁盘缓存 "OrgInfo" */
    public void saveOrgInfo(OrgInfo info) {
        setOrgInfo(info);
        // Stores the same organization as JSON under "OrgInfo" after setOrgInfo, so the approval
        // status in memory is updated first.
        DiskCache.getInstance(SampleApplication.getIntance()).put("OrgInfo", JsonUtils.toJson(info));
    }

    public boolean hasSelectedOrg() {
        // A missing organization and an organization with id 0 both count as no selection.
        return orgInfo != null && orgInfo.getId() != 0;
    }

    public int getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(int status) {
        approvalStatus = status;
    }

    /** 体验版机构 */
    public boolean isExperienceMode() {
        return orgInfo != null && orgInfo.isTryVersion();
    }

    /** 没有试用记录的机构（试用制度之前的老用户） */
    public boolean isOldUser() {
        // True when the organization's try start time is null or empty; false when there is no
        // organization.
        return orgInfo != null && TextUtils.isEmpty(orgInfo.getTryStartTime());
    }

    /** 不是自主注册的机构 */
    public boolean isOtherOrg() {
        // Any registration source other than "自主注册", including null, answers true; no organization
        // answers false.
        return orgInfo != null && !"自主注册".equals(orgInfo.getRegSource());
    }

    /** 当前版本与开通时的原版本不同的机构账号 */
    public boolean isSpecialAccount() {
        // A missing original version record answers false; otherwise the two version values are
        // compared with !=.
        return orgInfo != null && orgInfo.getOriginalVersionInfo() != null
                && orgInfo.getOriginalVersionInfo().getVersion() != orgInfo.getVersion();
    }

    // ---------- 其它 ----------

    public MemberInfo getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(MemberInfo info) {
        memberInfo = info;
    }

    public void setDomainAddress(String address) {
        domainAddress = address;
    }

    /** 身份 1 / 2 */
    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int value) {
        identity = value;
    }
}
