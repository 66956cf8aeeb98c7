/*
 * Serializable value holder that pairs a window number with a name, both plain strings with
 * getters and setters and no checks.
 */
package com.brabeno.app.activity.Administrator.cardconfig.bean;

import java.io.Serializable;

public class WindowNoNameVo implements Serializable {

    private String windowNo;
    private String name;

    public String getWindowNo() {
        return windowNo;
    }

    public void setWindowNo(String windowNo) {
        this.windowNo = windowNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
