/*
 * Serializable recipe with name, number, description, pinyin and image URLs, element totals in two
 * lists, and image containers. Ingredients are grouped as RecipeFoodMaterial lists under Integer
 * keys in foodMaterialMap. It carries the same ingredient and element fields as
 * CollegeMesshallRecipe but has no college, mess hall, type or recipeId fields.
 * RecipePriceCalculation wraps one as its recipe.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import com.brabeno.app.model.FoodMaterialDisplayElement;
import com.brabeno.app.model.ImageContainer;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class Recipe implements Serializable {
    private String desc;
    private String id;
    /**
     * elementTotalList holds RecipeElementTotalContent items, while displayElementTotalList holds
     * FoodMaterialDisplayElement items. The two lists are set independently and never synced here.
     */
    private List<RecipeElementTotalContent> elementTotalList;
    /**
     * A null map, an empty map and a key with an empty list are three different states, since the
     * setter stores whatever it is given.
     */
    private Map<Integer,List<RecipeFoodMaterial>> foodMaterialMap;
    private String name;
    private List<FoodMaterialDisplayElement> displayElementTotalList;
    /**
     * Getters return the stored list and map objects directly, so edits through them change this
     * recipe.
     */
    private List<ImageContainer> image;
    private String number;
    private String pinyin;
    /**
     * The URL Strings are stored alongside the image list without being kept in step with it.
     */
    private String smallImageUrl;
    private String largeImageUrl;
    /**
     * foodMaterialList, foodMaterialContent and foodMaterialCount are single Strings, not
     * collections, and none is derived from foodMaterialMap here.
     */
    private String foodMaterialList;
    private String foodMaterialContent;
    private String foodMaterialCount;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<RecipeElementTotalContent> getElementTotalList() {
        return elementTotalList;
    }

    public void setElementTotalList(List<RecipeElementTotalContent> elementTotalList) {
        this.elementTotalList = elementTotalList;
    }

    public Map<Integer,List<RecipeFoodMaterial>> getFoodMaterialMap() {
        return foodMaterialMap;
    }

    public void setFoodMaterialMap(Map<Integer,List<RecipeFoodMaterial>> foodMaterialMap) {
        this.foodMaterialMap = foodMaterialMap;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<FoodMaterialDisplayElement> getDisplayElementTotalList() {
        return displayElementTotalList;
    }

    public void setDisplayElementTotalList(List<FoodMaterialDisplayElement> displayElementTotalList) {
        this.displayElementTotalList = displayElementTotalList;
    }

    public List<ImageContainer> getImage() {
        return image;
    }

    public void setImage(List<ImageContainer> image) {
        this.image = image;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public String getFoodMaterialList() {
        return foodMaterialList;
    }

    public void setFoodMaterialList(String foodMaterialList) {
        this.foodMaterialList = foodMaterialList;
    }

    public String getFoodMaterialContent() {
        return foodMaterialContent;
    }

    public void setFoodMaterialContent(String foodMaterialContent) {
        this.foodMaterialContent = foodMaterialContent;
    }

    public String getFoodMaterialCount() {
        return foodMaterialCount;
    }

    public void setFoodMaterialCount(String foodMaterialCount) {
        this.foodMaterialCount = foodMaterialCount;
    }
}
