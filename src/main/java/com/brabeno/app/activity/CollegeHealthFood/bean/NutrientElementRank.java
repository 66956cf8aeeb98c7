/*
 * Serializable holder that splits NutrientElement items into three separate lists, named vitamin,
 * mineral and other. Each list is set on its own and may be null; the class neither sorts them nor
 * checks which element goes into which list.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import com.brabeno.app.model.NutrientElement;

import java.io.Serializable;
import java.util.List;

public class NutrientElementRank implements Serializable {

    private List<NutrientElement> vitaminList;
    private List<NutrientElement> mineralList;
    private List<NutrientElement> otherList;

    public List<NutrientElement> getOtherList() { return otherList; }

    public void setOtherList(List<NutrientElement> otherList) { this.otherList = otherList; }

    public List<NutrientElement> getVitaminList() { return vitaminList; }

    public void setVitaminList(List<NutrientElement> vitaminList) { this.vitaminList = vitaminList; }

    public List<NutrientElement> getMineralList() { return mineralList; }

    public void setMineralList(List<NutrientElement> mineralList) { this.mineralList = mineralList; }
}
