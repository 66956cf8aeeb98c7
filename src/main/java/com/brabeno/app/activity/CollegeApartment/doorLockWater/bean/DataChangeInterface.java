/*
 * Single-method callback that passes a position and an arbitrary object to its implementer.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater.bean;

public interface DataChangeInterface {
    void addDataChangeInterface(int position,Object object);
}
