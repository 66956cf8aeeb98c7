/*
 * Constants for the apartment screens: a display name, two integer codes and two arrays of
 * room-size labels.
 */
package com.brabeno.app.activity.CollegeApartment;

/**
 * Both label arrays are indexed by bed count: in MoRen_Room_Beds, index i labels a room of i+1
 * beds, so 0 is one bed and 9 is ten. In MoRen_Room_Bed, index n labels n beds, from 0 (not set)
 * up to 20. Its entries 0 to 10 line up with the roomType codes listed in HouseManageSearchBean.
 */
public class ApartmentConst {
    public static final String Name = "学生公寓";
    public static final int UPDATE_WATER_LIGHT = 1000;
    /**
     * 获取能耗充值记录
     */
    public static final int GET_NENGHAO_CHONGZHI_HISTORY = 1001;

    /**
     * 默认生成房间床位预设
     */
    public static final String[] MoRen_Room_Beds = new String[]{
            "单人间",
            "双人间",
            "三人间",
            "四人间",
            "五人间",
            "六人间",
            "七人间",
            "八人间",
            "九人间",
            "十人间"
    };

    /**
     * 默认生成房间床位预设
     */
    public static final String[] MoRen_Room_Bed = new String[]{
            "未设置",
            "单人间",
            "双人间",
            "三人间",
            "四人间",
            "五人间",
            "六人间",
            "七人间",
            "八人间",
            "九人间",
            "十人间",
            "十一人间",
            "十二人间",
            "十三人间",
            "十四人间",
            "十五人间",
            "十六人间",
            "十七人间",
            "十八人间",
            "十九人间",
            "二十人间"
    };


}
