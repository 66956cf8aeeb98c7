/*
 * Serializable record of one listed item: title, content, description, price, type and status,
 * category and college ids with their names, creator and user data, contact details, times and
 * images. Images appear in three forms: an ImageContainer array and separate large and small URL
 * strings. The poster appears as a User object beside the userId, creator and nickName strings,
 * and nothing here keeps these copies in step. Every value is stored as given, with no parsing or
 * checks.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class FleaMarketBean implements Serializable {

    private String address;
    /**
     * categoryId and categoryName are set separately, so changing the id does not update the name;
     * the same holds for collegeId and collegeName.
     */
    private String categoryId;
    private String categoryName;
    private String collegeId;
    private String collegeName;
    private String content;
    private String createTime;
    private String creator;
    private String description;
    private String id;
    /**
     * The getter returns the stored array itself, so writing into it changes this bean. It is null
     * until set, so check it before reading its length.
     */
    private ImageContainer[] image;
    private String largeImageUrl;
    /**
     * Times are Strings in whatever format was set; comparing them as text gives the right order
     * only when they share one fixed-width layout.
     */
    private String lastModifierTime;
    /**
     * The price is kept as a String, so parse it before arithmetic, since joining "9.5" and "1" as
     * Strings gives "9.51".
     */
    private String money;
    /**
     * Also a String, and not checked against any range.
     */
    private String newRate;
    private String nickName;
    private String smallImageUrl;
    /**
     * status and type are Strings here, unlike the int status fields of the other beans in this
     * package, so compare them with equals rather than ==.
     */
    private String status;
    private String telephone;
    private String title;
    private String type;
    private User user;
    private String userId;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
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

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public String getLastModifierTime() {
        return lastModifierTime;
    }

    public void setLastModifierTime(String lastModifierTime) {
        this.lastModifierTime = lastModifierTime;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getNewRate() {
        return newRate;
    }

    public void setNewRate(String newRate) {
        this.newRate = newRate;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
