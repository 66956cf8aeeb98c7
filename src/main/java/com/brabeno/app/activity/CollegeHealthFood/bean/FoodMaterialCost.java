/*
 * Serializable record tying a food material id and its FoodMaterial object to two rates and three
 * price figures. Every value is stored as given, and no price is converted from another here, so
 * price, kgPrice and jinPrice must be kept consistent by the code that sets them.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import com.brabeno.app.model.FoodMaterial;

import java.io.Serializable;

public class FoodMaterialCost implements Serializable{
    /**
     * Held apart from foodMaterial, so the id and the object can refer to different materials if
     * they are set separately.
     */
    private String foodMaterialId;
    /**
     * Both rates are plain doubles with no range check; whether they hold fractions or percentages
     * is decided by whoever sets them.
     */
    private double rateofNet;
    private double rateofNutrientLoss;
    private double price;
    private FoodMaterial foodMaterial;
    private double kgPrice;
    private double jinPrice;

    public String getFoodMaterialId() {
        return foodMaterialId;
    }

    public void setFoodMaterialId(String foodMaterialId) {
        this.foodMaterialId = foodMaterialId;
    }

    public double getRateofNet() {
        return rateofNet;
    }

    public void setRateofNet(double rateofNet) {
        this.rateofNet = rateofNet;
    }

    public double getRateofNutrientLoss() {
        return rateofNutrientLoss;
    }

    public void setRateofNutrientLoss(double rateofNutrientLoss) {
        this.rateofNutrientLoss = rateofNutrientLoss;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public FoodMaterial getFoodMaterial() {
        return foodMaterial;
    }

    public void setFoodMaterial(FoodMaterial foodMaterial) {
        this.foodMaterial = foodMaterial;
    }

    public double getJinPrice() {
        return jinPrice;
    }

    public void setJinPrice(double jinPrice) {
        this.jinPrice = jinPrice;
    }

    public double getKgPrice() {
        return kgPrice;
    }

    public void setKgPrice(double kgPrice) {
        this.kgPrice = kgPrice;
    }
}
