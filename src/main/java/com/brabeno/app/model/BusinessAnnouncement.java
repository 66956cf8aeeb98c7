/*
 * Holds one announcement: its text, its title, a creation time string and the Business it belongs
 * to.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class BusinessAnnouncement implements Serializable {

    private String announcement;
    /**
     * business points back to a full Business, which can itself hold an announcement as
     * newestAnnouncement, so the chain of references can loop.
     */
    private Business business;
    private String createTime;
    private String title;

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public Business getBusiness() {
        return business;
    }

    public void setBusiness(Business business) {
        this.business = business;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
