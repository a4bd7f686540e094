/*
 * Event bus of named channels, each a BusMutableLiveData created on first request and shared by
 * the process-wide singleton. BusMutableLiveData stops a new observer from receiving the value
 * stored before it subscribed. For observe it copies LiveData's version into the new observer's
 * wrapper through reflection. For observeForever it wraps the observer in ObserverWrapper, which
 * drops any delivery made while LiveData.observeForever is still on the stack.
 */
package com.ph.arch.lib.base.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class LiveDataBus {

	/**
	 * 存放所有channel暴露的LiveData的map
	 */
	private final Map<String, BusMutableLiveData<Object>> buses;

	/**
	 * 获取LiveDataBus单例
	 *
	 * @return LiveDataBus实例
	 */
	public static LiveDataBus getInstance() {
		// The holder class creates the instance when getInstance first touches it.
		return SingletonHolder.instance;
	}

	/**
	 * 获取暴露给外部的观察者模式使用的LiveData
	 *
	 * @param channel 频道名,数据的唯一标识符
	 * @param type 存放的数据类型
	 * @param <T> 存放的数据类型
	 */
	@SuppressWarnings("unchecked")
	public synchronized <T> BusMutableLiveData<T> getChannel(String channel, Class<T> type) {

		// The Class argument only drives type inference; a channel first fetched as one type and
		// later as another returns the same object cast unchecked.
		if (!buses.containsKey(channel)) {
			buses.put(channel, new BusMutableLiveData<>());
		}

		return (BusMutableLiveData<T>) buses.get(channel);
	}

	private LiveDataBus() {
		buses = new HashMap<>();
	}

	private static class SingletonHolder {
		private static final LiveDataBus instance = new LiveDataBus();
	}


	/**
	 * 关于Sticky问题的解决方法：
	 * 因为LiveData内部有一个Field加了private，需要用反射来更改访问修饰符
	 *
	 */
	public static class BusMutableLiveData<T> extends MutableLiveData<T> {

		/**
		 * Maps each caller's observer to its ObserverWrapper, so removeObserver can find the
		 * wrapper that was really registered.
		 */
		private Map<Observer, Observer> wrappers = new HashMap<>();
		private Handler mainHandler = new Handler(Looper.getMainLooper());

		private @Nullable Object getField(Class<?> cls, Object target, String name) throws Exception {
			// getDeclaredField only looks at cls itself, which is why callers pass LiveData.class
			// and not this object's runtime class.
			Field field = cls.getDeclaredField(name);
			field.setAccessible(true);

			return field.get(target);
		}

		private void syncLastVersion(@NonNull Observer<? super T> observer) throws Exception {

			Class<?> classOfLiveData = LiveData.class;
			// LiveData's private observer map is read and its get method invoked reflectively to
			// fetch the entry for this observer.
			Object mObservers = getField(classOfLiveData, this, "mObservers");

			Method get = mObservers.getClass().getDeclaredMethod("get", Object.class);

			get.setAccessible(true);
			Object objEntry = get.invoke(mObservers, observer);

			Object objWrapper = null;
			if (objEntry instanceof Map.Entry) {
				objWrapper = ((Map.Entry<?, ?>)objEntry).getValue();
			}

			// If no wrapper is found this throws, and observe catches and prints it, leaving
			// replay unsuppressed.
			Objects.requireNonNull(objWrapper, "Wrapper can not be bull!");

			// The version field is declared on the wrapper's superclass, so it is looked up there.
			Field mLastVersion = objWrapper.getClass().getSuperclass().getDeclaredField("mLastVersion");
			mLastVersion.setAccessible(true);

			Object mVersion = getField(classOfLiveData, this, "mVersion");

			// With equal versions the observer counts as having seen the current value; later
			// setValue calls raise the version, so new values still arrive.
			mLastVersion.set(objWrapper, mVersion);
		}

		@Override
		public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
			// super.observe must run first so that the entry syncLastVersion looks up exists.
			super.observe(owner, observer);

			try {
				syncLastVersion(observer);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void observeForever(@NonNull Observer<? super T> observer) {
			// Subscribing the same observer again reuses its wrapper instead of creating a second
			// one.
			if (!wrappers.containsKey(observer)) {
				wrappers.put(observer, new ObserverWrapper(observer));
			}

			super.observeForever(wrappers.get(observer));
		}

		private class PostValueTask implements Runnable {

			private Object value;

			public PostValueTask(@NonNull Object value) {
				this.value = value;
			}

			@Override
			public void run() {
				setValue((T) value);
			}
		}

		@Override
		public void postValue(T value) {
			// Each value is queued as its own main-thread task, so two quick posts deliver both
			// values in order instead of keeping only the last.
			mainHandler.post(new PostValueTask(value));
		}

		@Override
		public void removeObserver(@NonNull Observer<? super T> observer) {
			// A wrapped observer is unregistered through its wrapper and dropped from the map; any
			// other observer is passed through unchanged.
			super.removeObserver(wrappers.containsKey(observer) ? wrappers.remove(observer) : observer);
		}
	}



	/**
	 * 关于Sticky问题的解决方法：
	 * 这个静态内部类本质上是一个代理类，起决策是否分发方法以及排除不需要Sticky版本的作用
	 *
	 */
	private static class ObserverWrapper<T> implements Observer<T> {

		private Observer<T> observer;

		public ObserverWrapper(Observer<T> observer) {
			this.observer = observer;
		}

		/**
		 * Returns true only while a LiveData.observeForever frame is on the current thread's
		 * stack, that is, during the delivery made at registration.
		 */
		private boolean isCalledFromObserveForever() {
			final StackTraceElement[] trace = Thread.currentThread().getStackTrace();
			
			if (trace == null || trace.length <= 0) {
				return false;
			}
			
			for (int i = 0, len = trace.length; i < len; i++) {
				final StackTraceElement element = trace[i];
				if (LiveData.class.getName().equals(element.getClassName())
					&& "observeForever".equals(element.getMethodName())) {
					return true;
				}
			}
			
			return false;
		}

		@Override
		public void onChanged(@Nullable T t) {
			if (observer != null) {
				// Dropping that registration-time call stops the stored value from being replayed
				// to a new forever-observer.
				if (isCalledFromObserveForever()) {
					return;
				}

				observer.onChanged(t);
			}
		}
	}




}
