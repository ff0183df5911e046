/*
 * Plain event with a message type and text. The print queue posts it on EventBus with TYPE_TOAST
 * for failures the user should see.
 */
package printer;

/**
 * 打印队列发出的消息，type 为 2 时提示给用户
 */
public class PrinterMessageEvent {
    public static final int TYPE_TOAST = 2;

    public int type;
    public String message;

    public PrinterMessageEvent(int type, String message) {
        this.type = type;
        this.message = message;
    }
}
