/*
 * Serializable pair of a remark string and a list of ImageContainer objects; GoodsStandard holds a
 * list of these as its remark image list. The accessors store and return references as given.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean;

import com.brabeno.app.model.ImageContainer;
import java.io.Serializable;
import java.util.List;

public class ApartmentGoodsStandardImage implements Serializable {
    private String remark;
    private List<ImageContainer> image;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<ImageContainer> getImage() {
        return image;
    }

    public void setImage(List<ImageContainer> image) {
        this.image = image;
    }
}
