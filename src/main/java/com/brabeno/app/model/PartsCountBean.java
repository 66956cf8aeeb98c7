/*
 * Holds the parts count answer as a list of entries, each giving a part's id, name, specification,
 * unit, unit price and counted quantity. The types only carry values through getters and setters
 * and compute nothing. Both classes implement Serializable, so the whole bean can be passed as a
 * Serializable extra.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class PartsCountBean implements Serializable {

    /**
     * Null until setPartsVoList is called, and the getter then returns null.
     */
    private List<PartsVoListBean> partsVoList;

    public List<PartsVoListBean> getPartsVoList() {
        return partsVoList;
    }

    public void setPartsVoList(List<PartsVoListBean> partsVoList) {
        this.partsVoList = partsVoList;
    }

    /**
     * Also Serializable, because serializing the outer bean writes every entry of its list, and a
     * non-serializable entry would make that fail.
     */
    public static class PartsVoListBean implements Serializable {

        /**
         * Quantity as a whole number; it defaults to 0 when the answer omits it.
         */
        private int count;
        private String name;
        private String partsId;
        /**
         * Unit price as a double; it defaults to 0.0 when absent.
         */
        private double price;
        private String standard;
        private String unit;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPartsId() {
            return partsId;
        }

        public void setPartsId(String partsId) {
            this.partsId = partsId;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getStandard() {
            return standard;
        }

        public void setStandard(String standard) {
            this.standard = standard;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
