/*
 * Holds a task id and a map of named local variables.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.HashMap;

public class HistoricTaskVo implements Serializable {

    private String id;
    /**
     * Values are typed as Object, so readers must cast them; serializing this object fails with
     * NotSerializableException if any value is not Serializable.
     */
    private HashMap<String, Object> taskLocalVariables;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public HashMap<String, Object> getTaskLocalVariables() {
        return taskLocalVariables;
    }

    public void setTaskLocalVariables(HashMap<String, Object> taskLocalVariables) {
        this.taskLocalVariables = taskLocalVariables;
    }
}
