/*
 * Holds the current organization's profile: identity and contact strings, image paths, print and
 * approval codes, version data, trial and licence dates, and several int flags. Almost every field
 * is read-only. Only the org name and the approval status have setters, so local code can change
 * those two on an existing instance. Dates stay raw strings and most flags stay ints, so callers
 * do their own parsing and numeric comparison.
 */
package com.lanvilix.zhenlian.module.my.bean;

/**
 * 当前机构信息
 */
public class OrgInfo {

    /**
     * An int id, unlike the long orgId used in ExpressEntity, so values above the int range cannot
     * be held here.
     */
    private int id;
    private String orgName;
    private String regionName;
    private String alias;
    private String phone;
    private String address;
    private String orgAddress;
    private int printManufacturer;
    private int approvalStatus;
    private String facadePath;
    private String waitingAreaPath;
    private int version;
    /**
     * versionInfo and originalVersionInfo are two separate references. Either can be null, and
     * nothing here keeps them in step.
     */
    private OrgVersionResultBean versionInfo;
    private OrgVersionResultBean originalVersionInfo;
    /**
     * tryVersion is the only boolean flag. isFirst, needActivate and isMedicalLicense are ints, so
     * callers compare them against numeric codes.
     */
    private boolean tryVersion;
    /**
     * versionEndTime, the trial start and end, and medicalLicenseEndTime are all unparsed strings.
     * Ordering or expiry checks need the caller to parse them first.
     */
    private String versionEndTime;
    private String tryStartTime;
    private String tryEndTime;
    private String regSource;
    private int isFirst;
    private int needActivate;
    private int isMedicalLicense;
    private String medicalLicenseEndTime;

    public int getId() {
        return id;
    }

    public String getOrgName() {
        return orgName;
    }

    /**
     * One of only two mutators, alongside setApprovalStatus. It changes just this instance in
     * memory.
     */
    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getAlias() {
        return alias;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getOrgAddress() {
        return orgAddress;
    }

    public int getPrintManufacturer() {
        return printManufacturer;
    }

    public int getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(int approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public String getFacadePath() {
        return facadePath;
    }

    public String getWaitingAreaPath() {
        return waitingAreaPath;
    }

    public int getVersion() {
        return version;
    }

    public OrgVersionResultBean getVersionInfo() {
        return versionInfo;
    }

    public OrgVersionResultBean getOriginalVersionInfo() {
        return originalVersionInfo;
    }

    public boolean isTryVersion() {
        return tryVersion;
    }

    public String getVersionEndTime() {
        return versionEndTime;
    }

    public String getTryStartTime() {
        return tryStartTime;
    }

    public String getTryEndTime() {
        return tryEndTime;
    }

    public String getRegSource() {
        return regSource;
    }

    public int getIsFirst() {
        return isFirst;
    }

    public int getNeedActivate() {
        return needActivate;
    }

    public int getIsMedicalLicense() {
        return isMedicalLicense;
    }

    public String getMedicalLicenseEndTime() {
        return medicalLicenseEndTime;
    }
}
