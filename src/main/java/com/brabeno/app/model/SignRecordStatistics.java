/*
 * Serializable pairing of a sign id, a sign-group id and a name with one SignRecord.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class SignRecordStatistics implements Serializable{
    private String signId;
    private String signGroupId;
    private String name;
    /**
     * Held by reference and set independently of signId and signGroupId; nothing checks that the
     * record belongs to those ids.
     */
    private SignRecord record;

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public String getSignGroupId() {
        return signGroupId;
    }

    public void setSignGroupId(String signGroupId) {
        this.signGroupId = signGroupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SignRecord getRecord() {
        return record;
    }

    public void setRecord(SignRecord record) {
        this.record = record;
    }
}
