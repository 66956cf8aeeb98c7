/*
 * Callback through which a subject passes an update state string to an observer.
 */
package com.brabeno.app.activity.CollegeApartment.view;

/**
 * 告诉activity需要更新的信息
 */
public interface ObserverListener {
    void observerUpData(String state);
}
