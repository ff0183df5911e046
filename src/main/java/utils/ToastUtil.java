package utils;

import app.util.ToastUtils;

/** 同 {@link ToastUtils} */
public class ToastUtil extends ToastUtils {
}
