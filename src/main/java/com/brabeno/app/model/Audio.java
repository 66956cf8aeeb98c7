/*
 * Holds one audio clip as a URL string plus a length in whole seconds, an int that reads 0 until
 * set.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Audio implements Serializable {

    private int seconds;
    private String url;

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
