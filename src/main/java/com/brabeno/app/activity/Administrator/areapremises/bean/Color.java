/*
 * Holds a single static array of twenty colour ints in a fixed order, so a given index yields the
 * same colour wherever it is read.
 */
package com.brabeno.app.activity.Administrator.areapremises.bean;

/**
 * 统计图表的配色表（饼图、柱状图与图例共用，超出长度时由调用方循环取色）。
 */
public class Color {

    public static final int[] Colors = {
            0xff73d260, 0xff5599e5, 0xfff5a623, 0xffe85c5c, 0xff9b6fd8,
            0xff3cc8c8, 0xfff07cbd, 0xffb8d53f, 0xff4a6fd1, 0xffff8a3d,
            0xff2fb38a, 0xffd9534f, 0xff8e8e93, 0xffc49a6c, 0xff00a0e9,
            0xffffcc00, 0xff7d4ec4, 0xff66bb6a, 0xffef6c00, 0xff26a69a
    };
}
