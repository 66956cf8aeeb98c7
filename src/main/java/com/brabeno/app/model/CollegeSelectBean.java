/*
 * A College paired with a selection state String, so a list of these can back a college picker.
 * The class is also its own Comparator, ordering beans by college name with a Chinese-locale
 * Collator. compare ignores the instance it is called on.
 */
package com.brabeno.app.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * 高校选择Bean
 */
public class CollegeSelectBean implements Serializable, Comparator<CollegeSelectBean> {
    private College college;

    public CollegeSelectBean() {
    }

    public CollegeSelectBean(College college, String state) {
        this.college = college;
        this.state = state;
    }

    /**
     * Per the comment, "0" means not selected and "1" means selected. As a String, other values
     * are also accepted.
     */
    private String state;//状态 0-未选择  1- 选中
    @Override
    public String toString() {
        return "CollegeSelectBean{" +
                "college=" + college +
                ", state='" + state + '\'' +
                '}';
    }

    public College getCollege() {
        return college;
    }

    public void setCollege(College college) {
        this.college = college;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }



    /**
     * Returns the Collator order only when both beans, both colleges and both names are present
     * and non-empty. Otherwise it returns 0. For example, comparing a bean whose college is null
     * with any other bean gives 0, so they count as equal. A new Collator is fetched on each call.
     */
    @Override
    public int compare(CollegeSelectBean lhs, CollegeSelectBean rhs) {
        if(lhs !=null && rhs !=null) {
            if (lhs.getCollege() !=null && rhs.getCollege() !=null) {
                if(!TextUtils.isEmpty(lhs.getCollege().getXxmc()) && !TextUtils.isEmpty(rhs.getCollege().getXxmc()))
                return Collator.getInstance(Locale.CHINESE).compare(lhs.getCollege().getXxmc(), rhs.getCollege().getXxmc());
            }
        }
        return 0;
    }
}
