/*
 * Serializable description of one attachment: a numeric type, its URL, a small image detail, a
 * name and an id.
 */
package com.brabeno.app.activity.workflow.bean;

import com.brabeno.app.model.ImageDetail;
import java.io.Serializable;

public class AttachmentDetail implements Serializable {
    /**
     * Plain int, so 0 when never set.
     */
    private int type;
    private String url;
    /**
     * Held as an ImageDetail object rather than a URL string; null until set.
     */
    private ImageDetail small;
    private String name;
    private String id;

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

    public ImageDetail getSmall() {
        return small;
    }

    public void setSmall(ImageDetail small) {
        this.small = small;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
