/*
 * Shows a dialog listing nearby Bluetooth devices whose name contains "printer" and connects to
 * the one the user taps. Construction wires the views and list adapter, registers a receiver for
 * discovery and adapter-state broadcasts, and turns Bluetooth on if needed. It then seeds the list
 * with the currently connected device and starts discovery. Found devices are filtered and
 * de-duplicated into mBluetoothList, and when discovery ends the empty view replaces the list if
 * nothing was added. A tap stops discovery, stores the MAC under "printer_mac" and hands the
 * device to PrinterManager; cancel stops discovery, unregisters the receiver and clears the list.
 */
package com.ph.integrated.lib_printer.ui;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.ph.integrated.lib_printer.LoadingTextView;
import com.ph.integrated.lib_printer.R;
import com.ph.integrated.lib_printer.adapter.BlueToothAdapter;
import com.ph.integrated.lib_printer.bean.CustomBluetoothBean;
import com.ph.integrated.lib_printer.printer.PrinterManager;
import com.ph.integrated.lib_printer.utils.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

public class BlueToothDialog extends Dialog {
    private ListView mLvList;
    private List<CustomBluetoothBean> mBluetoothList;
    private BlueToothAdapter mMyAdapter;
    private BluetoothAdapter mBluetoothAdapter;
    private Context mContext;
    private LinearLayout mLlEmpty;
    private LinearLayout mLlBluetoothList;
    private LoadingTextView mTvTitle;
    private ImageView mIvClose;
    private Button mReSearch;

    public BlueToothDialog(@NonNull Context context) {
        super(context);
        // setContentView must come before initView, because the findViewById calls there return
        // null without the layout.
        setContentView(R.layout.dialog_custom_bluetooth_list);
        setCanceledOnTouchOutside(false);
        mContext = context;
        // initView runs before initData, because initData sets the adapter on mLvList. The
        // receiver is registered before discovery starts so no ACTION_FOUND result is missed, and
        // initBluetooth must set mBluetoothAdapter before isBluetoothEnabled reads it.
        initView();
        initData();
        registerBroad();
        initBluetooth();
        // enable() is asynchronous, so discovery is started again once the adapter
        // reports STATE_ON.
        if (!isBluetoothEnabled()) {
            enableBluetooth();
        }
        getDeviceList();

    }

    private void getDeviceList() {
        mTvTitle.addLoading();
        mTvTitle.setText("正在搜索蓝牙设备");
        // The connected device is added by hand because the ACTION_FOUND handler skips the
        // connected address; without this step it would never appear in the list.
        BluetoothDevice connectedBluetoothDevice = PrinterManager.getInstance().getConnectedBluetoothDevice();
        if(connectedBluetoothDevice != null){
            mBluetoothList.add(new CustomBluetoothBean(connectedBluetoothDevice));
            mMyAdapter.notifyData(mBluetoothList);
        }
        scanBluetooth();
    }

    private void initBluetooth() {
        // 获取本地蓝牙适配器
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Throwing here aborts the constructor, so on a device with no Bluetooth the dialog is
        // never created.
        if (mBluetoothAdapter == null) {
            throw new IllegalStateException("Bluetooth is not supported by the device");
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mBluetoothList = new ArrayList<>();
        // Starts with no data; rows arrive through notifyData as devices are found.
        mMyAdapter = new BlueToothAdapter(mContext,null);
        mMyAdapter.setItemClickListener(new BlueToothAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(CustomBluetoothBean bluetoothDevice, int position) {
                // Discovery is stopped before connecting. The saved MAC is what
                // PrinterManager.connectPrinter() reads later to reconnect without this dialog.
                stopScan();
                SharedPrefUtil.saveData("printer_mac", bluetoothDevice.getBluetoothDevice().getAddress());
                PrinterManager.getInstance().connnectPrinter(bluetoothDevice.getBluetoothDevice());
            }
        });
        mLvList.setAdapter(mMyAdapter);
    }

    /**
     * 初始化View
     */
    private void initView() {
        mIvClose = findViewById(R.id.iv_dismiss);
        mLvList = (ListView) findViewById(R.id.lv_bluetooth);
        mLlBluetoothList = findViewById(R.id.ll_bluetooth_list);
        mLlEmpty = findViewById(R.id.ll_empty);
        mReSearch = findViewById(R.id.btn_search);
        mTvTitle = findViewById(R.id.tv_title);
        mLlBluetoothList.setVisibility(View.VISIBLE);
        mLlEmpty.setVisibility(View.GONE);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });

        mReSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mBluetoothList is not cleared here, so devices found earlier stay listed while
                // the panels switch back from the empty view.
                getDeviceList();
                mLlBluetoothList.setVisibility(View.VISIBLE);
                mLlEmpty.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reached only when discovery finishes with an empty list; the re-search button switches the
     * panels back.
     */
    private void noDevices() {
        mLlEmpty.setVisibility(View.VISIBLE);
        mLlBluetoothList.setVisibility(View.GONE);
    }


    private void registerBroad() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);// 用BroadcastReceiver来取得搜索结果
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction("cancelDialog");
        mContext.registerReceiver(mFindBlueToothReceiver, intentFilter);

    }

    private final BroadcastReceiver mFindBlueToothReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // 只添加名称含printer的设备，当前已连接的设备不添加到列表里
                if (device.getName() != null) {
                    // The match ignores case, so "Thermal PRINTER 58" passes and "Speaker" does
                    // not; devices without a name were already skipped by the check above.
                    if (device.getName().toLowerCase().contains("printer")) {
                        // Read again for every found device so the current connection is always
                        // the one excluded. getDeviceList adds that device itself.
                        String connectedBluetoothDeviceMac = PrinterManager.getInstance().getConnectedBluetoothDeviceMac();
                        if (!device.getAddress().equals(connectedBluetoothDeviceMac)) {
                            boolean isExist = false;
                            // A linear search by MAC keeps each address listed once, even though
                            // discovery can report the same device several times.
                            for (int i = 0; i < mBluetoothList.size(); i++) {
                                if (device.getAddress().equals(mBluetoothList.get(i).getBluetoothDevice().getAddress())) {
                                    isExist = true;
                                    break;
                                }
                            }
                            if (!isExist) {
                                mBluetoothList.add(new CustomBluetoothBean(device));
                                mMyAdapter.notifyData(mBluetoothList);
                            }
                        }
                    }
                }
            }
            // 搜索结束后，如果mBluetoothList为空，说明没有搜到蓝牙设备， 给出提示
            else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                mTvTitle.removeLoading();
                mTvTitle.setText("选择蓝牙打印机");
                // The connected device was added before discovery, so the empty view appears only
                // when nothing is connected and no printer was found.
                if (mBluetoothList.size() == 0) {
                    noDevices();
                }
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // ERROR is the default, so an intent without the extra never matches STATE_ON.
                // Other transitions, such as turning off, are ignored.
                if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                    scanBluetooth();
                }
            }else if(action.equals("cancelDialog")){
                cancel();
            }

        }
    };

    /**
     * 释放资源
     */
    @Override
    public void cancel() {
        if (mBluetoothAdapter != null) {
            // Discovery belongs to the adapter rather than the dialog, so it is stopped here
            // instead of running on after the dialog closes.
            stopScan();
        }
        if(mFindBlueToothReceiver != null){
            try {
                // On a second cancel the receiver is already gone; unregisterReceiver then throws
                // IllegalArgumentException, which is only logged.
                mContext.unregisterReceiver(mFindBlueToothReceiver);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        mBluetoothList.clear();
        mMyAdapter.release();
        super.cancel();
    }

    /**
     * 启用蓝牙
     */
    public void enableBluetooth() {
        // The boolean result is ignored. Completion is signalled only by the STATE_ON broadcast
        // handled in the receiver.
        mBluetoothAdapter.enable();
    }

    /**
     * 判断蓝牙是否开启
     */
    public boolean isBluetoothEnabled() {
        return mBluetoothAdapter.isEnabled();
    }

    /**
     * 搜索设备
     */
    public void scanBluetooth() {
        if (mBluetoothAdapter.isDiscovering()) {
            // 如果当前正在搜索，就先取消搜索，然后重新开始搜索
            mBluetoothAdapter.cancelDiscovery();
        }
        mBluetoothAdapter.startDiscovery();
    }

    /**
     * 取消搜索
     */
    public void stopScan() {
        // Cancel discovery if still running
        mBluetoothAdapter.cancelDiscovery();
    }



}
