// Stand-in for the scan kit (OnErrorCallback): told of a scanning error code.
package com.huawei.hms.hmsscankit;

public interface OnErrorCallback {
    void onError(int errorCode);
}
