package config;

/**
 * 即 bluetooth.BluetoothConfig
 */
public class BluetoothConfig extends bluetooth.BluetoothConfig {
}
