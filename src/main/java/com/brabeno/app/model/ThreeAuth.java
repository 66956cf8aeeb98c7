/*
 * Holds one employee, one alumni and one student authentication record plus an Appeal in a single
 * object. The four fields are independent and null until set; nothing here requires any of them to
 * be present or limits how many may be set together.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ThreeAuth implements Serializable{
    private UserAuthEmployee userAuthEmployee;
    private UserAuthAlumni userAuthAlumni;
    private UserAuthStudent userAuthStudent;
    private Appeal appeal;

    public UserAuthEmployee getUserAuthEmployee() {
        return userAuthEmployee;
    }

    public void setUserAuthEmployee(UserAuthEmployee userAuthEmployee) {
        this.userAuthEmployee = userAuthEmployee;
    }

    public UserAuthAlumni getUserAuthAlumni() {
        return userAuthAlumni;
    }

    public void setUserAuthAlumni(UserAuthAlumni userAuthAlumni) {
        this.userAuthAlumni = userAuthAlumni;
    }

    public UserAuthStudent getUserAuthStudent() {
        return userAuthStudent;
    }

    public void setUserAuthStudent(UserAuthStudent userAuthStudent) {
        this.userAuthStudent = userAuthStudent;
    }

    public Appeal getAppeal() {
        return appeal;
    }

    public void setAppeal(Appeal appeal) {
        this.appeal = appeal;
    }
}
