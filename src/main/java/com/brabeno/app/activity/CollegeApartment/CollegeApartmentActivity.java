/*
 * Shows a student apartment menu made of three grids of named icons: personal items, dormitory
 * management and daily dormitory tasks. On each resume it reloads the names and icons from
 * resource arrays, shows the sections chosen by the "type" intent extra and builds one MyAdapter
 * per grid over those same lists. It then fires two GET requests. Their callbacks set flags, add
 * count badges, prune the management grid and toggle the 管理配置 title button. Item clicks are
 * matched by name and either open another screen, consult the flags, or show a not-yet-open toast.
 */
package com.brabeno.app.activity.CollegeApartment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.ApproveSelectRoomActivity;
import com.brabeno.app.activity.CollegeApartment.handDistributeRoom.HandHouseManageActivity;
import com.brabeno.app.activity.CollegeApartment.houseThing.HouseThingActivity;
import com.brabeno.app.activity.CollegeApartment.manageCofig.ManageConfigActivity;
import com.brabeno.app.activity.CollegeApartment.myApartment.ApartmentNengHaoDetial;
import com.brabeno.app.activity.CollegeApartment.myRoom.MyRoomActivity;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.SelectRoomOnlineActivity;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.SelectRoomOnlineNoStartActivity;
import com.brabeno.app.activity.CollegeApartment.roomSourceAuth.RoomsAuthActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.widget.WrapScrollViewGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses inherited helpers not defined here: showProcess/stopProcess, showCustomToast, getStrRes and
 * getImgResIds. onClick is an override, so the title buttons can register this activity as their
 * listener.
 */
public class CollegeApartmentActivity extends NormalActivity {

    /**
     * Filled by the generated binder in onCreate. Each grid is given its adapter in initViews.
     */
    @Bind(R.id.college_apartment_mine)
    TextView collegeApartmentMine;
    @Bind(R.id.college_apartment_mine_list)
    WrapScrollViewGridView collegeApartmentMineList;
    @Bind(R.id.college_apartment_manage)
    TextView collegeApartmentManage;
    @Bind(R.id.college_apartment_sushe_manage_list)
    WrapScrollViewGridView collegeApartmentSusheManageList;
    @Bind(R.id.college_apartment_richang_manage_list)
    WrapScrollViewGridView collegeApartmentRichangManageList;

    /**
     * left_button and right_text use ids from the sxsfdx R class, unlike most views here.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView right_text;
    @Bind(R.id.my_apartment_layout)
    LinearLayout myApartmentLayout;
    @Bind(R.id.apartment_manage_layout)
    LinearLayout apartmentManageLayout;
    @Bind(R.id.apartment_manage_richang_layout)
    LinearLayout apartmentManageRichangLayout;

    /**
     * Each section keeps a name list and a matching icon-id list. The adapter holds these same
     * list objects and reads them by position, so removing entries here changes the grid, and
     * names and icons must lose the same index to stay paired.
     */
    private MyAdapter myApartmentAdapter;
    private List<String> myApartmentStrings;
    private List<Integer> myApartmentImgIds;

    private MyAdapter apartmentSusheAdapter;
    private List<String> apartmentSusheStrings;
    private List<Integer> apartmentSusheImgIds;

    private MyAdapter apartmentRichangAdapter;
    private List<String> apartmentRichangStrings;
    private List<Integer> apartmentRichangImgIds;
    /**
     * Read only by the handler. While it is false, a 1001 message trims the management and daily
     * grids.
     */
    private boolean isSee = false;
    /**
     * Flags from the apartment index response. The value -1 means no response has set them yet,
     * and in that state a 在线选房 click does nothing.
     */
    private int ifCanChoiceRoom = -1;
    private int ifTaskIfStart = -1;
    private int waitApproveCount = -1;
    private int sevenIfShow = -1;
    private int apartmentInfoIfShow = -1;
    /**
     * Chooses which sections initViews shows: 0 shows personal only, 1 shows management and daily,
     * 2 shows all three, and any other value hides all. It is read from the launching intent,
     * defaulting to -1.
     */
    private int type = -1;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.college_apartment_layout);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type",-1);
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen. getData must precede initViews because the adapters
        // are built over the lists it loads. The requests come last because their callbacks edit
        // those lists and adapters. Reloading each time restores the full lists before the index
        // response prunes them again.
        super.onResume();
        initTitle();
        getData();
        initViews();
        setGridViewClickListener();
        getOnlineSelectRoomIfStart();
        getAllowHouseManage();
    }

    /**
     * 获取在线选房时候可以开启
     */
    private void getOnlineSelectRoomIfStart() {
        // The progress indicator started here is stopped on success, on a JSON error and on
        // failure.
        showProcess();
        String mySendNoteUrl = "http://social.example:8080/api/app/apartment/index/getApartmentIndex";
        RequestParams params = HttpTools.getRequestParams();
            // collegeId, token id and user id are read from AppConstants, so
            // AppConstants.TOKENINFO must already be set when the screen resumes.
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl,params,new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // The callback is typed Object, so the result is converted with toString before
                // parsing.
                String result = responseInfo.result.toString();

                try {
                    JSONObject object = new JSONObject(result);
                    // Nothing changes unless code is 200 and a body is present. A key missing from
                    // body leaves its earlier value. getInt throws on a non-numeric value, which
                    // lands in the catch after any earlier keys were already applied.
                    if (object!=null&&object.has("code")&&object.optInt("code")==200&&object.has("body")){
                        JSONObject body = object.getJSONObject("body");
                        if (body.has("ifCanChoiceRoom")){
                            ifCanChoiceRoom=body.getInt("ifCanChoiceRoom");
                        }
                        if (body.has("ifTaskIfStart")){
                            ifTaskIfStart=body.getInt("ifTaskIfStart");
                        }
                        if (body.has("waitApproveCount")){
                            waitApproveCount=body.getInt("waitApproveCount");
                        }
                        if (body.has("sevenIfShow")){
                            sevenIfShow=body.getInt("sevenIfShow");
                        }
                        if (body.has("apartmentInfoIfShow")){
                            apartmentInfoIfShow=body.getInt("apartmentInfoIfShow");
                            // This branch can only make the config button visible.
                            // getAllowHouseManage may still hide it, depending on which response
                            // arrives later.
                            if (apartmentInfoIfShow==1){
                                right_text.setVisibility(View.VISIBLE);
                            }
                        }

                        // Builds one badge count per management entry, aligned with
                        // apartmentSusheStrings: only 选房审批 gets waitApproveCount and every other
                        // entry gets 0, which getView hides. For names [A, 选房审批, B] and a count of
                        // 3, the badges are [0, 3, 0].
                        if (waitApproveCount>0){
                            List<Integer> recordList=new ArrayList<>();
                            for (String str:apartmentSusheStrings){
                                if (str.equals("选房审批")){
                                    recordList.add(waitApproveCount);
                                }else{
                                    recordList.add(0);
                                }
                            }
                            apartmentSusheAdapter.setPointsData(recordList);
                        }
                        // sevenIfShow 0 removes entries from the front of the management names,
                        // icons and badges over seven passes. When apartmentInfoIfShow is 1, it
                        // keeps 住宿信息.
                        if (sevenIfShow==0){
                            //去除静态逻辑的模块
                            List<Integer> pointsData = apartmentSusheAdapter.getPointsData();
                            // count is the index being removed. It starts at 0 and becomes 1 once
                            // 住宿信息 is kept, so the kept entry stays at position 0 and later passes
                            // remove the entry after it.
                            int  count =0;
                            // Example with apartmentInfoIfShow 1, no badges and names [A, 住宿信息, B,
                            // C, D]. Pass 0 removes A. Pass 1 keeps 住宿信息 and sets count to 1.
                            // Passes 2 to 4 remove B, C and D. Passes 5 and 6 find nothing at
                            // index 1, leaving [住宿信息].
                            for (int i=0;i<=6;i++){
                                // keep is worked out once per pass, from the name at count, before
                                // any removal in that pass.
                                boolean keep = apartmentInfoIfShow == 1 && apartmentSusheStrings != null && apartmentSusheStrings.size() > count && apartmentSusheStrings.get(count).equals("住宿信息");
                                if (apartmentSusheStrings != null && apartmentSusheStrings.size() > count){
                                    if (keep){

                                    }else{
                                        apartmentSusheStrings.remove(count);
                                    }
                                }
                                if (apartmentSusheImgIds != null && apartmentSusheImgIds.size() > count){
                                    if (keep){
                                        // With no badge list, the badge step below is skipped, so
                                        // the icon step moves count instead. Either way count
                                        // moves only after this pass's names and icons were
                                        // handled at the old index.
                                        if (pointsData == null){
                                            count =1;
                                        }
                                    }else{
                                        apartmentSusheImgIds.remove(count);

                                    }
                                }
                                if (pointsData != null && pointsData.size() > count){
                                    if (keep){
                                        count =1;
                                    }else{
                                        pointsData.remove(count);
                                    }
                                }
                            }
                            // A non-empty badge list goes back through setPointsData, which
                            // notifies. Otherwise a plain notify suffices, since the adapter
                            // already shares the pruned name and icon lists.
                            if (pointsData != null && pointsData.size() > 0){
                                apartmentSusheAdapter.setPointsData(pointsData);
                            }else{
                                apartmentSusheAdapter.notifyDataSetChanged();
                            }
                        }else if (sevenIfShow == 1){
                        }

                    }
                    // stopProcess runs whether or not the code check passed.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
            }
        });

    }

    /**
     * Result of the role check; used only to choose the config button's visibility.
     */
    private boolean ifAllowHouseManage;
    /**
     * 获取是否有权限管理房间
     */
    private void getAllowHouseManage() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        HttpUtils http = HttpTools.getHttpUtils();
        // This request shows no progress indicator. A failure or parse error hides the config
        // button, while a response with a code other than 200 leaves it as it is.
        http.send(HttpRequest.HttpMethod.GET,"http://social.example:8080/api/common/role/allowHouseManage",
                params,new RequestCallBack<String>() {
                 @Override
                 public void onSuccess(ResponseInfo<String> responseInfo) {
                     String result = responseInfo.result;
                     JSONObject obj = null;
                     try {
                         obj = new JSONObject(result);
                         if (obj.getInt("code") == 200 && obj.has("body")) {
                              // body is read as a boolean; true shows the config button and false
                              // hides it.
                              ifAllowHouseManage = obj.getBoolean("body");
                             if (ifAllowHouseManage){
                                 right_text.setVisibility(View.VISIBLE);
                             }else {
                                 right_text.setVisibility(View.GONE);
                             }
                         }
                     } catch (Exception e) {
                         right_text.setVisibility(View.GONE);
                     }
                 }

                 @Override
                 public void onFailure(HttpException e, String s) {
                     right_text.setVisibility(View.GONE);
                 }
             });
    }

    /**
     * Resets the title bar on each resume. The config button starts hidden, and only the two
     * responses can show it. Both buttons send clicks to this activity's onClick.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("学生公寓");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_text.setText("管理配置");
        right_text.setTextColor(Color.WHITE);
        right_text.setOnClickListener(this);
        right_text.setVisibility(View.GONE);
    }

    /**
     * Runs on every resume, so visibility follows type each time and the adapters are rebuilt over
     * the lists getData just reloaded, replacing the previous ones.
     */
    private void initViews() {
        if (type==0){
            myApartmentLayout.setVisibility(View.VISIBLE);
            apartmentManageLayout.setVisibility(View.GONE);
            apartmentManageRichangLayout.setVisibility(View.GONE);
        }else if (type==1){
            myApartmentLayout.setVisibility(View.GONE);
            apartmentManageLayout.setVisibility(View.VISIBLE);
            apartmentManageRichangLayout.setVisibility(View.VISIBLE);
        }else if (type==2){
            myApartmentLayout.setVisibility(View.VISIBLE);
            apartmentManageLayout.setVisibility(View.VISIBLE);
            apartmentManageRichangLayout.setVisibility(View.VISIBLE);
        }else{
            myApartmentLayout.setVisibility(View.GONE);
            apartmentManageLayout.setVisibility(View.GONE);
            apartmentManageRichangLayout.setVisibility(View.GONE);
        }

        myApartmentAdapter = new MyAdapter(myApartmentStrings,myApartmentImgIds);
        collegeApartmentMineList.setAdapter(myApartmentAdapter);
        apartmentSusheAdapter = new MyAdapter(apartmentSusheStrings,apartmentSusheImgIds);
        collegeApartmentSusheManageList.setAdapter(apartmentSusheAdapter);
        apartmentRichangAdapter = new MyAdapter(apartmentRichangStrings,apartmentRichangImgIds);
        collegeApartmentRichangManageList.setAdapter(apartmentRichangAdapter);

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
            }
        },4*1000);
    }

    /**
     * Created on the activity's thread, so messages are handled there. For 1001, while isSee is
     * false, it removes the fifth management entry and the first daily entry, each only when both
     * its name and icon lists are long enough, then refreshes that grid.
     */
    Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1001:
                    if (!isSee){
                        // Both lists are checked so names and icons lose the same index and stay
                        // paired. Badges are not touched here.
                        if (apartmentSusheStrings != null && apartmentSusheStrings.size() > 4
                                && apartmentSusheImgIds != null && apartmentSusheImgIds.size() > 4){
                            apartmentSusheStrings.remove(4);
                            apartmentSusheImgIds.remove(4);
                            apartmentSusheAdapter.notifyDataSetChanged();
                        }
                        if (apartmentRichangImgIds != null && apartmentRichangImgIds.size()>0
                                && apartmentRichangStrings != null && apartmentRichangStrings.size() > 0){
                            apartmentRichangImgIds.remove(0);
                            apartmentRichangStrings.remove(0);
                            apartmentRichangAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 读取res弄的数据
     */
    private void getData() {
        // Each name array is paired with an icon array by index. If an icon array is shorter,
        // getImgIds shows the default icon for the extra names.
        myApartmentStrings = getStrRes(R.array.college_apartment_myapartment);
        myApartmentImgIds = getImgResIds(R.array.college_apartment_myapartment_img);

        apartmentSusheStrings = getStrRes(R.array.college_apartment_sushe_manage);
        apartmentSusheImgIds = getImgResIds(R.array.college_apartment_sushe_manage_img);

        apartmentRichangStrings = getStrRes(R.array.college_apartment_richang);
        apartmentRichangImgIds = getImgResIds(R.array.college_apartment_richang_img);
    }

    /**
     * Dispatches by the clicked entry's name rather than its position, so entries removed by
     * pruning do not change what a click opens.
     */
    private void setGridViewClickListener() {
        collegeApartmentMineList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem returns the name string; an empty name is ignored.
                String name = (String) parent.getAdapter().getItem(position);
                if (!TextUtils.isEmpty(name)) {
                    if (name.equals("在线选房")) {

                        // ifCanChoiceRoom 0 shows a closed notice. A value of 1 then checks
                        // ifTaskIfStart: 0 opens the not-started screen, 1 opens room selection
                        // and 2 shows the closed notice. Any other value, including -1 before the
                        // response arrives, does nothing.
                        if (ifCanChoiceRoom==0){
                            showCustomToast("抱歉，选房任务暂未开启");
                        }else if (ifCanChoiceRoom==1){
                            if (ifTaskIfStart==0){
                                startActivity(new Intent(CollegeApartmentActivity.this, SelectRoomOnlineNoStartActivity.class));
                            }else if (ifTaskIfStart==1){
                                startActivity(new Intent(CollegeApartmentActivity.this, SelectRoomOnlineActivity.class));
                            }else if (ifTaskIfStart==2){
                                showCustomToast("抱歉，选房任务暂未开启");
                            }

                        }

                    } else if (name.equals("我的房间")) {
                        startActivity(new Intent(CollegeApartmentActivity.this, MyRoomActivity.class));

                    } else if (name.equals("能耗查询")) {
                        startActivity(new Intent(CollegeApartmentActivity.this, ApartmentNengHaoDetial.class));

                    } else if (name.equals("入舍邀请")) {
                        showCustomToast("功能暂未开放");

                    } else if (name.equals("归寝签到")) {
                        showCustomToast("功能暂未开放");

                    } else if (name.equals("待取物品")) {
                        showCustomToast("功能暂未开放");

                    } else if (name.equals("换宿申请")) {
                        showCustomToast("功能暂未开放");

                    } else if (name.equals("退宿办理")) {
                        showCustomToast("功能暂未开放");

                    }
                }
            }
        });

        //宿舍管理
        collegeApartmentSusheManageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = (String) parent.getAdapter().getItem(position);
                if (!TextUtils.isEmpty(name)) {
                    if (name.equals("房源授权")) {
                        startActivity(new Intent(CollegeApartmentActivity.this, RoomsAuthActivity.class));

                    } else if (name.equals("住宿信息")) {
                        // Passes name 住宿信息 and TAG noPro as extras to HouseThingActivity.
                        startActivity(new Intent(CollegeApartmentActivity.this, HouseThingActivity.class).putExtra("name","住宿信息").putExtra("TAG", "noPro"));

                    } else if (name.equals("自动分房")) {
                        showCustomToast("功能暂未开放");

                    } else if (name.equals("手动分房")) {
                        startActivity(new Intent(CollegeApartmentActivity.this, HandHouseManageActivity.class));

                    } else if (name.equals("退宿换宿")) {
                        showCustomToast("功能暂未开放");

                    } else if (name.equals("选房审批")) {
                        startActivity(new Intent(CollegeApartmentActivity.this, ApproveSelectRoomActivity.class));

                    } else if (name.equals("换宿审批")) {
                        showCustomToast("功能暂未开放");

                    } else if (name.equals("退宿审批")) {
                        showCustomToast("功能暂未开放");

                    } else if (name.equals("设备管理")) {
                        showCustomToast("功能暂未开放");

                    } else if (name.equals("能耗收费")) {
                        showCustomToast("功能暂未开放");

                    } else if (name.equals("报表统计")) {
                        showCustomToast("功能暂未开放");

                    }
                }
            }
        });

        //宿舍日常
        collegeApartmentRichangManageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = (String) parent.getAdapter().getItem(position);
                if (!TextUtils.isEmpty(name)) {
                    if (name.equals("归寝记录")) {
                        showCustomToast("功能暂未开放");

                    } else if (name.equals("访客登记")) {
                        showCustomToast("功能暂未开放");

                    } else if (name.equals("包裹代收")) {
                        showCustomToast("功能暂未开放");

                    } else if (name.equals("失检记录")) {
                        showCustomToast("功能暂未开放");

                    } else if (name.equals("寝室检查")) {
                        showCustomToast("功能暂未开放");

                    }
                }
            }
        });
    }

    /**
     * Handles the two title buttons registered in initTitle: back finishes the screen, and the
     * config text opens ManageConfigActivity.
     */
    @Override
    public void onClick(View v) {
        if (v==leftButton){
           finish();
        }else if (v==right_text){
            startActivity(new Intent(this, ManageConfigActivity.class));
        }
    }

    /**
     * 可以显示提示标识的适配器
     */
    class MyAdapter extends BaseAdapter {
        private List<String> names;
        private List<Integer> imgs;
        private List<Integer> pointsList;

        /**
         *
         * @param names 名称
         * @param imgs 图片
         */
        public MyAdapter(List<String> names, List<Integer> imgs) {
            this.names = names;
            this.imgs = imgs;
        }

        /**
         * Keeps the list object itself, so later edits to it, as in the pruning loop, show after
         * the next notify. It refreshes immediately.
         */
        public void setPointsData(List<Integer> pointsList){
            this.pointsList = pointsList;
            notifyDataSetChanged();
        }

        public List<Integer> getPointsData(){
            return pointsList;
        }
        /**
         * Falls back to the default apartment icon when the icon list is null or has no entry at
         * position.
         */
        public int getImgIds(int position){
            if (imgs != null && imgs.size()> position ){
                return imgs.get(position);
            }
            return R.drawable.xiaoyuangongyu_icon;
        }

        /**
         * Returns 0 when there is no badge list or no entry at position; getView hides the badge
         * for 0.
         */
        public int getPoints(int position){
            if (pointsList != null && pointsList.size()> position ){
                return pointsList.get(position);
            }
            return 0;
        }

        @Override
        public int getCount() {
            // The count follows the names only; the icon and badge lists may be shorter.
            return names != null ? names.size() : 0;
        }

        @Override
        public String getItem(int position) {
            // Returns an empty string for a null or empty name list, which the click listeners and
            // getView ignore.
            return names != null && names.size() > 0 ? names.get(position) : "";
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView and its tagged ViewHolder when one is given, so each cell is inflated
         * and bound once. The badge is set or hidden on every call because a recycled cell may
         * still show an earlier count. Name and icon are set only when non-empty or non-zero.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null){
                convertView = LayoutInflater.from(CollegeApartmentActivity.this).inflate(R.layout.college_apartment_list_item,parent,false);
                convertView.setTag(new ViewHolder(convertView));
            }
            String name = getItem(position);
            int id = getImgIds(position);
            int point = getPoints(position);
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            if (!TextUtils.isEmpty(name)){
                viewHolder.collegeApartmentListName.setText(name);
            }
            if (id != 0){
                viewHolder.collegeApartmentListImg.setImageResource(id);
            }
            if (point != 0){
                viewHolder.collegeApartmentListPoint.setVisibility(View.VISIBLE);
                viewHolder.collegeApartmentListPoint.setText(point+"");
            }else{
                viewHolder.collegeApartmentListPoint.setVisibility(View.GONE);
            }

            return convertView;
        }


        /**
         * Holds a cell's three views; the constructor fills them through the generated ViewHolder
         * binder.
         */
        class ViewHolder{

            @Bind(R.id.college_apartment_list_img)
            ImageView collegeApartmentListImg;
            @Bind(R.id.college_apartment_list_name)
            TextView collegeApartmentListName;
            @Bind(R.id.college_apartment_list_point)
            TextView collegeApartmentListPoint;
            ViewHolder(View view) {
                ButterKnife.bind(this,view);
            }
        }
    }


}
