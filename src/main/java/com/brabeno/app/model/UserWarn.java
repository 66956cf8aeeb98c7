/*
 * Holds a content string and two id strings, createrId and userId, with setters that store input
 * as given, null included.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class UserWarn implements Serializable {

    private String content;
    /**
     * Both ids are bare strings, and no User objects are attached.
     */
    private String createrId;
    private String userId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreaterId() {
        return createrId;
    }

    public void setCreaterId(String createrId) {
        this.createrId = createrId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
