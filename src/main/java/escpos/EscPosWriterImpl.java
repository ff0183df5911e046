/*
 * Builds ESC/POS receipt bytes in memory: mode commands and GBK-encoded text are appended to one
 * buffer in call order, and getPendingData hands the bytes out and empties the buffer. Column
 * layout counts GBK bytes as half-width columns, so each Chinese character counts as two.
 */
package escpos;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * 文字按 GBK 编码，一个汉字占两个半角字符宽
 */
public class EscPosWriterImpl implements EscPosWriter {

    private static final Charset GBK = Charset.forName("GBK");
    private static final byte ESC = 0x1B;
    private static final byte GS = 0x1D;

    /**
     * 每行半角字符数
     */
    private final int lineWidth;
    private final ByteArrayOutputStream buffer;

    /**
     * @param paperWidth 纸宽(mm)：80mm 每行 48 个半角字符，58mm 每行 32 个
     * @param bufferSize 缓冲区初始字节数
     */
    public EscPosWriterImpl(int paperWidth, int bufferSize) {
        // Any width of 80 mm or more gives 48 columns; anything narrower, 58 mm included, gives
        // 32.
        lineWidth = paperWidth >= 80 ? 48 : 32;
        buffer = new ByteArrayOutputStream(bufferSize);
    }

    @Override
    public void setBold() {
        write(ESC, (byte) 'E', (byte) 1);
    }

    @Override
    public void setAlign(int align) {
        write(ESC, (byte) 'a', (byte) align);
    }

    @Override
    public void enableDoubleSize() {
        // 0x11 selects double width and double height together; disableDoubleSize writes 0 to
        // return to normal size.
        write(GS, (byte) '!', (byte) 0x11);
    }

    @Override
    public void disableDoubleSize() {
        write(GS, (byte) '!', (byte) 0);
    }

    @Override
    public void printText(String text) {
        write(text.getBytes(GBK));
    }

    @Override
    public void printTwoColumns(String left, String right, int size) {
        // For example, 32 columns at size 1 give a width of 16; a 4-byte left text and a 5-byte
        // right text leave 7 padding spaces, filling 4+7+5 = 16.
        int width = lineWidth / (size + 1);
        int leftWidth = textWidth(left);
        int rightWidth = textWidth(right);
        printText(left);
        // 左栏恰好占满整行时，打印机在下一个字符处自动换行
        int column = leftWidth % width;
        // When the left text ends exactly at a line edge and the right text is empty, no padding
        // is needed.
        if (column == 0 && leftWidth > 0 && rightWidth == 0) {
            return;
        }
        // If the right text does not fit after the last line of the left text, it starts on a new
        // line.
        if (column + rightWidth > width) {
            lineFeed();
            column = 0;
        }
        // 右栏末尾对齐行尾，整行占满，不带换行的行也不会和下一行连在一起
        for (int i = column + rightWidth; i < width; i++) {
            buffer.write(' ');
        }
        printText(right);
    }

    @Override
    public void printSeparator() {
        for (int i = 0; i < lineWidth; i++) {
            buffer.write('-');
        }
    }

    @Override
    public void lineFeed() {
        buffer.write('\n');
    }

    /**
     * 恢复打印机的默认模式(ESC @)，下一张小票从默认字号、对齐开始
     */
    @Override
    public void restoreInteractiveMode() {
        write(ESC, (byte) '@');
    }

    @Override
    public byte[] getPendingData() {
        byte[] data = buffer.toByteArray();
        buffer.reset();
        return data;
    }

    @Override
    public byte[] getData() {
        return getPendingData();
    }

    private static int textWidth(String text) {
        return text.getBytes(GBK).length;
    }

    private void write(byte... bytes) {
        buffer.write(bytes, 0, bytes.length);
    }
}
