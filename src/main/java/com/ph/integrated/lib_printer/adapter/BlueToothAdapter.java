/*
 * Lists found Bluetooth printers as rows showing name, MAC address and a connection status text. A
 * broadcast receiver registered in the constructor listens for connection-state broadcasts, keeps
 * the latest state in a single field shared by all rows, and redraws the list. While binding, the
 * selected row shows that state. When the printer manager reports a connection, the rows are
 * marked connected or not by comparing MACs. Selection is held in each bean's selected flag and
 * set by traversal, which prefers the MAC saved in shared preferences over the tapped position.
 * Callers must call release to unregister the receiver.
 */
package com.ph.integrated.lib_printer.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ph.integrated.lib_printer.R;
import com.ph.integrated.lib_printer.bean.CustomBluetoothBean;
import com.ph.integrated.lib_printer.printer.PrinterManager;
import com.ph.integrated.lib_printer.utils.SharedPrefUtil;

import java.util.List;

public class BlueToothAdapter extends BaseAdapter {

    private static final String ACTION_CONNECT_STATE = "action_connect_state";

    // Connection states carried in the "state" extra of ACTION_CONNECT_STATE
    private static final int CONNECTION_STATE_DISCONNECT = 144;
    private static final int CONNECTION_STATE_CONNECTING = 288;
    private static final int CONNECTION_STATE_FAILED = 576;
    private static final int CONNECTION_STATE_CONNECT = 1152;

    /**
     * Compared with the "id" extra; only disconnect broadcasts check it.
     */
    private int connectId = 0;

    public int getId() {
        return connectId;
    }

    /**
     * Last connection state received, one of the CONNECTION_STATE values or 0 before any
     * broadcast; only the selected row displays it.
     */
    private int status = 0;
    private Context mContext;
    private MyItemClickListener mItemClickListener;
    private List<CustomBluetoothBean> mBluetoothDevices;

    public BlueToothAdapter(Context mContext, List<CustomBluetoothBean> mBluetoothDevices) {
        this.mBluetoothDevices = mBluetoothDevices;
        this.mContext = mContext;
        // Registered once per adapter instance and removed only by release, so the context stays
        // referenced until then.
        this.mContext.registerReceiver(mReceiver, new IntentFilter(ACTION_CONNECT_STATE));
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Disconnect is applied only when its id matches connectId, while connecting,
            // connected and failed apply whatever their id; unknown states, including a missing
            // extra read as -1, change nothing.
            if (intent.getAction().equals(ACTION_CONNECT_STATE)) {
                int state = intent.getIntExtra("state", -1);
                int id = intent.getIntExtra("id", -1);

                switch (state) {
                    case CONNECTION_STATE_DISCONNECT:
                        if (connectId == id) {
                            status = CONNECTION_STATE_DISCONNECT;
                            notifyDataSetChanged();
                        }
                        break;
                    case CONNECTION_STATE_CONNECTING:
                        //发送了连接指令
                        status = CONNECTION_STATE_CONNECTING;
                        notifyDataSetChanged();
                        break;
                    case CONNECTION_STATE_CONNECT:
                        //接收到连接成功数据
                        status = CONNECTION_STATE_CONNECT;
                        notifyDataSetChanged();
                        break;
                    case CONNECTION_STATE_FAILED:
                        //点击了之后没有连接
                        status = CONNECTION_STATE_FAILED;
                        notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    public int getCount() {
        return mBluetoothDevices == null ? 0 : mBluetoothDevices.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does not guard against a null list.
        return mBluetoothDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        final CustomBluetoothBean customBluetoothBean = mBluetoothDevices.get(position);
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dialog_bluetooth_item, null);
            holder.mTvPrinterMac = convertView.findViewById(R.id.printer_mac);
            holder.mTvPrinterName = convertView.findViewById(R.id.printer_name);
            holder.mLlBlueItem = convertView.findViewById(R.id.ll_blue_item);
            holder.mTvPrinterNameTitle = convertView.findViewById(R.id.printer_name_title);
            holder.mTvPrinterMacTitle = convertView.findViewById(R.id.printer_mac_title);
            holder.mTvConnectStatus = convertView.findViewById(R.id.tv_connect_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A device with no name is shown as the literal text "null".
        holder.mTvPrinterName.setText(customBluetoothBean.getBluetoothDevice().getName() == null ? "null" : customBluetoothBean.getBluetoothDevice().getName());
        holder.mTvPrinterMac.setText(customBluetoothBean.getBluetoothDevice().getAddress());
        holder.mLlBlueItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the selection flags change, so the bean it receives
                // still has its old flag.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(customBluetoothBean, position);
                }
                // Updates selection flags on every bean, then redraws so each row picks up its new
                // colors.
                traversal(position);
                notifyDataSetChanged();
            }
        });
        select(holder, customBluetoothBean.isSelected());
        changeConnectStatus(holder, customBluetoothBean.isSelected());
        // Runs after changeConnectStatus, so when a printer is connected this text replaces the
        // state text for every row. traversal here changes flags that this row already used for
        // its colors, and later rows and the next redraw see the new flags.
        if (PrinterManager.getInstance().isPrinterConnected()) {
            traversal(position);
            if (customBluetoothBean.getBluetoothDevice().getAddress().equals(PrinterManager.getInstance().getConnectedBluetoothDeviceMac())) {
                holder.mTvConnectStatus.setText("已连接");
            } else {
                holder.mTvConnectStatus.setText("未连接");
            }
        }
        return convertView;
    }

    private void changeConnectStatus(ViewHolder holder, boolean isSelected) {
        // Unselected rows keep whatever status text their recycled view already had.
        if (isSelected) {
            if (status == CONNECTION_STATE_DISCONNECT) {
                holder.mTvConnectStatus.setText("未连接");
            } else if (status == CONNECTION_STATE_CONNECTING) {
                holder.mTvConnectStatus.setText("正在连接中...");
            } else if (status == CONNECTION_STATE_CONNECT) {
                holder.mTvConnectStatus.setText("连接成功");
                // Sent each time a selected row is bound while the state is connected, so a redraw
                // can send it again.
                Intent intent = new Intent("cancelDialog");
                mContext.sendBroadcast(intent);
            } else if (status == CONNECTION_STATE_FAILED) {
                holder.mTvConnectStatus.setText("连接失败");
                // A failed row loses its selected colors, but its bean's selected flag stays true.
                select(holder, false);
            }
        }
    }

    /**
     * Selected rows use white text on the selected background; others use dark text, with a
     * lighter gray for the status.
     */
    private void select(ViewHolder holder, boolean isSelected) {
        holder.mTvPrinterNameTitle.setTextColor(isSelected ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.color_333333));
        holder.mTvPrinterName.setTextColor(isSelected ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.color_333333));
        holder.mTvPrinterMacTitle.setTextColor(isSelected ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.color_333333));
        holder.mTvPrinterMac.setTextColor(isSelected ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.color_333333));
        holder.mLlBlueItem.setBackgroundResource(isSelected ? R.drawable.bluetooth_item_selected_bg : R.drawable.bluetooth_item_bg);
        holder.mTvConnectStatus.setTextColor(isSelected ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.color_666666));
    }

    /**
     * Replaces the list reference instead of copying it, so later changes to the caller's list
     * show up on the next redraw.
     */
    public void notifyData(List<CustomBluetoothBean> mBluetoothDevices) {
        this.mBluetoothDevices = mBluetoothDevices;
        notifyDataSetChanged();
    }

    public void setItemClickListener(MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;
    }

    public interface MyItemClickListener {
        void onItemClick(CustomBluetoothBean device, int position);
    }

    /**
     * With a saved MAC the position is ignored: for devices A, B, C, a saved MAC matching B and a
     * tap on A, only B ends up selected, and if no device matches, none is selected. With no saved
     * MAC, only the row at position is selected.
     */
    private void traversal(int position) {
        String sharedMac = SharedPrefUtil.getData("printer_mac", "");
        if (!sharedMac.isEmpty()) {
            for (int i = 0; i < mBluetoothDevices.size(); i++) {
                if (sharedMac.equals(mBluetoothDevices.get(i).getBluetoothDevice().getAddress())) {
                    mBluetoothDevices.get(i).setSelected(true);
                } else {
                    mBluetoothDevices.get(i).setSelected(false);
                }
            }
        } else {
            for (int i = 0; i < mBluetoothDevices.size(); i++) {
                if (i == position) {
                    mBluetoothDevices.get(i).setSelected(true);
                } else {
                    mBluetoothDevices.get(i).setSelected(false);
                }
            }
        }
    }

    static class ViewHolder {
        TextView mTvPrinterMac;
        TextView mTvPrinterName;
        TextView mTvPrinterNameTitle;
        TextView mTvPrinterMacTitle;
        TextView mTvConnectStatus;
        RelativeLayout mLlBlueItem;
    }

    /**
     * Exceptions are caught and printed, so calling this twice or without registration does not
     * crash; the adapter does not get its updates after this.
     */
    public void release() {
        try {
            mContext.unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
