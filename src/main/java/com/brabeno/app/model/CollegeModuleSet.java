/*
 * Describes one page module: which home and page type it belongs to, its code and name, whether it
 * is displayed, and whether it is enabled. Plain getters and setters only; no field is checked.
 */
package com.brabeno.app.model;

import java.io.Serializable;

/**
 * @title:  学校模块设置
 * @description:  学校模块设置
 */

public class CollegeModuleSet implements Serializable {
    /**
     * homeType and pageType default to 0, which the comments map to school custom and app, so an
     * unset object lands in those groups.
     */
    private int homeType;  //首页类型    0-学校定制     1-学校首页
    private int pageType;  // 0-应用       1-社交
    private int moduleCode;  //模块编码
    private String moduleName;  //模块名称
    /**
     * The default 0 means shown per the comment, so an unset module is displayed.
     */
    private int display; //是否在页面显示  0-显示      1-不显示
    /**
     * A PostAuthResult object, not a boolean. Per the comment, null also means usable, so callers
     * must null-check before reading it.
     */
    private PostAuthResult enable;  //是否可用：null或enable为true-可用    enable为false-不可用


    public int getHomeType() {
        return homeType;
    }

    public void setHomeType(int homeType) {
        this.homeType = homeType;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public int getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(int moduleCode) {
        this.moduleCode = moduleCode;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public PostAuthResult getEnable() {
        return enable;
    }

    public void setEnable(PostAuthResult enable) {
        this.enable = enable;
    }
}
