package presenter;

/**
 * 版本详情页的 presenter：页面数据由参数带入，无需请求
 */
public class VersionPresenter {
}
