/*
 * Serializable comment record with four int scores (environment, service, quality, price), free
 * comment text, image URLs and an image list. It also holds the commenting User, window numbers,
 * times, a card number, and a list of OnecardProductComment entries for individual products.
 * Getters return the stored references, so the product list, image list and User are shared with
 * whoever holds them.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.User;
import java.io.Serializable;
import java.util.List;

public class OnecardComment implements Serializable {
    /**
     * Scores are ints that default to 0 when unset. No range is enforced, so any int stored is
     * kept.
     */
    private int environment;
    private int service;
    private int quality;
    private int price;
    private String comment;
    private String largeImageUrl;
    private String smallImageUrl;
    /**
     * Holds the per-product comments. It is null when never set rather than an empty list, so
     * callers must check it before iterating.
     */
    private List<OnecardProductComment> productCommentList;
    /**
     * Serializing this object also serializes the User and each ImageContainer it reaches, so
     * those types must be Serializable; OnecardProductComment already is.
     */
    private User user;
    /**
     * windowRealNo and windowNo are two distinct fields, and this class keeps no link between
     * them.
     */
    private String windowRealNo;
    private String createTime;
    /**
     * scoreCount is a String, separate from the four int scores, and is never computed from them
     * here.
     */
    private String scoreCount;
    private List<ImageContainer> image;
    private String cardNo;
    private String recordTime;
    private String windowNo;

    public int getEnvironment() {
        return environment;
    }

    public void setEnvironment(int environment) {
        this.environment = environment;
    }

    public int getService() {
        return service;
    }

    public void setService(int service) {
        this.service = service;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public List<OnecardProductComment> getProductCommentList() {
        return productCommentList;
    }

    public void setProductCommentList(List<OnecardProductComment> productCommentList) {
        this.productCommentList = productCommentList;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getWindowRealNo() {
        return windowRealNo;
    }

    public void setWindowRealNo(String windowRealNo) {
        this.windowRealNo = windowRealNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getScoreCount() {
        return scoreCount;
    }

    public void setScoreCount(String scoreCount) {
        this.scoreCount = scoreCount;
    }

    public List<ImageContainer> getImage() {
        return image;
    }

    public void setImage(List<ImageContainer> image) {
        this.image = image;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getWindowNo() {
        return windowNo;
    }

    public void setWindowNo(String windowNo) {
        this.windowNo = windowNo;
    }
}
