/*
 * Serializable value type whose equality, hash and text form all use the same four fields: id,
 * name, tel and schoolName.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class SimpleRoleAuthrisedUser implements Serializable{
    private String id;
    private String name;
    private String tel;
    private String schoolName;

    @Override
    public String toString() {
        return "SimpleRoleAuthrisedUser{id='" + id + "', name='" + name + "', "
                + "tel='" + tel + "', schoolName='" + schoolName + "'}";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SimpleRoleAuthrisedUser that = (SimpleRoleAuthrisedUser) o;

        // Each field is compared null-safely: two nulls count as equal, and a null against a
        // non-null makes the objects unequal; the getClass check above keeps subclass instances
        // unequal.
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (tel != null ? !tel.equals(that.tel) : that.tel != null) return false;
        return schoolName != null ? schoolName.equals(that.schoolName)
                : that.schoolName == null;
    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals with multiplier 31, with a null counting as 0. With
        // id "a" (hash 97) and the rest null, the result runs 97, 3007, 93217, then 2889727. The
        // fields are mutable, so changing one after storing the object in a hash set moves its
        // hash.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (tel != null ? tel.hashCode() : 0);
        result = 31 * result + (schoolName != null ? schoolName.hashCode() : 0);
        return result;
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

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
