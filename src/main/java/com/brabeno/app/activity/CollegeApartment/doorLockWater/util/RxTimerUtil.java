/*
 * Runs a repeating callback on the main thread through one shared static task, so each new
 * interval call replaces any timer started earlier by any caller.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程上的定时器：interval每隔一段时间回调一次doNext(次数)，cancel停止
 */
public class RxTimerUtil {

	/**
	 * 定时回调
	 */
	public interface IRxNext {
		void doNext(long number);
	}

	private static final Handler handler = new Handler(Looper.getMainLooper());
	private static Runnable task;

	/**
	 * 每隔milliseconds毫秒回调一次(先停止之前的定时)
	 */
	public static void interval(final long milliseconds, final IRxNext next) {
		cancel();
		task = new Runnable() {
			private long count;

			@Override
			public void run() {
				if (next != null) {
					next.doNext(count++);
				}
				// After cancel or a newer interval call, task no longer points at this runnable,
				// so it stops rescheduling. For example, with 1000 ms the callback gets doNext(0)
				// at 1 s and doNext(1) at 2 s.
				if (task == this) {
					handler.postDelayed(this, milliseconds);
				}
			}
		};
		handler.postDelayed(task, milliseconds);
	}

	public static void cancel() {
		if (task != null) {
			handler.removeCallbacks(task);
			task = null;
		}
	}
}
