package com.brabeno.app.activity.newSign;

import com.brabeno.app.activity.OutSideWorkActivity;

/**
 * 新版签到的外出办公页。外出办公的界面、定位上报和进行中记录(runingMap)沿用 {@link OutSideWorkActivity}，
 * 新版签到另外传入的 signGroupId、signGroupType 留在 Intent 中。
 */
public class NewOutSideWorkActivity extends OutSideWorkActivity {
}
