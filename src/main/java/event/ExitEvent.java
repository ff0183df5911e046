package event;

/**
 * 退出事件：收到的页面全部关闭
 */
public class ExitEvent {
}
