/*
 * Stores five strings (id, code, codeType, name and description) behind getters and setters; no
 * field is validated or derived from another.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class CollegeDictionary implements Serializable {

    private String code;
    /**
     * codeType is a free string rather than an enum, so any code can be paired with any type, and
     * lookups must match the exact text, including case.
     */
    private String codeType;
    private String description;
    private String id;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
