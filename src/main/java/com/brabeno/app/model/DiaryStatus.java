/*
 * Pairs a diary date string with an int status. The status reads 0 when never set, and its allowed
 * values are not checked here.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class DiaryStatus implements Serializable {

    private String diaryDate;
    private int status;

    public String getDiaryDate() {
        return diaryDate;
    }

    public void setDiaryDate(String diaryDate) {
        this.diaryDate = diaryDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
