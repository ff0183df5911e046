/*
 * Immutable pair of error code and message; for code "500" and message "busy", toString gives
 * BaseErrorBean{code=500, message=busy}.
 */
package com.lanvilix.zhenlian.utils.http.bean;

/**
 * 服务器返回的错误：错误码与说明
 */
public class BaseErrorBean {
    private final String code;
    private final String message;

    public BaseErrorBean(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "BaseErrorBean{code=" + code + ", message=" + message + "}";
    }
}
