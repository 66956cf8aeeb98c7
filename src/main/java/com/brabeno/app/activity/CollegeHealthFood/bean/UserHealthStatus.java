/*
 * Serializable health profile for one user: portrait, name, sex, peoples, age, birthday, native
 * place, height, weight, bmi and bmiDesc. Every field is a String returned exactly as set.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import java.io.Serializable;

public class UserHealthStatus implements Serializable {
    private String smallPortrait;
    private String name;
    private String sex;
    private String peoples;
    /**
     * age and birthday are both stored, and nothing here derives one from the other.
     */
    private String age;
    private String birthday;
    private String nativePlace;
    /**
     * Height and weight are text, so numeric use needs parsing, and their units are not recorded
     * in this class.
     */
    private String height;
    private String weight;
    /**
     * bmi is stored, not computed from height and weight here, so the three can disagree if set
     * separately. For example, height 1.70 and weight 65 keep whatever bmi was set.
     */
    private String bmi;
    private String bmiDesc;

    public String getSmallPortrait() {
        return smallPortrait;
    }

    public void setSmallPortrait(String smallPortrait) {
        this.smallPortrait = smallPortrait;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPeoples() {
        return peoples;
    }

    public void setPeoples(String peoples) {
        this.peoples = peoples;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public String getBmiDesc() {
        return bmiDesc;
    }

    public void setBmiDesc(String bmiDesc) {
        this.bmiDesc = bmiDesc;
    }
}
