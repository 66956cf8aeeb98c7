/*
 * Describes one step of a change-room process: its id, an int type, a sort position, the approver
 * kind as a number plus a display name, and the approver itself. The approver is held both as an
 * OrganEmployeeBean and as separate employee id and user id strings. The int fields default to 0
 * and the object fields to null.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom.bean;

import com.brabeno.app.model.OrganEmployeeBean;
import java.io.Serializable;

public class ChangeRoomProcessPoint implements Serializable {
    private int type;
    /**
     * Plain int position; nothing here keeps sort values unique or contiguous across the steps of
     * one process.
     */
    private int sort;
    private String id;
    /**
     * This numeric code is stored apart from approvePersonTypeName, so the two can disagree if
     * only one setter is called.
     */
    private int approvePersonType;
    private String approvePersonTypeName;
    private OrganEmployeeBean organEmployeeBean;
    /**
     * Kept alongside organEmployeeBean; setting the bean does not fill these ids, and setting the
     * ids does not fill the bean.
     */
    private String approvePersonEmployeeId;
    private String approvePersonUserId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getApprovePersonType() {
        return approvePersonType;
    }

    public void setApprovePersonType(int approvePersonType) {
        this.approvePersonType = approvePersonType;
    }

    public String getApprovePersonTypeName() {
        return approvePersonTypeName;
    }

    public void setApprovePersonTypeName(String approvePersonTypeName) {
        this.approvePersonTypeName = approvePersonTypeName;
    }

    public OrganEmployeeBean getOrganEmployeeBean() {
        return organEmployeeBean;
    }

    public void setOrganEmployeeBean(OrganEmployeeBean organEmployeeBean) {
        this.organEmployeeBean = organEmployeeBean;
    }

    public String getApprovePersonEmployeeId() {
        return approvePersonEmployeeId;
    }

    public void setApprovePersonEmployeeId(String approvePersonEmployeeId) {
        this.approvePersonEmployeeId = approvePersonEmployeeId;
    }

    public String getApprovePersonUserId() {
        return approvePersonUserId;
    }

    public void setApprovePersonUserId(String approvePersonUserId) {
        this.approvePersonUserId = approvePersonUserId;
    }
}
