/*
 * Records one education entry of a member as a serializable bean, linked to the member by memberId
 * and memberType. Dates are plain strings and several attributes are int codes, none checked, so
 * setters accept any value and getters return it unchanged.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class MemberEducationExp implements Serializable {

    private String campusName;
    private String collegeName;
    private String creator;
    private String degree;
    /**
     * Primitive int code that reads 0 until set, so a stored 0 cannot be told apart from an unset
     * value.
     */
    private int eduSystem;
    private String education;
    /**
     * Free text that nothing compares with startDate, so an end date earlier than the start is
     * accepted.
     */
    private String endDate;
    /**
     * The identifier is a String that is not generated here; it stays null until a caller sets it.
     */
    private String id;
    private String memberId;
    /**
     * Declared int, matching memberType in MemberAward and MemberWorkExp, so values pass between
     * them without conversion.
     */
    private int memberType;
    private String program;
    /**
     * An int rather than a boolean, so values other than 0 and 1 can be stored.
     */
    private int returnees;
    private String startDate;
    private String tutor;

    public String getCampusName() {
        return campusName;
    }

    public void setCampusName(String campusName) {
        this.campusName = campusName;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public int getEduSystem() {
        return eduSystem;
    }

    public void setEduSystem(int eduSystem) {
        this.eduSystem = eduSystem;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public String getProgram() {
        return program;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public int getReturnees() {
        return returnees;
    }

    public void setReturnees(int returnees) {
        this.returnees = returnees;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getTutor() {
        return tutor;
    }

    public void setTutor(String tutor) {
        this.tutor = tutor;
    }
}
