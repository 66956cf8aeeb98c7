/*
 * Links a student record to a user for one bed entry, holding both ids as Strings next to the
 * OrganStudentBean and User objects they appear to match, plus two int flags.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.User;
import java.io.Serializable;

/**
 * Java serialization of this class succeeds only if the OrganStudentBean and User held here are
 * serializable at runtime too. With no serialVersionUID declared, adding or removing fields
 * changes the default one.
 */
public class BedStudent implements Serializable {
    private String studentId;
    private OrganStudentBean organStudentBean;
    /**
     * ifRetreat and ifGraduate are plain ints with no range check, and they read 0 until set.
     */
    private int ifRetreat;
    private int ifGraduate;
    /**
     * userId and the User object are set separately, and nothing keeps them in agreement.
     */
    private String userId;
    private User user;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public OrganStudentBean getOrganStudentBean() {
        return organStudentBean;
    }

    public void setOrganStudentBean(OrganStudentBean organStudentBean) {
        this.organStudentBean = organStudentBean;
    }

    public int getIfRetreat() {
        return ifRetreat;
    }

    public void setIfRetreat(int ifRetreat) {
        this.ifRetreat = ifRetreat;
    }

    public int getIfGraduate() {
        return ifGraduate;
    }

    public void setIfGraduate(int ifGraduate) {
        this.ifGraduate = ifGraduate;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
