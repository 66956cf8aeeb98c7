/*
 * Serializable record of a food material: id, name, number, type name and description, with a list
 * of images and two element lists. displayElementList holds FoodMaterialDisplayElement entries,
 * each with a double content and element and unit Strings. elementList holds FoodMaterialElement
 * entries, each with an int content and a NutrientElement. The class does not build either list
 * from the other.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class FoodMaterial implements Serializable {

    private String desc;
    private List<FoodMaterialDisplayElement> displayElementList;
    private List<FoodMaterialElement> elementList;
    private String id;
    /**
     * A List here, unlike the ImageContainer arrays in FleaMarketBean and Girl. It is null until
     * set, and the setter keeps the caller's list.
     */
    private List<ImageContainer> image;
    private String name;
    private String number;
    private String typeName;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<FoodMaterialDisplayElement> getDisplayElementList() {
        return displayElementList;
    }

    public void setDisplayElementList(List<FoodMaterialDisplayElement> displayElementList) {
        this.displayElementList = displayElementList;
    }

    public List<FoodMaterialElement> getElementList() {
        return elementList;
    }

    public void setElementList(List<FoodMaterialElement> elementList) {
        this.elementList = elementList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<ImageContainer> getImage() {
        return image;
    }

    public void setImage(List<ImageContainer> image) {
        this.image = image;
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

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
