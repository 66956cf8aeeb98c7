package com.brabeno.app.activity.Administrator.schoolRepair;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.LocationService;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.SchoolRepairServer.SchoolRepairWorkerSelectActivity;
import com.brabeno.app.activity.ComplainActivity;
import com.brabeno.app.activity.ComplainMgrActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.MapSelectActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PlayVideoActivty;
import com.brabeno.app.activity.ReceiveUnitSetActivity3;
import com.brabeno.app.activity.UserInfoActivity;
import com.brabeno.app.model.ActivityVo;
import com.brabeno.app.model.EvaluateProjectSetting;
import com.brabeno.app.model.HistoricTaskVo;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.PremisesProjectOfficer;
import com.brabeno.app.model.Repair;
import com.brabeno.app.model.RepairlocationBean;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.model.SerializableLatLng;
import com.brabeno.app.model.SystemSetting;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.MapUtil;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.activities.PhotoActivity;

/**
 * Implements OnClickListener so that one switch on the view id in onClick serves the title
 * buttons, the header controls and the popup entries alike; the popup's action list and several
 * dialogs use their own anonymous listeners instead.
 */
public class SchoolRepairDetailActivity extends NormalActivity implements View.OnClickListener {
    /**
     * Used only as a prefix for log lines written by update and getSystemSetting.
     */
    private static final String TAG = "PopupWindowActivity";
    /**
     * Repair id from the intent extra "id", used when no Repair object was passed; getStringExtra
     * may replace the initial empty string with null, which TextUtils.isEmpty treats the same way.
     * The shield cancel and delete calls and the broadcast reload also read it.
     */
    private String id = "";
    private String smallImgs = "";
    private String largeImgs = "";
    /**
     * Action code last chosen in doNext. Dialog callbacks and onActivityResult pass it to update,
     * so it has to be set before any child screen returns a result.
     */
    private String id1;
    /**
     * Transfer reason returned by the project selection screen (result code 1102); update adds it
     * to the body only when it is not empty.
     */
    private String parcelReason;
    /**
     * These coordinates, together with des, smallImgs and largeImgs, are filled from child screen
     * results or reason dialogs and read by update when it builds the body. Nothing resets them
     * after a submission, so a later action sends the previous values unless a new result
     * overwrites them.
     */
    private double longitude = 0;
    private double latitude = 0;
    private String des = "";
    /**
     * Recreated by every showPopWindow call that opens the menu. The click cases that dismiss it
     * (tv_delete, cancel_bt, accept_unit2) only come from views inside that popup, so it exists by
     * the time they run.
     */
    private PopupWindow pop;
    /**
     * 1 once the popup has been shown and 0 after showPopWindow closes it on a second tap;
     * together with pop.isShowing it decides whether the right button opens or closes the menu.
     */
    private int state;
    private View layout;
    private RecyclerView mRecyclerView;
    private RecyclerViewAdapter imageAdapter;
    /**
     * Set when the order's available actions include code "10"; setDataToViews never clears it, so
     * it stays true for the life of the screen once seen.
     */
    private boolean isFinished = false;
    /**
     * Result of judgePermission for the delete resource, read once in onCreate; it decides whether
     * the popup shows its delete entry, except in shield mode, which always shows it.
     */
    private boolean isDeleteValidate;
    /**
     * Makes the setup block in onResume run only on the first resume after onCreate, so returning
     * from a child screen does not rebuild the views or register the receiver a second time.
     */
    private boolean isOnCreate;
    private MapView mMapView;
    private RelativeLayout rl_phone;
    private RelativeLayout rl_action;
    private ImageView tv_call;
    private TextView tv_name, sr_repair_person_name;
    private ArrayList<ActivityVo> data;
    private XSwipeMenuListView listView;
    private Adapter adapter;
    private ImageButton right_button;
    private SystemSetting systemSetting;
    private ArrayList<EvaluateProjectSetting> evaluateProjectSettings;
    /**
     * While true, a successful getById skips the success toast and then clears the flag. The first
     * load and every pull-to-refresh therefore stay silent, while reloads triggered by update or
     * by a broadcast show rel.
     */
    private boolean isFirst = true;
    /**
     * Counts outstanding responses from getById, getSystemSetting and isSetPermiss, each of which
     * lowers it by one. For example, the three startup requests take it from 4 to 1, and the first
     * later reload brings it to 0.
     */
    private int loadCount = 4;
    private RatingBar repair_detial_ratingbar;
    private Button repair_detial_xinyu;
    /**
     * Intent extra "admin". The value "shield" turns on the shield banner and replaces the popup's
     * report entry with cancel-shield and delete-post entries.
     */
    private String fromAdmin = "";
    private TextView tvShield;
    private TextView btnDelete;
    private Premises selectPremises;
    private List<EvaluateProjectSetting> mList;
    private PremisesProjectOfficer selectPremisesProjectOfficer;
    private MapUtil mapUtil;
    private CircleImageView sr_repair_person_photo;
    private LinearLayout llUserInfo;
    /**
     * The order being shown. It starts from the intent extra and is replaced by the server copy on
     * every successful getById; setDataToViews, doNext, update and the popup all read from it.
     */
    private Repair item;
    /**
     * Header view inflated in initViews. setTexts and the check-in views (ll2, rl3) are looked up
     * inside it rather than in the activity layout.
     */
    private View view;
    /**
     * Rows for the popup's action list, one map with key "menuItemName" per available action. The
     * list is cleared and refilled each time the popup opens.
     */
    private List<Map<String, String>> list = new ArrayList();
    /**
     * Text toasted after a reload that follows a submission. update sets it to the action name
     * plus the success suffix, so getName("7") leads to the toast for a successful parts upload.
     */
    private String rel = "响应成功";
    /**
     * Result of isSetPermiss. While false (the default), the timeline adapter hides each row's
     * line image.
     */
    private boolean isset;

    /**
     * Only inflates the layout and reads the delete permission; everything that needs intent data
     * or views is deferred to the first onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.sr_detail_layout);
        isDeleteValidate = judgePermission(ResourceId.PUBLISH_REPAIR_DELETE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True only on the first resume after creation. The flag is cleared before the work
        // starts, so later resumes, for example after a child screen finishes, skip this block.
        if (isOnCreate) {
            isOnCreate = false;
            item = (Repair) getIntent().getSerializableExtra("item");
            id = getIntent().getStringExtra("id");
            fromAdmin = getIntent().getStringExtra("admin");
            initTitle();
            initViews();
            // A passed Repair object wins over the id extra. If neither is present, no request is
            // made and the header keeps whatever initViews drew from a null item, which is
            // nothing.
            if (item != null) {
                getById(item.getId());
            } else if (!TextUtils.isEmpty(id)) {
                getById(id);
            }
            // The shield banner is in the activity layout, not in the list header, so it is found
            // through the activity's findViewById.
            tvShield = (TextView) findViewById(R.id.tv_shield);
            if (fromAdmin != null && fromAdmin.equals("shield")) {
                tvShield.setVisibility(View.VISIBLE);
            }
            // The receiver is registered here and unregistered in onDestroy. The settings and
            // isset requests run in parallel with getById, and each response re-renders what it
            // affects, whatever the order in which they arrive.
            registerReceiver();
            getSystemSetting();
            isSetPermiss();
        }
    }

    /**
     * Sets the fixed title and shows both title buttons. The left button finishes the screen and
     * the right one toggles the action popup, both through onClick.
     */
    private void initTitle(){
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        TextView title = (TextView) findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("校园报修");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);
        right_button = (ImageButton) findViewById(R.id.right_button);
        right_button.setVisibility(View.VISIBLE);
        right_button.setOnClickListener(this);
    }

    /**
     * Builds the timeline list and its header and wires the pull refresh, the media strip, the map
     * and the phone and action controls. It ends with a first render from the intent item, so
     * something is visible before the server replies.
     */
    private void initViews() {
        data = new ArrayList<>();
        listView = (XSwipeMenuListView) findViewById(R.id.listView);
        adapter = new Adapter();
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        // Load-more is disabled, so only onRefresh does work here. It resets isFirst so that the
        // reload it triggers shows no success toast.
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                isFirst = true;
                if (item != null) {
                    getById(item.getId());
                } else if (!TextUtils.isEmpty(id)) {
                    getById(id);
                }
            }

            @Override
            public void onLoadMore() {
                stopListViewLoadMore();
            }
        });
        // List rows do nothing on tap beyond ending any refresh animation. The header is added as
        // not selectable, so taps on it never reach this listener.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stopListViewLoadMore();
            }
        });
        // Inflated without a parent and added as a list header, so it scrolls with the timeline.
        // Every setTexts call and the media, map and phone views depend on this reference.
        view = LayoutInflater.from(this).inflate(R.layout.sr_detial_header, null);
        llUserInfo = (LinearLayout) view.findViewById(R.id.userinfo_lay);
        sr_repair_person_photo = (CircleImageView) view.findViewById(R.id.civ_icon);
        sr_repair_person_name = (TextView) view.findViewById(R.id.tv_name1);
        repair_detial_ratingbar = (RatingBar) view.findViewById(R.id.repair_detial_ratingbar);
        repair_detial_xinyu = (Button)view.findViewById(R.id.repair_detial_xinyu);
        repair_detial_xinyu.setOnClickListener(this);
        TextView  tvTest = (TextView) view.findViewById(R.id.progress2);
                 tvTest.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                 tvTest.getPaint().setAntiAlias(true);//抗锯齿
        listView.addHeaderView(view, null, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The same list object is handed to RecyclerViewAdapter, which keeps the reference, so
        // setDataToViews can clear and refill photoData and then call notifyDataSetChanged.
        photoData = new ArrayList<MediaItem>();
        imageAdapter = new RecyclerViewAdapter(this, photoData);
        mRecyclerView.setAdapter(imageAdapter);
        mRecyclerView.setVisibility(View.VISIBLE);
        mMapView = (MapView) view.findViewById(R.id.address_img);
        mapUtil = new MapUtil(this, mMapView, 12, true);
        // Tapping the map opens a larger map screen centred on the order's stored coordinates
        // (type 1). It only does so when an order with an address is loaded; taps on points of
        // interest are not consumed.
        mMapView.getMap().setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

                if (item != null && item.getAddress() != null) {
                    Intent intent = new Intent(context, MapSelectActivity.class);
                    intent.putExtra("title", "报修位置");
                    intent.putExtra("la", item.getLatitude());
                    intent.putExtra("lo", item.getLongitude());
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
        // Hidden by default. setDataToViews only ever sets it to visible, so once shown it stays
        // visible for the life of the screen.
        rl_phone = (RelativeLayout) view.findViewById(R.id.rl_phone);
        rl_phone.setVisibility(View.GONE);
        tv_call = (ImageView) view.findViewById(R.id.tv_call);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_call.setOnClickListener(this);
        // rl_action belongs to the activity layout rather than the header, which is why it is
        // found without the view prefix; setDataToViews shows or hides it from the order's
        // shortcut actions.
        findViewById(R.id.rl_action).setOnClickListener(this);
        setDataToViews();
    }

    /**
     * Renders the current item into the header, the media strip, the map and the timeline. It is
     * called from initViews, after each successful getById and after system settings arrive, and
     * it does nothing when item is null, so it is safe to call before any data exists.
     */
    private void setDataToViews() {
        if (item != null) {
            // The nickname of the attached user wins. If it is missing or empty, the order's own
            // nickname is used; if both are empty, the previous text stays.
            if (item.getUser() != null && !TextUtils.isEmpty(item.getUser().getNickName())) {
                sr_repair_person_name.setText(item.getUser().getNickName());
            } else if (!TextUtils.isEmpty(item.getNickName())) {
                sr_repair_person_name.setText(item.getNickName());
            }
            if (!TextUtils.isEmpty(item.getSmallPortrait())) {
                ImageLoader.getInstance().displayImage(item.getSmallPortrait(), sr_repair_person_photo);
            }
            // setTextMsg is inherited from NormalActivity, while setTexts below searches only
            // inside the header and turns null into an empty string.
            if(item.getTeam()!=null&&!TextUtils.isEmpty(item.getTeam().getName())){
                setTextMsg(R.id.sr_team_name, item.getTeam().getName());
            }
            if (item.getUser() != null) {
                llUserInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!checkUserState()) {
                            startActivity(new Intent(context, LoginActivity.class));
                        } else {
                            Intent intent = new Intent(context, UserInfoActivity.class);
                            intent.putExtra("userId", item.getUser().getId());
                            intent.putExtra("showRight", false);
                            context.startActivity(intent);
                        }
                    }
                });
            }
            setTexts(R.id.info2,"NO."+item.getSerialNumber());
            // A missing arrival time shows the label with nothing after it instead of the word
            // null.
            String a = TextUtils.isEmpty(item.getArrivalTime())?"":item.getArrivalTime();
            setTexts(R.id.repair_time, "预约上门时间:" + a);
            // The description is only written when the order has a project; otherwise content2
            // keeps its earlier text.
            if (item.getProject() != null) {
                setTexts(R.id.content2, item.getDescription());
            }
            if (item.getProject() != null) {
                setTexts(R.id.team2, item.getProject().getName());
            }
            // Joins area, premises and door number as area-premise(door). For example, area A,
            // premises B and door 101 give A-B(101); all three missing give -().
            String area = "";
            String premise = "";
            String doorNo = "";
            if (item.getArea() != null && item.getArea().getName() != null)
                area = item.getArea().getName();
            if (item.getPremises() != null && item.getPremises().getName() != null)
                premise = item.getPremises().getName();
            if (item.getAddress() != null)
                doorNo = item.getAddress();
            setTexts(R.id.address2, area + "-" + premise + "(" + doorNo + ")");
            // The strip is rebuilt from scratch on every render, with videos first and then
            // images. The image block repeats the visibility check, so when both lists exist the
            // final state reflects the combined count.
            photoData.clear();
            if (item.getVideo() != null) {
                for (int i = 0; i < item.getVideo().size(); i++) {
                    if (item.getVideo().get(i).getSmall() != null) {
                        // 类型2为视频，缩略图作为原图，视频地址放在裁剪地址中
                        MediaItem mediaItem = new MediaItem(2, Uri.parse(item.getVideo().get(i).getSmall().getUrl()));
                        mediaItem.setUriCropped(Uri.parse(item.getVideo().get(i).getVideo().getUrl()));
                        photoData.add(mediaItem);
                    }
                }
                if (photoData.size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                }
                imageAdapter.notifyDataSetChanged();
            }
            if (item.getImage() != null) {
                for (int i = 0; i < item.getImage().size(); i++) {
                    if (item.getImage().get(i).getSmall() != null)
                        photoData.add(new MediaItem(1, Uri.parse(item.getImage().get(i).getSmall().getUrl())));
                }
                if (photoData.size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                }
                imageAdapter.notifyDataSetChanged();
            }
            // A latitude of exactly 0 is treated as no location, so no marker is placed and the
            // map keeps its previous centre.
            if (item.getLatitude() != 0) {
                LatLng center = new LatLng(item.getLatitude(), item.getLongitude());
                mapUtil.moveToCenter(center);
                List<LatLng> arr = new ArrayList<>();
                arr.add(center);
                mapUtil.addOverlayAndClear(arr);
            }
            // The timeline is replaced only when the order has an activities list; a null list
            // leaves the previous rows in place.
            if (item.getActivities() != null) {

                data.clear();
                data.addAll(item.getActivities());
                adapter.notifyDataSetChanged();
            }
            tv_name.setText(item.getName() == null ? "" : item.getName());

            // The phone row becomes visible when the logged-in user id equals the officer's or the
            // worker's id, or when the system setting asks for labor phones to be shown.
            boolean isOfficerr = false;
            boolean isWorker = false;
            if (item.getOfficer() != null && item.getOfficer().getId() != null && item.getOfficer().getId().equals(AppConstants.TOKENINFO.getUserId()))
                isOfficerr = true;
            if (item.getWorker() != null && item.getWorker().getId() != null && item.getWorker().getId().equals(AppConstants.TOKENINFO.getUserId()))
                isWorker = true;
            if (isWorker || isOfficerr) {
                rl_phone.setVisibility(View.VISIBLE);
            }
            if (systemSetting != null && systemSetting.isDisplayLaborPhone()) {
                rl_phone.setVisibility(View.VISIBLE);
            }
            // Scans the available action codes for "10" and stops at the first match; null entries
            // are skipped.
            List<String> actions = item.getAvailableActions();
            for (int i = 0; actions != null && i < actions.size(); i++) {
                if (actions.get(i) != null && actions.get(i).equals("10")) {
                    isFinished = true;
                    break;
                }
            }
            // While the current task is the onsite check-in and a worker id string is present, the
            // header shows the worker-location entry (ll2). If that string contains the current
            // user's id, the location service is also started; in every other state the entry is
            // hidden and the service is stopped.
            if (item.getTaskName() != null && item.getTaskName().equals("workerOnsiteCheckin") && !TextUtils.isEmpty(item.getWorkerUserId())) {
                // startService(context) and stopService(context) take a Context, so these calls
                // resolve to this class's private overloads and not to
                // Activity.startService(Intent).
                if (item.getWorkerUserId().contains(AppConstants.TOKENINFO.getUserId()))
                    startService(context);
                view.findViewById(R.id.ll2).setVisibility(View.VISIBLE);
                view.findViewById(R.id.ll2).setOnClickListener(this);
                view.findViewById(R.id.rl3).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.ll2).setVisibility(View.GONE);
                view.findViewById(R.id.rl3).setVisibility(View.GONE);
                stopService(context);
            }
            // Only the first shortcut action is offered. Its code is turned into a label with
            // getName, and a tap on rl_action passes the same code to doNext.
            if (item.getShortcutActions() != null&&item.getShortcutActions().size()>0&&item.getShortcutActions().get(0)!=null) {
                int actionInt = item.getShortcutActions().get(0);
                String name = getName(actionInt + "");
                findViewById(R.id.rl_action).setVisibility(View.VISIBLE);
                setTextMsg(R.id.tv_action, name);
            }else{
                findViewById(R.id.rl_action).setVisibility(View.GONE);
                setTextMsg(R.id.tv_action,"");
            }
        }
    }

    /**
     * Looks the id up inside the header view only, so it is only valid for views that belong to
     * the header layout.
     */
    private void setTexts(int id, String msg) {
        TextView tv = (TextView) view.findViewById(id);
        tv.setText(msg == null ? "" : msg);
    }

    /**
     * Cases tv_delete, cancel_bt, accept_unit1 and accept_unit2 come from the popup layout, ll2
     * and repair_detial_xinyu from the header, and the rest from the activity layout.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_button:
                showPopWindow();
                break;
            case R.id.tv_delete:
                CustomDialog(context, "提示", "是否确认删除？", 0);
                // The ok and cancel buttons are wired right after CustomDialog is called. The
                // delete request uses the loaded item's id, and the popup is closed at once while
                // the dialog stays open.
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteReceiveById(item.getId(), 0);
                        dialog.dismiss();
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                pop.dismiss();
                break;
            case R.id.cancel_bt:
                pop.dismiss();
                break;
            case R.id.ll2:
                String taskId = "";
                // Requests the worker's location only when the order has tasks and a check-in
                // activity. It then uses the order's current task id, not the activity's own task
                // id, and stops at the first match.
                if (item != null && item.getTasks() != null && item.getActivities() != null && item.getActivities().size() > 0) {
                    for (int i = 0; i < item.getActivities().size(); i++) {
                        if (item.getActivities().get(i).getActivityName().equals("workerOnsiteCheckin")) {
                            taskId = item.getCurrTaskId();
                            getTaskById(taskId);
                            break;
                        }
                    }
                }
                break;
            case R.id.title_left_text:
                finish();
                break;
            case R.id.rl_action:
                // Repeats the checks made in setDataToViews, because the button can be tapped
                // after a reload has changed the shortcut list.
                if (item != null && item.getShortcutActions() != null&&item.getShortcutActions().size()>0&&item.getShortcutActions().get(0)!=null) {
                    Integer action = item.getShortcutActions().get(0);
                   doNext(""+action);
                }
                break;
            case R.id.tv_call:
                if (item != null && item.getPhone() != null) {
                    String number = item.getPhone();
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                    // Without the CALL_PHONE permission only a toast is shown. The break leaves
                    // the switch, so startActivity below is skipped.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        showCustomToast("没有打电话的权限");
                        break;
                    }
                    startActivity(intent);
                } else {
                    showCustomToast("电话为空");
                }
                break;
            case R.id.repair_detial_xinyu:
                //跳转至信誉评价页面
                startActivity(new Intent(this, SchoolRepairReputationActivity.class));
                finish();
                break;

            case R.id.accept_unit1:
                if (item.getId() != null) { //维修进度按钮
                    // Opens the progress view with request code 1301; no branch in
                    // onActivityResult matches that code, so whatever it returns is not read here.
                    Intent intent = new Intent(context, SchoolRepairInfoActivity.class).putExtra("type", 2).putExtra("taskId", item.getId());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", item);
                    intent.putExtras(bundle);
                    intent.putExtra("id", item.getId());
                    startActivityForResult(intent, 1301);
                } else showCustomToast("id为空");
                break;
            case R.id.accept_unit2: //举报按钮
                // Reporting needs a logged-in user. Otherwise the login screen opens instead, and
                // the popup is dismissed in both cases.
                if (checkUserState()) {
                    if (item != null) {
                        Intent intent = new Intent(context, ComplainActivity.class);
                        intent.putExtra("reporttype", 2);
                        intent.putExtra("reportid", item.getId());
                        intent.putExtra("module", 24);
                        startActivity(intent);
                    }
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                pop.dismiss();
                break;
        }
    }

    /**
     * Each branch pairs a request code with the result code its child screen sends. The branch
     * copies the returned inputs into fields and submits the action stored in id1. Mismatched
     * pairs, such as a cancelled child, fall through and submit nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The worker selection screen returns the chosen worker ids in "ids"; update sends them as
        // workerUserId for action "1".
        if (requestCode == 1101 && resultCode == 1202) { //选择指派人的界面
            String ids = data.getStringExtra("ids");
            update(id1, ids);
        } else if (requestCode == 1201 && resultCode == 1202) {
            des = data.getStringExtra("des");
            smallImgs = data.getStringExtra("smallImgs");
            largeImgs = data.getStringExtra("largeImgs");
            longitude = data.getDoubleExtra("longitude", 0);
            latitude = data.getDoubleExtra("latitude", 0);

            update(id1, null);
        } else if (requestCode == 1901 && resultCode == 1902) { //完工界面
            des = data.getStringExtra("des");
            smallImgs = data.getStringExtra("smallImgs");
            largeImgs = data.getStringExtra("largeImgs");
            longitude = data.getDoubleExtra("longitude", 0);
            latitude = data.getDoubleExtra("latitude", 0);

            update(id1, null);
         } else if (requestCode == 1401 && resultCode == 1402) { //评价
            des = data.getStringExtra("des");
            smallImgs = data.getStringExtra("smallImgs");
            largeImgs = data.getStringExtra("largeImgs");
            longitude = data.getDoubleExtra("longitude", 0);
            latitude = data.getDoubleExtra("latitude", 0);
            mList = (List<EvaluateProjectSetting>)data.getExtras().getSerializable("scores");
            Logs.log(mList);
            update(id1, null);
        }  else if (requestCode == 1201 && resultCode == 1102) { //重新转单选择项目的界面
            parcelReason =  data.getStringExtra("parcelReason");//转单原因
            selectPremises = (Premises) data.getSerializableExtra("item");//选中的小区
            selectPremisesProjectOfficer = (PremisesProjectOfficer)data.getSerializableExtra("item2");
            smallImgs = data.getStringExtra("smallImgs");
            largeImgs = data.getStringExtra("largeImgs");
            longitude = data.getDoubleExtra("longitude", 0);
            latitude = data.getDoubleExtra("latitude", 0);
            update(id1, null);
        }
    }

    /**
     * 停止刷新和加载更多
     */
    private void stopListViewLoadMore() {
        // Ends both the refresh and the load-more animations, so it can be called whichever one
        // was started.
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    /**
     * 显示pop窗口
     */
    private void showPopWindow() {
        // A second tap on the right button closes an open popup. When state is 0 the check stops
        // before pop is read, so the first tap never reads pop while it is null.
        if (state == 1 && pop.isShowing()) {
            state = 0;
            pop.dismiss();
        } else {
            layout = getLayoutInflater().inflate(R.layout.sr_dialog_layout2, null, true);
            TextView cancel_bt = (TextView) layout.findViewById(R.id.cancel_bt);
            TextView all = (TextView) layout.findViewById(R.id.all);
            TextView tvReport = (TextView) layout.findViewById(R.id.accept_unit2);
            btnDelete = (TextView) layout.findViewById(R.id.tv_delete);
            btnDelete.setOnClickListener(this);
            TextView tvCancelShield = (TextView) layout.findViewById(R.id.cancel_shield);
            // The delete entry follows the permission read in onCreate; the shield branch below
            // makes it visible again whatever that permission says.
            if (isDeleteValidate) {
                btnDelete.setVisibility(View.VISIBLE);
            } else {
                btnDelete.setVisibility(View.GONE);
            }
            ListView listView = (ListView) layout.findViewById(R.id.listView);
            layout.findViewById(R.id.accept_unit1).setOnClickListener(this); //维修进度
            pop = new PopupWindow(this);
            pop.setContentView(layout);
            pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.update();
            pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            pop.setTouchable(true);
            pop.setOutsideTouchable(true);
            pop.setFocusable(true);
            // Anchored to the bottom of the screen through the timeline list view; the width fills
            // the screen and the height wraps the content.
            pop.showAtLocation((View) findViewById(R.id.listView), Gravity.BOTTOM, 0, 0);
            state = 1;

            //pop监听
            pop.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        pop.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            cancel_bt.setOnClickListener(this);
            all.setOnClickListener(this);
            tvReport.setOnClickListener(this);
            //pop监听
            pop.setOnDismissListener(new poponDismissListener(new ReceiveUnitSetActivity3.OncloseListner() {
                @Override
                public void onClosed() {
                }
            }));
            // Builds one menu row per available action code, labelled by getPopName, so an unknown
            // code produces a row with an empty label.
            if (item != null && item.getAvailableActions() != null) {
                list.clear();
                for (int i = 0; i < item.getAvailableActions().size(); i++) { //按可用操作生成菜单项
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("menuItemName", getPopName(item.getAvailableActions().get(i)));
                    list.add(map);
                }

                SimpleAdapter listAdapter = new SimpleAdapter(this, list, R.layout.text_center_list_item,
                        new String[]{"menuItemName"}, new int[]{R.id.tv});
                listView.setAdapter(listAdapter);
                // The list has no header rows and was built in the same order as
                // getAvailableActions, so position maps straight back to the action code, which
                // goes to doNext.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        doNext(item.getAvailableActions().get(position));
                        pop.dismiss();
                    }
                });
            }
            // In shield mode the report entry is hidden, and the delete entry is rebound to delete
            // the shielded post instead of the repair order.
            if (fromAdmin != null && fromAdmin.equals("shield")) { //判断是否是管理员，撤销屏蔽，删除
                tvCancelShield.setVisibility(View.VISIBLE);
                tvCancelShield.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomDialog(context, "提示", "是否撤销屏蔽？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Both shield calls use module 24 and the id extra, not
                                // item.getId(), and act on the boolean they return. A true result
                                // finishes the screen.
                                boolean res = ComplainMgrActivity.doCancelShieldContent(24, id, null);
                                if (res) {
                                    showCustomToast("撤销屏蔽成功");
                                    finish();
                                } else {
                                    showCustomToast("撤销屏蔽失败");
                                }
                            }
                        });
                        pop.dismiss();
                    }

                });
                tvReport.setVisibility(View.GONE);
                btnDelete.setVisibility(View.VISIBLE);
                // Replaces the listener that showPopWindow set earlier, so in shield mode the
                // delete entry never reaches the tv_delete case in onClick.
                btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomDialog(context, "提示", "是否删除此帖？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                boolean res = ComplainMgrActivity.doDeleteShieldContent(24, id, null);
                                if (res) {
                                    showCustomToast("删除成功");
                                    finish();
                                } else {
                                    showCustomToast("删除失败");
                                }
                            }
                        });
                        pop.dismiss();
                    }

                });

            }
            // The report entry is also hidden when the logged-in user created the order.
            if (item != null) {
                User user = item.getUser();
                if (user != null && !TextUtils.isEmpty(user.getId()) && user.getId().equals(AppConstants.TOKENINFO.getUserId())) {
                    tvReport.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Records the code in id1 and routes it. Codes 1 to 4 and 7 to 10 open a child screen or
     * confirmation first, 5 and 6 ask for a reason, 11 only checks the id, and 0 or any unknown
     * code is submitted straight away through update.
     */
    private void doNext(String id) { //根据操作类型跳转
        id1 = id;
        // The worker selection screen receives the order's team and answers request 1101, whose
        // handler sends the selected ids.
        if (id1.equals("1")) { //setWorker:指派
            Intent intent = new Intent(context, SchoolRepairWorkerSelectActivity.class).putExtra("type", 1);
            Bundle bundle = new Bundle();
            bundle.putSerializable("item", item.getTeam());
            intent.putExtras(bundle);
            startActivityForResult(intent, 1101);
        } else if (id1.equals("2")) { //workerParcel:重新转单
            // The transfer screen receives the whole order with an image limit of 8; its 1102
            // result carries the premises, officer, reason and images.
            Intent intent = new Intent(context, SchoolRepairProjectSelectActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("item", item);
            bundle.putInt("max",8);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1201);
        } else if (id1.equals("3")) { //workerApplyFixAgain：申请返修
            Intent intent = new Intent(context, SchoolRepairCheckInActivity.class).putExtra("type", 2).putExtra("title","申请返修");
            Bundle bundle = new Bundle();
            bundle.putSerializable("item", item.getTeam());
            bundle.putInt("max", 8);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1201);
        } else if (id1.equals("4")) { //评价
            // The evaluation screen receives the team; its 1401 result adds the scores list to the
            // body.
            Intent intent = new Intent(context, SchoolRepairFeedBackActivity.class).putExtra("type", 1).putExtra("title","评价");
            Bundle bundle = new Bundle();
            bundle.putSerializable("item", item.getTeam());
            bundle.putInt("max",8);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1401);
        } else if (id1.equals("5")) { //officerClose:关闭报修单
            // The reason entered in the dialog becomes des and is submitted at once; a null
            // message is sent as an empty description.
            SimpleInputDialog(context, "提示", "请输入关闭报修单原因", "", new OnDialogClick() {
                @Override
                public void onClick(String msg) {
                    dialog.dismiss();
                    des = msg == null ? "" : msg;
                    update(id1, null);
                }
            }, -1);
        } else if (id1.equals("6")) { //取消报修单
            TextView textView = new TextView(context);
            SimpleInputDialog(context, "提示", "请输入取消报修单原因", "", new OnDialogClick() {
                @Override
                public void onClick(String msg) {
                    dialog.dismiss();
                    des = msg == null ? "" : msg;
                    update(id1, null);
                }
            }, -1);
        } else if (id1.equals("7")) { //workerPartsUpload：上传工时材料
            // The upload task id is preferred over the current task id. If neither exists, nothing
            // opens, although rel and id1 may still have been set.
            if (item.getCurrUploadTaskId() != null) {
                rel = getName(id1) + "成功";
                Intent intent = new Intent(context, SchoolRepairTimeCostActivity3.class).putExtra("type", 2).putExtra("taskId",
                        item.getCurrUploadTaskId());
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", item);
                intent.putExtras(bundle);
                intent.putExtra("id", item.getId());
                startActivityForResult(intent, 1301);
            } else if (item.getCurrTaskId() != null) {
                rel = getName(id1) + "成功";
                Intent intent = new Intent(context, SchoolRepairTimeCostActivity3.class).putExtra("type", 2).putExtra("taskId",
                        item.getCurrTaskId());
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", item);
                intent.putExtras(bundle);
                intent.putExtra("id", item.getId());
                startActivityForResult(intent, 1301);
            }
        } else if (id1.equals("8")) { //workerOnsiteCheckin：签到
            // The check-in screen only opens after the user confirms being on site. Its 1202
            // result carries the coordinates and images that update sends for action "8".
            CustomDialog(context,"签到确认","是否确认您已到达维修地点,并签到?",0);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SchoolRepairCheckInActivity.class).putExtra("type", 1);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", item.getTeam());
                    bundle.putInt("max", 8);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1201);
                    dialog.dismiss();
                }
            });
        } else if (id1.equals("9")) { //workerFinish:完工
            // After confirmation, the finish screen needs both the order id and the current task
            // id. Without a task id the dialog simply closes.
            CustomDialog(context,"确认完工","请确认当前维修是否已完工",0);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item != null && item.getCurrTaskId() != null) {
                        Intent intent = new Intent(context, SchoolRepairFinishActivity.class).putExtra("id", item.getId()).putExtra("id2", item.getCurrTaskId());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("item", item.getTeam());
                        bundle.putInt("max", 8);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 1901);
                    }
                    dialog.dismiss();
                }
            });
        } else if (id1.equals("10")) { //查看完工信息
            // Opens the same info screen as the popup's progress entry, with request code 1301.
            if (item.getId() != null) {
                Intent intent = new Intent(context, SchoolRepairInfoActivity.class).putExtra("type", 2).putExtra("taskId", item.getId());
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", item);
                intent.putExtras(bundle);
                intent.putExtra("id", item.getId());
                startActivityForResult(intent, 1301);
            } else showCustomToast("id为空");
        } else if (id1.equals("11")) {
            if (item.getId() != null) {

            } else showCustomToast("id为空");
        } else {
            // Code "0" and any code that has no branch above are submitted directly, using
            // whatever values des and the other fields already hold.
            update(id1, null);
        }
    }

    /**
     * Maps an action code string to its label for the shortcut button and the success toast; null
     * or an unknown code gives an empty string, so rel becomes just the success suffix.
     */
    private String getName(String str) { //操作名称
        String result = "";
        if (str != null) {
            if (str.equals("0"))
                result = "响应";
            else if (str.equals("1"))
                result = "派工";
            else if (str.equals("2"))
                result = "转单";
            else if (str.equals("3"))
                result = "申请返修";
            else if (str.equals("4"))
                result = "评价";
            else if (str.equals("5"))
                result = "关闭报修单";
            else if (str.equals("6"))
                result = "取消报修单";
            else if (str.equals("7"))
                result = "上传工时材料";
            else if (str.equals("8"))
                result = "签到";
            else if (str.equals("9"))
                result = "完工";
            else if (str.equals("10"))
                result = "查看完工信息";
            else if (str.equals("11"))
                result = "报修用户评价";
        }
        return result;
    }

    /**
     * Same table as getName except for code "1", whose label here says dispatch again, because
     * this text is used for the popup menu rows.
     */
    private String getPopName(String str) { //pop菜单名
        String result = "";
        if (str != null) {
            if (str.equals("0"))
                result = "响应";
            else if (str.equals("1"))
                result = "再次派工";
            else if (str.equals("2"))
                result = "转单";
            else if (str.equals("3"))
                result = "申请返修";
            else if (str.equals("4"))
                result = "评价";
            else if (str.equals("5"))
                result = "关闭报修单";
            else if (str.equals("6"))
                result = "取消报修单";
            else if (str.equals("7"))
                result = "上传工时材料";
            else if (str.equals("8"))
                result = "签到";
            else if (str.equals("9"))
                result = "完工";
            else if (str.equals("10"))
                result = "查看完工信息";
            else if (str.equals("11"))
                result = "报修用户评价";
        }
        return result;
    }

    /**
     * Forwards PopupWindow dismissal to the wrapped close callback. The callback must not be null,
     * since onDismiss calls it without a check.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        ReceiveUnitSetActivity3.OncloseListner oncloseListner;

        public poponDismissListener(ReceiveUnitSetActivity3.OncloseListner oncloseListner) {
            this.oncloseListner = oncloseListner;
        }

        @Override
        public void onDismiss() {
            oncloseListner.onClosed();
        }
    }


    /**
     * Feeds the horizontal media strip. Type 1 rows show an image, type 2 rows show a video
     * thumbnail with a play icon, and types 3 and 4 show upload placeholders.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

        private Context context;
        private List<MediaItem> photos;

        /**
         * Keeps the given list itself, not a copy, so changes made to photoData followed by
         * notifyDataSetChanged are what the strip displays.
         */
        public RecyclerViewAdapter(Context context, List<MediaItem> dataset) {
            photos = dataset;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            if (photos.get(position).getType() == 2) {
                holder.iv_play.setVisibility(View.VISIBLE);
            } else holder.iv_play.setVisibility(View.GONE);

            // 类型：1图片，2视频，3添加图片，4添加视频
            if (photos.get(position).getType() == 1) {
                // Images and video thumbnails both load from the origin URI; for videos that URI
                // holds the thumbnail, as set in setDataToViews.
                ImageLoader.getInstance().displayImage(photos.get(position).getUriOrigin().toString(), holder.iv_image, App.getImageLoaderDisplayOpition());
                holder.iv_delete.setVisibility(View.GONE);
            } else if (photos.get(position).getType() == 2) {
                holder.iv_delete.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(photos.get(position).getUriOrigin().toString(), holder.iv_image, App.getImageLoaderDisplayOpition());
            } else if (photos.get(position).getType() == 3) {
                holder.iv_image.setImageResource(R.drawable.upload_image);
                holder.iv_delete.setVisibility(View.GONE);
            } else if (photos.get(position).getType() == 4) {
                holder.iv_image.setImageResource(R.drawable.upload_video);
                holder.iv_delete.setVisibility(View.GONE);
            }
            holder.iv_image.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // A tap opens the photo viewer for images and plays the URI stored as cropped
                    // for videos; placeholder types do nothing.
                    if (photos.get(position).getType() == 1) {
                        Intent intent = new Intent(context, PhotoActivity.class);
                        intent.putExtra("photo", photos.get(position).getUriOrigin());
                        Logs.log("url=" + photos.get(position).getUriOrigin());
                        startActivity(intent);
                    } else if (photos.get(position).getType() == 2) {
                        Intent intent = new Intent(context, PlayVideoActivty.class);
                        intent.putExtra("videoUrl", photos.get(position).getUriCropped().toString());
                        Logs.log("url=" + photos.get(position).getUriCropped());
                        startActivity(intent);
                    }
                }
            });

            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflated without a parent, so the item's own layout params from the XML are not
            // applied against the RecyclerView.
            View view = View.inflate(parent.getContext(), R.layout.work_reply_imageview_item, null);
            ViewHolder holder = new ViewHolder(view);

            return holder;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public ImageView iv_image;
            public ImageView iv_play;
            public ImageView iv_delete;

            public ViewHolder(View itemView) {
                super(itemView);
                iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
                iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
                iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            }
        }
    }

    /**
     * Loads one order by id and re-renders it. Success also toasts rel unless isFirst is set, and
     * every path ends the list refresh and lowers loadCount, so startup and refresh share this
     * method.
     */
    private void getById(String id) {
        if (TextUtils.isEmpty(id)) {
            showCustomToast("id为空");
        } else {
            showProcess();
            String mySendNoteUrl = "http://repair-server.example:8080/api/app/repair/getById";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("repairId", id);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
                    new RequestCallBack<Object>() {

                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            stopProcess();
                            loadCount--;
                            try {
                                String result = responseInfo.result.toString();
                                Logs.log("获取工作安排回复列表all**************************" + result);
                                JSONObject object = new JSONObject(result);
                                // Only code 200 with a body replaces item. If the JSON cannot be
                                // parsed into a Repair, the old views stay as they were.
                                if (object.has("code") && object.optInt("code") == 200) {
                                    if(object.has("body")){
                                        JSONObject body = object.getJSONObject("body");
                                        item = JSONBuilder.getBuilder().jsonToObject(body.toString(),Repair.class);
                                        if(item!=null)
                                            setDataToViews();
                                        if(isFirst){
                                            isFirst=false;
                                        }else {
                                            ToastUtil.showS(context,rel);
                                        }
                                    }else {
                                        showCustomToast("没有更多数据了");
                                    }
                                } else {
                                    // When the code is the string 20314 and an order is loaded,
                                    // the order is deleted through deleteReceiveById, which
                                    // finishes the screen on success. The code and message toast
                                    // below still runs afterwards, since it sits outside this
                                    // branch.
                                    if (object.has("code") && object.getString("code").equals("20314")) {
                                        if (item != null) {
                                            deleteReceiveById(item.getId(), 0);
                                        } else showCustomToast("此报修不存在");
                                    }
                                        if(object.has("code")&&object.has("message")){
                                            showCustomToast(object.optInt("code")+" : "+object.optString("message"));
                                        }else {
                                            showCustomToast("发送失败，稍后请重试");
                                        }
                                }
                                // Runs for both success and error codes, so the pull-to-refresh
                                // animation always ends once a response has been parsed.
                                stopListViewLoadMore();
                                Logs.log("lc=" + loadCount);
                                if (loadCount <= 0)
                                    stopProcess();
                            } catch (JSONException e) {
                                stopProcess();
                                stopListViewLoadMore();
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            loadCount--;
                            if (loadCount <= 0)
                                stopProcess();
                            stopListViewLoadMore();
                            showCustomToast("获取数据失败");
                        }
                    });
        }

    }

    /**
     * Submits action id1 for the current task as a JSON body. ids is only read for action "1". On
     * success it reloads the order through getById, whose success then toasts rel.
     */
    private void update(String id1,String ids) {
        showProcess();
        String mySendNoteUrl = "http://repair-server.example:8080/api/app/repair/complete";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // While the current task is the parts upload, the upload task id is used; in every other
        // state the current task id is sent.
        if (item != null) {
            Logs.log("是否已完工 workerPartsUpload =" + "workerPartsUpload".equals(item.getTaskName()));
            if ("workerPartsUpload".equals(item.getTaskName()))
                params.addQueryStringParameter("taskId", item.getCurrUploadTaskId());
            else
                params.addQueryStringParameter("taskId", item.getCurrTaskId());
        }
        Map<String, Object> map = new HashMap<>();
        // id1 must be a decimal string, because Integer.parseInt throws for anything else; the
        // codes come from the server's action lists and the shortcut list.
        map.put("option", Integer.parseInt(id1));
        map.put("description", des);
        map.put("userId", AppConstants.USERINFO.getId());
        if (id1.equals("0")) {// 响应
        } else if (id1.equals("1")) {// 再次派工
            map.put("workerUserId", ids);
            map.put("latitude", latitude);
            map.put("longitude", longitude);
            map.put("smallImageUrl", smallImgs);
            map.put("largeImageUrl", largeImgs);
        } else if (id1.equals("2")) {// 重新转单
          // premisesId comes from the selected premises if present, otherwise from the selected
          // officer. projectName and categoryName are only sent when both names are non-empty.
          if(selectPremises!=null){
              map.put("premisesId",selectPremises.getId());
          }
           if(selectPremisesProjectOfficer!=null){
                    map.put("projectId",selectPremisesProjectOfficer.getProjectId());
              if(selectPremises==null){
                  map.put("premisesId",selectPremisesProjectOfficer.getPremisesId());
              }
               if(selectPremisesProjectOfficer.getProject()!=null&&selectPremisesProjectOfficer.getProjectCategory()!=null){
                   if(!TextUtils.isEmpty(selectPremisesProjectOfficer.getProject().getName())&&!TextUtils.isEmpty(selectPremisesProjectOfficer.getProjectCategory().getName())){
                       map.put("projectName",selectPremisesProjectOfficer.getProject().getName());
                       map.put("categoryName",selectPremisesProjectOfficer.getProjectCategory().getName());
                   }
               }
           }
           if(!TextUtils.isEmpty(parcelReason)){
               map.put("parcelReason",parcelReason);
           }
           map.put("latitude",latitude);
           map.put("longitude",longitude);
           map.put("smallImageUrl",smallImgs);
           map.put("largeImageUrl",largeImgs);

        } else if (id1.equals("3")) { //申请返修

        } else if (id1.equals("4")) {// 评价
            if (mList != null) {
                map.put("scores", mList);
            }
        } else if (id1.equals("5")) { // 关闭报修单

        } else if (id1.equals("6")) {//取消报修单
        } else if (id1.equals("7")) {//上传工时材料
        } else if (id1.equals("8")) {//签到
            map.put("latitude",latitude);
            map.put("longitude",longitude);
            map.put("smallImageUrl",smallImgs);
            map.put("largeImageUrl",largeImgs);
        } else if (id1.equals("9")) { // 完工
            map.put("latitude",latitude);
            map.put("longitude",longitude);
            map.put("smallImageUrl",smallImgs);
            map.put("largeImageUrl",largeImgs);
        }
        // Set before sending, so the toast after the reload names this action; for example,
        // getName("9") gives the finish label followed by the success suffix.
        rel = getName(id1) + "成功";
        // The map is serialized with JSONBuilder and sent as a UTF-8 body with a JSON content
        // type, while collegeId, userId, tokenId and taskId travel as query parameters.
        try { //以JSON作为请求体提交
            String json = JSONBuilder.getBuilder().toJson(map);
            StringEntity stringEntity = new StringEntity(json, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.PUT, mySendNoteUrl, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log(TAG + "**************************" + result);
                            JSONObject object = new JSONObject(result);

                            if (object.has("code") && object.optInt("code") == 200) {
                                // A successful check-in stops the location service before the
                                // reload. The reload may start it again if the order is still in
                                // the check-in state for this user.
                                if (id1.equals("8")) {
                                    stopService(context);
                                }
                                startNofication();
                                // Flags other screens through DbHelper and then reloads. isFirst
                                // is already false here, so the reload shows the success toast
                                // held in rel.
                                getById(item.getId());
                            } else {
                                if(object.has("code")&&object.has("message")){
                                    showCustomToast(object.optInt("code")+" : "+object.optString("message"));
                                }else {
                                    showCustomToast("提交失败，稍后请重试");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("提交失败，稍后请重试");
                    }
                });
    }

    /**
     * 获取维修工实时位置
     */
    private void getTaskById(String id){
        // Builds a map from every key in the response body to its list of points and opens the map
        // screen in type 3 with that map in the bundle. The la and lo extras are sent as 0.0, so
        // the points travel only in the bundle.
        if (TextUtils.isEmpty(id)) {
            showCustomToast("id为空");
        } else {
            showProcess();
            String mySendNoteUrl = "http://repair-server.example:8080/api/app/repair/getWorkerLocation";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("taskId", id);
            Logs.log(params);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
                    new RequestCallBack<Object>() {

                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            stopProcess();
                            try {
                                String result = responseInfo.result.toString();
                                Logs.log("GET_WORKER_LOC**************************" + result);
                                JSONObject object = new JSONObject(result);
                                if (object.has("code") && object.optInt("code") == 200) {
                                    double la = 0.0;
                                    double lo = 0.0;
                                    if (object.has("body")) {
                                        JSONObject body = object.getJSONObject("body");
                                        // body中每个键对应一组坐标
                                        Iterator<String> keys = body.keys();
                                        // Each body key maps to a JSON array of points. For
                                        // example, {"w1":[{"latitude":30.1,"longitude":120.2}]}
                                        // becomes w1 mapped to one SerializableLatLng(30.1,
                                        // 120.2).
                                        RepairlocationBean repairlocationBean = new RepairlocationBean();
                                        if(keys!=null){
                                            HashMap<String, List<SerializableLatLng>> map = new HashMap<>();
                                            while (keys.hasNext()){
                                                String key = keys.next();
                                                if(!TextUtils.isEmpty(key)){
                                                    JSONArray bodyArr = body.getJSONArray(key);
                                                    List<SerializableLatLng> latLngs = new ArrayList<>();
                                                    // A point that lacks a coordinate field keeps 0.0
                                                    // for it. Each array entry is cast to JSONObject, so
                                                    // a non-object entry throws and lands in the catch
                                                    // block.
                                                    for(int i =0;i<bodyArr.length();i++){
                                                        JSONObject arrItem = (JSONObject) bodyArr.get(i);
                                                        double longitude = 0.0;
                                                        double latitude = 0.0;
                                                        if(arrItem!=null&&arrItem.has("longitude"))
                                                             longitude =arrItem.getDouble("longitude");
                                                         if(arrItem!=null&&arrItem.has("latitude"))
                                                            latitude = arrItem.getDouble("latitude");
                                                        // SerializableLatLng takes latitude first, in the
                                                        // same order as Baidu's LatLng.
                                                        SerializableLatLng latLng = new SerializableLatLng(latitude,longitude);
                                                        latLngs.add(latLng);
                                                        map.put(key,latLngs);
                                                    }
                                                }
                                                // Setting the same map again on every key is
                                                // harmless, because the bean ends up holding the
                                                // full map either way.
                                                repairlocationBean.setBody(map);
                                            }
                                        }

                                        // The map screen opens only when the body exists. An empty
                                        // body object still opens it, with an empty map.
                                        Intent intent = new Intent(context, MapSelectActivity.class);
                                        intent.putExtra("title", "维修工实时位置");
                                         intent.putExtra("la",la); //纬度
                                         intent.putExtra("lo",lo);
                                        intent.putExtra("type", 3);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("item",repairlocationBean);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    } else {
                                        showCustomToast("暂未获取到维修工位置信息，稍后请重试");
                                    }
                                } else {
                                    if(object.has("code")&&object.has("message")){
                                        showCustomToast(object.optInt("code")+" : "+object.optString("message"));
                                    }else {
                                        showCustomToast("发送失败，稍后请重试");
                                    }
                                }
                                stopListViewLoadMore();
                            } catch (JSONException e) {
                                stopListViewLoadMore();
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            stopListViewLoadMore();
                            showCustomToast("获取数据失败");
                        }
                    });
        }
    }
    /**
     * Deletes the order with a DELETE request. On code 200 it flags other screens through DbHelper
     * and finishes this one; any other code is toasted with its message.
     */
    private void deleteReceiveById(String groupId, final int position) { //删除帖子
        if (TextUtils.isEmpty(groupId)) {
            showCustomToast("id不能为空");
        } else {
            showProcess();
            String url = "http://repair-server.example:8080/api/app/repair/delete";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("repairId", groupId);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.DELETE, url, params,
                    new RequestCallBack<Object>() {

                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            stopProcess();
                            try {
                                String result = responseInfo.result.toString();
                                Logs.log("dogetMySendNotes**************************"
                                        + result);
                                JSONObject object = new JSONObject(result);
                                // A response without a code field shows nothing at all, and the
                                // screen stays open.
                                if (object.has("code")) {
                                    if (object.optInt("code") == 200) {
                                        showCustomToast("删除成功");
                                        startNofication();
                                        finish();

                                    } else {
                                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            showCustomToast("数据异常，请稍后重试.");
                        }
                    });
        }
    }

    /**
     * 停止定位服务
     */
    private void stopService(Context context) {
        // Stopping and starting both go through Activity.startService with different action
        // strings: "2" here, and "1" with a taskId in startService below.
        Intent show = new Intent(context, LocationService.class);
        show.setAction("2");
        startService(show);
    }

    /**
     * 开启定位服务，上报当前签到任务的位置
     */
    private void startService(Context context) {
        // Sends the current task id only when the order has a check-in activity. The loop has no
        // break, but every match assigns the same current task id, so the result is the same.
        String id = null;
        for (int i = 0; item.getActivities() != null && i < item.getActivities().size(); i++) {
            if (item.getActivities().get(i).getActivityName() != null && item.getActivities().get(i).getActivityName().equals("workerOnsiteCheckin"))
                id = item.getCurrTaskId();
        }
        if (id != null) {
            Intent show = new Intent(context, LocationService.class);
            show.putExtra("taskId", id);
            show.setAction("1");
            // Logs the latitude that MapUtil holds; no position is passed to the service here.
            startService(show);
            Logs.log(mapUtil.getLatitude());
        }
    }

    /**
     * 标记报修数据已变更，供其他界面刷新
     */
    private void startNofication() {
        // Writes "true" under four keys in the "repair" store, after a successful update or
        // delete, so that each reader can notice the change.
        DbHelper.saveData(context, "repair", "repairChange", "true");
        DbHelper.saveData(context, "repair", "repairChange2", "true");
        DbHelper.saveData(context, "repair", "repairChange3", "true");
        DbHelper.saveData(context, "repair", "repairChange4", "true");
    }

    /**
     * DIARY_MEMBER_CHANGE reloads the order by item id or by the id extra, and that reload shows
     * the rel toast unless isFirst is still set. REFRESH_REPAIR_DETAIL is accepted but does
     * nothing.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("DIARY_MEMBER_CHANGE".equals(action)) {

                if (item != null)
                    getById(item.getId());
                else if (!TextUtils.isEmpty(id))
                    getById(id);

            } else if ("REFRESH_REPAIR_DETAIL".equals(action)) {
            }
        }
    };

    /**
     * Registered on the first resume only. Registering again without unregistering would add the
     * same receiver a second time, which is why the isOnCreate guard matters.
     */
    private void registerReceiver() {// 注册广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction("DIARY_MEMBER_CHANGE");
        filter.addAction("REFRESH_REPAIR_DETAIL");
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in the first onResume.
        unregisterReceiver(receiver);
    }

    /**
     * 获取系统设置信息
     */
    private void getSystemSetting() {
        // Fetches the system settings. On code 200 it stores them and their evaluation list and
        // re-renders, so the phone row can appear once displayLaborPhone is known.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://repair-server.example:8080/api/app/repair/system/setting/getSystemSetting", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                loadCount--;
                LogForYJP.i(TAG, "getSystemSetting:" + responseInfo.result);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(responseInfo.result);
                    // A non-200 code only shows a toast; systemSetting keeps its earlier value,
                    // which may still be null.
                    if (jsonObject.optInt("code") == 200) {
                        systemSetting = JSONBuilder.getBuilder().jsonToObject(jsonObject.optString("body"), SystemSetting.class);
                        if (systemSetting != null)
                            evaluateProjectSettings = systemSetting.getEvaluateList();
                        setDataToViews();
                    } else {
                        showCustomToast(jsonObject.optInt("code") + ":" + jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast("数据异常");
                    LogForYJP.e(TAG, e.toString());
                }

                if (loadCount <= 0)
                    stopProcess();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                loadCount--;
                if (loadCount <= 0)
                    stopProcess();
                showCustomToast(error + " " + msg);
            }
        });
    }

    /**
     * 查询报修是否已设置
     */
    public void isSetPermiss(){
        // Reads the boolean body into isset. Only a false value triggers a redraw here; a true
        // value shows up on the timeline's next redraw, for example after getById refreshes it.
        String mySendNoteUrl = "http://repair-server.example:8080/api/app/repair/isset";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        Logs.log(params);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        stopProcess();
                        loadCount--;
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("create repair**************************" + result);
                            JSONObject object = new JSONObject(result);
                            if (object.has("code") && object.optInt("code") == 200) {
                                if(object.has("body")){
                                    // getBoolean throws if the body is not a boolean, and the
                                    // catch then skips the update of isset.
                                    isset =  object.getBoolean("body");
                                    if(!isset)
                                        adapter.notifyDataSetChanged();
                                }
                            } else {
                                if(object.has("code")&&object.has("message")){
                                    showCustomToast(object.optInt("code")+" : "+object.optString("message"));
                                }else {
                                    showCustomToast("没有更多数据了");
                                }
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }

                        // 所有请求都返回后才停止进度提示
                        if (loadCount <= 0)
                            stopProcess();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        loadCount--;
                        if (loadCount <= 0)
                            stopProcess();
                        showCustomToast("发送失败");
                    }
                });
    }

    /**
     * Shared by reference with RecyclerViewAdapter and created in initViews, so it is null until
     * initViews has run.
     */
    private List<MediaItem> photoData;

    /**
     * Timeline adapter over data. It shows the last activity first and draws top, centre and
     * bottom line segments by row position, with a detail icon for check-in and finish steps that
     * have ended.
     */
    public class Adapter extends BaseAdapter { //数据列表

        private LayoutInflater inflater = null;

        public Adapter() {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public ActivityVo getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.sr_detail_list_item, parent, false);
                // The ViewHolder constructor stores itself as the row's tag, so getTag below finds
                // it even though the created object is not kept here.
                new ViewHolder(convertView);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // Rows are reversed, so the newest activity comes first: with three activities,
            // position 0 shows index 2 and position 2 shows index 0. Inside this adapter, item
            // refers to the activity, while the order is SchoolRepairDetailActivity.this.item.
            final ActivityVo item = getItem(getCount()-position-1);
            // The line image follows screen position, not data index. With a single row, position
            // 0 is also the last one, and the top image wins because it is tested first.
            if (position == 0) {
                holder.img.setImageResource(R.drawable.line_top);
            } else if (position == data.size() - 1) {
                holder.img.setImageResource(R.drawable.line_bottom);
            } else {
                holder.img.setImageResource(R.drawable.line_center);
            }
            if(isset)
                holder.img.setVisibility(View.VISIBLE);
            else holder.img.setVisibility(View.GONE);
            if (item != null) {
                // The title shows the short name, but only when the activity name is set.
                if (item.getActivityName() != null)
                    holder.tv_title.setText(item.getShortName());
                else holder.tv_title.setText("");
                if (item.getActivityExplain() != null)
                    holder.tv_title2.setText(item.getActivityExplain());
                else holder.tv_title2.setText("");
                if (item.getEndTime() != null)
                    holder.tv_title3.setText(item.getEndTime());
                else holder.tv_title3.setText("");
            } else {
                holder.tv_title.setText("");
                holder.tv_title2.setText("");
                holder.tv_title3.setText("");
            }
            // The detail icon appears only on check-in and finish activities that have an end
            // time, that is, steps that are complete.
            if(item!=null&&item.getActivityName()!=null&&item.getActivityName().equals("workerOnsiteCheckin")&&item.getEndTime()!=null){
                holder.img_detail.setVisibility(View.VISIBLE);
            }else  if(item!=null&&item.getActivityName()!=null&&item.getActivityName().equals("workerFinish")&&item.getEndTime()!=null){
                holder.img_detail.setVisibility(View.VISIBLE);
            }else {
                holder.img_detail.setVisibility(View.GONE);
            }
            holder.img_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(item!=null&&item.getActivityName()!=null&&item.getActivityName().equals("workerOnsiteCheckin")){

                        // Finds the order's historic task whose id equals the activity's task id.
                        // The show screen opens in type 0 for a check-in and type 1 for a finish,
                        // and nothing opens when no task matches.
                        HistoricTaskVo task = null;
                        if(item.getTaskId()!=null&&SchoolRepairDetailActivity.this.item.getTasks()!=null){
                            List<HistoricTaskVo> tasks = SchoolRepairDetailActivity.this.item.getTasks();
                            for(int i=0;i<tasks.size();i++){
                                if(tasks.get(i).getId().equals(item.getTaskId())){
                                task = tasks.get(i);
                                    break;
                                }
                            }
                        }
                        if(task!=null){
                            Intent intent = new Intent(context, SchoolRepairCheckInShowActivity.class).putExtra("type", 0);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("task",task);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }

                    }else if(item!=null&&item.getActivityName()!=null&&item.getActivityName().equals("workerFinish")){
                        HistoricTaskVo task = null;
                        if(item.getTaskId()!=null&&SchoolRepairDetailActivity.this.item.getTasks()!=null){
                            List<HistoricTaskVo> tasks = SchoolRepairDetailActivity.this.item.getTasks();
                            for(int i=0;i<tasks.size();i++){
                                if(tasks.get(i).getId().equals(item.getTaskId())){
                                    task = tasks.get(i);
                                    break;
                                }
                            }
                        }
                        if(task!=null){
                            Intent intent = new Intent(context, SchoolRepairCheckInShowActivity.class).putExtra("type", 1);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("task",task);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }

                    }
                }
            });
            return convertView;
        }

        class ViewHolder {

            TextView tv_title;
            TextView tv_title2;
            TextView tv_title3;
            ImageView img;
            ImageView img_detail;

            public ViewHolder(View view) {
                tv_title = (TextView) view.findViewById(R.id.tv_title);
                tv_title2 = (TextView) view.findViewById(R.id.tv_title2);
                tv_title3 = (TextView) view.findViewById(R.id.tv_title3);
                img = (ImageView) view.findViewById(R.id.img);
                img_detail = (ImageView)view.findViewById(R.id.img_detail);
                // Tagging the row here is what lets getView fetch the holder through getTag for
                // recycled rows.
                view.setTag(this);
            }


        }
    }

}
