/*
 * Holds one record tied to a dictionary entry through dictionaryId. It has an authStatus int and
 * authTime, two User references, authUser and user, plus a userId string. It also holds the name,
 * type and newContent values, images with two URL strings, and a history list of further
 * DictionaryAuth records. Every accessor reads or writes its field directly.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class DictionaryAuth implements Serializable {

    /**
     * authStatus is a primitive int that reads 0 when never set; its allowed values are not
     * checked here.
     */
    private int authStatus;
    private String authTime;
    private User authUser;
    private String collegeId;
    private String createTime;
    private String dictionaryId;
    /**
     * The type refers to itself through this list, so records can nest to any depth. Java
     * serialization writes nested records recursively and writes an object reached twice only
     * once, sharing it on read.
     */
    private List<DictionaryAuth> history;
    private String id;
    private List<ImageContainer> image;
    /**
     * The two URL strings sit beside the image list and are not derived from it.
     */
    private String largeImageUrl;
    private String name;
    private String newContent;
    private String smallImageUrl;
    private String type;
    private String typeName;
    /**
     * user is a full User object while userId is a separate string, and nothing here keeps them in
     * step; authUser is independent of both.
     */
    private User user;
    private String userId;

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public String getAuthTime() {
        return authTime;
    }

    public void setAuthTime(String authTime) {
        this.authTime = authTime;
    }

    public User getAuthUser() {
        return authUser;
    }

    public void setAuthUser(User authUser) {
        this.authUser = authUser;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDictionaryId() {
        return dictionaryId;
    }

    public void setDictionaryId(String dictionaryId) {
        this.dictionaryId = dictionaryId;
    }

    public List<DictionaryAuth> getHistory() {
        return history;
    }

    public void setHistory(List<DictionaryAuth> history) {
        this.history = history;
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

    public String getNewContent() {
        return newContent;
    }

    public void setNewContent(String newContent) {
        this.newContent = newContent;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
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
