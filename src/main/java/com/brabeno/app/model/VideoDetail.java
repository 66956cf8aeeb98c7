/*
 * Holds an id, an int type and a url string, and each accessor just stores or returns its field.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class VideoDetail implements Serializable {

    private String id;
    /**
     * type is an int that reads 0 until set.
     */
    private int type;
    private String url;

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
}
