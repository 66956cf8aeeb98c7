/*
 * Holds one person's record: an id, an employee id, a category id, a name, a sex, a telephone, an
 * image URL and an age. All strings start null and age starts at 0, and no setter checks its
 * input.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class CollegeTeacher implements Serializable {

    /**
     * age is a primitive int, so an unknown age reads as 0, and negative values are stored as
     * given.
     */
    private int age;
    /**
     * categoryId holds only the id string; no category object is kept here.
     */
    private String categoryId;
    private String employeeId;
    private String id;
    private String imageUrl;
    private String name;
    /**
     * sex is free text, not an enum, so any value is stored.
     */
    private String sex;
    private String telephone;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
