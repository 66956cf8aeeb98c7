/*
 * Describes one entry with a name, a url, start and end time strings, and two int fields, app and
 * redirect, each stored as given.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class AppWelcome implements Serializable {

    private int app;
    private String endTime;
    private String name;
    /**
     * app and redirect read 0 when unset. The time strings are not parsed, so nothing here checks
     * that startTime comes before endTime or that url is well formed.
     */
    private int redirect;
    private String startTime;
    private String url;

    public int getApp() {
        return app;
    }

    public void setApp(int app) {
        this.app = app;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRedirect() {
        return redirect;
    }

    public void setRedirect(int redirect) {
        this.redirect = redirect;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
