/*
 * Serializable price result wrapping one Recipe with a double productionCost and the production,
 * material and hectogramPrice Strings.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import java.io.Serializable;

public class RecipePriceCalculation implements Serializable {
    /**
     * Holds the Recipe by reference, so changes made to that Recipe elsewhere show here too.
     */
    private Recipe recipe;
    /**
     * productionCost is a double defaulting to 0.0, while the other figures are Strings. None of
     * them is derived from the recipe in this class.
     */
    private double productionCost;
    private String production;
    private String material;
    private String hectogramPrice;

    public Recipe getRecipe() {
        return recipe;
    }

    public void setRecipe(Recipe recipe) {
        this.recipe = recipe;
    }

    public double getProductionCost() {
        return productionCost;
    }

    public void setProductionCost(double productionCost) {
        this.productionCost = productionCost;
    }

    public String getProduction() {
        return production;
    }

    public void setProduction(String production) {
        this.production = production;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getHectogramPrice() {
        return hectogramPrice;
    }

    public void setHectogramPrice(String hectogramPrice) {
        this.hectogramPrice = hectogramPrice;
    }
}
