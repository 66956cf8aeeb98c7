/*
 * Serializable container for one product's recipe at a business. It holds the food materials both
 * as a flat list and as a map keyed by an Integer, along with two element total lists and count
 * and content figures. Each field is set on its own through its setter, so the list, the map and
 * the count can disagree unless the filling code keeps them in step.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import com.brabeno.app.model.FoodMaterialDisplayElement;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class BusinessRecipe implements Serializable {

    private String productId;
    private String businessId;
    /**
     * Plain int with no range check, so any value is accepted.
     */
    private int type;
    private List<RecipeFoodMaterial> foodMaterialList;
    private List<FoodMaterialDisplayElement> displayElementTotalList;
    private List<RecipeElementTotalContent> elementTotalList;
    /**
     * Keys are Integer, so a lookup with a primitive int is autoboxed, and a key with no entry
     * gives null from Map.get rather than an empty list.
     */
    private Map<Integer, List<RecipeFoodMaterial>> foodMaterialMap;
    /**
     * Stored, not derived from foodMaterialList.size(), so it must be updated by the caller
     * whenever that list changes.
     */
    private int foodMaterialCount;
    /**
     * A double, whereas content below is an int and holds whole numbers only.
     */
    private double foodMaterialContent;
    private int content;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<RecipeFoodMaterial> getFoodMaterialList() {
        return foodMaterialList;
    }

    public void setFoodMaterialList(List<RecipeFoodMaterial> foodMaterialList) {
        this.foodMaterialList = foodMaterialList;
    }

    public List<FoodMaterialDisplayElement> getDisplayElementTotalList() {
        return displayElementTotalList;
    }

    public void setDisplayElementTotalList(List<FoodMaterialDisplayElement> displayElementTotalList) {
        this.displayElementTotalList = displayElementTotalList;
    }

    public List<RecipeElementTotalContent> getElementTotalList() {
        return elementTotalList;
    }

    public void setElementTotalList(List<RecipeElementTotalContent> elementTotalList) {
        this.elementTotalList = elementTotalList;
    }

    public Map<Integer, List<RecipeFoodMaterial>> getFoodMaterialMap() {
        return foodMaterialMap;
    }

    public void setFoodMaterialMap(Map<Integer, List<RecipeFoodMaterial>> foodMaterialMap) {
        this.foodMaterialMap = foodMaterialMap;
    }

    public int getFoodMaterialCount() {
        return foodMaterialCount;
    }

    public void setFoodMaterialCount(int foodMaterialCount) {
        this.foodMaterialCount = foodMaterialCount;
    }

    public double getFoodMaterialContent() {
        return foodMaterialContent;
    }

    public void setFoodMaterialContent(double foodMaterialContent) {
        this.foodMaterialContent = foodMaterialContent;
    }

    public int getContent() {
        return content;
    }

    public void setContent(int content) {
        this.content = content;
    }
}
