/*
 * Serializable record of a food type with an id, a name, a number and an int sortNo.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class FoodType implements Serializable {

    private String id;
    private String name;
    private String number;
    /**
     * Defaults to 0, and nothing here sorts by it. A caller sorting FoodType lists must compare
     * sortNo itself, for example with Comparator.comparingInt(FoodType::getSortNo).
     */
    private int sortNo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }
}
