/*
 * Keeps up to four printer connections in a static array indexed by slot id. Build collects the
 * id, method and MAC, and build() closes the slot's previous holder before storing the new one.
 * openPort connects on the calling thread and keeps the output stream that sendDataImmediately
 * writes to, and it shares socket, stream and connState with closePort. Every state change is
 * broadcast through PrinterManager's context.
 */
package com.ph.integrated.lib_printer.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;
import java.util.Vector;

/**
 * One printer connection per slot id. openPort opens a Bluetooth serial socket to the slot's MAC
 * address; each change of state is broadcast as "action_connect_state" with the "state" code
 * (144 disconnected, 288 connecting, 576 failed, 1152 connected) and the slot "id".
 */
public class DeviceConnFactoryManager {

    /**
     * openPort takes the Bluetooth path without reading connMethod.
     */
    public enum CONN_METHOD {
        BLUETOOTH
    }

    private static final String ACTION_CONN_STATE = "action_connect_state";
    private static final int CONN_STATE_DISCONNECT = 144;
    private static final int CONN_STATE_CONNECTING = 288;
    private static final int CONN_STATE_FAILED = 576;
    private static final int CONN_STATE_CONNECTED = 1152;
    /**
     * This is the well-known Serial Port Profile UUID, so the printer is reached as a serial link.
     */
    private static final UUID SERIAL_PORT_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * A Build id outside 0 to 3 makes build() throw ArrayIndexOutOfBoundsException.
     */
    private static final DeviceConnFactoryManager[] deviceConnFactoryManagers = new DeviceConnFactoryManager[4];

    private final int id;
    private final CONN_METHOD connMethod;
    private final String macAddress;
    private BluetoothSocket socket;
    private OutputStream outputStream;
    /**
     * volatile so that getConnState on another thread sees what openPort or closePort wrote.
     */
    private volatile boolean connState;

    private DeviceConnFactoryManager(Build build) {
        this.id = build.id;
        this.connMethod = build.connMethod;
        this.macAddress = build.macAddress;
    }

    public static DeviceConnFactoryManager[] getDeviceConnFactoryManagers() {
        return deviceConnFactoryManagers;
    }

    public void openPort() {
        sendState(CONN_STATE_CONNECTING);
        try {
            // A missing adapter, a malformed MAC or a failed connect() all reach the catch, which
            // releases the partial socket and broadcasts the failed state; connect() blocks until
            // the link is up or throws.
            BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(macAddress);
            socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT_UUID);
            socket.connect();
            outputStream = socket.getOutputStream();
            // Set only after the stream is held, so while this is true outputStream is non-null.
            connState = true;
            sendState(CONN_STATE_CONNECTED);
        } catch (Exception e) {
            e.printStackTrace();
            closePort();
            sendState(CONN_STATE_FAILED);
        }
    }

    public boolean getConnState() {
        return connState;
    }

    public void sendDataImmediately(Vector<Byte> data) {
        if (outputStream == null || data == null) {
            return;
        }
        // The boxed Vector is copied into one array so the job goes out in a single write; three
        // elements become one 3-byte write.
        byte[] bytes = new byte[data.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = data.get(i);
        }
        try {
            outputStream.write(bytes);
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // connState is already false when the disconnect state is broadcast.
            closePort();
            sendState(CONN_STATE_DISCONNECT);
        }
    }

    private void closePort() {
        // The flag and stream are cleared first, so later sends return at once; a close error is
        // only logged, and the socket is dropped anyway.
        connState = false;
        outputStream = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            socket = null;
        }
    }

    private void sendState(int state) {
        Context context = PrinterManager.getInstance().getContext();
        if (context != null) {
            Intent intent = new Intent(ACTION_CONN_STATE);
            intent.putExtra("state", state);
            intent.putExtra("id", id);
            context.sendBroadcast(intent);
        }
    }

    public static final class Build {
        private int id;
        private CONN_METHOD connMethod;
        private String macAddress;

        public Build setId(int id) {
            this.id = id;
            return this;
        }

        public Build setConnMethod(CONN_METHOD connMethod) {
            this.connMethod = connMethod;
            return this;
        }

        public Build setMacAddress(String macAddress) {
            this.macAddress = macAddress;
            return this;
        }

        /**
         * Puts the new connection in its slot, closing the one held there before.
         */
        public DeviceConnFactoryManager build() {
            // Rebuilding a slot, for instance slot 1, closes the first manager's socket, so a
            // caller still holding that manager reads false from getConnState.
            DeviceConnFactoryManager old = deviceConnFactoryManagers[id];
            if (old != null) {
                old.closePort();
            }
            DeviceConnFactoryManager manager = new DeviceConnFactoryManager(this);
            deviceConnFactoryManagers[id] = manager;
            return manager;
        }
    }
}
