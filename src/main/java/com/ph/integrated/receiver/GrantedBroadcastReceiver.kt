/*
 * Relays the "data" string extra of a received broadcast onto the "GrantedLogin" channel of
 * LiveDataBus, so subscribers of that channel receive it.
 */
package com.ph.integrated.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ph.arch.lib.base.utils.LiveDataBus

class GrantedBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent is ignored, while an intent without the extra posts null to the channel.
        intent?.let {
            val data = it.getStringExtra("data")
            LiveDataBus.getInstance().getChannel("GrantedLogin", String::class.java).postValue(data)
        }
    }
}
