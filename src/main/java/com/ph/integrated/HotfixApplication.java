/*
 * Supplies the app key, app secret and RSA secret that the Sophix stub application asks for, and
 * uses SophixEntry on a nested stub class to name MainApplication as the real application.
 */
package com.ph.integrated;

import androidx.annotation.Keep;

import com.ph.arch.lib.sophix.SophixStubApplication;
import com.taobao.sophix.SophixEntry;

public class HotfixApplication extends SophixStubApplication {

    @Override
    public String getAppSecret() {
        return "YOUR_APP_SECRET";
    }

    @Override
    public String getAppKey() {
        return "YOUR_APP_KEY";
    }

    @Override
    public String getRsaSecret() {
        return "YOUR_RSA_SECRET";
    }

    @SophixEntry(MainApplication.class)
    @Keep
    static class RealApplicationStub {
    }
}
