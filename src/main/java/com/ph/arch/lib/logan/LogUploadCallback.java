package com.ph.arch.lib.logan;

public interface LogUploadCallback {
    void onLogSelected(String logFilePath, String logFileName);
}
