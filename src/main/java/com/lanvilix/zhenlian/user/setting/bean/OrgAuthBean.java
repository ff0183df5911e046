/*
 * Read-only authorisation result that pairs an int status with a nested settlement account. Both
 * classes are Serializable, because Java serialization of the outer object also writes the nested
 * one and would throw NotSerializableException if its class were not serializable.
 */
package com.lanvilix.zhenlian.user.setting.bean;

import java.io.Serializable;

/**
 * 机构支付授权（商户认证）
 */
public class OrgAuthBean implements Serializable {

    private int status;
    /**
     * Has no initializer, so it stays null until populated.
     */
    private TpaymentAccountBean tpaymentAccount;

    public int getStatus() {
        return status;
    }

    public TpaymentAccountBean getTpaymentAccount() {
        return tpaymentAccount;
    }

    /** 结算账户 */
    public static class TpaymentAccountBean implements Serializable {

        private String accountBank;
        private String bankName;
        private String bankAccountName;
        private String bankAccountNo;
        /**
         * Here the region is a string code, whereas AutUserInfo keeps an int county id.
         */
        private String bankAddressCode;
        private String phone;
        private String idNo;
        private String idFrontUrl;
        private String idBackUrl;
        /**
         * A single validity string takes the place of the separate sign and expiry dates that
         * AutUserInfo uses.
         */
        private String idCardValidTime;

        public String getAccountBank() {
            return accountBank;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankAccountName() {
            return bankAccountName;
        }

        public String getBankAccountNo() {
            return bankAccountNo;
        }

        public String getBankAddressCode() {
            return bankAddressCode;
        }

        public String getPhone() {
            return phone;
        }

        public String getIdNo() {
            return idNo;
        }

        public String getIdFrontUrl() {
            return idFrontUrl;
        }

        public String getIdBackUrl() {
            return idBackUrl;
        }

        public String getIdCardValidTime() {
            return idCardValidTime;
        }
    }
}
