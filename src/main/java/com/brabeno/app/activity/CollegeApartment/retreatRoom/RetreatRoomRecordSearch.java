/*
 * Collects filters for retreat room records: a start and end time, a name, card, identity and room
 * number, and an optional premises chosen on a separate picker screen. Pressing search copies the
 * inputs into a RetreatSearch, returns it to the caller as the "retreatSearch" extra with result
 * code 1102, and closes the screen. The chosen premises is kept in mSearchPremises: its text shows
 * the name and its tag holds the id. onActivityResult sets both, and the search branch reads them.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.doorLockManage.DoorLockAreaPremises;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.bean.RetreatSearch;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Premises;

public class RetreatRoomRecordSearch extends NormalActivity{

    /**
     * These ids must match the ones in the binder. The fields stay null until ButterKnife.bind
     * runs in onCreate.
     */
    @Bind(R.id.close_button)
    ImageButton mCloseButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView mTitleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.search_btn)
    TextView mSearchBtn;
    @Bind(R.id.start_time)
    TextView mStartTime;
    @Bind(R.id.end_time)
    TextView mEndTime;
    @Bind(R.id.search_name)
    EditText mSearchName;
    @Bind(R.id.search_card_no)
    EditText mSearchCardNo;
    @Bind(R.id.search_id_card)
    EditText mSearchIdCard;
    @Bind(R.id.search_room_no)
    EditText mSearchRoomNo;
    @Bind(R.id.search_premises)
    TextView mSearchPremises;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retreat_room_record_search_layout);
        // Must come after setContentView, because binding finds each id in the inflated layout.
        ButterKnife.bind(this);
    }

    /**
     * One handler serves all five clickable views and dispatches on the clicked view's id.
     */
    @OnClick({R.id.end_time, R.id.start_time, com.brabeno.app.sxsfdx.R.id.search_btn, R.id.close_button, R.id.search_premises})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.end_time:
                // The helper inherited from NormalActivity is given the TextView whose text is
                // later read as the end-time filter.
                showDateTimeSelecterNormal(mEndTime);
                break;
            case R.id.start_time:
                showDateTimeSelecterNormal(mStartTime);
                break;
            case com.brabeno.app.sxsfdx.R.id.search_btn:
                RetreatSearch retreatSearch = new RetreatSearch();
                retreatSearch.setStartTime(getNotNullString(mStartTime.getText()));
                retreatSearch.setEndTime(getNotNullString(mEndTime.getText()));
                retreatSearch.setName(getNotNullString(mSearchName.getText()));
                retreatSearch.setCardNo(getNotNullString(mSearchCardNo.getText()));
                retreatSearch.setIdentityNo(getNotNullString(mSearchIdCard.getText()));
                retreatSearch.setRoomNum(getNotNullString(mSearchRoomNo.getText()));
                // The premises id is copied only when a name is shown. If no premises was ever
                // picked, setPremisesId is not called and the field keeps whatever default
                // RetreatSearch gives it.
                if (!TextUtils.isEmpty(mSearchPremises.getText())) {
                    retreatSearch.setPremisesId(getNotNullString((String) mSearchPremises.getTag()));
                }
                Intent intent = new Intent();
                intent.putExtra("retreatSearch", retreatSearch);
                // Code 1102 is also the code this screen expects back from the premises picker.
                // The caller must check for it before reading the extra.
                setResult(1102, intent);
                finish();
                break;
            case R.id.close_button:
                // Closing without searching sets no result, so the caller receives Android's
                // default canceled result and no extra.
                finish();
                break;
            case R.id.search_premises:
                // Request code 1101 lets onActivityResult match the picker's reply.
                startActivityForResult(new Intent(this, DoorLockAreaPremises.class), 1101);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply to request 1101 with result 1102 is handled. Any other pair, such as
        // leaving the picker with back, leaves the earlier premises choice as it was.
        if (requestCode == 1101) {
            if (resultCode == 1102) {
                Premises p = (Premises) data.getSerializableExtra("premises");
                if (null != p) {
                    // A premises with an empty name is ignored, which keeps text and tag in step.
                    // For example, a reply with id "7" and name "" changes neither, so a later
                    // search uses the previous selection, if any.
                    if (!TextUtils.isEmpty(p.getName())) {
                        mSearchPremises.setText(p.getName());
                        mSearchPremises.setTag(p.getId());
                    }
                }
            }
        }
    }
}
