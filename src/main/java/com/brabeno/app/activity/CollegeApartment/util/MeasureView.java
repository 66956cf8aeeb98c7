/*
 * Sizes views from a fixed default height of 460 and a scale ratio. The two measureView overloads
 * replace a view's layout params with match-parent width and a computed height. The two
 * domeasureView overloads instead force an immediate measure and layout pass with an exact height.
 * The adapter below calls domeasureView and then measureView on the same row.
 */
package com.brabeno.app.activity.CollegeApartment.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Description:计算控件大小的工具类
 */
public class MeasureView {

    private static double baseScale = 1; //基准比例
    private static int defDp = 460;//控件的默认高度(dp)

    //修改控件的高度
    public static View measureView(View view, int hight) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, hight);
        view.setLayoutParams(lp);
        return view;
    }

    //按比例修改控件的高度
    public static View measureView(View view, double scal) {
        // The height is defDp times the ratio, used directly as pixels without dp conversion; for
        // example, a ratio of 0.5 gives 230.
        double hight = defDp * scal / baseScale;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) hight);
        view.setLayoutParams(lp);
        return view;
    }

    //按给定高度重新测量控件
    public static View domeasureView(View view, int hight) {
        // The height is forced with EXACTLY while the width is left UNSPECIFIED, so the view
        // reports its own preferred width.
        int realHight = View.MeasureSpec.makeMeasureSpec(hight, View.MeasureSpec.EXACTLY);
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(width, realHight);
        // Laying out at the origin with the measured size gives the view real bounds even if it is
        // not yet attached to a parent.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    //默认高度转换为像素
    private static int getDefaultDp(Context context) {
        return DisplayUtil.dip2px(context, defDp);
    }

    //根据比例重新测量控件的高度
    public static View domeasureView(View view, double scal) {
        // Unlike measureView, this converts the 460 dp default to pixels through
        // DisplayUtil.dip2px before applying the ratio.
        double hight = getDefaultDp(view.getContext()) * scal / baseScale;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int hightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) hight, View.MeasureSpec.EXACTLY);
        view.measure(widthSpec, hightMeasureSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }
}
