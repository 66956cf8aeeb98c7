/*
 * Pairs a dragged item's snapshot image view with its data object.
 */
package com.brabeno.app.widget.draglistview;

import android.widget.ImageView;

public class DragItemInfo {

    public ImageView dragImgView; //截图ImageView
    public Object obj; //数据对象

}
