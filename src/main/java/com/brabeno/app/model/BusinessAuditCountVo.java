/*
 * Pairs a list of BusinessAudit records with a BusinessAuditCount tally; the two are set
 * separately, so nothing here keeps the tally in step with the list.
 */
package com.brabeno.app.model;

import java.util.List;

public class BusinessAuditCountVo {
    private List<BusinessAudit> auditList;
    private BusinessAuditCount count;

    public List<BusinessAudit> getAuditList() {
        return auditList;
    }

    public void setAuditList(List<BusinessAudit> auditList) {
        this.auditList = auditList;
    }

    public BusinessAuditCount getCount() {
        return count;
    }

    public void setCount(BusinessAuditCount count) {
        this.count = count;
    }
}
