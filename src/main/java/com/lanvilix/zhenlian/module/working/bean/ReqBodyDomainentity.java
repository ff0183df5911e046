/*
 * Carries one possibly null organisation id as a query body.
 */
package com.lanvilix.zhenlian.module.working.bean;

/**
 * 机构域名查询条件
 */
public class ReqBodyDomainentity {

    public Long orgId;

    public ReqBodyDomainentity(Long orgId) {
        this.orgId = orgId;
    }
}
