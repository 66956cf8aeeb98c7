/*
 * Confirmation screen shown before printing. It can open the system print settings, open a web
 * page for getting a print service, cancel, or continue. Only the continue button sets RESULT_OK;
 * cancel and the back key finish without a result, which the caller receives as RESULT_CANCELED
 * and ignores.
 */
package com.brabeno.app.activity.SchoolRepairPrint;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;

/**
 * 提示页面
 */

public class PrintWarningActivity extends NormalActivity {

    private TextView check_print_service,download_print_service,cancel_print_tv,to_print_tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.print_waring_dialog_layout);
        check_print_service = (TextView) findViewById(R.id.check_print_service);
        download_print_service = (TextView) findViewById(R.id.download_print_service);
        cancel_print_tv = (TextView) findViewById(R.id.cancel_print_tv);
        to_print_tv = (TextView) findViewById(R.id.to_print_tv);
        check_print_service.setOnClickListener(this);
        download_print_service.setOnClickListener(this);
        cancel_print_tv.setOnClickListener(this);
        to_print_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.check_print_service:
                // Opens the system print settings so the user can check that a print service is
                // enabled; this screen stays underneath and is shown again on return.
                startActivity(new Intent(android.provider.Settings.ACTION_PRINT_SETTINGS));
                break;
            case R.id.download_print_service:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://app.qq.com/#id=search&key=%25E6%2589%2593%25E5%258D%25B0%25E6%259C%258D%25E5%258A%25A1");
                intent.setData(content_url);
                startActivity(intent);
                break;
            case R.id.cancel_print_tv:
                finish();
                break;
            case R.id.to_print_tv:
                // RESULT_OK is the signal that makes LoadFinishedRepairWebActivity start the print
                // job.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
