/*
 * Serializable wrapper around a single list of CollegeMesshallRecipe items, which stays null until
 * setList is called.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import java.io.Serializable;
import java.util.List;

public class CollegeMesshallRecipeList implements Serializable {

    private List<CollegeMesshallRecipe> list;

    public List<CollegeMesshallRecipe> getList() { return list; }

    public void setList(List<CollegeMesshallRecipe> list) { this.list = list; }
}
