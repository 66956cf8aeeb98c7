/*
 * A single shared Observable, created on first request; notify marks it changed before
 * broadcasting, because notifyObservers does nothing for an unchanged Observable.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater.myobserver;

import java.io.Serializable;
import java.util.Observable;

public class MyObservable extends Observable implements Serializable {
    private static MyObservable myObservable;
    public static MyObservable getMyObservable(){
        if (null == myObservable){
            myObservable = new MyObservable();
        }
        return myObservable;
    }
    public void notify(Object obj){
        setChanged();
        notifyObservers(obj);
    }
}
