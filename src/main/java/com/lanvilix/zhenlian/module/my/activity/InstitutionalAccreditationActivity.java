package com.lanvilix.zhenlian.module.my.activity;

import app.util.PermissionRequester;

/**
 * 机构认证用到的权限
 */
public class InstitutionalAccreditationActivity {
    public static final String[] CAMERA_PERMISSIONS = PermissionRequester.CAMERA_PERMISSIONS;
}
