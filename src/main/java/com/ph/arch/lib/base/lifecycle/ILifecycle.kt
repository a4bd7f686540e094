/*
 * An observer interface whose methods are bound to lifecycle events through the OnLifecycleEvent
 * annotation, so an implementation added to a Lifecycle receives each declared event.
 * onLifecycleChanged is bound to ON_ANY, so it runs on every event in addition to the matching
 * specific method. ON_START has no dedicated method.
 */
package com.ph.arch.lib.base.lifecycle

import androidx.annotation.NonNull
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

interface ILifecycle : LifecycleObserver{
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onLifecycleChanged(@NonNull source: LifecycleOwner,
                           @NonNull event: Lifecycle.Event)
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(@NonNull source: LifecycleOwner)

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(@NonNull source: LifecycleOwner)

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(@NonNull source: LifecycleOwner)

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop(@NonNull source: LifecycleOwner)

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(@NonNull source: LifecycleOwner)
}
