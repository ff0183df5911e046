/*
 * Reuses the institution status screen unchanged and re-exposes PermissionRequester's camera
 * permission list as a public constant.
 */
package com.lanvilix.zhenlian.module.my.activity;

import com.lanvilix.zhenlian.module.login.OrgInfoAuthenticationActivity;

import app.util.PermissionRequester;

/**
 * 机构资质认证，页面同 OrgInfoAuthenticationActivity
 */
public class InstitutionalAccreditationActivity extends OrgInfoAuthenticationActivity {
    public static final String[] CAMERA_PERMISSIONS = PermissionRequester.CAMERA_PERMISSIONS;
}
