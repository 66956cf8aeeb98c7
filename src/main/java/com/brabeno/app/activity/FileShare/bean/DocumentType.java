/*
 * Serializable description of one document type: its own id, name and description, the id and name
 * of the column it belongs to, a sort number and a document count, all set and read through plain
 * accessors.
 */
package com.brabeno.app.activity.FileShare.bean;

import java.io.Serializable;

public class DocumentType implements Serializable {
    private String columnName;
    private String columnId;
    private String name;
    /**
     * sortNo and docCount are ints and read as 0 until set, while the string fields read as null
     * until set.
     */
    private int sortNo;
    private String description;
    private int docCount;
    private String id;

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDocCount() {
        return docCount;
    }

    public void setDocCount(int docCount) {
        this.docCount = docCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
