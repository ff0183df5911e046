package event;

/**
 * 登录失效事件：重新登录
 */
public class ReLoginEvent {
}
