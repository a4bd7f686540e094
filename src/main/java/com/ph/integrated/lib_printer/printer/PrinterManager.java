/*
 * Holds the app-wide printer connection: a lazily created singleton keeps a context, the
 * connection slot id and the last reported PrintState. Connecting builds a Bluetooth
 * DeviceConnFactoryManager for a MAC address and opens its port in a ThreadPool task. The address
 * comes either from the one saved under "printer_mac" or from a device the caller passes in.
 * Broadcasts with action "action_connect_state" move the state, while isPrinterConnected and print
 * look up the factory manager in slot id. init must run before the broadcast methods, because they
 * use the stored context.
 */
package com.ph.integrated.lib_printer.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ph.integrated.lib_printer.thread.ThreadPool;
import com.ph.integrated.lib_printer.utils.SharedPrefUtil;

import java.lang.reflect.Method;
import java.util.Set;
import java.util.Vector;

public class PrinterManager {
    private Context mContext;
    private ThreadPool threadPool;
    /**
     * Slot index into DeviceConnFactoryManager.getDeviceConnFactoryManagers(). Nothing in this
     * class changes it, so every connect, status check and print uses slot 0.
     */
    private int id=0;
    /**
     * volatile so the double-checked locking in getInstance never hands another thread a reference
     * before the constructor's writes are visible.
     */
    private static volatile PrinterManager instance;
    //日期换行控制
    private static final int DATE_NEW_LINE = 0;
    //当前打印机连接状态
    private PrintState state = PrintState.DISCONNECT;

    public PrinterManager() {
    }
    /**
     * The outer null check skips locking once the instance exists. The inner check, inside the
     * lock, stops two threads that both saw null from each building an instance.
     */
    public static PrinterManager getInstance() {
        if (instance == null) {
            synchronized (PrinterManager.class) {
                if (instance == null) {
                    instance = new PrinterManager();
                }
            }
        }
        return instance;
    }

    /*
     *jar包打印机连接广播
     * */
    private BroadcastReceiver mReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "action_connect_state":
                    // -1 is the default when an extra is missing; it matches no case below, so the
                    // state stays as it was.
                    int connectState = intent.getIntExtra("state", -1);
                    int connectId = intent.getIntExtra("id", -1);
                    // 状态码：144 断开，288 连接中，576 连接失败，1152 已连接
                    switch (connectState) {
                        case 576:
                            state = PrintState.CONNECT_FAILED;
                            break;
                        case 144:
                            // A disconnect for any other slot is ignored, so only slot 0, the one
                            // this manager uses, resets the state. For example, state 144 with id
                            // 1 leaves CONNECTED unchanged.
                            if (!(connectId == 0)) {
                                break;
                            }
                            state = PrintState.DISCONNECT;
                            break;
                        case 288:
                            state = PrintState.CONNECTING;
                            break;
                        case 1152:
                            state = PrintState.CONNECTED;
                            break;
                    }
                    break;
            }
        }
    };

    //注册打印机连接广播
    public void registerBroadcast(){
        /*动态广播，注册广播接收者*/
        IntentFilter filter=new IntentFilter("action_connect_state");
        // Needs init first; with a null mContext this call throws.
        mContext.registerReceiver(mReceiver,filter);
    }
    //取消注册打印机连接广播
    public void unregisterBroadcast(){
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // so a second call, or one without registerBroadcast, only prints a stack trace.
        try {
            mContext.unregisterReceiver(mReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    //初始化需要上下文
    public void init(Context context){
        this.mContext=context;
    }

    //连接打印机
    public void connectPrinter(){
        // When slot id already reports a connection, or no MAC has been saved, the method returns
        // without building anything.
        if (!isPrinterConnected()) {
            String lastPrinter = (String) SharedPrefUtil.getData("printer_mac", "");
            // The empty default makes a missing preference skip the connect. BlueToothDialog saves
            // this address when the user taps a printer.
            if (!lastPrinter.isEmpty()) {
                String printer_mac = (String) SharedPrefUtil.getData("printer_mac", "");
                new DeviceConnFactoryManager.Build()
                        .setId(id)
                                //设置连接方式
                                .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.BLUETOOTH)
                                //设置连接的蓝牙mac地址
                                .setMacAddress(printer_mac)
                               .build();
                // openPort runs in a pool task, not on the caller's thread, so this method returns
                // before the port is open; progress shows later through getPrinterState or
                // isPrinterConnected.
                threadPool = ThreadPool.getInstantiation();
                threadPool.addTask(new Runnable() {
                    @Override
                    public void run() {
                        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].openPort();
                    }
                });
            }
        }
    }
    //连接打印机
    public void connnectPrinter(BluetoothDevice device){
        //判断当前打印机是否连接
        if(!device.getAddress().equals(getConnectedBluetoothDeviceMac())){
            new DeviceConnFactoryManager.Build()
                    .setId(id)
                            //设置连接方式
                            .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.BLUETOOTH)
                            //设置连接的蓝牙mac地址
                            .setMacAddress(device.getAddress())
                            .build();
            threadPool = ThreadPool.getInstantiation();
            threadPool.addTask(new Runnable() {
                @Override
                public void run() {
                    DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].openPort();
                }
            });
        }
    }
    //设置打印机连接的状态，广播方式
    public void setPrintState(PrinterManager.PrintState state) {
        // Called by BluetoothStateReceiver, which maps the same broadcast codes as mReceiver onto
        // this singleton.
        this.state = state;
    }

    //获取当前打印机状态
    public PrintState getPrinterState() {
        return this.state;
    }
    //判断打印机是否连接
    public boolean isPrinterConnected() {
        // A null entry means no connection was built for the slot and counts as not connected;
        // otherwise the factory manager's own flag decides.
        return DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id] == null ? false : DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getConnState();
    }

    //获取连接的蓝牙
    public BluetoothDevice getConnectedBluetoothDevice() {
        // 获取默认的蓝牙适配器
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Stays null if the adapter is missing, the reflective call fails, or no bonded device
        // reports a connection. Exceptions are caught below, so every one of these cases reaches
        // callers as null.
        BluetoothDevice connectedDevice = null;
        try {
            Set<BluetoothDevice> bluetoothDevices = bluetoothAdapter.getBondedDevices();
            // Only bonded devices are checked, so a connected but unpaired device is never
            // returned; the first connected one in set order wins.
            for (BluetoothDevice device : bluetoothDevices) {
                // 使用反射调用isConnected方法判断设备是否连接
                Method method = BluetoothDevice.class.getDeclaredMethod("isConnected");
                method.setAccessible(true);
                boolean isConnected = (boolean)method.invoke(device);
                if(isConnected){
                    connectedDevice = device;
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return connectedDevice;
    }

    //获取连接的蓝牙mac
    public String getConnectedBluetoothDeviceMac() {
        // 获取默认的蓝牙适配器
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        String connectedMac = "";
        try {
            Set<BluetoothDevice> bluetoothDevices = bluetoothAdapter.getBondedDevices();
            // Unlike getConnectedBluetoothDevice, this loop has no break. When several bonded
            // devices report connected, the address of the last one iterated is returned.
            for (BluetoothDevice device : bluetoothDevices) {
                Method method = BluetoothDevice.class.getDeclaredMethod("isConnected");
                method.setAccessible(true);
                boolean isConnected = (boolean)method.invoke(device);
                if(isConnected){
                    connectedMac = device.getAddress();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return connectedMac;
    }

    //打印数据
    public void print(Vector<Byte> data) {
        if (isPrinterConnected()) {
            // When nothing is connected, the data is dropped without any error; otherwise the
            // bytes go to the slot's sendDataImmediately as they are.
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].sendDataImmediately(data);
        }
    }

    //获取Context
    public Context getContext() {
        return mContext;
    }


    //打印机连接的状态
    public enum PrintState{
        DISCONNECT,//断开连接
        CONNECTING,//连接中
        CONNECTED, //已连接
        CONNECT_FAILED, //连接失败
    }




}
