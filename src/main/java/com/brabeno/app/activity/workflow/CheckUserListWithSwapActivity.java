/*
 * Lets the user review, reorder, delete and add recipients, held as OrganStudentBean or
 * OrganEmployeeBean objects passed in under "data". The single list updata2 is shared by
 * everything: AppDragAdapter reads it directly, drag moves and delete taps change it through
 * update, and picks returned from SelectCheckUserForFirstActivity are appended to it. Submitting
 * sends the list as "selected" with "clean" set to true, both as the activity result and as an
 * "ADD_POPLE" broadcast limited to this package. ButterKnife.bind must run after setContentView
 * and before initTitle, because initTitle uses the bound views.
 */
package com.brabeno.app.activity.workflow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lunger.draglistview.DragListAdapter;
import com.lunger.draglistview.DragListView;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CheckUserListWithSwapActivity extends NormalActivity
{
    @Bind(R.id.left_button)
    ImageButton leftButton;

    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;

    @Bind(R.id.right_text)
    TextView right_text;

    @Bind(com.brabeno.app.R.id.right_text2)
    TextView right_text2;

    /**
     * The same list instance taken from the intent is changed in place, so the adapter and the
     * submitted extra always reflect the current order, deletions and additions.
     */
    private List<Object> updata2;

    @Bind(com.brabeno.app.R.id.app_menu_gridview)
    DragListView mDragListView;

    private AppDragAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.select_check_user_with_swap_layout);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();

        updata2 = (List<Object>) bundle.getSerializable("data");

        initTitle();
        initView();
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        // The count is computed only here, so later additions or deletions do not change the
        // title.
        titleTxt.setText("接收人(" + updata2.size() + ")");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("提交");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
        // right_text2 is the add button; its image comes from the background drawable rather than
        // from text.
        right_text2.setBackgroundResource(com.brabeno.app.R.drawable.add_school_snice_btn);
        right_text2.setVisibility(View.VISIBLE);
        right_text2.setOnClickListener(this);
    }

    private void initView()
    {
        if (updata2 != null)
        {
            // The superclass gets an empty title list; the overrides below read updata2 instead,
            // so that list does not drive the row count.
            adapter = new AppDragAdapter(context,new ArrayList<String>());
            mDragListView.setDragListAdapter(adapter);
            // The dragged row's float colour is fully transparent ARGB, and the row is drawn at
            // 65% opacity while it is moved.
            mDragListView.setItemFloatColor("#00000000");
            mDragListView.setItemFloatAlpha(0.65f);
            mDragListView.setMyDragListener(new DragListView.MyDragListener() {
                @Override
                public void onDragFinish(int srcPositon, int finalPosition) {

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (v == leftButton)
        {
            finish();
        }else if (v == right_text)
        {
            // setPackage limits the broadcast to receivers in this app; the same intent is also
            // set as the result, so the caller gets the list either way.
            Intent intent = new Intent("ADD_POPLE");
            intent.setPackage(getPackageName());
            intent.putExtra("selected", (Serializable) updata2);
            intent.putExtra("clean" ,true);
            setResult(RESULT_OK, intent);
            sendBroadcast(intent);
            finish();
        }
        else if (v == right_text2)
        {
            // The current user's college id and its looked-up name go to the picker, together with
            // the showBox, sort and "swap" origin flags.
            String collegeName = SelectCollegeActivity.getCollegeNameById(context,
                    AppConstants.USERINFO.getCollegeId());
            Intent dutyIntent = new Intent(context,SelectCheckUserForFirstActivity.class);
            dutyIntent.putExtra("collegeId",AppConstants.USERINFO.getCollegeId());
            dutyIntent.putExtra("collegeName",collegeName);
            dutyIntent.putExtra("showBox",true);
            dutyIntent.putExtra("sort",true);
            dutyIntent.putExtra("from","swap");
            startActivityForResult(dutyIntent, 1005);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1005 with the custom result code 10800 is handled, not RESULT_OK.
        if (requestCode == 1005 && resultCode == 10800)
        {

            List<Object> objectList = (List<Object>) data.getSerializableExtra("selected");
            // New picks go after the existing entries, and entries already in the list are not
            // filtered out.
            updata2.addAll(objectList);
            adapter.notifyDataSetChanged();
        }
    }

    class AppDragAdapter extends DragListAdapter
    {

        public AppDragAdapter(Context context, ArrayList<String> arrayTitles) {
            super(context, arrayTitles);
        }

        @Override
        public int getCount() {
            return updata2.size();
        }

        @Override
        public Object getItem(int position) {
            return updata2.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // Moves the item from start to end; a negative end removes it
        @Override
        public void update(int start, int end) {
            // Example: with [A, B, C], update(0, 2) removes A to get [B, C], then inserts it at
            // index 2 to get [B, C, A]; update(1, -1) on [A, B, C] gives [A, C].
            Object module = updata2.get(start);
            updata2.remove(start);
            if (end >= 0)
                updata2.add(end, module);
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so each row's
            // listener captures its own position.
            View view = LayoutInflater.from(CheckUserListWithSwapActivity.this.context).inflate(com.brabeno.app.R.layout.check_user_item_lay,null);
            TextView sort_tv = (TextView) view.findViewById(com.brabeno.app.R.id.sort_tv);
            TextView name_tv = (TextView) view.findViewById(R.id.name_tv);
            TextView phone_tv = (TextView) view.findViewById(com.brabeno.app.R.id.phone_tv);
            TextView depart_name = (TextView) view.findViewById(com.brabeno.app.R.id.depart_name);
            TextView delete_tv = (TextView) view.findViewById(com.brabeno.app.R.id.delete_tv);
            Object module = updata2.get(position);
            // The sort number is 1-based and follows the current list order.
            sort_tv.setText("" + (position + 1));
            // Items of any other type keep the layout's default texts.
            if (module instanceof OrganStudentBean)
            {
                OrganStudentBean osb = (OrganStudentBean) module;
                name_tv.setText(osb.getName());
                phone_tv.setText(osb.getTelephone());
                depart_name.setText(osb.getOrganization().getName());
            }else if(module instanceof OrganEmployeeBean)
            {
                OrganEmployeeBean oeb = (OrganEmployeeBean) module;
                name_tv.setText(oeb.getName());
                phone_tv.setText(oeb.getTelephone());
                depart_name.setText(oeb.getOrganization().getName());
            }
            delete_tv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Any drag in progress is stopped before the row is removed; returning false
                    // leaves the touch event unconsumed.
                    mDragListView.stopDrag();
                    update(position, -1);
                    return false;
                }
            });
            return view;
        }
    }

}
