/*
 * Serializable comment on a single product: the product name and id, a star value, text, images,
 * and the business and recipe ids it points to. It is the element type of OnecardComment's
 * productCommentList.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import com.brabeno.app.model.ImageContainer;
import java.io.Serializable;
import java.util.List;

public class OnecardProductComment implements Serializable {
    private String product;
    /**
     * star is an int defaulting to 0. No bound is applied, so callers decide the valid range.
     */
    private int star;
    private String text;
    private String productId;
    private String businessId;
    private List<ImageContainer> image;
    /**
     * Only the recipe's id is held, not a CollegeMesshallRecipe object, so the recipe must be
     * looked up separately.
     */
    private String collegeMesshallRecipeId;

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public List<ImageContainer> getImage() {
        return image;
    }

    public void setImage(List<ImageContainer> image) {
        this.image = image;
    }

    public String getCollegeMesshallRecipeId() {
        return collegeMesshallRecipeId;
    }

    public void setCollegeMesshallRecipeId(String collegeMesshallRecipeId) {
        this.collegeMesshallRecipeId = collegeMesshallRecipeId;
    }
}
