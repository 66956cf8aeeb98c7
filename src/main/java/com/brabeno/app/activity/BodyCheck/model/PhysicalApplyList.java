/*
 * Holds one applicant's body-check booking as plain Serializable data, with a getter and setter
 * per field and no serialVersionUID declared. It carries both a student bean and an employee bean,
 * and nothing links them or requires exactly one to be set.
 */
package com.brabeno.app.activity.BodyCheck.model;

import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import java.io.Serializable;

public class PhysicalApplyList implements Serializable {
    /**
     * Java serialization of this bean also writes whichever of these two beans is set, so both
     * types have to be Serializable for it to succeed.
     */
    private OrganStudentBean organStudentBean;
    private OrganEmployeeBean organEmployeeBean;
    /**
     * Defaults to 0 until set; this class defines no meaning for its values.
     */
    private int status;
    private String physicalProjectId;
    /**
     * numPlate, the times and the date are kept as text exactly as set, with no parsing or format
     * check.
     */
    private String numPlate;
    private String startTime;
    private String endTime;
    private String date;
    private String examedTime;
    private String operatorName;

    public OrganStudentBean getOrganStudentBean() {
        return organStudentBean;
    }

    public void setOrganStudentBean(OrganStudentBean organStudentBean) {
        this.organStudentBean = organStudentBean;
    }

    public OrganEmployeeBean getOrganEmployeeBean() {
        return organEmployeeBean;
    }

    public void setOrganEmployeeBean(OrganEmployeeBean organEmployeeBean) {
        this.organEmployeeBean = organEmployeeBean;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPhysicalProjectId() {
        return physicalProjectId;
    }

    public void setPhysicalProjectId(String physicalProjectId) {
        this.physicalProjectId = physicalProjectId;
    }

    public String getNumPlate() {
        return numPlate;
    }

    public void setNumPlate(String numPlate) {
        this.numPlate = numPlate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getExamedTime() {
        return examedTime;
    }

    public void setExamedTime(String examedTime) {
        this.examedTime = examedTime;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }
}
