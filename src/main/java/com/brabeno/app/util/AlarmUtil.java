/*
 * Static helpers for alarm display. One maps an alarm processing state to a label and colour on a
 * TextView, and another pulls a still frame from a video file as a thumbnail. The class also holds
 * a status enum and two broadcast action strings. The methods share no state and can be called in
 * any order.
 */
package com.brabeno.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.TextView;

import com.brabeno.app.R;

/**
 * 处理告警的工具方法类
 */
public class AlarmUtil {

    /**
     * Four arm states with their meanings given on each constant; the methods in this class take
     * plain int states rather than this enum.
     */
    public enum Status{
        /**
         * 布防
         */
        ARM,
        /**
         * 撤防
         */
        DISARM,
        /**
         * 取消布防和撤防
         */
        CANCEL,
        /**
         * 布防或撤防已经失效
         */
        INVALID
    }
    /**
     * States 0 to 3 each set a label and a colour resource looked up through the context; states 1
     * and 2 share the same colour. Any other value leaves both text and colour as they were.
     */
    public static void showAlarmStateTextByState(int state,TextView tv,Context context){
        switch (state) {
            case 0:
                tv.setText("处理中");
                tv.setTextColor(context.getResources().getColor(R.color.alarm_title_weichuli));
                break;
            case 1:
                tv.setText("已处理");
                tv.setTextColor(context.getResources().getColor(R.color.alarm_title_yichuli));
                break;
            case 2:
                tv.setText("已撤销");
                tv.setTextColor(context.getResources().getColor(R.color.alarm_title_yichuli));
                break;
            case 3:
                tv.setText("被举报");
                tv.setTextColor(context.getResources().getColor(R.color.alarm_title_beijubao));
                break;
            default:
                break;
        }
    }

    /**
     * 获取视频缩略图
     * @param videoPath 视频地址
     * @return 缩略图
     */
    public static Bitmap getVideoThumbnail(String videoPath) {
        // Stays null when setDataSource or getFrameAtTime throws, so callers must handle a null
        // thumbnail.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // With no time argument, the retriever picks a representative frame at any position it
            // chooses.
            bitmap = retriever.getFrameAtTime();
        } catch(IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                // Runs in finally so the native retriever is released on success and on failure;
                // an exception from release itself is only logged.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Intent action strings; sender and receiver must use the same constant for a broadcast to be
     * delivered.
     */
    public static final String UPDATE_ALARM_LIST_BROADCAST = "com.ydt.broadcast.update.alarms";

    public static final String UPDATE_MY_ALARM_LIST_BROADCAST = "com.ydt.broadcast.update.my.alarms";
}
