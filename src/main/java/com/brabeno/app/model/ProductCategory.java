/*
 * Groups a business's products under a named category, holding the products as an array next to a
 * separately stored productCount.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ProductCategory implements Serializable {

    private String businessId;
    private String id;
    private String name;
    /**
     * productCount is not derived from products, so it can differ from products.length; an unset
     * products array is null, not an empty array.
     */
    private int productCount;
    private Product[] products;

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public Product[] getProducts() {
        return products;
    }

    public void setProducts(Product[] products) {
        this.products = products;
    }
}
