/*
 * Loads an image from a string source into an ImageView through the shared Universal Image Loader
 * instance, skipping null or empty sources.
 */
package com.brabeno.app.activity.CollegeApartment.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class DisplayImg {
    public static void displayImage(String spaceIcon, ImageView imageView) {
        if (!TextUtils.isEmpty(spaceIcon)) {
            ImageLoader.getInstance().displayImage(spaceIcon, imageView);
        }
    }
}
