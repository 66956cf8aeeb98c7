/*
 * Pairs a media-picker MediaItem with a description String. There is no no-argument constructor,
 * so both values are given at construction and can be replaced later through the setters.
 */
package com.brabeno.app.model;

import vn.soltarix.mediapicker.MediaItem;

/**
 * 自定义 MediaItem
 */

public class CustomMediaItem {

    private MediaItem mediaItem;
    private String desc;//描述

    public CustomMediaItem(MediaItem mediaItem, String desc) {
        this.mediaItem = mediaItem;
        this.desc = desc;
    }

    public MediaItem getMediaItem() {
        return mediaItem;
    }

    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
