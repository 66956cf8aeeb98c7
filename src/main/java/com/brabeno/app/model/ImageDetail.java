/*
 * Describes one stored image: id, owner user id, url, description, creation time, an integer type
 * code, and its height and width.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ImageDetail implements Serializable {

    private String createTime;
    private String description;
    /**
     * Height and width are strings, so computing a ratio needs parsing first: for "600" and "400",
     * Double.parseDouble gives 600.0 / 400.0 = 1.5. A null or non-numeric value throws instead.
     */
    private String height;
    private String id;
    /**
     * type is an int that reads 0 until set.
     */
    private int type;
    private String url;
    private String userId;
    private String width;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
