/*
 * Holds one step of an approval history: the step's type name, its content and its approval time,
 * all as plain strings.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean;

import java.io.Serializable;

public class ApproveHistoryStep implements Serializable {
    private String typeName;
    private String content;
    /**
     * A string as given; no date parsing happens here.
     */
    private String approveTime;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getApproveTime() {
        return approveTime;
    }

    public void setApproveTime(String approveTime) {
        this.approveTime = approveTime;
    }
}
