/*
 * Holds one controller record: a serial number, an IP string, student, employee and member counts,
 * a premises name string and a list of PremisesVo. Each field has a plain getter and setter with
 * no checks. Being Serializable, it can be passed whole in an intent extra. The counts start at
 * zero, and the strings and the list start null until set.
 */
package com.brabeno.app.activity.Administrator.doorLockManage.bean;

import java.io.Serializable;
import java.util.List;

public class DoorLockController implements Serializable {
    /**
     * Kept as a long, so serial values beyond the int range still fit.
     */
    private long controllerSn;
    private String controllerIp;
    private int studentCount;
    private int employeeCount;
    private int memberCount;
    private String premisesNames;
    /**
     * The list is stored and returned by reference, so the setter's caller and every getter caller
     * share one list.
     */
    private List<PremisesVo> premises;

    public long getControllerSn() {
        return controllerSn;
    }

    public void setControllerSn(long controllerSn) {
        this.controllerSn = controllerSn;
    }

    public String getControllerIp() {
        return controllerIp;
    }

    public void setControllerIp(String controllerIp) {
        this.controllerIp = controllerIp;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public int getEmployeeCount() {
        return employeeCount;
    }

    public void setEmployeeCount(int employeeCount) {
        this.employeeCount = employeeCount;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public String getPremisesNames() {
        return premisesNames;
    }

    public void setPremisesNames(String premisesNames) {
        this.premisesNames = premisesNames;
    }

    public List<PremisesVo> getPremises() {
        return premises;
    }

    public void setPremises(List<PremisesVo> premises) {
        this.premises = premises;
    }
}
