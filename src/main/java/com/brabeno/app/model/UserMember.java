/*
 * Gathers one user's membership in a college: ids, int type and authType codes, the User and
 * College, profile beans for student, employee and alumni, their auth records, an appeal with a
 * separate int flag, authStatus, an inch photo and a DeliverymanApply record. Only getName has
 * logic: it reads the display name from the one profile bean that matches type.
 */
package com.brabeno.app.model;

import com.brabeno.app.applyDelivery.client.DeliverymanApply;

import java.io.Serializable;

public class UserMember implements Serializable{
    private String userId;
    private String collegeId;
    /**
     * getName uses this value to choose the profile bean: 0 reads studentBean, 1 reads
     * employeeBean and 2 reads alumniInfo.
     */
    private int type;
    private int authType;
    private User user;
    private OrganEmployeeBean employeeBean;
    private OrganStudentBean studentBean;
    private AlumniInfo alumniInfo;
    private UserAuthEmployee userAuthEmployee;
    private UserAuthStudent userAuthStudent;
    private UserAuthAlumni userAuthAlumni;
    private String authId;
    private Appeal appeal;
    /**
     * An int kept apart from the appeal object; nothing here ties the two together.
     */
    private int ifAppeal;
    private College college;
    private int authStatus;
    private UserMemberInchPhoto inchPhoto;
    private DeliverymanApply deliveryman;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public OrganEmployeeBean getEmployeeBean() {
        return employeeBean;
    }

    public void setEmployeeBean(OrganEmployeeBean employeeBean) {
        this.employeeBean = employeeBean;
    }

    public OrganStudentBean getStudentBean() {
        return studentBean;
    }

    public void setStudentBean(OrganStudentBean studentBean) {
        this.studentBean = studentBean;
    }

    public AlumniInfo getAlumniInfo() {
        return alumniInfo;
    }

    public void setAlumniInfo(AlumniInfo alumniInfo) {
        this.alumniInfo = alumniInfo;
    }

    public UserAuthEmployee getUserAuthEmployee() {
        return userAuthEmployee;
    }

    public void setUserAuthEmployee(UserAuthEmployee userAuthEmployee) {
        this.userAuthEmployee = userAuthEmployee;
    }

    public UserAuthStudent getUserAuthStudent() {
        return userAuthStudent;
    }

    public void setUserAuthStudent(UserAuthStudent userAuthStudent) {
        this.userAuthStudent = userAuthStudent;
    }

    public UserAuthAlumni getUserAuthAlumni() {
        return userAuthAlumni;
    }

    public void setUserAuthAlumni(UserAuthAlumni userAuthAlumni) {
        this.userAuthAlumni = userAuthAlumni;
    }

    public Appeal getAppeal() {
        return appeal;
    }

    public void setAppeal(Appeal appeal) {
        this.appeal = appeal;
    }

    public College getCollege() {
        return college;
    }

    public void setCollege(College college) {
        this.college = college;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public String getAuthId() {
        return authId;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    public int getIfAppeal() {
        return ifAppeal;
    }

    public void setIfAppeal(int ifAppeal) {
        this.ifAppeal = ifAppeal;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public UserMemberInchPhoto getInchPhoto() {
        return inchPhoto;
    }

    public void setInchPhoto(UserMemberInchPhoto inchPhoto) {
        this.inchPhoto = inchPhoto;
    }

    /**
     * Static and takes the member as an argument, so a null member is handled and returns null.
     */
    public static String getName(UserMember member) {
        String userName = null;
        if (member != null) {
            int type = member.getType();
            // Only the bean that matches type is read. For example, type 1 with employeeBean set
            // returns that bean's name, but type 1 with only studentBean set returns null, because
            // the other beans are never checked.
            switch (type) {
                case 0:
                    if (member.getStudentBean() != null)
                        userName = member.getStudentBean().getName();
                    break;
                case 1:
                    if (member.getEmployeeBean() != null)
                        userName = member.getEmployeeBean().getName();
                    break;
                case 2:
                    if (member.getAlumniInfo() != null)
                        userName = member.getAlumniInfo().getName();
                    break;
                // Any type other than 0, 1 or 2 returns null.
                default:
                    break;
            }
        }
        return userName;
    }

    /**
     * Holds the DeliverymanApply record from the applyDelivery client package; getName never reads
     * it.
     */
    public DeliverymanApply getDeliveryman() {
        return deliveryman;
    }

    public void setDeliveryman(DeliverymanApply deliveryman) {
        this.deliveryman = deliveryman;
    }
}
