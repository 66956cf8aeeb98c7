package com.brabeno.app.model;

import java.io.Serializable;

/**
 * Unset fields keep their defaults: both int codes read 0 and moduleName reads null, so 0 cannot
 * be told apart from "not sent".
 */
public class PostAuthorization implements Serializable {

    private int authType;
    private String moduleName;
    private int moduleType;

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }
}
