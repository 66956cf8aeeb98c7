/*
 * Serializable pairing of a list of HealthParameter items with a nested list of
 * HealthParameterResult lists; nothing here checks that the two outer lists match in size or
 * order.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import java.io.Serializable;
import java.util.List;

public class HealthParameterResultDisplay implements Serializable{

    private List<HealthParameter> parameterList;
    private List<List<HealthParameterResult>> resultList;

    public List<HealthParameter> getParameterList() {
        return parameterList;
    }

    public void setParameterList(List<HealthParameter> parameterList) {
        this.parameterList = parameterList;
    }

    public List<List<HealthParameterResult>> getResultList() { return resultList; }

    public void setResultList(List<List<HealthParameterResult>> resultList) { this.resultList = resultList; }
}
