package com.ph.arch.lib.sophix

import android.app.Application

/**
 * 热修复入口Application：子类给出热修复服务的appKey、appSecret和RSA密钥，
 * 真正的Application由子类上的SophixEntry注解指定
 */
abstract class SophixStubApplication : Application() {

    /**
     * Subclasses supply the hot-fix service credentials. This base class only declares them.
     */
    abstract fun getAppSecret(): String

    abstract fun getAppKey(): String

    abstract fun getRsaSecret(): String
}
