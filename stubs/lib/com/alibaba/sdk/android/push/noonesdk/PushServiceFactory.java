// Stand-in for the push SDK (PushServiceFactory): a local push service with no server; register and account binding succeed at once and nothing is ever pushed.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

public final class PushServiceFactory {

    private static LocalPushService service;

    private PushServiceFactory() {
    }

    public static synchronized void init(Context context) {
        if (service == null) {
            service = new LocalPushService(context.getApplicationContext());
        }
    }

    /** Null until init was called. */
    public static synchronized CloudPushService getCloudPushService() {
        return service;
    }

    private static final class LocalPushService implements CloudPushService {
        private final Context context;
        private String deviceId;
        private String account;
        private int logLevel;
        private Class<? extends AliyunMessageIntentService> serviceClass;

        LocalPushService(Context context) {
            this.context = context;
        }

        @Override
        public synchronized void register(Context context, CommonCallback callback) {
            if (deviceId == null) {
                // The id is made locally from the app context's identity hash and reported as a
                // success at once; the SDK gets the device id from its server and can fail.
                deviceId = "local-" + Integer.toHexString(System.identityHashCode(this.context));
            }
            if (callback != null) {
                callback.onSuccess(deviceId);
            }
        }

        @Override
        public void setLogLevel(int logLevel) {
            this.logLevel = logLevel;
        }

        @Override
        public void setPushIntentService(Class<? extends AliyunMessageIntentService> serviceClass) {
            this.serviceClass = serviceClass;
        }

        @Override
        public synchronized void bindAccount(String account, CommonCallback callback) {
            // Binding succeeds at once, with no server call.
            this.account = account;
            if (callback != null) {
                callback.onSuccess(account);
            }
        }

        @Override
        public synchronized void unbindAccount(CommonCallback callback) {
            this.account = null;
            if (callback != null) {
                callback.onSuccess("");
            }
        }
    }
}
