/*
 * Process-wide values shared through static fields: the signed-in user and its tokens, the
 * selected province and college, permission flags, pending task ids, and fixed paging and timing
 * numbers. The mutable fields have no synchronization and start from their initial values again
 * whenever the process restarts.
 */
package com.brabeno.app.util;

import com.brabeno.app.model.RongYunToken;
import com.brabeno.app.model.Token;
import com.brabeno.app.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局常量类
 */
public class AppConstants {
    public static final String MD5_STRING = "YOUR_MD5_SALT";
    /**
     * 用户信息
     */
    public static User USERINFO = new User();
    /**
     * token信息
     */
    public static Token TOKENINFO = new Token();
    /**
     * 融云token信息
     */
    public static RongYunToken rongYunToken = new RongYunToken();
    /**
     * 快递云wos的token
     */
    public static String expressToken;

    public static String currentProvince="";
    public static String indexCollegeId="2357";
    public static String indexCollegeWD="";
    public static String indexCollegeJD="";

    /**
     * Read once, when this class is initialised, from the USERINFO object present at that moment;
     * the final field keeps that value even if USERINFO is later replaced.
     */
    public final static String expressMobile = AppConstants.USERINFO.getPhone();
    /**
     * Both flags start at -1 until code elsewhere assigns a value.
     */
    public static int isCanBeUsed = -1;
    public static int isAdmin = -1;
    // 事项列表
    public static List<String> taskIds = new ArrayList<String>();

    // 头像九宫格的列数

    public static final int COLUMN_COUNT = 2;

    /**
     * 每次加载出来的图片数量
     */
    public static final int PICTURE_COUNT_PER_LOAD = 30;

    /**
     * 图片的总数
     */
    public static final int PICTURE_TOTAL_COUNT = 10000;

    public static final int MESSAGE_DELAY = 200;
    //handler的what值
    public static final int HANDLER_WHAT = 1;

    public static String EVENT_SUPER_ADMIN_SELECT_PEOPLE ="EVENT_SUPER_ADMIN_SELECT_PEOPLE";
}
