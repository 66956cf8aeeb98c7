/*
 * Holds one named row of counts: female and male as ints and a total as a String, each read and
 * written through plain getters and setters with no checks.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;

public class ApartmentAccounting implements Serializable {
    private String name;
    private int female;
    private int male;
    /**
     * The total is never computed from female and male here, so it shows whatever the caller last
     * set and can differ from their sum.
     */
    private String total;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFemale() {
        return female;
    }

    public void setFemale(int female) {
        this.female = female;
    }

    public int getMale() {
        return male;
    }

    public void setMale(int male) {
        this.male = male;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
