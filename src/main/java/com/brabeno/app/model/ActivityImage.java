/*
 * Serializable triple of a large URL, a small URL and a remark for one image, stored and returned
 * exactly as given.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ActivityImage implements Serializable {

    private String largeImageUrl;
    /**
     * Free text; nothing here checks whether it or either URL is null.
     */
    private String remark;
    private String smallImageUrl;

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }
}
