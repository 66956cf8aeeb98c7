/*
 * Serializable wrapper around a list of FoodType; the list is null until set and is stored without
 * copying.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class FoodTypeListVo implements Serializable {

    private List<FoodType> list;

    public List<FoodType> getList() {
        return list;
    }

    public void setList(List<FoodType> list) {
        this.list = list;
    }
}
