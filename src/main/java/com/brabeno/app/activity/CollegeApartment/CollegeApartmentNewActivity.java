/*
 * Builds the student apartment home screen as up to three grids of tiles: the user's own
 * apartment, apartment management, and daily business. Each tile tap is routed to a matching
 * screen. onCreate binds views, sets up the title bar, attaches one adapter per backing list and
 * asks the server for the user's permission resources; whatever the outcome, a handler message
 * then runs getData, which shows or hides each section and refills its list from the permission
 * flags. Each onResume sends several independent GET requests whose callbacks store results in
 * fields (stay info, retreat check, room selection state, badge counts, stranger banner) that the
 * click listeners read later. The requests are asynchronous and finish in no fixed order, so a
 * badge lands only on a tile that getData has already added, and a tap made before a response
 * arrives sees the field's initial value.
 */
package com.brabeno.app.activity.CollegeApartment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.bean.PremiseTypeBean;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.Entrance;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.ApartmentBean;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.ApartmentStudentAccountingActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.EnergyChargeActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageMapActivity;
import com.brabeno.app.activity.CollegeApartment.approveChangeRoom.ApproveChangeRoom;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.ApproveSelectRoomActivity;
import com.brabeno.app.activity.CollegeApartment.changeRoom.ChangeRoomOnline;
import com.brabeno.app.activity.CollegeApartment.changeRoom.ManageChangeRoom;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.AccessWater;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.AccessWaterNew;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.MemberWaterList;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.AccessWaterBean;
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.GraduateRetreatActivity;
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.GraduateRetreatApplyActivity;
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.GraduateRetreatApplyLogActivity;
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.RetreatAuditActivity;
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.bean.RetreatCheck;
import com.brabeno.app.activity.CollegeApartment.handDistributeRoom.HandHouseManageNewActivity;
import com.brabeno.app.activity.CollegeApartment.houseThing.HouseThingNewActivity;
import com.brabeno.app.activity.CollegeApartment.keyBorrow.KeyBorrowActivity;
import com.brabeno.app.activity.CollegeApartment.keyBorrow.KeyBorrowMgrMainActivity;
import com.brabeno.app.activity.CollegeApartment.manageCofig.ManageConfigActivity;
import com.brabeno.app.activity.CollegeApartment.myApartment.ApartmentNengHaoDetial;
import com.brabeno.app.activity.CollegeApartment.myRoom.MyRoomActivity;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.SelectRoomOnlineActivity;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.SelectRoomOnlineNoStartActivity;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.RetreatRoomActivity;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.RetreatRoomDetial;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.RetreatRoomRecord;
import com.brabeno.app.activity.CollegeApartment.roomSourceAuth.RoomsAuthActivity;
import com.brabeno.app.activity.CollegeApartment.visitorInvite.VisitorListActivity;
import com.brabeno.app.activity.CollegeApartment.visitorInvite.admin_visitor.VisitorRecordListActivity;
import com.brabeno.app.activity.CollegeApartment.visitorInvite.bean.StudentStayInfo;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.Resource;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.WrapScrollViewGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宿舍 主页面
 */

public class CollegeApartmentNewActivity extends NormalActivity {

    /**
     * The back button in the title bar. When it is the clicked view, onClick finishes the
     * activity.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    /**
     * The right title action. initTitle hides it, and it is shown only when getAllowHouseManage
     * receives a true body. Tapping it opens ManageConfigActivity.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView right_text;
    /**
     * A banner that getStrangerInfo fills with the latest stranger's premises name and shows. It
     * is hidden on a null record, a parse error or a network failure.
     */
    @Bind(R.id.have_out_people)
    TextView have_out_people;
    @Bind(R.id.college_apartment_mine)
    TextView collegeApartmentMine;
    /**
     * Grid of the student's own tiles, backed by myApartmentList through myApartmentAdapter.
     */
    @Bind(R.id.college_apartment_mine_list)
    WrapScrollViewGridView collegeApartmentMineList;
    @Bind(R.id.college_apartment_manage)
    TextView collegeApartmentManage;
    /**
     * Grid of management tiles, backed by apartmentSusheList through apartmentSusheAdapter.
     */
    @Bind(R.id.college_apartment_sushe_manage_list)
    WrapScrollViewGridView collegeApartmentSusheManageList;
    /**
     * Grid of daily business tiles, backed by apartmentRichangList through
     * apartmentRichangAdapter.
     */
    @Bind(R.id.college_apartment_richang_manage_list)
    WrapScrollViewGridView collegeApartmentRichangManageList;
    /**
     * Section containers. getData sets their visibility from hasMyApartmentPermissition,
     * apartmentPermissition and dailyRecordPermissition respectively.
     */
    @Bind(R.id.my_apartment_layout)
    LinearLayout myApartmentLayout;
    @Bind(R.id.apartment_manage_layout)
    LinearLayout apartmentManageLayout;
    @Bind(R.id.apartment_manage_richang_layout)
    LinearLayout apartmentManageRichangLayout;
    /**
     * Tile labels and icon ids are read from two parallel resource arrays in getData. Index i of
     * one must match index i of the other, and that index becomes the tile's type.
     */
    private List<String> myApartmentStrings;
    private List<Integer> myApartmentImgIds;

    /**
     * Each list is created here and handed by reference to its adapter. It must be changed in
     * place (clear, add, set) and followed by notifyDataSetChanged; assigning a new list object
     * would leave the adapter showing the old one.
     */
    private List<ApartmentBean> myApartmentList = new ArrayList<>();
    private MyAdapter myApartmentAdapter;

    private List<ApartmentBean> apartmentSusheList = new ArrayList<>();
    private MyAdapter apartmentSusheAdapter;

    private List<ApartmentBean> apartmentRichangList = new ArrayList<>();
    private MyAdapter apartmentRichangAdapter;

    /**
     * The permission flags all start false and are set only in getUserPermission's success
     * callback. getUserPermission runs once, from initViews.
     */
    boolean apartmentPermissition;//宿舍管理业务权限
    boolean dorminfoPermissition;//宿舍信息
    boolean authPermissition;//授权
    boolean roomAutoDPermissition;//分房自动
    boolean roomHandDPermissition;//分房手动
    boolean roomChoosePermissition;//选房审批
    boolean roomChangePermissition;//换宿审批
    /**
     * Gates the 换宿管理 management tile, which has type 12.
     */
    boolean changeRoomPermissition;
    boolean roomQuitPermissition;//退宿审批
    boolean enegyPermissition;//能耗收费
    boolean roomExaminePermissition;//寝室检查
    boolean reportPermissition;//报表统计
    boolean doorLockPermissition;//数字门禁
    boolean retreatPermissition;//退宿办理
    boolean retreatRecordPermissition;//退宿办理记录
    boolean dailyRecordPermissition;//日常业务
    /**
     * Every daily business tile in setRiChangData is gated on this one flag.
     */
    boolean goBackPermissition;
    boolean visitorRecordPermissition;
    boolean parcelCollectPermissition;
    boolean pickUpRecordPermissition;
    /**
     * Computed in initViews from the signed-in user's info, not from the server permission list.
     * getData uses it for the student section, and onResume uses it before the unread key loan
     * check.
     */
    boolean hasMyApartmentPermissition;//我的宿舍权限
    boolean findFromMapPermissition;//地图找房
    boolean graduateRetreatPermissition;//毕业退房
    boolean retreatAuditPermissition;//退房审批
    boolean accountingPermissition;//住宿统计
    boolean keyMgrPermissition;//钥匙借还
    boolean manageSetPermissition;
    /**
     * Gates the 来访登记 tile (type 18) in setSusheData.
     */
    boolean visitorPremisstion;//来访登记

    /**
     * Set by checkGraduateRetreat. It stays null until the first successful response, and while it
     * is null the graduate retreat tile shows the no-room dialog.
     */
    private RetreatCheck retreatCheck;
    /**
     * Set by checkHasRoom. While it is null, the room, access record, utility, key and visitor
     * tiles refuse to open and show a dialog.
     */
    private StudentStayInfo studentStayInfo;

    /**
     * The order matters. The layout must be set before ButterKnife.bind can find views, and both
     * initTitle and initViews dereference the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.college_apartment_layout);
        ButterKnife.bind(this);
        initTitle();
        initViews();
    }

    /**
     * True when the server allows house management for this user. Its only effect here is to
     * toggle right_text.
     */
    private boolean ifAllowHouseManage;

    /**
     * Every return to the foreground fetches the server state again, so values that changed while
     * a child screen was open are refreshed. The six or seven requests are independent, and their
     * callbacks may arrive in any order.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkHasRoom();
        checkGraduateRetreat();
        getOnlineSelectRoomIfStart();
        getAllowHouseManage();
        // Caches premise types into the local database. Nothing on this screen reads that cache
        // directly.
        getPremiseType(context);
        getStrangerInfo();
        // The flag is already computed by this point, because initViews ran in onCreate before the
        // first onResume.
        if (hasMyApartmentPermissition){
            checkBorrowKeyIfHaveNotRead();
        }

    }
    /**
     * A value of -1 means "not received yet" for the selection right, the task state and the
     * pending approval count. The tile click handler treats any ifCanChoiceRoom other than 1,
     * including this -1, as having no right to select.
     */
    private int borrowKeyCount,ifCanChoiceRoom = -1,ifTaskIfStart = -1,waitApproveCount = -1;
    private int ifCanChangeRoom;
    private boolean isSee = false;
    /**
     * Fetches the apartment index: the student's room selection right and task state, the change
     * room right, and two management badge counts. The progress indicator shown here is closed in
     * both the success and the failure callback.
     */
    private  void getOnlineSelectRoomIfStart(){
        showProcess();
        String mySendNoteUrl = "http://social.campus.example:8080/api/app/apartment/index/getApartmentIndex";
        RequestParams params =  HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                mySendNoteUrl, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            // The callback is typed to Object, so the body is turned into a string
                            // before parsing.
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            // The JSONObject constructor never returns null, so the real checks
                            // are that the code key exists and equals 200. Any other code leaves
                            // every field at its previous value.
                            if (object != null&&object.has("code")&&object.optInt("code") ==200) {
                                if (object.has("body")) {
                                    JSONObject body = object.getJSONObject("body");
                                    if (body.has("ifCanChoiceRoom")) {//选房->ifCanChoiceRoom：0=>用户无参与选房任务权限，1=>有参与选房任务权限
                                        ifCanChoiceRoom = body.getInt("ifCanChoiceRoom");
                                    }
                                    if(body.has("ifTaskIfStart")){
                                    //0=>选房任务未确认开启
                                    //1=>选房任务进行中
                                    //2=>选房任务已结束或者已停用
                                        ifTaskIfStart = body.getInt("ifTaskIfStart");
                                    }
                                    // A value of 1 lets the change room tile open
                                    // ChangeRoomOnline. Any other value, including the default 0,
                                    // shows a dialog.
                                    if(body.has("ifCanChangeRoom")){
                                        ifCanChangeRoom = body.getInt("ifCanChangeRoom");
                                    }
                                    if(body.has("waitApproveCount")){
                                        waitApproveCount = body.getInt("waitApproveCount");
                                        // Only positive counts are written, and only onto a tile
                                        // already present in apartmentSusheList. If getData has
                                        // not filled the list yet, the loop finds nothing.
                                        // Matching is done on the label text, so the label used in
                                        // setSusheData must stay exactly the same.
                                        if(waitApproveCount>0){
                                            for (int i = 0; i < apartmentSusheList.size(); i++) {
                                                ApartmentBean apartmentBean = apartmentSusheList.get(i);
                                                if(apartmentBean != null){
                                                    if(apartmentBean.getName().equals("选房审批")){
                                                        apartmentBean.setCount(waitApproveCount);
                                                        apartmentSusheList.set(i,apartmentBean);
                                                        // Runs for each match. setSusheData adds each label
                                                        // at most once, so at most one refresh happens per
                                                        // count.
                                                        apartmentSusheAdapter.notifyDataSetChanged();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Same badge pattern for the 钥匙借还 tile, which exists only when
                                    // keyMgrPermissition is set.
                                    if(body.has("borrowKeyCount")){
                                        borrowKeyCount = body.getInt("borrowKeyCount");
                                        if(borrowKeyCount>0){
                                            for (int i = 0; i < apartmentSusheList.size(); i++) {
                                                ApartmentBean apartmentBean = apartmentSusheList.get(i);
                                                if(apartmentBean != null){
                                                    if(apartmentBean.getName().equals("钥匙借还")){
                                                        apartmentBean.setCount(borrowKeyCount);
                                                        apartmentSusheList.set(i,apartmentBean);
                                                        apartmentSusheAdapter.notifyDataSetChanged();
                                                    }
                                                }
                                            }
                                        }

                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            stopProcess();
                        }
                        // Closes the progress indicator on every path that returns normally,
                        // including after a caught JSONException.
                        stopProcess();
                    }


                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network failure only closes the indicator. All state fields keep their
                        // earlier values.
                        stopProcess();
                    }
                }
        );
    }


    /**
     * Asks whether the student has unread key loan updates. A true body puts a count of 1 on the
     * 借钥匙 tile, which the adapter shows as a visible badge. Failures are ignored.
     */
    private  void checkBorrowKeyIfHaveNotRead(){
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", com.brabeno.app.util.AppConstants.TOKENINFO.getUserId());
        params.setHeader("Content-Type", "application/json");
        String webApi = "http://social.campus.example:8080/api/app/borrowKey/checkIfHaveNoRead";
        http.send(HttpRequest.HttpMethod.GET, webApi,params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }
            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "key borrow  check  if have not read***" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") ==200) {
                        // optBoolean defaults to false, so a missing or non-boolean body counts as
                        // nothing unread.
                        boolean ifHave = obj.optBoolean("body",false);
                        if(ifHave){
                            for (int i = 0; i < myApartmentList.size(); i++) {
                                ApartmentBean apartmentBean = myApartmentList.get(i);
                                if(apartmentBean != null){
                                    if(apartmentBean.getName().equals("借钥匙")){
                                        // The value 1 only marks that something is unread. getView
                                        // shows the badge for any non-zero count.
                                        apartmentBean.setCount(1);
                                        myApartmentList.set(i,apartmentBean);
                                        myApartmentAdapter.notifyDataSetChanged();
                                    }
                                }

                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }

        });

    }

    /**
     * Shows the management config action only when the server answers code 200 with a true body. A
     * parse error or a network failure hides it. A 200 reply without a body leaves the visibility
     * as it was, which is GONE from initTitle on the first call.
     */
    private void getAllowHouseManage() {
        final RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://social.campus.example:8080/api/common/role/allowHouseManage",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;

                        try {
                            JSONObject obj = new JSONObject(result);
                            // getInt and getBoolean throw on missing or mistyped keys. The broad
                            // catch turns any of those into hiding the action.
                            if (obj.getInt("code") == 200 && obj.has("body")) {
                                ifAllowHouseManage = obj.getBoolean("body");
                                if(ifAllowHouseManage){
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
                    public void onFailure(HttpException s, String s1) {
                        right_text.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Loads the most recent stranger entrance record. A non-null record shows the banner with its
     * premises name and sets a click that opens AccessWaterNew for that entrance. A null record, a
     * parse error or a failure hides the banner.
     */
    private void getStrangerInfo() {
        final RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://social.campus.example:8080/api/app/entrance/statement/getLastStranger",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;

                        try {
                            JSONObject obj = new JSONObject(result);
                            if (obj.getInt("code") == 200 && obj.has("body")) {
                                // waterBean is final so the click listener can capture it. Each
                                // successful call replaces the listener with one bound to the
                                // newest record.
                                final AccessWaterBean waterBean = JSONBuilder.getBuilder().jsonToObject(obj.optString("body"), AccessWaterBean.class);
                                if (waterBean != null) {
                                    have_out_people.setText("有外来人员到访["+waterBean.getPremisesName()+"],点击查看>>");
                                    have_out_people.setVisibility(View.VISIBLE);
                                    have_out_people.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The target screen takes an Entrance as its item
                                            // extra, so one is assembled from the record's
                                            // college, premises, entrance id and names.
                                            Entrance entrance = new Entrance();
                                            entrance.setCollegeId(waterBean.getCollegeId());
                                            entrance.setPremisesId(waterBean.getPremisesId());
                                            entrance.setId(waterBean.getEntranceId());
                                            entrance.setName(waterBean.getEntranceName());
                                            entrance.setPremisesName(waterBean.getPremisesName());
                                            // fromPush is set to true for this entry point, the
                                            // same flag the target screen receives from elsewhere.
                                            startActivity(new Intent(CollegeApartmentNewActivity.this, AccessWaterNew.class).putExtra("item",entrance).putExtra("fromPush",true));
                                        }
                                    });
                                }else {
                                    have_out_people.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            have_out_people.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onFailure(HttpException s, String s1) {
                        have_out_people.setVisibility(View.GONE);
                    }
                });
    }


    /**
     * Stores the server's retreat check for the graduate retreat tile. Parse errors and network
     * failures are swallowed and keep the previous value.
     */
    private void checkGraduateRetreat() {
        final RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://social.campus.example:8080/api/app/retreatRoom/apply/check",
                params,
                new RequestCallBack<String>() {
                    @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                String result = responseInfo.result;

                                try {
                        JSONObject obj = new JSONObject(result);
                        if (obj.getInt("code") == 200 && obj.has("body")) {
                            // Replaced only on code 200 with a body. Any other answer keeps the
                            // old check, so a value loaded on an earlier resume stays in use.
                            retreatCheck = JSONBuilder.getBuilder().jsonToObject(obj.optString("body"),RetreatCheck.class);
                        }
                    } catch (Exception e) {
                    }

                }

                @Override
                public void onFailure(HttpException s, String s1) {
                }
            });
    }

    /**
     * Stores the student's stay info. Whether this value is non-null is what the room, access
     * record, utility, key and visitor tiles test before opening. A later failure keeps the last
     * loaded value.
     */
    private void checkHasRoom() {
        final RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://social.campus.example:8080/api/app/apartment/visitor/student/stay/info",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;

                        try {
                            JSONObject obj = new JSONObject(result);
                            if (obj.getInt("code") == 200 && obj.has("body")) {
                                // The parsed object is also passed to VisitorListActivity as the
                                // stayInfo extra.
                                studentStayInfo = JSONBuilder.getBuilder().jsonToObject(obj.optString("body"),StudentStayInfo.class);
                            }
                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onFailure(HttpException s, String s1) {
                    }
                });
    }


    /**
     * Sets up the title bar. right_text starts hidden and only getAllowHouseManage can reveal it.
     * Both buttons send their clicks to this activity's onClick.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("学生公寓");
        // 0xffffffff is opaque white in ARGB.
        titleTxt.setTextColor(0xffffffff);
        leftButton.setOnClickListener(this);
        right_text.setText("管理配置");
        right_text.setTextColor(0xffffffff);
        right_text.setOnClickListener(this);
        right_text.setVisibility(View.GONE);
    }

    /**
     * The adapters are created over the still-empty lists, so the grids exist before any data
     * arrives. getData later fills the lists in place.
     */
    private void initViews() {
        myApartmentAdapter = new MyAdapter(myApartmentList);
        collegeApartmentMineList.setAdapter(myApartmentAdapter);

        apartmentSusheAdapter = new MyAdapter(apartmentSusheList);
        collegeApartmentSusheManageList.setAdapter(apartmentSusheAdapter);

        apartmentRichangAdapter = new MyAdapter(apartmentRichangList);
        collegeApartmentRichangManageList.setAdapter(apartmentRichangAdapter);

        setGridViewClickListener();

        //学生用户
        hasMyApartmentPermissition =  (AppConstants.USERINFO  != null) && (AppConstants.USERINFO.getAuthStatus() == 3)
                && (AppConstants.USERINFO.getCollegeId().equals(AppConstants.indexCollegeId))
                && (AppConstants.USERINFO.getUserType() == 1);//1=>学生
        // The student flag above tolerates a null USERINFO, but getUserPermission reads
        // USERINFO.getId() directly. This screen therefore expects USERINFO to be set when it
        // opens.
        getUserPermission(AppConstants.indexCollegeId);
    }

    /**
     * Loads the user's permission resources for the college and turns each recognised resource id
     * into a flag. Every path ends by sending message 1002: success, a non-200 code, an exception
     * during parsing, or a network failure. getData therefore runs once in any case, and after a
     * failure all server-driven flags stay false.
     */
    private void getUserPermission(String collegeId) {

        showProcess();
        final RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", collegeId);

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://social.campus.example:8080/api/common/role/getUserPermission", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "getUserPermission-->onSuccess: " + responseInfo.result);
                String result = responseInfo.result;
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("code") == 200) {

                        // getJSONArray throws when the body is missing or not an array. The catch
                        // below then skips all flags but still triggers getData.
                        JSONArray resourceVos = jsonObject.getJSONArray("body");
                        List<Resource> resourceVosList = JSONBuilder.getBuilder().jsonToObjects(
                                resourceVos.toString(), Resource.class);
                        if(resourceVosList!= null && resourceVosList.size() > 0) {
                            // Each resource is compared against every known id. The order of the
                            // response does not matter, duplicates do no harm, and unknown ids are
                            // ignored.
                            for (Resource resource :resourceVosList) {
                                if(resource.getId().equals(ResourceId.APARTMENT_MANAGE.getId())) {
                                    apartmentPermissition=true;
                                }
                                if(resource.getId().equals(ResourceId.APARTMENT_DORMINFO_OPERATE.getId())) {
                                    dorminfoPermissition=true;
                                }
                                if(resource.getId().equals(ResourceId.APARTMENT_AUTHORIZATION_OPERATE.getId())) {
                                    authPermissition=true;
                                }
                                if(resource.getId().equals(ResourceId.APARTMENT_ROOM_AUTO_ASSIGNMENT_OPERATE.getId())) {
                                    roomAutoDPermissition=true;
                                    //此功能屏蔽，后台仍返回此权限
                                    roomAutoDPermissition=false;
                                }
                                if(resource.getId().equals(ResourceId.APARTMENT_ROOM_MANUAL_ASSIGNMENT_OPERATE.getId())) {
                                    roomHandDPermissition=true;
                                }
                                if(resource.getId().equals(ResourceId.APARTMENT_MAP_VIEW_OPERATE.getId())) {
                                    findFromMapPermissition=true;
                                }
                                if(resource.getId().equals(ResourceId.APARTMENT_ROOM_CHOOSE_APPROVE_OPERATE.getId())) {
                                    roomChoosePermissition=true;
                                }
                                if(resource.getId().equals(ResourceId.APARTMENT_ROOM_CHANGE_APPROVE_OPERATE.getId())) {
                                    roomChangePermissition=true;
                                }
                                if(resource.getId().equals(ResourceId.APARTMENT_ROOM_QUIT_APPROVE_OPERATE.getId())) {
                                    roomQuitPermissition=true;
                                    //此功能屏蔽，后台仍返回此权限
                                    roomQuitPermissition=false;
                                }
                                if(resource.getId().equals(ResourceId.APARTMENT_ENERGY_CHARGE_OPERATE.getId())) {
                                    enegyPermissition=true;
                                }
                                if(resource.getId().equals(ResourceId.APARTMENT_REPORT_OPERATE.getId())) {
                                    reportPermissition=true;
                                    //此功能屏蔽，后台仍返回此权限
                                    reportPermissition=false;
                                }
                                if(resource.getId().equals(ResourceId.APARTMENT_DOOR_LOCK_OPERATE.getId())) {
                                    doorLockPermissition=true;
                                }
                                if(resource.getId().equals(ResourceId.APARTMENT_ENTRANCE_REVERT_OPERATE.getId())) {
                                    retreatPermissition=true;
                                }
                                if(resource.getId().equals(ResourceId.APARTMENT_ENTRANCE_REVERT_RECORD_OPERATE.getId())) {
                                    retreatRecordPermissition=true;
                                }
                                if(resource.getId().equals(ResourceId.APARTMENT_DAILY_RECORD.getId())) {
                                    dailyRecordPermissition=true;
                                    //此功能屏蔽，后台仍返回此权限
                                    dailyRecordPermissition=false;
                                }
                                if(resource.getId().equals(ResourceId.APARTMENT_GO_BACK_OPERATE.getId())) {
                                    goBackPermissition=true;
                                }
                                if(resource.getId().equals(ResourceId.APARTMENT_VISITOR_RECORD_OPERATE.getId())) {
                                    visitorRecordPermissition=true;
                                }
                                if(resource.getId().equals(ResourceId.APARTMENT_PARCEL_COLLECT_OPERATE.getId())) {
                                    parcelCollectPermissition=true;
                                }
                                if(resource.getId().equals(ResourceId.APARTMENT_PICK_UP_RECORD_OPERATE.getId())) {
                                    pickUpRecordPermissition=true;
                                }
                                if(resource.getId().equals(ResourceId.APARTMENT_ROOM_EXAMINE_OPERATE.getId())) {
                                    roomExaminePermissition=true;
                                }
                                if(resource.getId().equals(ResourceId.APARTMENT_MANAGE_CHANGE_ROOM_OPERATE.getId())) {
                                    changeRoomPermissition=true;
                                }
                                if(resource.getId().equals(ResourceId.APARTMENT_GRADUATE_OPERATE.getId())) {
                                    graduateRetreatPermissition=true;
                                }
                                if(resource.getId().equals(ResourceId.APARTMENT_RETREAT_AUDIT_OPERATE.getId())) {
                                    retreatAuditPermissition=true;
                                }
                                if(resource.getId().equals(ResourceId.APARTMENT_COLLECT_OPERATE.getId())) {
                                    accountingPermissition=true;
                                }
                                if(resource.getId().equals(ResourceId.APARTMENT_BORROW_KEY_OPERATE.getId())) {
                                    keyMgrPermissition=true;
                                }
                                // This checks the same resource id as the key loan check just
                                // above, so keyMgrPermissition and visitorPremisstion are set
                                // together.
                                if(resource.getId().equals(ResourceId.APARTMENT_BORROW_KEY_OPERATE.getId())) {
                                    visitorPremisstion=true;
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    stopProcess();
                    e.printStackTrace();
                }

                stopProcess();
                // Posting to the handler makes getData run in handleMessage on the handler's
                // thread rather than inside this callback.
                handler.sendEmptyMessage(1002);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                handler.sendEmptyMessage(1002);
                LogForYJP.i(TAG, "getUserPermission-->onFailure: " + s);
            }

        });
    }

    /**
     * Created with the looper of the thread that builds the activity. Message 1002 is the only one
     * handled, and it runs getData.
     */
    Handler handler = new Handler(){
        public void handleMessage(Message msg){
            switch (msg.what){
                case 1002:
                    getData();
                    break;
            }
        }
    };

    /**
     * Rebuilds each visible section from the current flags. Every list is cleared before it is
     * refilled, so repeated calls never duplicate tiles.
     */
    private void getData() {
        myApartmentStrings = getStrRes(R.array.college_apartment_myapartment);
        myApartmentImgIds =getImgResIds(R.array.college_apartment_myapartment_img);
        if (hasMyApartmentPermissition){//学生用户可以显示 我的宿舍
            myApartmentLayout.setVisibility(View.VISIBLE);
            // Both arrays must be non-empty and of equal length. Otherwise the student list keeps
            // its old content, even though the section has already been made visible.
            if (myApartmentStrings.size() > 0 && myApartmentImgIds.size() > 0 && (myApartmentImgIds.size() == myApartmentStrings.size())) {
                myApartmentList.clear();
                for (int i = 0; i < myApartmentStrings.size(); i++) {
                    // Only the labels listed in this chain become tiles, and each keeps type i,
                    // its position in the string array. For example, a label at index 6 of the
                    // array gets type 6 and is routed through case 6 of the student click switch.
                    ApartmentBean apartmentBean;
                    String name = myApartmentStrings.get(i);
                    if(name.equals("在线选房")){
                        apartmentBean = new ApartmentBean();
                        apartmentBean.setName(myApartmentStrings.get(i));
                        apartmentBean.setResId(myApartmentImgIds.get(i));
                        apartmentBean.setType(i);
                        myApartmentList.add(apartmentBean);
                    }else if(name.equals("我的房间")){
                        apartmentBean = new ApartmentBean();
                        apartmentBean.setName(myApartmentStrings.get(i));
                        apartmentBean.setResId(myApartmentImgIds.get(i));
                        apartmentBean.setType(i);
                        myApartmentList.add(apartmentBean);
                    }else if(name.equals("换宿申请")){
                        apartmentBean = new ApartmentBean();
                        apartmentBean.setName(myApartmentStrings.get(i));
                        apartmentBean.setResId(myApartmentImgIds.get(i));
                        apartmentBean.setType(i);
                        myApartmentList.add(apartmentBean);
                    }else if(name.equals("门禁流水")){
                        apartmentBean = new ApartmentBean();
                        apartmentBean.setName(myApartmentStrings.get(i));
                        apartmentBean.setResId(myApartmentImgIds.get(i));
                        apartmentBean.setType(i);
                        myApartmentList.add(apartmentBean);
                    }else if(name.equals("水电缴费")){
                        apartmentBean = new ApartmentBean();
                        apartmentBean.setName(myApartmentStrings.get(i));
                        apartmentBean.setResId(myApartmentImgIds.get(i));
                        apartmentBean.setType(i);
                        myApartmentList.add(apartmentBean);
                    }else if(name.equals("毕业退房")){
                        apartmentBean = new ApartmentBean();
                        apartmentBean.setName(myApartmentStrings.get(i));
                        apartmentBean.setResId(myApartmentImgIds.get(i));
                        apartmentBean.setType(i);
                        myApartmentList.add(apartmentBean);
                    }else if(name.equals("借钥匙")){
                        apartmentBean = new ApartmentBean();
                        apartmentBean.setName(myApartmentStrings.get(i));
                        apartmentBean.setResId(myApartmentImgIds.get(i));
                        apartmentBean.setType(i);
                        myApartmentList.add(apartmentBean);
                    }else if(name.equals("访客邀请")){
                        apartmentBean = new ApartmentBean();
                        apartmentBean.setName(myApartmentStrings.get(i));
                        apartmentBean.setResId(myApartmentImgIds.get(i));
                        apartmentBean.setType(i);
                        myApartmentList.add(apartmentBean);
                    }


                }
                myApartmentAdapter.notifyDataSetChanged();
            }
        }
         else{
                myApartmentLayout.setVisibility(View.GONE);
           }

        // The section is gated on the broad apartment permission, and setSusheData then adds one
        // tile per finer flag. The section can therefore be visible while holding no tiles.
        if(apartmentPermissition){
            apartmentManageLayout.setVisibility(View.VISIBLE);
            apartmentSusheList.clear();
            setSusheData();
            apartmentSusheAdapter.notifyDataSetChanged();


        }else{
            apartmentManageLayout.setVisibility(View.GONE);
        }


        // Section visibility follows dailyRecordPermissition, while the tiles inside follow
        // goBackPermissition.
        if(dailyRecordPermissition){
            apartmentManageRichangLayout.setVisibility(View.VISIBLE);
            apartmentRichangList.clear();
            setRiChangData();
            apartmentRichangAdapter.notifyDataSetChanged();
        }else{
            apartmentManageRichangLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Attaches one item listener per grid. Each listener reads the tapped ApartmentBean from the
     * adapter and branches on its type; a null item or a negative type does nothing.
     */
    private void setGridViewClickListener() {
        collegeApartmentMineList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // For this grid, the type is the string array index set in getData. Cases 0,
                    // 1, 6, 8, 9, 10, 11 and 12 therefore depend on the order of that resource
                    // array.
                    ApartmentBean item = (ApartmentBean) parent.getAdapter().getItem(position);
                if (item !=null && item.getType() >= 0){
                    switch (item.getType()){
                        case 0:
                            // A value of 0 shows the no-right dialog. With the right (1),
                            // ifTaskIfStart picks the not-started screen (0), the live screen (1)
                            // or a dialog (2). A task state of -1 before the index response
                            // arrives does nothing. Any other right value, including -1, shows the
                            // no-right dialog.
                            if(    ifCanChoiceRoom == 0){
                                    SimpleDialog(CollegeApartmentNewActivity.this,"提示","抱歉，您暂时无权进行选房，如有疑问，请联系您的辅导员。",null);
                                    return;
                            }else if(ifCanChoiceRoom == 1){
                                if(ifTaskIfStart == 0){
                                    startActivity(new Intent(CollegeApartmentNewActivity.this, SelectRoomOnlineNoStartActivity.class));
                                }else if(ifTaskIfStart == 1){
                                    startActivity(new Intent(CollegeApartmentNewActivity.this, SelectRoomOnlineActivity.class));
                                }else if (ifTaskIfStart == 2){
                                    SimpleDialog(CollegeApartmentNewActivity.this,"提示","抱歉，选房任务暂未开启，请联系您的辅导员。",null);
                                }
                            }else{
                                SimpleDialog(CollegeApartmentNewActivity.this,"提示","抱歉，您暂时无权进行选房，如有疑问，请联系您的辅导员。",null);
                                return;
                            }
                            break;
                        case 1:
                            // Tiles that depend on a room check studentStayInfo. Until
                            // checkHasRoom succeeds, they show the no-room dialog.
                            if(studentStayInfo != null){
                                startActivity(new Intent(CollegeApartmentNewActivity.this, MyRoomActivity.class ));
                            }else{
                                SimpleDialog(CollegeApartmentNewActivity.this,"提示","抱歉，系统没有找到您的房间信息，请联系您的辅导员。",null);
                                return;
                            }
                            break;
                        case 6:
                            // Opens the change room screen only when the index response set
                            // ifCanChangeRoom to 1.
                            if( ifCanChangeRoom == 1){
                                startActivity(new Intent(CollegeApartmentNewActivity.this, ChangeRoomOnline.class));
                            }else {
                                SimpleDialog(CollegeApartmentNewActivity.this,"提示","抱歉，系统没有找到您的房间信息，请联系您的辅导员。",null);
                                return;
                            }

                            break;
                        case 8:
                            if(studentStayInfo != null){
                                final Intent i = new Intent(CollegeApartmentNewActivity.this,
                                        MemberWaterList.class);
                                // MemberWaterList receives the token's user id under the userId
                                // extra.
                                i.putExtra("userId", AppConstants.TOKENINFO.getUserId());
                                startActivity(i);
                            }else{
                                SimpleDialog(CollegeApartmentNewActivity.this,"提示","抱歉，系统没有找到您的房间信息，请联系您的辅导员。",null);
                                return;
                            }

                            break;
                        case 9:
                            if(studentStayInfo != null){
                                startActivity(new Intent(CollegeApartmentNewActivity.this, ApartmentNengHaoDetial.class));
                            }else{
                                SimpleDialog(CollegeApartmentNewActivity.this,"提示","抱歉，系统没有找到您的房间信息，请联系您的辅导员。",null);
                                return;
                            }

                            break;
                        case 10:
                            // Needs a loaded retreatCheck whose isInRoom is true. An existing
                            // application with status 1 opens its detail. Any other status opens
                            // the log, passing that status along. With no application yet, the
                            // apply form opens for the current college.
                            if(retreatCheck != null){
                                if(retreatCheck.isInRoom()){
                                    if(retreatCheck.isApply()){//已申请
                                        if(retreatCheck.getApplyStatus() == 1){//申请通过
                                            startActivity(new Intent(CollegeApartmentNewActivity.this,RetreatRoomDetial.class).putExtra("retreatId",retreatCheck.getRetreatId()));
                                        }else{//未通过
                                            startActivity(new Intent(CollegeApartmentNewActivity.this,GraduateRetreatApplyLogActivity.class).putExtra("retreatId",retreatCheck.getRetreatId()).putExtra("applyStatus",retreatCheck.getApplyStatus()));
                                        }
                                    }else{//未申请
                                        startActivity(new Intent(CollegeApartmentNewActivity.this,GraduateRetreatApplyActivity.class).putExtra("collegeId", AppConstants.indexCollegeId));
                                    }
                                }else{
                                    SimpleDialog(CollegeApartmentNewActivity.this,"提示","抱歉，系统没有找到您的房间信息，请联系您的辅导员。",null);
                                    return;
                                }
                            }else{
                                SimpleDialog(CollegeApartmentNewActivity.this,"提示","抱歉，系统没有找到您的房间信息，请联系您的辅导员。",null);
                                return;
                            }

                            break;
                        case 11:
                            if(studentStayInfo != null){
                                startActivity(new Intent(CollegeApartmentNewActivity.this,KeyBorrowActivity.class));
                            }else{
                                SimpleDialog(CollegeApartmentNewActivity.this,"提示","抱歉，系统没有找到您的房间信息，请联系您的辅导员。",null);
                                return;
                            }

                            break;
                        case 12:
                            if(studentStayInfo != null){
                                // Hands the loaded stay info to the visitor list, so this tile
                                // depends on the same checkHasRoom result as the others.
                                startActivity(new Intent(CollegeApartmentNewActivity.this,VisitorListActivity.class).putExtra("stayInfo",studentStayInfo));
                            }else{
                                SimpleDialog(CollegeApartmentNewActivity.this,"提示","抱歉，系统没有找到您的房间信息，请联系您的辅导员。",null);
                                return;
                            }

                            break;
                        default:
                            break;
                    }

                }
            }
        });
        collegeApartmentSusheManageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Management types are fixed in setSusheData, and each case must match the type
                // given there, not the tile's grid position. For example, 地图找房 is added right
                // after 选房审批 but has type 13, so it opens HouseManageMapActivity through case 13.
                ApartmentBean item = (ApartmentBean) parent.getAdapter().getItem(position);
                if (item !=null && item.getType() >= 0){
                    switch (item.getType()){
                        case 0://住宿信息

                           // The target screen receives a display name and the TAG extra noPro.
                           startActivity(new Intent(CollegeApartmentNewActivity.this, HouseThingNewActivity.class).putExtra("name","住宿信息").putExtra("TAG", "noPro"));

                            break;
                        case 1://房源授权
                            startActivity(new Intent(CollegeApartmentNewActivity.this, RoomsAuthActivity.class));
                            break;
                        case 2://自动分房
                            // Types 2, 6 and 8 only show a toast. They open no screen.
                            showCustomToast("功能暂未开放");
                            break;
                        case 3://手动分房
                           startActivity(new Intent(CollegeApartmentNewActivity.this, HandHouseManageNewActivity.class));
                            break;
                        case 4://选房审批
                            startActivity(new Intent(CollegeApartmentNewActivity.this, ApproveSelectRoomActivity.class));
                            break;
                        case 5://换宿审批
                            startActivity(new Intent(CollegeApartmentNewActivity.this, ApproveChangeRoom.class));
                            break;
                        case 6://退宿审批
                            showCustomToast("功能暂未开放");
                            break;
                        case 7://能耗收费
                            startActivity(new Intent(CollegeApartmentNewActivity.this, EnergyChargeActivity.class));
                            break;
                        case 8:
                            showCustomToast("功能暂未开放");
                            break;
                        case 9:
                            startActivity(new Intent(CollegeApartmentNewActivity.this, AccessWater.class));
                            break;
                        case 10:
                            startActivity(new Intent(CollegeApartmentNewActivity.this, RetreatRoomActivity.class));
                            break;
                        case 11:
                            startActivity(new Intent(CollegeApartmentNewActivity.this, RetreatRoomRecord.class));
                            break;
                        case 12:
                            startActivity(new Intent(CollegeApartmentNewActivity.this, ManageChangeRoom.class));
                            break;
                       case 13://地图找房
                           // The map screen receives the extra tag set to noPro. Note the
                           // lowercase key, unlike the TAG used in case 0.
                           startActivity(new Intent(CollegeApartmentNewActivity.this, HouseManageMapActivity.class).putExtra("tag","noPro"));
                           break;
                        case 14:
                            startActivity(new Intent(CollegeApartmentNewActivity.this, GraduateRetreatActivity.class));
                            break;
                        case 15:
                            startActivity(new Intent(CollegeApartmentNewActivity.this, ApartmentStudentAccountingActivity.class));
                            break;
                        case 16:
                            startActivity(new Intent(CollegeApartmentNewActivity.this, RetreatAuditActivity.class));
                            break;
                        case 17:
                            startActivity(new Intent(CollegeApartmentNewActivity.this, KeyBorrowMgrMainActivity.class));//钥匙借还
                            break;
                        case 18:
                            // The visitor record list is scoped to the currently selected college.
                            startActivity(new Intent(CollegeApartmentNewActivity.this, VisitorRecordListActivity.class).putExtra("collegeId", AppConstants.indexCollegeId));//来访登记
                            break;

                        default:

                            break;
                    }

                }
            }
        });
        collegeApartmentRichangManageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every daily type from 0 to 4 shows the same toast and opens nothing.
                ApartmentBean item = (ApartmentBean) parent.getAdapter().getItem(position);
                if (item !=null && item.getType() >= 0){
                    switch (item.getType()){
                        case 0:
                            showCustomToast("功能暂未开放");
                            break;
                        case 1:
                            showCustomToast("功能暂未开放");
                            break;
                        case 2:
                            showCustomToast("功能暂未开放");
                            break;
                        case 3:
                            showCustomToast("功能暂未开放");
                            break;
                        case 4:
                            showCustomToast("功能暂未开放");
                            break;

                        default:
                            break;
                    }

                }
            }
        });

    }
    /**
     * Handles the two title bar views registered in initTitle. The back button finishes the
     * activity, and right_text opens management config.
     */
    @Override
    public void onClick(View v) {
        if (v == leftButton) {
            finish();
        } else if(v == right_text) {
            startActivity(new Intent(CollegeApartmentNewActivity.this, ManageConfigActivity.class));
        }
    }

    /**
     * Appends one tile per granted flag. The fixed order sets each tile's grid position, and the
     * type constant is what the management click switch maps to a screen. The caller clears the
     * list first. The labels 选房审批 and 钥匙借还 double as lookup keys for the badge updates in
     * getOnlineSelectRoomIfStart, so their text must not change.
     */
    private void setSusheData() {

        if(dorminfoPermissition){
            ApartmentBean apartmentBean = new ApartmentBean();
            apartmentBean.setName("住宿信息");
            apartmentBean.setResId(R.drawable.college_apartment_sushe_ruzhurenyuan);
            apartmentBean.setType(0);
            apartmentSusheList.add(apartmentBean);
        }

        if(authPermissition){
            ApartmentBean apartmentBean = new ApartmentBean();
            apartmentBean.setName("房源授权");
            apartmentBean.setResId(R.drawable.college_apartment_sushe_roomshouquan);
            apartmentBean.setType(1);
            apartmentSusheList.add(apartmentBean);
        }
        if(roomAutoDPermissition){
            ApartmentBean apartmentBean = new ApartmentBean();
            apartmentBean.setName("自动分房");
            apartmentBean.setResId(R.drawable.college_apartment_sushe_zidongfenfang);
            apartmentBean.setType(2);
            apartmentSusheList.add(apartmentBean);
        }
        if(roomHandDPermissition){
            ApartmentBean apartmentBean = new ApartmentBean();
            apartmentBean.setName("手动分房");
            apartmentBean.setResId(R.drawable.college_apartment_sushe_shoudongfenfang);
            apartmentBean.setType(3);
            apartmentSusheList.add(apartmentBean);
        }
        if(roomChoosePermissition){
            ApartmentBean apartmentBean = new ApartmentBean();
            apartmentBean.setName("选房审批");
            apartmentBean.setResId(R.drawable.college_apartment_sushe_fenfangshouquan);
            apartmentBean.setType(4);
            apartmentSusheList.add(apartmentBean);
        }
        // Placed between types 4 and 5 in the grid, yet routed by its own type 13.
        if(findFromMapPermissition){
            ApartmentBean apartmentBean = new ApartmentBean();
            apartmentBean.setName("地图找房");
            apartmentBean.setResId(R.drawable.find_premises_from_map);
            apartmentBean.setType(13);
            apartmentSusheList.add(apartmentBean);
        }
        if(roomChangePermissition){
            ApartmentBean apartmentBean = new ApartmentBean();
            apartmentBean.setName("换宿审批");
            apartmentBean.setResId(R.drawable.college_apartment_sushe_fangyuanguanli);
            apartmentBean.setType(5);
            apartmentSusheList.add(apartmentBean);
        }
        if(changeRoomPermissition){
            ApartmentBean apartmentBean = new ApartmentBean();
            apartmentBean.setName("换宿管理");
            apartmentBean.setResId(R.drawable.manage_config_bed_change);
            apartmentBean.setType(12);
            apartmentSusheList.add(apartmentBean);

        }

        if(roomQuitPermissition){
            ApartmentBean apartmentBean = new ApartmentBean();
            apartmentBean.setName("退宿审批");
            apartmentBean.setResId(R.drawable.college_apartment_sushe_tuisushenpi);
            apartmentBean.setType(6);
            apartmentSusheList.add(apartmentBean);
        }
        if(enegyPermissition){
            ApartmentBean apartmentBean = new ApartmentBean();
            apartmentBean.setName("能耗收费");
            apartmentBean.setResId(R.drawable.college_apartment_sushe_nenghaoshoufei);
            apartmentBean.setType(7);
            apartmentSusheList.add(apartmentBean);
        }

        if(reportPermissition){
            ApartmentBean apartmentBean = new ApartmentBean();
            apartmentBean.setName("报表统计");
            apartmentBean.setResId(R.drawable.college_apartment_sushe_baobiaotongji);
            apartmentBean.setType(8);
            apartmentSusheList.add(apartmentBean);
        }
        if(doorLockPermissition){
            ApartmentBean apartmentBean = new ApartmentBean();
            apartmentBean.setName("数字门禁");
            apartmentBean.setResId(R.drawable.college_apartment_sushe_menjinliushui);
            apartmentBean.setType(9);
            apartmentSusheList.add(apartmentBean);
        }
        if(retreatPermissition){
            ApartmentBean apartmentBean = new ApartmentBean();
            apartmentBean.setName("退宿办理");
            apartmentBean.setResId(R.drawable.college_apartment_sushe_tuisushenpi);
            apartmentBean.setType(10);
            apartmentSusheList.add(apartmentBean);
        }
        if(retreatRecordPermissition){
            ApartmentBean apartmentBean = new ApartmentBean();
            apartmentBean.setName("退宿记录");
            apartmentBean.setResId(R.drawable.college_apartment_sushe_baobiaotongji);
            apartmentBean.setType(11);
            apartmentSusheList.add(apartmentBean);
        }
        if(graduateRetreatPermissition){
            ApartmentBean apartmentBean = new ApartmentBean();
            apartmentBean.setName("毕业退房");
            apartmentBean.setResId(R.drawable.graduate_retreat_icon);
            apartmentBean.setType(14);
            apartmentSusheList.add(apartmentBean);
        }

        // 退房审批 is added before 住宿统计, so type 16 appears ahead of type 15 in the grid. Click
        // routing follows the type, not the position.
        if(retreatAuditPermissition){
            ApartmentBean apartmentBean = new ApartmentBean();
            apartmentBean.setName("退房审批");
            apartmentBean.setResId(R.drawable.retreat_auth);
            apartmentBean.setType(16);
            apartmentSusheList.add(apartmentBean);
        }

        if(accountingPermissition){
            ApartmentBean apartmentBean = new ApartmentBean();
            apartmentBean.setName("住宿统计");
            apartmentBean.setResId(R.drawable.zhusutongji_ico);
            apartmentBean.setType(15);
            apartmentSusheList.add(apartmentBean);
        }

        if(keyMgrPermissition){
            ApartmentBean apartmentBean = new ApartmentBean();
            apartmentBean.setName("钥匙借还");
            apartmentBean.setResId(R.drawable.apartment_key_mgr);
            apartmentBean.setType(17);
            apartmentSusheList.add(apartmentBean);
        }

        if(visitorPremisstion){
            ApartmentBean apartmentBean = new ApartmentBean();
            apartmentBean.setName("来访登记");
            apartmentBean.setResId(R.drawable.visitor_teacher_icon);
            apartmentBean.setType(18);
            apartmentSusheList.add(apartmentBean);
        }

    }

    /**
     * All five daily tiles depend on the same goBackPermissition flag, so they appear together or
     * not at all. Their types run 0 to 4 in the order they are added.
     */
    private void setRiChangData() {
        if(goBackPermissition){
            ApartmentBean apartmentBean = new ApartmentBean();
            apartmentBean.setName("归寝记录");
            apartmentBean.setResId(R.drawable.college_apartment_richang_guiqing);
            apartmentBean.setType(0);
            apartmentRichangList.add(apartmentBean);
        }

        if(goBackPermissition){
            ApartmentBean apartmentBean = new ApartmentBean();
            apartmentBean.setName("访客登记");
            apartmentBean.setResId(R.drawable.college_apartment_richang_fangke);
            apartmentBean.setType(1);
            apartmentRichangList.add(apartmentBean);
        }
        if(goBackPermissition){
            ApartmentBean apartmentBean = new ApartmentBean();
            apartmentBean.setName("包裹代收");
            apartmentBean.setResId(R.drawable.college_apartment_richang_baoguo);
            apartmentBean.setType(2);
            apartmentRichangList.add(apartmentBean);
        }
        if(goBackPermissition){
            ApartmentBean apartmentBean = new ApartmentBean();
            apartmentBean.setName("失捡登记");
            apartmentBean.setResId(R.drawable.college_apartment_richang_shijian);
            apartmentBean.setType(3);
            apartmentRichangList.add(apartmentBean);
        }
        if(goBackPermissition){
            ApartmentBean apartmentBean = new ApartmentBean();
            apartmentBean.setName("寝室检查");
            apartmentBean.setResId(R.drawable.college_apartment_sushe_qingshijiancha);
            apartmentBean.setType(4);
            apartmentRichangList.add(apartmentBean);
        }
    }


    /**
     * A grid adapter over a list owned by the activity. It keeps the reference, so changes made to
     * that list appear after notifyDataSetChanged.
     */
    class MyAdapter extends BaseAdapter{

        private List<ApartmentBean> list;

        public MyAdapter(List<ApartmentBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list reports zero cells.
            return list != null ? list.size() : 0;
        }

        @Override
        public ApartmentBean getItem(int position) {
            // Returns null when the list is empty. The click handlers and getView both check for
            // null.
            return list !=null && list.size() >0 ? list.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A cell is inflated and tagged with a new ViewHolder only when the grid offers no
            // view to reuse. Recycled cells keep the holder they already have.
            if (convertView == null){
                convertView = LayoutInflater.from(CollegeApartmentNewActivity.this).inflate(R.layout.college_apartment_list_item,parent,false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ApartmentBean item = getItem(position);
            ViewHolder viewHolder = (ViewHolder)convertView.getTag();
            if (item != null){
                // The name and icon are set only when present, so on a recycled cell a missing
                // value leaves what that cell showed before. The badge, by contrast, is shown or
                // hidden on every call.
                if (!TextUtils.isEmpty(item.getName())){
                    viewHolder.collegeApartmentListName.setText(item.getName());
                }
                if (item.getResId() !=0){
                    viewHolder.collegeApartmentListImg.setImageResource(item.getResId());
                }
                // Any non-zero count shows the badge with its number; for example, a count of 3
                // shows "3". A count of zero hides it.
                if(item.getCount() != 0){
                    viewHolder.collegeApartmentListPoint.setVisibility(View.VISIBLE);
                    viewHolder.collegeApartmentListPoint.setText(""+item.getCount());
                }else{
                    viewHolder.collegeApartmentListPoint.setVisibility(View.GONE);
                }

            }
            return convertView;
        }

        /**
         * Holds the three views of one cell. ButterKnife binds them in the constructor, so the id
         * lookups happen once per inflated cell.
         */
        class ViewHolder{
            @Bind(R.id.college_apartment_list_img)
            ImageView collegeApartmentListImg;
            @Bind(R.id.college_apartment_list_name)
            TextView collegeApartmentListName;
            @Bind(R.id.college_apartment_list_point)
            TextView collegeApartmentListPoint;
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }



    /**
     * 获取楼宇类型
     * @param context
     */
    public static void getPremiseType(final Context context) {
        // Static, so it needs only a Context; its sole effect is on the local database. The cached
        // rows with model 32 are replaced only when code 200 arrives with a non-empty body list.
        // An empty list, a parse error or a failure keeps the existing rows.
        String mySendNoteUrl = "http://social.campus.example:8080/api/app/apartment/setting/premises/type/get";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                mySendNoteUrl,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("根据获取楼宇类型**************************"+result);
                            JSONObject object = new JSONObject(result);
                            if (object != null
                                    && object.has("code")
                                    && object.optInt("code") == 200 && object.has("body")) {
                                JSONArray body = object.getJSONArray("body");
                                List<PremiseTypeBean> data = JSONBuilder
                                        .getBuilder()
                                        .jsonToObjects(body.toString(), PremiseTypeBean.class);
                                if(data != null && data.size() > 0){
                                    DbHelper dbHelper = DbHelper.getInstance(context);
                                    // Deleting before saving replaces the whole set rather than
                                    // merging into it, so types removed on the server also
                                    // disappear locally.
                                    dbHelper.deleteWithWherebuilder(ConfigDetail.class, WhereBuilder.b("model", "=", 32));
                                    List<ConfigDetail> cds = new ArrayList<>();
                                    for(PremiseTypeBean ptb : data){
                                        ConfigDetail cd = new ConfigDetail();
                                        cd.setId(ptb.getId());
                                        cd.setKey(ptb.getKey());
                                        cd.setValue(ptb.getValue());
                                        // sort is stored as orderNum, and every row gets the same
                                        // model value that the delete above matched on.
                                        cd.setOrderNum(ptb.getSort());
                                        cd.setModel(32);
                                        cds.add(cd);
                                    }
                                    dbHelper.saveAll(cds);
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException s, String s1) {

                    }
                }
        );
    }
}
