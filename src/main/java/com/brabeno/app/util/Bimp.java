package com.brabeno.app.util;

import java.util.ArrayList;
import java.util.List;

import vn.soltarix.mediapicker.MediaItem;

public class Bimp {

    /**
     * 存放图片的list
     */
    public static List<MediaItem> photos = new ArrayList<>();

    /**
     * Picked videos. Like photos, this is one static list shared by every screen.
     */
    public static List<MediaItem> videos = new ArrayList<>();

    /**
     * Removes the first picked photo whose origin URI string is that of {@code item}; an item or
     * entry with a null URI matches nothing. Returns whether a photo was removed.
     */
    public static boolean removePhoto(MediaItem item) {
        if (photos != null && item.getUriOrigin() != null) {
            for (int i = 0; i < photos.size(); i++) {
                if (photos.get(i).getUriOrigin() != null && photos.get(i).getUriOrigin().toString().equals(item.getUriOrigin().toString())) {
                    photos.remove(i);
                    return true;
                }
            }
        }
        return false;
    }

}
