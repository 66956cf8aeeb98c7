/*
 * Holds one ranking entry: a GroupMember, a grade string, a totalScore string and a list of
 * per-grade counts in the nested GradesResultBean type.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class DiaryRank implements Serializable {

    private String grade;
    private List<GradesResultBean> gradesResult;
    private GroupMember groupUser;
    /**
     * totalScore is a String, so sorting entries by it as text puts "9" after "10"; parse it
     * before comparing numerically.
     */
    private String totalScore;

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public List<GradesResultBean> getGradesResult() {
        return gradesResult;
    }

    public void setGradesResult(List<GradesResultBean> gradesResult) {
        this.gradesResult = gradesResult;
    }

    public GroupMember getGroupUser() {
        return groupUser;
    }

    public void setGroupUser(GroupMember groupUser) {
        this.groupUser = groupUser;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    /**
     * Being static nested, it carries no reference to an enclosing DiaryRank and can be created
     * and serialized on its own. Its int count defaults to 0.
     */
    public static class GradesResultBean implements Serializable {

        private String grade;
        private int gradeCount;

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public int getGradeCount() {
            return gradeCount;
        }

        public void setGradeCount(int gradeCount) {
            this.gradeCount = gradeCount;
        }
    }
}
