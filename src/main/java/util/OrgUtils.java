/*
 * Copies the organization's id, region name and name onto the user record; a null user returns at
 * once and the organization is not read.
 */
package util;

import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;

/**
 * 把当前机构写到用户信息上（机构 id、地区、名称）
 */
public class OrgUtils {

    public static void applyOrgInfo(OrgInfo org, UserInfo user) {
        if (user == null) {
            return;
        }
        user.setOrgId(org.getId());
        user.setRegionName(org.getRegionName());
        user.setOrgName(org.getOrgName());
    }
}
