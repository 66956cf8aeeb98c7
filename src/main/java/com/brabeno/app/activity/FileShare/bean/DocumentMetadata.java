/*
 * Serializable holder for a document file's extension, name, numeric size and a preformatted size
 * string, with plain accessors only.
 */
package com.brabeno.app.activity.FileShare.bean;

import java.io.Serializable;

public class DocumentMetadata implements Serializable {
    private String ext;
    private String name;
    private String prettySize;
    /**
     * Set independently of prettySize; nothing here derives one from the other.
     */
    private long size;

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrettySize() {
        return prettySize;
    }

    public void setPrettySize(String prettySize) {
        this.prettySize = prettySize;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
