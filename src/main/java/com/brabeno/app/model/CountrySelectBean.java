package com.brabeno.app.model;

import android.text.TextUtils;
import java.io.Serializable;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * 国家/省份选择Bean. Like CollegeSelectBean it also serves as its own Comparator.
 */
public class CountrySelectBean implements Serializable, Comparator<CountrySelectBean> {

    private String name;
    private String state;

    public CountrySelectBean() {
    }

    /**
     * @param state "0" not configured/not selected, "1" configured/selected
     */
    public CountrySelectBean(String name, String state) {
        this.name = name;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Orders by name using a collator for the Chinese locale; a null bean or empty name compares as 0.
     */
    @Override
    public int compare(CountrySelectBean lhs, CountrySelectBean rhs) {
        // The receiving instance's own fields are never read, so any instance, even an empty one,
        // can serve as the comparator.
        if (lhs != null && rhs != null && !TextUtils.isEmpty(lhs.getName()) && !TextUtils.isEmpty(rhs.getName())) {
            // Fetches a Collator on every call. It orders by the locale's collation rules rather
            // than by char values as String.compareTo would.
            return Collator.getInstance(Locale.CHINESE).compare(lhs.getName(), rhs.getName());
        }
        return 0;
    }
}
