package n3;

/**
 * NPS 问卷 SDK（真名未知，保留调用处的混淆名）的问卷下载结果的替身。
 */
public enum c_2 {
    Success, Fail
}
