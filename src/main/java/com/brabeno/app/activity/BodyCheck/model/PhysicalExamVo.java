/*
 * Pairs one Physical with a list of PhysicalExam as plain Serializable data. This list is separate
 * from Physical's own physicalExams, and nothing keeps the two in step.
 */
package com.brabeno.app.activity.BodyCheck.model;

import java.io.Serializable;
import java.util.List;

public class PhysicalExamVo implements Serializable {
    private Physical physical;
    private List<PhysicalExam> physicalExams;

    public Physical getPhysical() {
        return physical;
    }

    public void setPhysical(Physical physical) {
        this.physical = physical;
    }

    public List<PhysicalExam> getPhysicalExams() {
        return physicalExams;
    }

    public void setPhysicalExams(List<PhysicalExam> physicalExams) {
        this.physicalExams = physicalExams;
    }
}
