/*
 * Immutable holder for the broadcast receiver class that PushManager enables or disables in
 * register.
 */
package pushconfig;

/**
 * 推送消息交给哪个广播接收器
 */
public class ReceiverConfig {
    private final Class<?> receiverClass;

    public ReceiverConfig(Class<?> receiverClass) {
        this.receiverClass = receiverClass;
    }

    public Class<?> getReceiverClass() {
        return receiverClass;
    }
}
