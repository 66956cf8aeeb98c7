/*
 * Pairs an integer code with an integer count, both stored as given in a Serializable bean whose
 * getters and setters read and write the two fields unchanged.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ActivitySurveyStatisticsMap implements Serializable{
    private int code;
    private int codeCount;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCodeCount() {
        return codeCount;
    }

    public void setCodeCount(int codeCount) {
        this.codeCount = codeCount;
    }
}
