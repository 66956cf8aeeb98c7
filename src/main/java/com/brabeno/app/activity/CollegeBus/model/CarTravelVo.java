/*
 * Pairs one carpool group with one group-user record for an on-campus carpool chat, as a
 * serializable holder whose two references stay null until set.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;

/**
 * 校内拼车：群聊
 *
 */
public class CarTravelVo implements Serializable {
    private CarTravelGroup carTravelGroup;
    private CarTravelGroupUser carTravelGroupUser;

    public CarTravelGroup getCarTravelGroup() {
        return carTravelGroup;
    }

    public void setCarTravelGroup(CarTravelGroup carTravelGroup) {
        this.carTravelGroup = carTravelGroup;
    }

    public CarTravelGroupUser getCarTravelGroupUser() {
        return carTravelGroupUser;
    }

    public void setCarTravelGroupUser(CarTravelGroupUser carTravelGroupUser) {
        this.carTravelGroupUser = carTravelGroupUser;
    }
}
