/*
 * Collects characters from a hardware input device before the input method sees them and hands the
 * collected string to a listener when Enter or Tab is pressed. Those events are consumed. Devices
 * whose names match a filter entry, and events from device id -1, go through normal dispatch
 * instead. The view tracks the device that sent the input and reports onDeviceChanged when another
 * one starts typing. On gaining focus it reads TextView's private watcher list through reflection
 * and adds an empty TextWatcher if none is registered. detachedFromWindow and afterTextChanged are
 * empty hook points.
 */
package com.ph.arch.lib.ui.text;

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

public class ScannerEditText extends AppCompatEditText {

    /**
     * Characters collected since the last Enter/Tab, device change or reset.
     */
    private String keyBuffer = "";
    private ScannerEditTextListener listener;
    /**
     * Stops repeated Enter/Tab reports. After "12" and Enter, a second Enter only clears the empty
     * buffer, until a character key updates this value.
     */
    private int lastKeyCode = -1;
    /**
     * Name substrings, compared case-insensitively. Matching devices are excluded from buffering.
     * setFilterDevices replaces the list, and isDeviceAllowed accepts null.
     */
    private ArrayList<String> filterDevices = new ArrayList<>();
    private int deviceId;
    private String deviceName;
    private boolean deviceInitialized = false;

    public ScannerEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns false as soon as any non-empty entry is contained in the device's name. An empty or
     * null list allows every device.
     */
    private boolean isDeviceAllowed(InputDevice inputDevice) {
        if (filterDevices != null && filterDevices.size() != 0) {
            for (int i = 0; i < filterDevices.size(); i++) {
                if (!TextUtils.isEmpty(filterDevices.get(i)) && !TextUtils.isEmpty(inputDevice.getName())
                        && inputDevice.getName().toLowerCase().contains(filterDevices.get(i).toLowerCase())) {
                    return false;
                }
            }
        }
        return true;
    }

    private void setCurrentDevice(InputDevice inputDevice) {
        // The id and name are compared in dispatchKeyEventPreIme to detect a device change.
        deviceId = inputDevice.getId();
        deviceName = inputDevice.getName();

        if (listener != null) {
            listener.onDeviceChanged(inputDevice);
        }
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // -1 is KeyCharacterMap.VIRTUAL_KEYBOARD. Such events reset the buffer and are dispatched
        // normally.
        if (event.getDeviceId() == -1) {
            keyBuffer = "";
            return super.dispatchKeyEventPreIme(event);
        }

        // Without device info the event passes through and the buffer is kept.
        if (event.getDevice() == null) {
            return super.dispatchKeyEventPreIme(event);
        }

        if (!isDeviceAllowed(event.getDevice())) {
            keyBuffer = "";
            return super.dispatchKeyEventPreIme(event);
        }

        if (!deviceInitialized) {
            keyBuffer = "";
            deviceInitialized = true;
            setCurrentDevice(event.getDevice());
        } else if (deviceId != event.getDeviceId() && !deviceName.equals(event.getDevice().getName())) {
            keyBuffer = "";
            setCurrentDevice(event.getDevice());
        }

        // Key-up events reach neither branch but are still consumed by the return below.
        if (event.getAction() == KeyEvent.ACTION_DOWN && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_TAB)) {
            if (lastKeyCode != event.getKeyCode() && listener != null) {
                lastKeyCode = event.getKeyCode();
                listener.onScanCompleted(keyBuffer, this);
            }
            keyBuffer = "";
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getUnicodeChar() != 0) {
            lastKeyCode = event.getKeyCode();
            keyBuffer += (char) event.getUnicodeChar();
        }
        // Returning true consumes the event, so it never reaches the input method or the editor's
        // text handling.
        return true;
    }

    public interface ScannerEditTextListener {
        void onScanCompleted(String scanCode, ScannerEditText scannerEditText);
        void onDeviceChanged(InputDevice inputDevice);
    }

    public void setFilterDevices(ArrayList<String> devices) {
        filterDevices = devices;
    }

    public void setScannerEditTextListener(ScannerEditTextListener scannerEditTextListener) {
        listener = scannerEditTextListener;
    }


    /**
     * 获取被addTextChangedListener()添加的TextWatcher的list
     */
    public ArrayList<TextWatcher> getTextWatcherListenerList() {

        // Stays null if any reflective step throws or the field is not an ArrayList. Otherwise the
        // object held by the field itself is returned.
        ArrayList<TextWatcher> list = null;
        try {
            Class<?> mClass = Class.forName("android.widget.TextView");
            Field mField = mClass.getDeclaredField("mListeners");
            mField.setAccessible(true);
            Object mListenerList = mField.get(this);
            if (mListenerList instanceof ArrayList) {
                list = (ArrayList<TextWatcher>) mListenerList;
            }
        } catch (Exception e) {
        }
        return list;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The hook runs after the superclass has finished detaching.
        detachedFromWindow(this);
    }

    /**
     * 埋点切面在此方法执行后处理
     */
    public void detachedFromWindow(ScannerEditText view) {

    }

    /**
     * 用于addTextChangedListener添加
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // 埋点切面在此方法执行后处理
        }
    };


    /**
     * 本View尚无TextWatcher时，给传入的view添加内部TextWatcher
     */
    public void setOperationEditText(ScannerEditText view) {
        // The check looks at this view's watchers, but the watcher is added to the view passed in.
        // onFocusChanged passes this, and once the watcher is added the list is no longer empty,
        // so later focus gains add nothing.
        ArrayList<TextWatcher> arrayList = getTextWatcherListenerList();
        if (arrayList == null || arrayList.size() == 0) {
            view.addTextChangedListener(textWatcher);
        }
    }

    /**
     * 焦点变化时调用，获取到焦点时调用setOperationEditText
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            setOperationEditText(this);
        }
    }
}
