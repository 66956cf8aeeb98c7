/*
 * Holds an int id, an int type selecting one of the categories listed below, and a name and code
 * string; nothing checks that type is one of the listed numbers.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;

/**
 * 车辆字典项(1准驾车型 2车辆类别 3车况 5燃油类型)，getCarConfig下载后存入本地数据库
 */
public class CarConfig implements Serializable {
    private int id;
    private int type;
    private String name;
    /**
     * code and name are independent strings, both null until set.
     */
    private String code;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
