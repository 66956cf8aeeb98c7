/*
 * Admin settings screen for message templates: it shows its layout with a title and a save action,
 * and saving only runs the parent's commit and logs the event.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.os.Bundle;
import android.view.View;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.LogForYJP;

/**
 * 管理员端--设置--消息模板
 */

public class SchoolRepairSetMsgTemplateActivity extends NormalActivity {

    /**
     * Used as the log tag when saving.
     */
    private String TAG = SchoolRepairSetMsgTemplateActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_repair_set_msg_template);
        initTitleBar();
        initView();

    }

    private void initTitleBar() {
        setTitle("消息模板");
        setRightTitle("保存");

    }

    @Override
    public void commit(View v) {
        // The parent's commit runs before the log line, so any handling it does comes first.
        super.commit(v);
        LogForYJP.i(TAG, "save");
    }

    private void initView() {
    }


}
