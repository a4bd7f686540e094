/*
 * Collects keystrokes from hardware input devices, such as barcode scanners, into a buffer before
 * the IME sees them. It reports the buffered text to a ScannerListener when Enter or Tab is
 * pressed. dispatchKeyEventPreIme does the work: it forwards each key-down and key-up to the
 * listener. Events from device id -1, a missing device or a filtered device go to normal dispatch,
 * and the rest are consumed. The buffer, the last key code and the current device persist across
 * events, and the buffer is cleared whenever the source device changes.
 */
package com.altetix.module_quick_report_work.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.InputDevice;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * description 扫码输入自定义
 */
public class ScannerEditTextV2 extends AppCompatEditText {

    /**
     * Characters typed since the last Enter or Tab, device change or pass-through reset.
     */
    private String inputBuffer = "";
    /**
     * Key code of the last buffered character or reported terminator, so a repeated Enter or Tab
     * with nothing typed between does not report again.
     */
    private int lastKeyCode = -1;
    private ScannerListener scannerListener;

    /**
     * Name fragments that exclude a device from scanning; a null or empty list accepts every
     * device.
     */
    private ArrayList<String> filterDevices = new ArrayList<>();
    private int currentDeviceId;
    private String currentDeviceName;
    private boolean initialized = false;

    public ScannerEditTextV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns false once a non-empty entry is a case-insensitive substring of the device name; for
     * example, the entry "kbd" rejects a device named "USB KBD". Devices with empty names always
     * pass.
     */
    private boolean isAllowedDevice(InputDevice device) {
        if (filterDevices == null || filterDevices.size() == 0) return true;
        for (int i = 0; i < filterDevices.size(); ++i) {
            if (!TextUtils.isEmpty(filterDevices.get(i))
                    &&
                    !TextUtils.isEmpty(device.getName())
                    &&
                    device.getName().toLowerCase().contains(filterDevices.get(i).toLowerCase()))
                return false;
        }
        return true;
    }

    /**
     * Records the new source device and notifies the listener; callers clear the buffer first.
     */
    private void setCurrentDevice(InputDevice device) {
        currentDeviceId = device.getId();
        currentDeviceName = device.getName();
        if (scannerListener != null)
            scannerListener.onDeviceChanged(device);
    }


    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {

        if (scannerListener != null) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                scannerListener.onKeyDown2(event.getKeyCode());
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                scannerListener.onKeyUp2(event.getKeyCode());
            }
        }
        // Device id -1 events take normal dispatch and discard any partial scan.
        if (event.getDeviceId() == -1) {
            inputBuffer = "";
            return super.dispatchKeyEventPreIme(event);
        }
        if (event.getDevice() == null) return super.dispatchKeyEventPreIme(event);

        // Filtered devices also take normal dispatch and drop the partial scan.
        if (!isAllowedDevice(event.getDevice())) {
            inputBuffer = "";
            return super.dispatchKeyEventPreIme(event);
        }

        // The first accepted event fixes the source device.
        if (!initialized) {
            inputBuffer = "";
            initialized = true;
            setCurrentDevice(event.getDevice());
        } else {

            // A switch needs both a new id and a new name, so a device with the same name
            // appearing under another id keeps the buffer.
            if (currentDeviceId != event.getDeviceId() && !currentDeviceName.equals(event.getDevice().getName())) {
                inputBuffer = "";
                setCurrentDevice(event.getDevice());
            }
        }


        // Enter or Tab ends a scan: typing A, B, Enter reports "AB". A second Enter straight after
        // finds lastKeyCode equal and reports nothing. With no listener, lastKeyCode is not
        // updated here.
        if (event.getAction() == KeyEvent.ACTION_DOWN && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_TAB)) {
            if (lastKeyCode != event.getKeyCode()) {
                if (scannerListener != null) {
                    lastKeyCode = event.getKeyCode();
                    scannerListener.onCodeScanned(inputBuffer, this);
                }
            }
            inputBuffer = "";
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getUnicodeChar() != 0) {
            lastKeyCode = event.getKeyCode();
            inputBuffer += (char) event.getUnicodeChar();
        }
        // Consuming the event keeps scanner keys away from the IME and the text, so accepted
        // devices never type into the field directly.
        return true;
    }

    /**
     * 反射获取 文本变化的监听 集合
     */
    public ArrayList<TextWatcher> getTextWatcherListenerList() {
        // Reads TextView's private mListeners field by reflection; any exception, or a value that
        // is not an ArrayList, yields null.
        try {
            Class c = Class.forName("android.widget.TextView");
            Field mListeners = c.getDeclaredField("mListeners");
            mListeners.setAccessible(true);
            Object o = mListeners.get(this);
            if (o instanceof ArrayList) {
                return (ArrayList<TextWatcher>) o;
            }
        } catch (Exception e) {

        }
        return null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        onEditTextDetached(this);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Each focus gain calls setOperationEditText, which attaches the watcher only while none
        // is registered.
        if (focused) {
            setOperationEditText(this);
        }
    }

    public void setFilterDevices(ArrayList<String> filterDevices) {
        this.filterDevices = filterDevices;
    }

    public void setOperationEditText(ScannerEditTextV2 editText) {
        // 仅在当前没有文本监听时添加
        ArrayList<TextWatcher> textWatcherArrayList = getTextWatcherListenerList();
        // A null list from failed reflection counts as empty.
        if (textWatcherArrayList == null || textWatcherArrayList.size() == 0) {
            editText.addTextChangedListener(scanTextWatcher);
        }
    }

    public void onEditTextDetached(ScannerEditTextV2 editText) {
    }

    public void setScannerEditTextListener(ScannerListener listener) {
        scannerListener = listener;
    }

    private TextWatcher scanTextWatcher = new TextWatcher() {

        @SuppressLint("EmptyMethodCast")
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @SuppressLint("EmptyMethodCast")
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @SuppressLint("EmptyMethodCast")
        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public interface ScannerListener {
        void onCodeScanned(String code, ScannerEditTextV2 et);

        void onDeviceChanged(InputDevice device);

        /**
         * 按键按下时回调
         */
        void onKeyDown2(int keyCode);

        /**
         * 按键抬起时回调
         */
        void onKeyUp2(int keyCode);
    }
}
