/*
 * Holds per-province statistics in two maps keyed by province: a count of loaded schools and the
 * list of school ids already present. The maps are set separately, so a count need not match its
 * list's size.
 */
package com.brabeno.app.model;

import java.util.List;
import java.util.Map;

public class DataStatistics {
    /**
     * The values are Integer objects, so get on a missing province returns null, and unboxing it
     * would throw.
     */
    private Map<String, Integer> provinceCount;//各省加载的学校数量
    private Map<String, List<String>> provinceCollege;// 各省已有的学校{provinceName:[XQ0000001,XQ0000002]}

    public Map<String, Integer> getProvinceCount() {
        return provinceCount;
    }

    public void setProvinceCount(Map<String, Integer> provinceCount) {
        this.provinceCount = provinceCount;
    }

    public Map<String, List<String>> getProvinceCollege() {
        return provinceCollege;
    }

    public void setProvinceCollege(Map<String, List<String>> provinceCollege) {
        this.provinceCollege = provinceCollege;
    }
}
