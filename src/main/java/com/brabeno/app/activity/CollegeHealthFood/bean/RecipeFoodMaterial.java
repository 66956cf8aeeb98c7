/*
 * Serializable entry linking a FoodMaterial to an int content, a number, a double price, a
 * FoodMaterialCost and a totalPrice String. Recipe and CollegeMesshallRecipe hold lists of these
 * in foodMaterialMap.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import com.brabeno.app.model.FoodMaterial;
import java.io.Serializable;

public class RecipeFoodMaterial implements Serializable {
    private int content;
    private String number;
    private FoodMaterial foodMaterial;
    private double price;
    private FoodMaterialCost priceCost;
    /**
     * totalPrice is text and is not computed from content and price here. For example, content 200
     * with price 0.5 leaves totalPrice as whatever was set.
     */
    private String totalPrice;

    public int getContent() {
        return content;
    }

    public void setContent(int content) {
        this.content = content;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public FoodMaterial getFoodMaterial() {
        return foodMaterial;
    }

    public void setFoodMaterial(FoodMaterial foodMaterial) {
        this.foodMaterial = foodMaterial;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public FoodMaterialCost getPriceCost() {
        return priceCost;
    }

    public void setPriceCost(FoodMaterialCost priceCost) {
        this.priceCost = priceCost;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
