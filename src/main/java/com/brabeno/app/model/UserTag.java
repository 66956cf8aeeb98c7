/*
 * Holds a tag set sent by one User, together with an id and a creation time, as a plain
 * serializable bean.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class UserTag implements Serializable {

    private String createTime;
    private String id;
    private User sentUser;
    private String[] tagList;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public User getSentUser() {
        return sentUser;
    }

    public void setSentUser(User sentUser) {
        this.sentUser = sentUser;
    }

    public String[] getTagList() {
        return tagList;
    }

    /**
     * Keeps the caller's array itself, so edits to it, or to the array returned by getTagList,
     * change this object.
     */
    public void setTagList(String[] tagList) {
        this.tagList = tagList;
    }
}
