/*
 * Describes one node of a tree of Industry objects: id, name, description, images, counters, an
 * active flag and a sort number. Nesting is held two ways, as a children array of Industry objects
 * and as a parentId string, and nothing here keeps the two consistent. Counters mix types: count
 * and couponCount are ints while activeCount is a String.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Industry implements Serializable {

    /**
     * activeCount is text, so adding it to count needs Integer.parseInt first; "5" + 3 in Java
     * joins to "53" rather than 8.
     */
    private String activeCount;
    /**
     * Serializing one Industry writes its whole children subtree too, and the getter returns the
     * array itself, so edits to its elements reach this node.
     */
    private Industry[] children;
    private int count;
    private int couponCount;
    private String description;
    private String id;
    private ImageContainer[] image;
    private int isActive;
    private String largeImageUrl;
    private String name;
    private String parentId;
    private String smallImageUrl;
    /**
     * sortNo starts at 0, so unset entries share the lowest value with any entry set to 0.
     */
    private int sortNo;

    public String getActiveCount() {
        return activeCount;
    }

    public void setActiveCount(String activeCount) {
        this.activeCount = activeCount;
    }

    public Industry[] getChildren() {
        return children;
    }

    public void setChildren(Industry[] children) {
        this.children = children;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ImageContainer[] getImage() {
        return image;
    }

    public void setImage(ImageContainer[] image) {
        this.image = image;
    }

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }
}
