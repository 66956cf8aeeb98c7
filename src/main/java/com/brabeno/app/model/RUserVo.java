/*
 * Carries one user's role assignment as a mutable bean: the user, the role, the role-user link,
 * and the colleges and organization attached, together with several counts. All accessors store
 * and return values unchanged, with no checks or derived fields.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class RUserVo implements Serializable {

    /**
     * collegeCount is kept apart from collegeNames and not derived from it, so it can differ from
     * collegeNames.size().
     */
    private int collegeCount;
    private String collegeId;
    /**
     * The setter stores the caller's list reference, so later edits to that list appear through
     * getCollegeNames; the field is null until set.
     */
    private List<String> collegeNames;
    private String name;
    private String nickName;
    /**
     * orgCount, personCount and type are primitive ints that read 0 until set, and the class gives
     * no meaning to particular type values.
     */
    private int orgCount;
    private String organization;
    private int personCount;
    private String roleId;
    private String roleName;
    private String roleUserId;
    /**
     * rolereateTime is plain text that is never parsed or format-checked here; the property name
     * bean tools derive from getRolereateTime is rolereateTime, so the field and accessors must be
     * renamed together.
     */
    private String rolereateTime;
    private int type;
    private String userId;

    public int getCollegeCount() {
        return collegeCount;
    }

    public void setCollegeCount(int collegeCount) {
        this.collegeCount = collegeCount;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public List<String> getCollegeNames() {
        return collegeNames;
    }

    public void setCollegeNames(List<String> collegeNames) {
        this.collegeNames = collegeNames;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getOrgCount() {
        return orgCount;
    }

    public void setOrgCount(int orgCount) {
        this.orgCount = orgCount;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public int getPersonCount() {
        return personCount;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleUserId() {
        return roleUserId;
    }

    public void setRoleUserId(String roleUserId) {
        this.roleUserId = roleUserId;
    }

    public String getRolereateTime() {
        return rolereateTime;
    }

    public void setRolereateTime(String rolereateTime) {
        this.rolereateTime = rolereateTime;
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
