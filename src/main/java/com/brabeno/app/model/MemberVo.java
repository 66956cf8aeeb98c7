/*
 * Carries a member's profile summary as a serializable bean with plain accessors and no validation
 * of any field.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class MemberVo implements Serializable {

    /**
     * Birthday is a string, so no date parsing or range check happens here.
     */
    private String birthday;
    private String collegeId;
    private String id;
    private String name;
    /**
     * Kept as text, so leading zeros or a plus sign stay exactly as given.
     */
    private String phone;
    private String sex;
    /**
     * Int type, while MemberBaseInfo keeps its type as a String; moving a value between the two
     * needs an explicit parse or format.
     */
    private int type;
    /**
     * A primitive boolean, so its accessor uses the is-prefix, isUqUser, and it reads false until
     * set.
     */
    private boolean uqUser;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isUqUser() {
        return uqUser;
    }

    public void setUqUser(boolean uqUser) {
        this.uqUser = uqUser;
    }
}
