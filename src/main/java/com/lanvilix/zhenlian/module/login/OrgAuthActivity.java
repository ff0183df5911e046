package com.lanvilix.zhenlian.module.login;

/**
 * 机构认证（调用方给出 function），页面同 OrgInfoAuthenticationActivity
 */
public class OrgAuthActivity extends OrgInfoAuthenticationActivity {
}
