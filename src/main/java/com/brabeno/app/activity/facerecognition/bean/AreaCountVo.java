/*
 * Serializable value object for one area: its name, a list of per-premises count objects, and
 * reside, bind and unbind values, all kept as strings.
 */
package com.brabeno.app.activity.facerecognition.bean;

import java.io.Serializable;
import java.util.List;

public class AreaCountVo implements Serializable {
    /**
     * Nested per-premises entries; null until set.
     */
    private List<PremisesCountVo> premises;
    private String areaName;
    /**
     * Held as strings, so callers must parse them before comparing or summing.
     */
    private String reside;
    private String unbind;
    private String bind;

    public List<PremisesCountVo> getPremises() {
        return premises;
    }

    public void setPremises(List<PremisesCountVo> premises) {
        this.premises = premises;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getReside() {
        return reside;
    }

    public void setReside(String reside) {
        this.reside = reside;
    }

    public String getUnbind() {
        return unbind;
    }

    public void setUnbind(String unbind) {
        this.unbind = unbind;
    }

    public String getBind() {
        return bind;
    }

    public void setBind(String bind) {
        this.bind = bind;
    }
}
