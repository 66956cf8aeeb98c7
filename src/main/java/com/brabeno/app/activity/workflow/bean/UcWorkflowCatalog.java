/*
 * Serializable holder for one workflow catalog entry: its id, its catalog text and a count of
 * workflows, all set and read through plain getters and setters with no checks.
 */
package com.brabeno.app.activity.workflow.bean;

import java.io.Serializable;

public class UcWorkflowCatalog implements Serializable {
    private String catalog;
    private String id;
    /**
     * Primitive int, so a count that was never set reads as 0 rather than null.
     */
    private int workflowCount;

    public String getCatalog() {
        return catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getWorkflowCount() {
        return workflowCount;
    }

    public void setWorkflowCount(int workflowCount) {
        this.workflowCount = workflowCount;
    }
}
