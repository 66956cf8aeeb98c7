package com.brabeno.app.activity;

/**
 * 个人反馈详情: the feedback, shown as FWJDDetailActivity shows it.
 */
public class FWJDPersonOnlyDetailActivity extends FWJDDetailActivity {
}
