/*
 * Holds one evaluation item in a serializable bean: its id, collegeId, name, an int score, a
 * standard text and a weight.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class EvaluateProjectSetting implements Serializable {

    private String collegeId;
    private String id;
    private String name;
    /**
     * score defaults to 0 when it is never set.
     */
    private int score;
    private String standard;
    /**
     * weight is a boxed Integer, so unlike score it can be null; unboxing an unset weight into an
     * int throws NullPointerException.
     */
    private Integer weight;

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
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

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }
}
