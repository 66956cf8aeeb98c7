/*
 * Describes one premises in a repair listing: its id and name, a contact user's name and phone,
 * and an integer cost option.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class RepairPremises implements Serializable {

    /**
     * The cost option is an int code whose values are not named here; it reads as 0 when never
     * set, and no allowed range is enforced.
     */
    private int costOption;
    private String premisesId;
    private String premisesName;
    private String userName;
    /**
     * The phone is held as a string, so leading zeros and symbols survive as given.
     */
    private String userPhone;

    public int getCostOption() {
        return costOption;
    }

    public void setCostOption(int costOption) {
        this.costOption = costOption;
    }

    public String getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(String premisesId) {
        this.premisesId = premisesId;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
