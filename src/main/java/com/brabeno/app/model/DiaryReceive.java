/*
 * Holds one received diary entry: its own id, read flag, grade, comment and times, plus the
 * DiarySend it refers to and a list of GradeConfig objects. The diaryId, diaryDate, diaryType and
 * groupId fields sit beside the embedded DiarySend, and nothing here keeps them equal to that
 * object's values.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class DiaryReceive implements Serializable {

    private String comment;
    private String createTime;
    /**
     * Held by reference, so a change made through getDiary() shows wherever the same DiarySend is
     * shared; it is null until set.
     */
    private DiarySend diary;
    private String diaryDate;
    private String diaryId;
    private int diaryType;
    private String grade;
    /**
     * The list is kept as given, not copied, and may be null.
     */
    private List<GradeConfig> gradeConfigs;
    private String groupId;
    private String id;
    /**
     * isRead is an int rather than a boolean and reads 0 until set; the values it may take are not
     * restricted here.
     */
    private int isRead;
    private String scoreTime;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public DiarySend getDiary() {
        return diary;
    }

    public void setDiary(DiarySend diary) {
        this.diary = diary;
    }

    public String getDiaryDate() {
        return diaryDate;
    }

    public void setDiaryDate(String diaryDate) {
        this.diaryDate = diaryDate;
    }

    public String getDiaryId() {
        return diaryId;
    }

    public void setDiaryId(String diaryId) {
        this.diaryId = diaryId;
    }

    public int getDiaryType() {
        return diaryType;
    }

    public void setDiaryType(int diaryType) {
        this.diaryType = diaryType;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public List<GradeConfig> getGradeConfigs() {
        return gradeConfigs;
    }

    public void setGradeConfigs(List<GradeConfig> gradeConfigs) {
        this.gradeConfigs = gradeConfigs;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getScoreTime() {
        return scoreTime;
    }

    public void setScoreTime(String scoreTime) {
        this.scoreTime = scoreTime;
    }
}
