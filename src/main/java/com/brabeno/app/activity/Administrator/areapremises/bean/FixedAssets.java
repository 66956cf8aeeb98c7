/*
 * Serializable record of a fixed asset with name, count, price and id. Count and price are boxed
 * types, so they read null rather than 0 when absent, and arithmetic on them needs a null check
 * first.
 */
package com.brabeno.app.activity.Administrator.areapremises.bean;

import java.io.Serializable;

public class FixedAssets implements Serializable {
    private String name;
    private Integer count;
    private Double price;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
