/*
 * Subject side of an observer pair: registers and removes ObserverListener instances and passes a
 * state string to them.
 */
package com.brabeno.app.activity.CollegeApartment.view;

/**
 * 告诉observer 数据更新了
 */
public interface SubjectListener {

    void add(ObserverListener listener);

    void remove(ObserverListener listener);

    void notifyObserver(String state);
}
