/*
 * Singleton list of ObserverListener objects: add ignores a listener already present, remove drops
 * it, and notifyObserver passes the same content string to each registered listener in
 * registration order.
 */
package com.brabeno.app.activity.CollegeApartment.view;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens that want to reload when another screen changes data, and tells them all.
 */
public class ObserverManager implements SubjectListener {

	private static ObserverManager sInstance;

	private final List<ObserverListener> mList = new ArrayList<ObserverListener>();

	public static synchronized ObserverManager getInstance() {
		if (sInstance == null) {
			sInstance = new ObserverManager();
		}
		return sInstance;
	}

	@Override
	public void add(ObserverListener observerListener) {
		if (!mList.contains(observerListener)) {
			mList.add(observerListener);
		}
	}

	@Override
	public void notifyObserver(String content) {
		// Iterating over a copy lets a listener add or remove itself during notification without a
		// ConcurrentModificationException.
		for (ObserverListener observerListener : new ArrayList<ObserverListener>(mList)) {
			observerListener.observerUpData(content);
		}
	}

	@Override
	public void remove(ObserverListener observerListener) {
		mList.remove(observerListener);
	}
}
