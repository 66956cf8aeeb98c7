/*
 * Response subtype holding a nested list of ADItem entries behind a plain getter and setter.
 */
package com.brabeno.app.xiaoli.entity;

import com.brabeno.app.model.ADItem;

import java.util.ArrayList;

public class ADResp extends Response {

    /**
     * Null until setAdv runs, and toString then prints "adv=null".
     */
    ArrayList<ArrayList<ADItem>> adv;

    public ADResp() {}

    @Override
    public String toString() {
        return "ADResp [adv=" + adv + "]";
    }

    public ArrayList<ArrayList<ADItem>> getAdv() {
        return adv;
    }

    public void setAdv(ArrayList<ArrayList<ADItem>> adv) {
        this.adv = adv;
    }

}
