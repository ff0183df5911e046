package escpos;

/**
 * ESC/POS 小票指令的写入
 */
public interface EscPosWriter {

    void setBold();

    /**
     * @param align 0 居左，1 居中，2 居右
     */
    void setAlign(int align);

    void enableDoubleSize();

    void disableDoubleSize();

    void printText(String text);

    /**
     * 一行两栏：左栏靠左，右栏靠右，整行占满纸宽
     *
     * @param size 字号倍数减一，0 为正常字号
     */
    void printTwoColumns(String left, String right, int size);

    void printSeparator();

    void lineFeed();

    void restoreInteractiveMode();

    /**
     * 取出已写入的指令并清空
     */
    byte[] getPendingData();

    byte[] getData();
}
