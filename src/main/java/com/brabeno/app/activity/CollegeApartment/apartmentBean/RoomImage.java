/*
 * Describes room images: a list of ImageBean entries, each holding a small and a large SmallBean,
 * plus two standalone URL Strings. The standalone URLs are not derived from the list, so callers
 * must keep them consistent themselves.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;
import java.util.List;

public class RoomImage implements Serializable {
    /**
     * Kept by reference. An unset list is null, not empty, so iterating it needs a null check.
     */
    private List<RoomImage.ImageBean> image;
    /**
     * Set independently of the image list. Neither URL is read from any SmallBean here.
     */
    private String smallImageUrl;
    private String largeImageUrl;

    public List<RoomImage.ImageBean> getImage() {
        return image;
    }

    public void setImage(List<RoomImage.ImageBean> image) {
        this.image = image;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    /**
     * Static nested class, so it can be built on its own. Both its fields use the same SmallBean
     * type.
     */
    public static class ImageBean implements Serializable {
        private RoomImage.ImageBean.SmallBean small;
        /**
         * large is typed SmallBean just like small, so both sizes carry the same set of fields.
         */
        private RoomImage.ImageBean.SmallBean large;

        public RoomImage.ImageBean.SmallBean getSmall() {
            return small;
        }

        public void setSmall(RoomImage.ImageBean.SmallBean small) {
            this.small = small;
        }

        public RoomImage.ImageBean.SmallBean getLarge() {
            return large;
        }

        public void setLarge(RoomImage.ImageBean.SmallBean large) {
            this.large = large;
        }

        /**
         * One image's details as Strings, plus an int type that defaults to 0.
         */
        public static class SmallBean implements Serializable {
            private String url;
            /**
             * createTime is a raw String with no date handling here.
             */
            private String createTime;
            private String id;
            private String description;
            /**
             * height and width are Strings, so sizing code must parse them, and a non-numeric
             * value throws NumberFormatException on Integer.parseInt.
             */
            private String height;
            private String userId;
            private String width;
            private int type;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
