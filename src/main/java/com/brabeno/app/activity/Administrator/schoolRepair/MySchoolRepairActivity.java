/*
 * Shows the user's own repair requests in four tabs (all, awaiting acceptance, awaiting
 * completion, awaiting evaluation), each backed by one fragment. The first onResume builds the
 * title bar and the tab strip, shows fragment 0 and sends a GET that checks the repair permission.
 * Clicking a tab rebuilds the strip with the new highlight, then swaps the visible fragment
 * through the shared FragmentManager. A broadcast receiver takes count payloads, keeps the latest
 * in a field and writes the per-tab numbers into the count labels, which addTab also refills
 * whenever it rebuilds the strip.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.fragment.MySchoolRepairFragment;
import com.brabeno.app.fragment.MySchoolRepairFragment2;
import com.brabeno.app.fragment.MySchoolRepairFragment3;
import com.brabeno.app.fragment.MySchoolRepairFragment4;
import com.brabeno.app.model.RepairListCountVo;
import com.brabeno.app.model.Token;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.Logs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MySchoolRepairActivity extends BaseFragmentActivity implements
        View.OnClickListener {
    /**
     * Action the receiver listens for. A sender must put a RepairListCountVo with a non-null count
     * map under the "obj" extra, or the broadcast is ignored.
     */
    public static String UPDATE_MY_SCHOOL_REPAIR_COUNT = "com.ydt.app.update.my.schoolrepair.count";

    /**
     * One fragment per tab. The array index matches the tab tag set in addTab and the
     * FragmentManager tag ("0" to "3"). setData swaps in any instances the manager restored under
     * those tags.
     */
    private Fragment mFrags[] = {new MySchoolRepairFragment(), new MySchoolRepairFragment2(), new MySchoolRepairFragment3(), new MySchoolRepairFragment4()};
    private FragmentManager mManager;
    /**
     * Index of the fragment now visible. showFragment hides this one before it shows the target.
     */
    private int currentPosition = 0;
    private LinearLayout ll_notice_detail;
    /**
     * Latest count payload from a broadcast, kept so addTab can refill the counts after it
     * rebuilds the strip.
     */
    RepairListCountVo data;
    /**
     * Set in onCreate and cleared on the first onResume. View setup and the permission request
     * therefore run once per activity instance, not on every resume.
     */
    private boolean isOnCreate;

    private int index = 0;

    /**
     * Count labels in tab order, cleared and refilled by each addTab call. showEveryCount picks
     * the key for each label by its position here.
     */
    private List<TextView> countTextList = new ArrayList<TextView>();
    private BroadcastReceiver receiver = new UpdateCountReceiver();

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.work_diary_my_received_layout);
    }

    protected void onResume() {
        super.onResume();
        // Runs after setContentView, so the views exist. initViews builds the strip before setData
        // fetches the manager that showFragment later relies on.
        if (isOnCreate) {
            initTitle();
            initViews();
            setData();
            isOnCreate = false;
            isSetPermiss();
        }
        // The receiver is registered on each resume and unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE_MY_SCHOOL_REPAIR_COUNT);
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    //标题
    private void initTitle() {
        // These title views are looked up through R classes other than the app's own.
        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("我的报修");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);

        // The right button is hidden, but it still gets the listener whose case toggles the sort
        // menu.
        ImageButton right_button =(ImageButton)findViewById(R.id.right_button);
        right_button.setVisibility(View.GONE);
        right_button.setOnClickListener(this);
    }

    //切换按钮点击
    private void initViews() {
        ll_notice_detail = (LinearLayout) findViewById(R.id.ll_notice_detail);
        // Builds the strip with tab 0 highlighted, matching the fragment setData shows first.
        this.addTab(0);
        findViewById(R.id.add).setOnClickListener(this);
        findViewById(R.id.add).setVisibility(View.VISIBLE);

    }

    /**
     * Stores the support FragmentManager that showFragment uses later, so this must run before any
     * tab click. After a recreation the manager may already hold fragments tagged "0" to "3".
     * Those replace the fresh array entries and are hidden, so only tab 0 ends up visible.
     * Example: if tag "2" was restored, mFrags[2] becomes that instance and stays hidden.
     */
    private void setData() {
        mManager = this.getSupportFragmentManager();
        FragmentTransaction ft = mManager.beginTransaction();
        for (int i = 0; i < mFrags.length; i++) {
            Fragment f = mManager.findFragmentByTag(String.valueOf(i));
            if (f != null) {
                mFrags[i] = f;
                ft.hide(f);
            }
        }
        // Fragment 0 is added only when it was not restored, so the manager never holds two
        // fragments tagged "0".
        if (!mFrags[0].isAdded()) {
            ft.add(R.id.container, mFrags[0], String.valueOf(0));
        }
        ft.show(mFrags[0]).commit();
        currentPosition = 0;
    }

    /**
     * Result of the permission request. It stays false until a code-200 response with a "body"
     * field arrives.
     */
    private boolean isset = false;

    /**
     * 验证权限报修的权限
     */
    public void isSetPermiss() {
        String mySendNoteUrl = "http://social.example:8080/api/app/repair/isset";
        RequestParams params = HttpTools.getRequestParams();
        // Request params come from HttpTools, plus the current college id as a query parameter.
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        Logs.log(params);
        HttpUtils http = HttpTools.getHttpUtils();
        // The progress indicator shown here is stopped in both the success and the failure
        // callback.
        showProcess();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        stopProcess();
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("create repair**************************" + result);
                            JSONObject object = new JSONObject(result);
                            // Only code 200 counts as success. "body" is read with getBoolean, so
                            // a non-boolean body throws JSONException, which is caught below. A
                            // non-200 reply with a message shows a "code : message" toast, and any
                            // other shape is ignored without notice.
                            if (object != null && object.has("code") && object.optInt("code") == 200) {
                                if (object.has("body")) {
                                    isset = object.getBoolean("body");
                                }
                            } else if (object != null && object.has("code") && object.has("message")) {
                                showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error,
                                          String msg) {
                        stopProcess();
                        showCustomToast("发送失败");
                    }
                });
    }

    //fragment控制切换
    public void showFragment(int toIndex) {
        // A click on the tab already shown does nothing. A fragment not yet attached is added with
        // its index as tag, so setData can find it after a recreation; otherwise visibility is
        // just toggled.
        if (currentPosition != toIndex) {
            if (mFrags[toIndex].isAdded() == false) {
                mManager.beginTransaction().hide(mFrags[currentPosition]).add(R.id.container, mFrags[toIndex], String.valueOf(toIndex)).show(mFrags[toIndex]).commit();
            } else {
                mManager.beginTransaction().hide(mFrags[currentPosition]).show(mFrags[toIndex]).commit();
            }
            currentPosition = toIndex;
        }
    }

    //按钮添加
    private void addTab(int index) {
        // Each call rebuilds the whole strip, so the count label list is cleared to stay aligned
        // with the new views.
        countTextList.clear();
        int length = 4;
        ll_notice_detail.removeAllViews();
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        // Each of the four tabs gets a quarter of the display width in pixels. Example: a
        // 1080-pixel display gives 270 pixels per tab.
        int width = wm.getDefaultDisplay().getWidth();
        for (int i = 0; i < length; i++) {
            RelativeLayout tabView1 = (RelativeLayout) LayoutInflater.from(
                    this).inflate(R.layout.paper_tab_layout, null, true);
            tabView1.setBackgroundColor(Color.parseColor("#f5f8fe"));
            TextView tabButton1 = (TextView) tabView1
                    .findViewById(R.id.tv_tab_1);
            TextView tabCountText = (TextView) tabView1.findViewById(R.id.tv_tab_1_count);
            tabCountText.setVisibility(View.VISIBLE);
            tabButton1.setOnClickListener(this);
            // The tag holds the tab position; onClick reads it to pick the highlight and the
            // fragment.
            tabButton1.setTag(i);
            tabCountText.setTag(i);
            countTextList.add(tabCountText);
            TextView tabTextView1 = (TextView) tabView1
                    .findViewById(R.id.tv_tab_bottom_text);
            switch (i) {
                case 0:
                    tabButton1.setText("全部");
                    break;
                case 1:
                    tabButton1.setText("待受理");
                    break;
                case 2:
                    tabButton1.setText("待完工");
                    break;
                case 3:
                    tabButton1.setText("待评价");
                    break;
            }
            // If counts have already arrived, this refills the labels created so far. On the last
            // pass all four are set.
            if (data != null) {
                showEveryCount(data);
            }
            // The selected tab's text, count and underline turn blue; the other tabs turn gray
            // with a transparent underline.
            if (i == index) {
                tabButton1.setTextColor(Color.parseColor("#589be2"));
                tabCountText.setTextColor(Color.parseColor("#589be2"));
                tabTextView1.setBackgroundColor(Color.parseColor("#589be2"));
            } else {
                tabButton1.setTextColor(Color.DKGRAY);
                tabCountText.setTextColor(Color.DKGRAY);
                tabTextView1.setBackgroundColor(Color.TRANSPARENT);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    (width / length), LinearLayout.LayoutParams.WRAP_CONTENT);
            ll_notice_detail.addView(tabView1, params);

        }
    }

    //点击监听
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                //跳转添加学校报修
                startActivity(new Intent(MySchoolRepairActivity.this, NewSchoolRepairAddActivity.class));
                break;
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case R.id.tv_tab_1:
                // The strip is rebuilt first to move the highlight, then the fragment is switched.
                // The keyboard is hidden for every tab except the first.
                int index = (Integer) v.getTag();
                addTab(index);
                showFragment(index);
                if (index != 0) {
                    closeSoftKeyboard();
                }
                break;
            case R.id.right_button:
                // Toggles the sort menu. A dismissed popup is set to null so the next open creates
                // a new one.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                } else {
                    showTitleMenu();
                }
                break;

            // The sort entries only close the menu here.
            case R.id.order_by_date: {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }

            }
            break;
            case R.id.order_by_repair: {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }

            }
            break;
            case R.id.title_left_text:
                finish();
                break;
        }
    }

    PopupWindow mPopupWindow;

    /**
     * Inflates the menu layout on each call. A PopupWindow is created only when none exists, then
     * it is sized, shown below the title view (or dismissed if already showing), and the two sort
     * entries are wired to onClick.
     */
    private void showTitleMenu() {
        View titleView = findViewById(R.id.user_info_title);
        View titlePopupView = LayoutInflater.from(this).inflate(
                R.layout.my_school_repair_right_menu_layout, null);
        TextView orderByDate = (TextView) titlePopupView.findViewById(R.id.order_by_date);
        TextView orderByRepair = (TextView) titlePopupView.findViewById(R.id.order_by_repair);
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(titlePopupView);
        }
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(titlePopupView.getMeasuredHeight() - dp2px(40));
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(titleView);
        }

        orderByDate.setOnClickListener(this);
        orderByRepair.setOnClickListener(this);
    }

    /**
     * Hides the keyboard only when some view has focus, since the window token comes from the
     * focused view.
     */
    private void closeSoftKeyboard() {
        if (this.getCurrentFocus() != null) {
            InputMethodManager inputMan = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            //Activity里面else可能没有焦点，,导致空指针异常。
            inputMan.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the global user and token objects from AppConstants, plus the token id and user id
        // as separate strings, so onRestoreInstanceState can put them back when the activity is
        // recreated.
        super.onSaveInstanceState(outState);
        outState.putSerializable("USER_INFO", AppConstants.USERINFO);
        outState.putSerializable("TOKEN_INFO", AppConstants.TOKENINFO);
        outState.putString("tokenId", AppConstants.TOKENINFO.getTokenId());
        outState.putString("userId", AppConstants.TOKENINFO.getUserId());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the AppConstants globals, then sets the token id and user id from the saved
        // strings onto the restored token object.
        super.onRestoreInstanceState(savedInstanceState);
        AppConstants.USERINFO = (User) savedInstanceState.getSerializable("USER_INFO");
        AppConstants.TOKENINFO = (Token) savedInstanceState.getSerializable("TOKEN_INFO");
        AppConstants.TOKENINFO.setTokenId(savedInstanceState.getString("tokenId"));
        AppConstants.TOKENINFO.setUserId(savedInstanceState.getString("userId"));
    }

    /**
     * Maps tab positions to count keys: 0 "all", 1 "officerAudit", 2 "workerFinish", 3
     * "userAudit". A missing key shows "(null)", because String.valueOf on a null Integer gives
     * "null". Example: a count of {"all": 5} shows "(5)" on tab 0.
     */
    public void showEveryCount(RepairListCountVo repairListCountVo) {
        Map<String, Integer> count = repairListCountVo.getCount();
        for (int i = 0; i < countTextList.size(); i++) {
            TextView countText = countTextList.get(i);
            switch (i) {
                case 0:

                    countText.setText("(" + String.valueOf(count.get("all")) + ")");
                    break;
                case 1:
                    countText.setText("(" + String.valueOf(count.get("officerAudit")) + ")");
                    break;
                case 2:
                    countText.setText("(" + String.valueOf(count.get("workerFinish")) + ")");
                    break;
                case 3:
                    countText.setText("(" + String.valueOf(count.get("userAudit")) + ")");
                    break;
            }
        }
    }

    /**
     * Rejects broadcasts whose "obj" extra fails to deserialize (the RuntimeException is caught),
     * is not a RepairListCountVo, or has a null count map. Otherwise it stores the payload in data
     * and writes it into the current labels.
     */
    class UpdateCountReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (UPDATE_MY_SCHOOL_REPAIR_COUNT.equals(intent.getAction())) {
                Object extra;
                try {
                    extra = intent.getSerializableExtra("obj");
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    return;
                }
                if (!(extra instanceof RepairListCountVo)
                        || ((RepairListCountVo) extra).getCount() == null) {
                    return;
                }
                data = (RepairListCountVo) extra;
                showEveryCount(data);
            }
        }
    }
}
