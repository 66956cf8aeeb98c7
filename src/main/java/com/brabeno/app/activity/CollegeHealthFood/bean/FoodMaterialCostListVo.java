/*
 * Serializable wrapper holding one list of FoodMaterialCost entries; the list is null until
 * setList is called.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import java.io.Serializable;
import java.util.List;

public class FoodMaterialCostListVo implements Serializable{

    private List<FoodMaterialCost> list;

    public List<FoodMaterialCost> getList() { return list; }

    public void setList(List<FoodMaterialCost> list) { this.list = list; }
}
