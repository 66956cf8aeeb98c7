/*
 * Holds one message reminder setting as a serializable bean: an on/off flag, a time window, an
 * interval, a template and who is reminded. Accessors only store and return values; nothing here
 * checks the window or the interval or acts on the flag.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class MessageDetailSetting implements Serializable {

    private boolean enable;
    /**
     * Stored as text and never compared with startTime here.
     */
    private String endTime;
    private String id;
    /**
     * Int with no unit fixed in this class; 0 or a negative value is accepted as is.
     */
    private int interval;
    private String name;
    /**
     * Boxed Integer, so it may be null; unboxing a null into an int throws NullPointerException.
     */
    private Integer postStatus;
    private String remindDate;
    private String remindObject;
    private String remindPhone;
    private String startTime;
    private String template;

    /**
     * Primitive boolean exposed as isEnable, following the bean is-prefix; it reads false until
     * set.
     */
    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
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

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getPostStatus() {
        return postStatus;
    }

    public void setPostStatus(Integer postStatus) {
        this.postStatus = postStatus;
    }

    public String getRemindDate() {
        return remindDate;
    }

    public void setRemindDate(String remindDate) {
        this.remindDate = remindDate;
    }

    public String getRemindObject() {
        return remindObject;
    }

    public void setRemindObject(String remindObject) {
        this.remindObject = remindObject;
    }

    public String getRemindPhone() {
        return remindPhone;
    }

    public void setRemindPhone(String remindPhone) {
        this.remindPhone = remindPhone;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }
}
