/*
 * Serializable pair of one Premises and its PremisesUnit list. Each unit carries a number and its
 * floor list, so the whole object forms a premises, unit and floor tree.
 */
package com.brabeno.app.activity.Administrator.areapremises.bean;

import com.brabeno.app.model.Premises;
import java.io.Serializable;
import java.util.List;

public class PremisesHasUnitDetail implements Serializable {
    private List<PremisesUnit> premisesUnits;
    private Premises premises;

    public List<PremisesUnit> getPremisesUnits() {
        return premisesUnits;
    }

    public void setPremisesUnits(List<PremisesUnit> premisesUnits) {
        this.premisesUnits = premisesUnits;
    }

    public Premises getPremises() {
        return premises;
    }

    public void setPremises(Premises premises) {
        this.premises = premises;
    }
}
