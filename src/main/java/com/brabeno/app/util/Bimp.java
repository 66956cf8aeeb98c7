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

}
