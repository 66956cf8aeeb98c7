/*
 * Lets the user edit a list of TeamWorker objects passed in under the "data" extra before they are
 * submitted in one batch. Each row can get a work type from an input dialog, or a level from
 * SchoolRepairPriceActivity, which reports back the row index and a Labor. Swiping a row shows a
 * delete action that removes it. The title-bar submit text copies each remaining worker into a new
 * TeamWorker, returns the copies under "updata" with result code 1103, and closes the screen.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.OnAdapterClickListener;
import com.brabeno.app.adapter.TeamWorker2Adapter;
import com.brabeno.app.model.Labor;
import com.brabeno.app.model.Team;
import com.brabeno.app.model.TeamWorker;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SchoolRepairTeamWorkerUpActivity extends NormalActivity implements View.OnClickListener {
    private Team item;
    /**
     * updata2 is the incoming list; the adapter shows it and edits change it in place. updata is
     * the output list, rebuilt on each submit.
     */
    private List<TeamWorker> updata,updata2;
    private TeamWorker2Adapter adapter;
    private ImageButton right_button;
    /**
     * Set in onCreate and cleared on the first onResume, so the extras are read and the views
     * built only once per creation.
     */
    private boolean isOnCreate;
    private XSwipeMenuListView listView;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.sr_worker_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            isOnCreate = false;
            // If the "data" entry is missing, updata2 is null; initViews then builds nothing, and
            // submitting only shows the empty-list toast.
            updata2 = (List<TeamWorker>)getIntent().getExtras().getSerializable("data");
            initTitle();
            initViews();
        }
    }

    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);

        right_button = (ImageButton) findViewById(R.id.right_button);
        // The add button is hidden; the right-hand text view, set up below as submit, takes its
        // place.
        right_button.setVisibility(View.GONE);
        right_button.setBackgroundResource(R.drawable.add_friend_button);
        right_button.setOnClickListener(this);

        title.setText("批量添加维修工");
        TextView right_text = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
        right_text.setText("提交");
        right_text.setTextColor(Color.WHITE);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
    }


    private void initViews() {
        // The list, adapter, swipe menu and updata are only created when a worker list was passed
        // in.
        if (updata2 != null) {
            updata = new ArrayList<>();
            listView = (XSwipeMenuListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
            // The adapter is given updata2 itself, so writing to updata2.get(position) and calling
            // notifyDataSetChanged updates the shown row.
            adapter = new TeamWorker2Adapter(this, updata2, new OnAdapterClickListener() {

                @Override
                public void onClick(Object item, final int position, int type) {

                    // Callback type 0 comes from the work-type cell. An empty dialog entry leaves
                    // the current value unchanged.
                    if(type == 0){
                        //工种
                        SimpleInputDialog(context , "请输入工种", "", "",  new NormalActivity.OnDialogClick() {

                            @Override
                            public void onClick(String msg) {
                                if(!TextUtils.isEmpty(msg)){
                                    updata2.get(position).setWorkType(msg);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }, -1);
                    }else if(type ==1) {
                        //维修工等级
                        Intent intent = new Intent();
                        intent.setClass(context, SchoolRepairPriceActivity.class);
                        intent.putExtra("index",position);
                        intent.putExtra("type",1);
                        intent.putExtra("title","请选择维修工级别");
                        startActivityForResult(intent, 1101);
                    }
                }
            });
            listView.setAdapter(adapter);
            // Pull-to-refresh and load-more are both turned off.
            listView.setPullLoadEnable(false);
            listView.setPullRefreshEnable(false);
            listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {

                @Override
                public void onRefresh() {
                    getData();
                }

                @Override
                public void onLoadMore() {
                    getData();
                }
            });

            // Builds a single red delete item, 90 dp wide, for each swiped row.
            SwipeMenuCreator creator = new SwipeMenuCreator() {

                @Override
                public void create(SwipeMenu menu) {
                    // create "delete" item
                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            getApplicationContext());
                    // set item background
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(249,
                            63, 37)));
                    // set item width
                    deleteItem.setWidth(dp2px(90));
                    // set item title
                    deleteItem.setTitle("删除");
                    // set item title fontsize
                    deleteItem.setTitleSize(18);
                    // set item title font color
                    deleteItem.setTitleColor(Color.WHITE);
                    // add to menu
                    menu.addMenuItem(deleteItem);

                }
            };
            // set creator
            listView.setMenuCreator(creator);


            // With only one menu item, index is not checked; the row at position is removed from
            // updata2 and the list is redrawn.
            listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {

                @Override
                public void onMenuItemClick(int position, SwipeMenu menu,
                                            int index) {
                    Logs.log("size="+updata2.size()+"  p="+position);
                    updata2.remove(position);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    private void getData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            // The submit text in the title bar builds the result and closes the screen.
            case com.brabeno.app.sxsfdx.R.id.right_text:
               updateWorker();
                break;
            case R.id.title_left_text:
                finish();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The row index defaults to -1 if the picker did not send one, in which case no row is
        // changed. Otherwise the returned Labor replaces that row's level.
        if (requestCode == 1101 && resultCode == 1102) { //修改级别
            int position = data.getIntExtra("index", -1);
            Labor item = (Labor) data.getExtras().getSerializable("item");
            if (position != -1) {
                updata2.get(position).setLabor(item);
                adapter.notifyDataSetChanged();
            }
        }
    }


    private void updateWorker() {
        // A null or empty list shows a toast, and nothing is returned to the caller.
        if(updata2 == null  || updata2.size() == 0){
            showCustomToast("人员为空");
            return;
        }
        // Cleared first so a repeated submit does not add the same workers twice.
        updata.clear();
        // Only userId, phone, labor, user and workType are copied into each new object. laborId is
        // filled from the labor's id only when a level was chosen; otherwise it keeps the default
        // for a new TeamWorker.
        for (TeamWorker teamWorker  : updata2){
            TeamWorker teamWorker1 = new TeamWorker();
            teamWorker1.setUserId(teamWorker.getUserId());
            teamWorker1.setPhone(teamWorker.getPhone());
            teamWorker1.setLabor(teamWorker.getLabor());
            teamWorker1.setUser(teamWorker.getUser());
            teamWorker1.setWorkType(teamWorker.getWorkType());
            if(teamWorker.getLabor() != null) {
                teamWorker1.setLaborId(teamWorker.getLabor().getId());
            }
            updata.add(teamWorker1);
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The list is an ArrayList, which is Serializable, so the cast works for the Bundle.
        bundle.putSerializable("updata", (Serializable) updata);
        intent.putExtras(bundle);
        setResult(1103, intent);
        finish();
    }


    /**
     * Sends a broadcast with the action "updateWorker" and no extras.
     */
    private void startNofication(){
        Intent intent=new Intent("updateWorker");
        sendBroadcast(intent);
    }
}
