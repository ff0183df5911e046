package printer;

/**
 * 打印机指令
 */
public class PrintConfig {
    /**
     * 初始化打印机(ESC @)
     */
    public static byte[] initCommand = {0x1B, 0x40};
}
