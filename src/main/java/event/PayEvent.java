/*
 * Immutable event that carries only whether a payment succeeded.
 */
package event;

/**
 * 支付结果事件
 */
public class PayEvent {

    private final boolean success;

    public PayEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
