/*
 * Holds a city entry as three strings, city, id and pid. Each is read and written directly through
 * its accessor, with no validation or defaults beyond null.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class City implements Serializable {

    private String city;
    private String id;
    private String pid;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
