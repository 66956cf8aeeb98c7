/*
 * Serializable holder that pairs a list of Festival objects with a list of Memorabilia objects so
 * both travel together. Each getter returns the stored list itself, and both fields stay null
 * until their setters are called.
 */
package com.brabeno.app.activity.CollegeCalendar.model;

import com.brabeno.app.model.Memorabilia;
import java.io.Serializable;
import java.util.List;

public class FestivalAndMem implements Serializable {
    private List<Festival> festivals;
    private List<Memorabilia> memorabilias;

    public List<Festival> getFestivals() {
        return festivals;
    }

    public void setFestivals(List<Festival> festivals) {
        this.festivals = festivals;
    }

    public List<Memorabilia> getMemorabilias() {
        return memorabilias;
    }

    public void setMemorabilias(List<Memorabilia> memorabilias) {
        this.memorabilias = memorabilias;
    }
}
