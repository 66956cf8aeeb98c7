/*
 * Holds three text values, a cause plus a large and a small image URL, in a mutable bean with no
 * validation; each field stays null until its setter runs.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ClientComplain implements Serializable {

    private String cause;
    /**
     * The large and small URLs are set independently, and nothing keeps them in step.
     */
    private String largeImageUrl;
    private String smallImageUrl;

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }
}
