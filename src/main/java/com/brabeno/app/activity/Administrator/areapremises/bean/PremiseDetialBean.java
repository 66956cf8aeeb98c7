/*
 * Serializable container pairing a Premises with tabular detail: an array of column titles and a
 * list of string-array rows. This class does not tie row widths to titleList, and the getters
 * return the stored array and list themselves.
 */
package com.brabeno.app.activity.Administrator.areapremises.bean;

import com.brabeno.app.model.Premises;
import java.io.Serializable;
import java.util.List;

public class PremiseDetialBean implements Serializable {
    private Premises premises;
    private String[] titleList;
    private List<String[]> contentList;

    public Premises getPremises() {
        return premises;
    }

    public void setPremises(Premises premises) {
        this.premises = premises;
    }

    public String[] getTitleList() {
        return titleList;
    }

    public void setTitleList(String[] titleList) {
        this.titleList = titleList;
    }

    public List<String[]> getContentList() {
        return contentList;
    }

    public void setContentList(List<String[]> contentList) {
        this.contentList = contentList;
    }
}
