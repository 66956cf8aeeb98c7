/*
 * Returns module settings grouped into four lists by page type (social or app) and by head or
 * body. It also carries a setCount flag and a String of college ids. Each list is null until set,
 * and nothing here checks that a module's pageType matches the list it sits in.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * @title:  学校模块设置返回值
 * @description:  学校模块设置返回值
 */

public class CollegeModuleSetReturn implements Serializable {
    /**
     * The social and app groups each have a head and a body list, giving four independent lists.
     */
    private List<CollegeModuleSet> socialHead;
    private List<CollegeModuleSet> socialBody;
    private List<CollegeModuleSet> appHead;
    private List<CollegeModuleSet> appBody;
    /**
     * An int, so values other than 0 and 1 are accepted. It defaults to 0, meaning not set.
     */
    private int setCount;//是否设置过学校（0=未设置，1=已设置）
    /**
     * A single String with a plural name, like CollegeId's field of the same name.
     */
    private String collegeIds;

    public List<CollegeModuleSet> getSocialHead() {
        return socialHead;
    }

    public void setSocialHead(List<CollegeModuleSet> socialHead) {
        this.socialHead = socialHead;
    }

    public List<CollegeModuleSet> getSocialBody() {
        return socialBody;
    }

    public void setSocialBody(List<CollegeModuleSet> socialBody) {
        this.socialBody = socialBody;
    }

    public List<CollegeModuleSet> getAppHead() {
        return appHead;
    }

    public void setAppHead(List<CollegeModuleSet> appHead) {
        this.appHead = appHead;
    }

    public List<CollegeModuleSet> getAppBody() {
        return appBody;
    }

    public void setAppBody(List<CollegeModuleSet> appBody) {
        this.appBody = appBody;
    }

    public int getSetCount() {
        return setCount;
    }

    public void setSetCount(int setCount) {
        this.setCount = setCount;
    }

    public String getCollegeIds() {
        return collegeIds;
    }

    public void setCollegeIds(String collegeIds) {
        this.collegeIds = collegeIds;
    }
}
