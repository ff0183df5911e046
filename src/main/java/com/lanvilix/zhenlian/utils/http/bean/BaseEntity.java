/*
 * Generic envelope for API responses: a string code, a message and a typed payload, with isSuccess
 * comparing the code against SUCCESS.
 */
package com.lanvilix.zhenlian.utils.http.bean;

/**
 * 接口返回的统一外壳：code 为 "200" 表示成功，data 为数据；其余 code 为服务器的错误码，message 为说明
 */
public class BaseEntity<T> {
    public static final String SUCCESS = "200";
    /** 登录已失效，需重新登录 */
    public static final String SESSION_INVALID = "401";

    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        // Calling equals on the constant makes a null code count as failure instead of throwing.
        return SUCCESS.equals(code);
    }
}
