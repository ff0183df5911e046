package n3;

/**
 * NPS 问卷 SDK（真名未知，保留调用处的混淆名）的问卷关闭方式（NPSCloseType）的替身。
 */
public enum b {
    Close
}
