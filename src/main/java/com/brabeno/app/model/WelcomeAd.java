/*
 * Holds one ad entry with an id, image url, link, start and end time strings, an int duration and
 * an int sortNo, each stored and returned as given.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class WelcomeAd implements Serializable {

    /**
     * duration is a bare int whose unit this class does not fix.
     */
    private int duration;
    /**
     * startTime and endTime are strings, so deciding whether an ad is current means parsing them;
     * nothing here checks that start comes before end.
     */
    private String endTime;
    private String id;
    private String imageUrl;
    private String link;
    private int sortNo;
    private String startTime;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
