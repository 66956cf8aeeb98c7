/*
 * Serializable pairing of a user's UserHealthStatus with a HealthParameterResultDisplay of
 * parameters and results; both fields are null until their setters are called.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import java.io.Serializable;

public class UserHealthStatusDisplay implements Serializable{

    private UserHealthStatus status;
    private HealthParameterResultDisplay result;

    public UserHealthStatus getStatus() {
        return status;
    }

    public void setStatus(UserHealthStatus status) {
        this.status = status;
    }

    public HealthParameterResultDisplay getResult() {
        return result;
    }

    public void setResult(HealthParameterResultDisplay result) {
        this.result = result;
    }
}
