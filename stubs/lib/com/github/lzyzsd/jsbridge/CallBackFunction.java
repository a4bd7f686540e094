// Stand-in for JsBridge (CallBackFunction): the answer channel a bridge handler replies on.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
