package com.ph.integrated.lib_printer.bean;

import android.bluetooth.BluetoothDevice;

/**
 * A Bluetooth device in the printer list, with whether its row is selected.
 */
public class CustomBluetoothBean {
    /**
     * The device is fixed at creation; only the selection changes.
     */
    private final BluetoothDevice bluetoothDevice;
    /**
     * Selection is held here, not on the device, and is false until set.
     */
    private boolean selected;

    public CustomBluetoothBean(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
