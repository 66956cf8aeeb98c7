/*
 * Serializable wrapper around a single list of ImageContainer objects; GoodsStandard keeps a list
 * of these as apartmentGoodsStandardImages.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean;

import com.brabeno.app.model.ImageContainer;
import java.io.Serializable;
import java.util.List;

public class GoodsStandardImage implements Serializable {
    private List<ImageContainer> image;

    public List<ImageContainer> getImage() {
        return image;
    }

    public void setImage(List<ImageContainer> image) {
        this.image = image;
    }
}
