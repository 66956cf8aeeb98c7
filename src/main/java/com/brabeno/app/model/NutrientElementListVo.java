/*
 * Wraps a list of NutrientElement values in one Serializable object; the getter returns the stored
 * list, which may be null.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 营养元素列表
 */
public class NutrientElementListVo implements Serializable {
    private List<NutrientElement> list;

    public List<NutrientElement> getList() {
        return list;
    }

    public void setList(List<NutrientElement> list) {
        this.list = list;
    }
}
