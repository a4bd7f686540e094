// Stand-in for the push SDK (CloudPushService): registering and binding an account to the push channel.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    void register(Context context, CommonCallback callback);

    void setLogLevel(int logLevel);

    void setPushIntentService(Class<? extends AliyunMessageIntentService> serviceClass);

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);
}
