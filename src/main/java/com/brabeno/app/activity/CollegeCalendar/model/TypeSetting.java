/*
 * Serializable bean for one type entry, tied to a college by collegeId and carrying a type name, a
 * word and two colour values. Each accessor is a plain field read or write, with no defaults or
 * checks.
 */
package com.brabeno.app.activity.CollegeCalendar.model;

import java.io.Serializable;

public class TypeSetting implements Serializable {
    private String id;
    private String word;
    private String typeName;
    /**
     * Both colour values are stored as strings exactly as given. No format is parsed here, so
     * whatever a caller sets is what the getters return.
     */
    private String wordColor;
    private String color;
    /**
     * The only link from an entry to its college. It is null until set, and nothing here ties it
     * to any other field.
     */
    private String collegeId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getWordColor() {
        return wordColor;
    }

    public void setWordColor(String wordColor) {
        this.wordColor = wordColor;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }
}
