/*
 * Checks that several helper names reach one shared state. user.UserManager and
 * manager.UserManager answer about a single session, AppUtils round-trips credentials and tokens
 * through preferences, and the two SpUtils classes, CacheUtils and DiskCache share stored values.
 * Values are written through one name and read back through another, so any split between them
 * fails an assert.
 */
package app.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.utils.cache.DiskCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import user.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SharedHelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a bean from JSON, non-public fields included, so tests need no setters.
     */
    private static <T> T bean(String json, Class<T> type) {
        return JSON.parseObject(json, type, Feature.SupportNonPublicField);
    }

    @Test
    public void sessionStatesAreOneSessionUnderEveryName() {
        UserManager session = UserManager.getInstance();
        // Clearing token, user and org first makes the session start logged out and as a guest,
        // whatever earlier tests in the same process left behind.
        session.setUserTokenBean(null);
        session.setUserInfo(null);
        session.setOrgInfo(null);
        assertTrue(session.isLogout());
        assertTrue(session.isGuest());

        // 登录：令牌、用户、角色
        session.setAccessToken("t1");
        // is_clinic_owner 1 is expected to make the user an owner. The single role named 业务员
        // should make hasRoles and isSalesman true and isEmployee false.
        session.setUserInfo(bean("{\"id\":7,\"is_clinic_owner\":1}", UserInfo.class));
        session.setRoleList("[{\"roleName\":\"业务员\"}]");
        // The session was set through user.UserManager but is read here through
        // manager.UserManager, so both must reach the same state.
        assertTrue(manager.UserManager.getInstance().isLogin());
        assertTrue(session.isLoggedIn());
        assertFalse(session.isVisitor());
        assertTrue(session.isOwner());
        assertTrue(session.hasRoles());
        assertTrue(session.isSalesman());
        assertFalse(session.isEmployee());
        assertEquals(7, session.getLoginInfo().getId());

        // 机构：选中后审核状态随机构，另可单独改
        assertFalse(session.hasSelectedOrg());
        // On selection, approvalStatus 1 should become the session's approval status, tryVersion
        // true should read as experience mode, and regSource 自主注册 as not another org.
        OrgInfo org = bean("{\"id\":3,\"approvalStatus\":1,\"tryVersion\":true,\"regSource\":\"自主注册\"}", OrgInfo.class);
        session.setOrgInfo(org);
        assertTrue(session.hasSelectedOrg());
        assertTrue(session.isExperienceMode());
        assertFalse(session.isOtherOrg());
        assertSame(org, manager.UserManager.getInstance().getOrgInfo());
        assertEquals(1, session.getApprovalStatus());
        // Setting the status through the other manager name after selection overrides the value
        // taken from the org.
        manager.UserManager.getInstance().setApprovalStatus(-10);
        assertEquals(-10, session.getApprovalStatus());

        // 保存的同时写入磁盘缓存
        session.saveOrgInfo(org);
        // saveOrgInfo is expected to store exactly the JSON that JsonUtils.toJson produces, under
        // the DiskCache key OrgInfo.
        assertEquals(JsonUtils.toJson(org), DiskCache.getInstance(context).get("OrgInfo"));

        // 退出：清空令牌
        session.setAccessToken("");
        // An empty access token counts as logged out.
        assertFalse(session.isLogin());
    }

    @Test
    public void savedCredentialsAndTokensRoundTrip() {
        AppUtils.saveCredentials(context, "13800000000", "pw");
        AppUtils.saveTokens(context, "access", "refresh");
        assertEquals("13800000000", AppUtils.getSavedAccount(context));
        assertEquals("pw", AppUtils.getSavedPassword(context));
        assertEquals("access", AppUtils.getAccessToken(context));
        // The refresh token has no getter here, so it is read straight from the user_config
        // preferences under refresh_token.
        assertEquals("refresh", AppUtils.getSharedPreferences(context, "user_config").getString("refresh_token", null));

        // Saving empty strings overwrites the values instead of removing them, so reads return ""
        // rather than null.
        AppUtils.saveCredentials(context, "", "");
        AppUtils.saveTokens(context, "", "");
        assertEquals("", AppUtils.getSavedAccount(context));
        assertEquals("", AppUtils.getSavedPassword(context));
        assertEquals("", AppUtils.getSharedPreferences(context, "user_config").getString("access_token", null));
    }

    @Test
    public void oneStoreUnderEachName() {
        // A value written through utils.SpUtils must be visible through CacheUtils and
        // util.SpUtils. After it is removed, CacheUtils reports "" for the missing key, while
        // DiskCache.get reports null.
        utils.SpUtils.getInstance(context).putString("OemConfig", "{\"servicePhone\":\"400\"}");
        assertEquals("{\"servicePhone\":\"400\"}", CacheUtils.getInstance(context).getString("OemConfig"));
        assertEquals("{\"servicePhone\":\"400\"}", util.SpUtils.getInstance(context).getString("OemConfig", null));
        util.SpUtils.getInstance(context).remove("OemConfig");
        assertEquals("", CacheUtils.getInstance(context).getString("OemConfig"));

        DiskCache.getInstance(context).put("k", "v");
        // DiskCache keeps the stored type, so an Integer comes back as an Integer. get is generic,
        // and the target it is assigned to picks the returned type.
        DiskCache.getInstance(context).put("n", Integer.valueOf(0));
        String v = DiskCache.getInstance(context).get("k");
        assertEquals("v", v);
        assertEquals(Integer.valueOf(0), DiskCache.getInstance(context).get("n"));
        DiskCache.getInstance(context).remove("k");
        assertNull(DiskCache.getInstance(context).get("k"));
    }
}
