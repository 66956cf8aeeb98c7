/*
 * Serializable view of another user's profile with twelve fields: ids, names, a birthday, a
 * remark, two portrait strings, three nullable Integer codes and a College object. Each field sits
 * behind a plain getter and setter.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class StrangerUserVo implements Serializable {

    /**
     * authStatus, sex and userType are boxed Integers that stay null until set. Unboxing a null
     * one, which includes comparing it with == to an int, throws NullPointerException.
     */
    private Integer authStatus;
    /**
     * Birthday is kept as an unparsed string.
     */
    private String birthday;
    /**
     * college and collegeId are stored independently; setting one does not update the other, so
     * the two can disagree.
     */
    private College college;
    private String collegeId;
    /**
     * equals is not overridden, so matching two profiles by id has to be done explicitly.
     */
    private String id;
    /**
     * The two portrait strings are kept side by side, and neither is derived from the other.
     */
    private String largePortrait;
    private String nickName;
    private String realName;
    private String remark;
    private Integer sex;
    private String smallPortrait;
    private Integer userType;

    public Integer getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(Integer authStatus) {
        this.authStatus = authStatus;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public College getCollege() {
        return college;
    }

    public void setCollege(College college) {
        this.college = college;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLargePortrait() {
        return largePortrait;
    }

    public void setLargePortrait(String largePortrait) {
        this.largePortrait = largePortrait;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getSmallPortrait() {
        return smallPortrait;
    }

    public void setSmallPortrait(String smallPortrait) {
        this.smallPortrait = smallPortrait;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }
}
