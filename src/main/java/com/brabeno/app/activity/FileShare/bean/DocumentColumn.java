/*
 * Serializable holder for a document column: its name, id, sort position, description, the
 * DocumentType entries it contains and a type count, with plain accessors only.
 */
package com.brabeno.app.activity.FileShare.bean;

import java.io.Serializable;
import java.util.List;

public class DocumentColumn implements Serializable {
    private String name;
    private String id;
    /**
     * Ordering key; this class does not sort by it.
     */
    private int sortNo;
    private String description;
    private List<DocumentType> typeList;
    /**
     * A String held separately from typeList, so it need not match typeList's size.
     */
    private String typeCount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public List<DocumentType> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<DocumentType> typeList) {
        this.typeList = typeList;
    }

    public String getTypeCount() {
        return typeCount;
    }

    public void setTypeCount(String typeCount) {
        this.typeCount = typeCount;
    }
}
