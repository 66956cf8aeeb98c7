package com.brabeno.app.activity.CollegeApartment.graduateRetreat;

import com.brabeno.app.activity.CollegeApartment.retreatRoom.RetreatRoomDetial;

/**
 * 毕业退宿申请记录(管理端)：审核列表中的一条申请，按其 retreatId 显示退宿详情
 * (学生与退宿信息)，与学生端通过的申请所打开的退宿详情相同。
 */
public class GraduateRetreatApplyLogForAdminActivity extends RetreatRoomDetial {
}
