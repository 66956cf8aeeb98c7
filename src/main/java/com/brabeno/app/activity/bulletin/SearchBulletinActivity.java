/*
 * Collects optional search filters for bulletins and returns them to the calling screen as result
 * extras. The keyword comes from the text box, and the type comes from a selection screen started
 * for a result. Start and end times come from a date picker that writes into two text views. The
 * title-bar button checks the time order, then packs only the non-blank values into the result
 * intent before finishing.
 */
package com.brabeno.app.activity.bulletin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ConfigDetail;

public class SearchBulletinActivity extends NormalActivity {

    @Bind(R.id.etKeyWord)
    EditText etKeyWord;
    @Bind(R.id.tvType)
    TextView tvType;
    @Bind(R.id.tvStartTime)
    TextView tvStartTime;
    @Bind(R.id.tvEndTime)
    TextView tvEndTime;

    /**
     * Ties the type-selection request to its answer in onActivityResult.
     */
    private static final int REQUESTCODE_SELECT_BULLETIN_TYPE = 101;

    private String mTypeName;
    /**
     * -1 marks that no type has been chosen; any other value is the key of the ConfigDetail picked
     * on the selection screen, and it is sent as the type extra.
     */
    private int mType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulletin_search);
        ButterKnife.bind(this);

        init();

    }

    private void init() {
        setTitle("搜索");
        setRightTitle("提交");
    }

    @Override
    @OnClick({R.id.tv_titlebar_right, R.id.llType, R.id.tvStartTime, R.id.tvEndTime})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llType: {
                Intent intent = new Intent(this, SelectBulletinTypeActivity.class);
                startActivityForResult(intent, REQUESTCODE_SELECT_BULLETIN_TYPE);
                break;
            }
            case R.id.tvStartTime: {
                // The picker helper receives the text view itself, so the chosen value is read
                // back from that view's text on submit.
                showDateSelecterNormal(tvStartTime);
                break;
            }
            case R.id.tvEndTime: {
                showDateSelecterNormal(tvEndTime);
                break;
            }
            case R.id.tv_titlebar_right: {
                String startDate = tvStartTime.getText().toString().trim();
                String endDate = tvEndTime.getText().toString().trim();
                // Start and end are compared as strings, so the order test matches time order only
                // while both texts share one fixed-width format. It runs only when both are
                // filled, so a single bound is always accepted.
                if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)
                        && startDate.compareTo(endDate) > 0) {
                    showCustomToast("开始日期不能大于结束日期");
                    // break keeps the screen open with its inputs intact so the user can correct
                    // the range.
                    break;
                }
                // Each filter is added only when set, so a blank field yields a missing key rather
                // than an empty string. An untouched form returns RESULT_OK with no extras.
                Intent intent = new Intent();
                if (!TextUtils.isEmpty(etKeyWord.getText().toString().trim())) {
                    intent.putExtra("title", etKeyWord.getText().toString().trim());
                }
                if (mType != -1) {
                    intent.putExtra("type", mType);
                }
                if (!TextUtils.isEmpty(tvStartTime.getText().toString().trim())) {
                    intent.putExtra("startTime", tvStartTime.getText().toString().trim());
                }
                if (!TextUtils.isEmpty(tvEndTime.getText().toString().trim())) {
                    intent.putExtra("endTime", tvEndTime.getText().toString().trim());
                }
                setResult(RESULT_OK, intent);
                finish();
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection leaves the shown type and mType as they were.
        if (requestCode == REQUESTCODE_SELECT_BULLETIN_TYPE && resultCode == RESULT_OK) {
            ConfigDetail configDetail = (ConfigDetail) data.getSerializableExtra("ConfigDetail");
            if (configDetail != null) {
                tvType.setText(configDetail.getValue());
                mTypeName = configDetail.getValue();
                // The key becomes mType, so a key equal to -1 would be treated as no type chosen.
                mType = configDetail.getKey();
            }
        }
    }

}
