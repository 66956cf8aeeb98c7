package com.brabeno.app.activity;

/**
 * 我发布的作业详情：按 homeworkId 显示作业及其全部回复，与收到的作业详情相同。
 */
public class MyPublishHomeworkDetailActivity extends MyHomeworkDetailActivity {
}
