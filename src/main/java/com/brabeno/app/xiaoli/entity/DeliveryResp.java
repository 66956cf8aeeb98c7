/*
 * Serializable holder of a content string and its creationtime, both kept as text exactly as set
 * and null until their setters are called.
 */
package com.brabeno.app.xiaoli.entity;

import java.io.Serializable;

public class DeliveryResp implements Serializable {
    private String content;
    private String creationtime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreationtime() {
        return creationtime;
    }

    public void setCreationtime(String creationtime) {
        this.creationtime = creationtime;
    }
}
