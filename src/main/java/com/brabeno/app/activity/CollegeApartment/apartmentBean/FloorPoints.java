/*
 * Holds a main int state beside left and right lists of Integer states, each read and written
 * through plain accessors.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;
import java.util.List;

public class FloorPoints implements Serializable {
    private int mainState;
    /**
     * The lists hold boxed Integers, so a null element throws NullPointerException when unboxed to
     * int. An unset list is null rather than empty.
     */
    private List<Integer> leftState;
    private List<Integer> rightState;

    public int getMainState() {
        return mainState;
    }

    public void setMainState(int mainState) {
        this.mainState = mainState;
    }

    public List<Integer> getLeftState() {
        return leftState;
    }

    public void setLeftState(List<Integer> leftState) {
        this.leftState = leftState;
    }

    public List<Integer> getRightState() {
        return rightState;
    }

    public void setRightState(List<Integer> rightState) {
        this.rightState = rightState;
    }
}
