/*
 * Carries nine properties in a mutable, Serializable value object, each read and written through a
 * getter and setter that pass the value through unchanged. A fresh instance has null Strings,
 * false for admin and official, and 0 for type. With no equals or hashCode, instances compare by
 * identity.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class OrgMemberSimpleVo implements Serializable {

    private boolean admin;
    private String id;
    private String name;
    private boolean official;
    private String orgName;
    private String sex;
    private String telephone;
    private int type;
    private String userId;

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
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

    public boolean isOfficial() {
        return official;
    }

    public void setOfficial(boolean official) {
        this.official = official;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTelephone() {
        return telephone;
    }

    /**
     * The string is kept exactly as passed, with no format check, so a null or empty value reaches
     * any caller of getTelephone unchanged.
     */
    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
