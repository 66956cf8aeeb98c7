/*
 * Serializable data holder pairing a module name with its URL, with only getters and setters, so
 * it can travel in an Intent extra or Bundle.
 */
package com.brabeno.app.activity.Administrator.AccumulateScoreAdmin.scoremodule;

import java.io.Serializable;

public class Module implements Serializable {
    private String moduleUrl;
    private String moduleName;

    public String getModuleUrl() {
        return moduleUrl;
    }

    public void setModuleUrl(String moduleUrl) {
        this.moduleUrl = moduleUrl;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }
}
