/*
 * Wraps one wildcard-typed list, so callers read its elements only as Object and must cast them.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class GradeConfigs implements Serializable {

    private List<?> configs;

    public List<?> getConfigs() {
        return configs;
    }

    public void setConfigs(List<?> configs) {
        this.configs = configs;
    }
}
