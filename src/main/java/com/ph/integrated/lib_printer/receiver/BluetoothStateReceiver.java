/*
 * Updates the PrinterManager singleton's PrintState from "action_connect_state" broadcasts by
 * reading the "state" and "id" extras and passing the matching PrintState to setPrintState. It
 * keeps the same code-to-state mapping as PrinterManager's inner receiver. Unknown codes, or a
 * missing extra read as -1, leave the state unchanged.
 */
package com.ph.integrated.lib_printer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ph.integrated.lib_printer.printer.PrinterManager;

public class BluetoothStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "action_connect_state":
                int connectState = intent.getIntExtra("state", -1);
                int connectId = intent.getIntExtra("id", -1);
                // 状态码：144 断开，288 连接中，576 连接失败，1152 已连接
                switch (connectState) {
                    case 576:
                        PrinterManager.getInstance().setPrintState(PrinterManager.PrintState.CONNECT_FAILED);
                        break;
                    case 144:
                        // Only a disconnect for slot 0, the slot PrinterManager uses, clears the
                        // state. A disconnect with another id, or with no id (-1), is ignored.
                        if (!(connectId == 0)) {
                            break;
                        }
                        PrinterManager.getInstance().setPrintState(PrinterManager.PrintState.DISCONNECT);
                        break;
                    case 288:
                        PrinterManager.getInstance().setPrintState(PrinterManager.PrintState.CONNECTING);
                        break;
                    case 1152:
                        PrinterManager.getInstance().setPrintState(PrinterManager.PrintState.CONNECTED);
                        break;
                }
                break;
        }
    }
}
