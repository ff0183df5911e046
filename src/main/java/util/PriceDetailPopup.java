/*
 * Holds one process-wide status in a singleton that starts at STATUS_FORCE_KILLED, so a new
 * process reports -1 until setStatus(STATUS_NORMAL) is called.
 */
package util;

/**
 * 应用启动状态: -1 表示进程被重建, 需从启动页重新进入
 */
public class PriceDetailPopup {
    public static final int STATUS_FORCE_KILLED = -1;
    public static final int STATUS_NORMAL = 1;
    private static final PriceDetailPopup INSTANCE = new PriceDetailPopup();
    private int status = STATUS_FORCE_KILLED;

    public static PriceDetailPopup getInstance() {
        return INSTANCE;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
