/*
 * Groups one comment's text and creation time with its Business, its User, four int scores and
 * three lists of images, products and replies, all held in a serializable bean. Every accessor
 * just reads or replaces a field, so the object keeps no rule linking its parts. The lists
 * returned are the same ones stored, so any change a caller makes to them shows up here.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and any field change
 * alters it.
 */
public class DishesComment implements Serializable {

    private Business business;
    private String comment;
    /**
     * No date parsing happens here, so createTime is stored exactly as the text that was set.
     */
    private String createTime;
    private List<DishesCommentImage> dishesCommentImageList;
    private List<DishesCommentProduct> dishesCommentProductList;
    private List<DishesCommentReply> dishesCommentReplyList;
    private String dishesId;
    /**
     * The four scores are plain ints that default to 0 and are not checked, so a caller that needs
     * bounds must range-check them itself.
     */
    private int environment;
    private int price;
    private int quality;
    private int service;
    private User user;

    public Business getBusiness() {
        return business;
    }

    public void setBusiness(Business business) {
        this.business = business;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<DishesCommentImage> getDishesCommentImageList() {
        return dishesCommentImageList;
    }

    public void setDishesCommentImageList(List<DishesCommentImage> dishesCommentImageList) {
        this.dishesCommentImageList = dishesCommentImageList;
    }

    public List<DishesCommentProduct> getDishesCommentProductList() {
        return dishesCommentProductList;
    }

    public void setDishesCommentProductList(List<DishesCommentProduct> dishesCommentProductList) {
        this.dishesCommentProductList = dishesCommentProductList;
    }

    public List<DishesCommentReply> getDishesCommentReplyList() {
        return dishesCommentReplyList;
    }

    public void setDishesCommentReplyList(List<DishesCommentReply> dishesCommentReplyList) {
        this.dishesCommentReplyList = dishesCommentReplyList;
    }

    public String getDishesId() {
        return dishesId;
    }

    public void setDishesId(String dishesId) {
        this.dishesId = dishesId;
    }

    public int getEnvironment() {
        return environment;
    }

    public void setEnvironment(int environment) {
        this.environment = environment;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int getService() {
        return service;
    }

    public void setService(int service) {
        this.service = service;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
