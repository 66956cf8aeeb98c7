/*
 * Shows the user's own repair orders as five status tabs, each backed by its own fragment, with an
 * optional date-range filter. Setup runs once, in the first onResume after onCreate: it builds the
 * title bar, the tab strip and the filter row, then puts the first fragment into the container. A
 * tab click redraws the strip and hides or shows fragments with showFragment. Per-status counts
 * arrive by broadcast and are cached so later tab redraws can reuse them. Filter changes reach the
 * fragments only as what=100 messages sent to the handler installed through setHandler.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.fragment.MyRepairFragment;
import com.brabeno.app.fragment.MyRepairFragment2;
import com.brabeno.app.fragment.MyRepairFragment3;
import com.brabeno.app.fragment.MyRepairFragment4;
import com.brabeno.app.fragment.MyRepairFragment5;
import com.brabeno.app.model.RepairListCountVo;
import com.brabeno.app.model.Token;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.CalendarUtils;
import com.brabeno.app.widget.callendar.OnChooseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Title:MyRepairActivity
 * @Description:我的维修
 */
public class MyRepairActivity extends BaseFragmentActivity
                            implements View.OnClickListener{
    
    /**
     * Broadcast action the receiver listens for; the sender is expected to put a serializable
     * RepairListCountVo under the extra "obj".
     */
    public static String UPDATE_MY_REPAIR_COUNT="com.ydt.app.update.my.repair.count";
    /**
     * One fragment per tab, in tab order; the tab tag set in addTab and the index given to
     * showFragment both index into this array.
     */
    private Fragment [] mFrags={new MyRepairFragment(),
                                new MyRepairFragment2(),
                                new MyRepairFragment3(),
                                new MyRepairFragment4(),
                                new MyRepairFragment5()};
    /**
     * Index of the fragment now visible in the container, so showFragment knows which one to hide.
     */
    private int currentPosition=0;
    private FragmentManager mManager;
    private int index=0;
    public int getIndex() {
        return index;
    }
    public void setIndex(int index) {
        this.index = index;
    }
    /**
     * Title text, passed through Html.fromHtml in initTitle.
     */
    String tit="我的维修";
    private LinearLayout ll_notice_detail;
    PopupWindow mPopupWindow;
    /**
     * Set in onCreate and cleared after the first onResume, so views and fragments are built once
     * per creation rather than on every resume.
     */
    private boolean isOnCreate;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate=true;
        setContentView(R.layout.my_school_repair_accept_layout);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Layout lookups and the first fragment transaction wait until the first resume after
        // creation; later resumes skip straight to registering the receiver.
        if(isOnCreate){
            initTitle();
            initViews();
            setData();
            isOnCreate=false;
        }
        // The receiver is registered on every resume and unregistered only in onDestroy.
        IntentFilter filter=new IntentFilter();
        filter.addAction(UPDATE_MY_REPAIR_COUNT);
        registerReceiver(receiver, filter);
    }
    
    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
    
    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView title=(TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText(Html.fromHtml(tit));
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);
        ImageButton right_button = (ImageButton) findViewById(R.id.right_button);
        right_button.setVisibility(View.VISIBLE);
        right_button.setOnClickListener(this);
    }

    private void initViews() {
        ll_notice_detail=(LinearLayout) findViewById(R.id.ll_notice_detail);
        addTab(0);
        findViewById(R.id.add).setOnClickListener(this);
        findViewById(R.id.add).setVisibility(View.VISIBLE);
        llTimeLayout = (LinearLayout) findViewById(R.id.ll_time2);
        llTimeLayout.setVisibility(View.GONE);
        calendarUtils = new CalendarUtils();
        tv_start_time2 = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.tv_start_time2);
        tv_start_time2.setOnClickListener(this);
        tv_end_time2 = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.tv_end_time2);
        tv_end_time2.setOnClickListener(this);
        tv_start_time2.setText(calendarUtils.getCurrentDate2());
        tv_end_time2.setText(calendarUtils.getCurrentDate2());
        tv_ok2 = (TextView) findViewById(R.id.tv_ok2);
        tv_ok2.setOnClickListener(this);
        findViewById(R.id.search_layout).setVisibility(View.GONE);
    }

    private void setData() {
        mManager=getSupportFragmentManager();
        Fragment restored;
        // Clears any fragment already in the container, such as one the fragment manager restored
        // after the activity was recreated. executePendingTransactions runs each removal at once,
        // so the next findFragmentById call no longer returns the fragment just removed.
        while ((restored = mManager.findFragmentById(R.id.container)) != null) {
            mManager.beginTransaction().remove(restored).commit();
            mManager.executePendingTransactions();
        }
        // With the container empty, the first tab's fragment is added and becomes the current one.
        mManager.beginTransaction().add(R.id.container, mFrags[0]).show(mFrags[0]).commit();
        currentPosition=0;
    }
    
    /**
     * Nothing happens when the target is already current. A fragment added for the first time gets
     * the current startTime and endTime as "start" and "end" arguments. One that was added before
     * is only shown again and keeps the arguments it got then. Hiding instead of removing keeps
     * every visited fragment alive in the container.
     */
    public void showFragment(int toIndex){
        if(currentPosition!=toIndex){
            if(!mFrags[toIndex].isAdded()){
                Bundle bundle = new Bundle();
                bundle.putString("start", startTime);
                bundle.putString("end", endTime);
                mFrags[toIndex].setArguments(bundle);
                mManager.beginTransaction().hide(mFrags[currentPosition]).add(R.id.container, mFrags[toIndex]).show(mFrags[toIndex]).commit();
            }else{
                mManager.beginTransaction().hide(mFrags[currentPosition]).show(mFrags[toIndex]).commit();
            }
            currentPosition=toIndex;
        }
    }
    
    /**
     * Parallel lists filled by addTab in tab order, so position i in each matches tab i;
     * showEveryCount walks them by that position.
     */
    private List<TextView> countTextList=new ArrayList<TextView>();
    private List<ImageView> tv_tab_top_tip_List=new ArrayList<ImageView>();
    /**
     * Rebuilds all five tabs on each call and highlights the one at index. The tag set to i on
     * each label is how onClick finds out which tab was pressed. Each tab is a fifth of the
     * display width; a 1080-pixel screen gives 1080/5 = 216 pixels per tab, with integer division
     * dropping any remainder.
     */
    private void addTab(int index){
        countTextList.clear();
        tv_tab_top_tip_List.clear();
        int length=5;
        ll_notice_detail.removeAllViews();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);  
        int width = wm.getDefaultDisplay().getWidth();
        for(int i=0;i<length;i++){
            RelativeLayout layout1 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout3, null,true);
            layout1.setBackgroundColor(Color.parseColor("#f5f8fe"));
            TextView tabButton1=(TextView) layout1.findViewById(R.id.tv_tab_1);
            tabButton1.setOnClickListener(this);
            tabButton1.setTag(i);
            
            TextView tabcount=(TextView) layout1.findViewById(R.id.tv_tab_1_count);
            tabcount.setVisibility(View.VISIBLE);
            tabcount.setTag(i);
            countTextList.add(tabcount);
            
            ImageView tv_tab_top_tip = (ImageView) layout1.findViewById(R.id.tv_tab_top_tip);
            tv_tab_top_tip_List.add(tv_tab_top_tip);
            
            TextView tabLine1=(TextView) layout1.findViewById(R.id.tv_tab_bottom_text);
            switch (i) {
            case 0:
                tabButton1.setText("全部");
                break;
            case 1:
                tabButton1.setText("待响应");
                break;
            case 2:
                tabButton1.setText("待签到");
                break;
            case 3:
                tabButton1.setText("待完工");
                break;
            case 4:
                tabButton1.setText("待上报");
                break;
            default:
                break;
            }
            // The count refresh runs on every pass, so it fills the tabs built so far; after the
            // last pass all five show the cached counts. Before any broadcast has arrived, data is
            // null and the counts are left as inflated.
            if(data!=null)
                showEveryCount(data);
            // The selected tab gets the blue text and underline; every other tab gets dark grey
            // text and a transparent underline.
            if(i==index){
                tabButton1.setTextColor(Color.parseColor("#589be2"));
                tabcount.setTextColor(Color.parseColor("#589be2"));
                tabLine1.setBackgroundColor(Color.parseColor("#589be2"));
            }else{
                tabButton1.setTextColor(Color.DKGRAY);
                tabcount.setTextColor(Color.DKGRAY);
                tabLine1.setBackgroundColor(Color.TRANSPARENT);
            }
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(width/length, LinearLayout.LayoutParams.WRAP_CONTENT);
            ll_notice_detail.addView(layout1, params);
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.add:
            startActivity(new Intent(this, NewSchoolRepairAddActivity.class));
            break;
        case com.brabeno.app.sxsfdx.R.id.left_button:
            finish();
            break;
        case R.id.tv_tab_1:
            // The tag is the tab position set in addTab. The strip is redrawn first so the
            // highlight moves, then the matching fragment is shown.
            int index=(Integer) v.getTag();
            addTab(index);
            showFragment(index);

            if (index != 0) {
                closeSoftKeyboard();
            }
            break;
        case R.id.search_layout:
            startActivity(new Intent(this,SchoolRepairListDetailActivity.class).putExtra("title", "搜索").putExtra("type", 5));
            break;
        case com.brabeno.app.sxsfdx.R.id.tv_start_time2:
            pickDate(v.getId());
            break;
        case com.brabeno.app.sxsfdx.R.id.tv_end_time2:
            pickDate(v.getId());
            break;
        // Toggles the date filter row. Hiding it also clears both dates and sends what=100 with
        // empty "start" and "end", which tells the listening fragment to drop the range.
        case R.id.right_button:
            if(llTimeLayout.getVisibility()==View.GONE){
                llTimeLayout.setVisibility(View.VISIBLE);
            }else if(llTimeLayout.getVisibility()==View.VISIBLE){
                llTimeLayout.setVisibility(View.GONE);
                startTime = "";
                endTime = "";
                Bundle bundle = new Bundle();
                bundle.putString("start", startTime);
                bundle.putString("end", endTime);
                Message msg=new Message();
                msg.what=100;
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }
            break;
        case R.id.tv_ok2:
            // Reads both dates from the labels, which initViews fills with the current date and
            // pickDate overwrites. A what=100 message goes out only when both are non-empty;
            // otherwise a toast asks for whichever date is missing, the start date being checked
            // first.
            startTime = tv_start_time2.getText().toString();
            endTime = tv_end_time2.getText().toString();
            if(!"".equals(startTime))
                if(!"".equals(endTime)){
                    Bundle bundle = new Bundle();
                    bundle.putString("start", startTime);
                    bundle.putString("end", endTime);
                    Message msg=new Message();
                    msg.what=100;
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                }else{
                    showCustomToast("请选择结束时间");
                }
            else{
                showCustomToast("请选择开始时间");

            }
            
            break;
        case R.id.order_by_date:
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            break;
        case R.id.order_by_repair:
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            break;
        case R.id.title_left_text:
            finish();
            break;

        default:
            break;
        }
    }
    /**
     * Installed from outside through setHandler; it receives the what=100 filter messages whose
     * data holds "start" and "end".
     */
    private Handler mHandler;
    private LinearLayout llTimeLayout;

    private TextView tv_start_time2;

    private TextView tv_end_time2;
    private TextView tv_ok2;

    private CalendarUtils calendarUtils;
    /**
     * Current filter range. It is empty when no filter applies, and it is handed to a fragment as
     * arguments the first time that fragment is added.
     */
    private String startTime = "";
    private String endTime = "";
    
    public void setHandler(Handler handler){
        this.mHandler=handler;
    }
    
    /**
     * Opens a calendar dialog and writes the chosen day into the TextView whose click opened it.
     * Month and day are zero-padded to two digits, so year Y, month 3 and day 7 give "Y-03-07".
     * The field dialog is assigned before show, so the callback can dismiss it.
     */
    private void pickDate(final int id) {
        final TextView tv = (TextView) findViewById(id);
        dialog = new MyCalendarDialog(this, "选择日期",
                new OnChooseListener() {
                    @Override
                    public void onDaySelecte(int day, int month,
                            int year, String week) {
                        Log.i("MyRepair", " dialog=" + dialog);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        String m,d;
                        if(month<10){
                            m="0"+month;
                        }else{
                            m=month+"";
                        }
                        if(day<10){
                            d="0"+day;
                        }else{
                            d=day+"";
                        }
                        tv.setText(year + "-" + m + "-" + d);
                    }
                
                });
        dialog.show();
    }
    
    /**
     * 关闭本页面输入键盘
     */
    private void closeSoftKeyboard() {
        // Hiding the keyboard needs a window token, and that comes from the focused view, so
        // nothing is done when no view has focus. This runs when switching to any tab other than
        // the first.
        if (getCurrentFocus() != null) {
            (((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)))
                    .hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    
    
    /**
     * 在内存不足时记录当前界面信息
     */
      @Override
      protected void onSaveInstanceState(Bundle outState) {
          super.onSaveInstanceState(outState);
          // The logged-in user and token live in static fields on AppConstants. Copying them into
          // the bundle lets them be put back if the process is killed and the activity is
          // recreated.
          outState.putSerializable("USER_INFO", AppConstants.USERINFO);
          outState.putSerializable("TOKEN_INFO", AppConstants.TOKENINFO);
          // Token id and user id are also saved as plain strings, and the restore step applies
          // them onto the deserialized token.
          outState.putString("tokenId", AppConstants.TOKENINFO.getTokenId());
          outState.putString("userId", AppConstants.TOKENINFO.getUserId());
      }
      
      /**
       * 在内存不足时获取保存信息
       */
        @Override
        protected void onRestoreInstanceState(Bundle savedInstanceState) {
            super.onRestoreInstanceState(savedInstanceState);
            // Restores the static session fields from the bundle before any code here reads them
            // again. The token is deserialized first, then its id and user id are set from the
            // separately saved strings.
            AppConstants.USERINFO=(User) savedInstanceState.getSerializable("USER_INFO");
            AppConstants.TOKENINFO=(Token) savedInstanceState.getSerializable("TOKEN_INFO");
            AppConstants.TOKENINFO.setTokenId(savedInstanceState.getString("tokenId"));
            AppConstants.TOKENINFO.setUserId(savedInstanceState.getString("userId"));
        }
      
    /**
     * Last counts received by broadcast, kept so addTab can fill in counts each time it rebuilds
     * the tabs.
     */
    RepairListCountVo data;
    /**
     * Writes each tab's count in brackets, read from the count map by key: "all",
     * "workerResponse", "workerOnsiteCheckin", "workerFinish" and "workerPartsUpload" for tabs 0
     * to 4. Tabs 1 to 3 show their tip marker only when their count is above zero. The tip on tabs
     * 0 and 4 is hidden in both branches. For example, workerResponse = 3 gives tab 1 the text
     * "(3)" with its tip visible.
     */
    public void showEveryCount(RepairListCountVo repairListCountVo) {
        Map<String, Integer> count = repairListCountVo.getCount();
        for (int i = 0; i < countTextList.size(); i++) {
            TextView countText = countTextList.get(i);
            ImageView tv_tab_top_tip = tv_tab_top_tip_List.get(i);
            switch (i) {
            case 0:
                countText.setText("("+String.valueOf(count.get("all"))+")");
                if(count.get("all")>0){
                    tv_tab_top_tip.setVisibility(View.GONE);
                }else{
                    tv_tab_top_tip.setVisibility(View.GONE);
                }
                break;
            case 1:
                countText.setText("("+String.valueOf(count.get("workerResponse"))+")");
                if(count.get("workerResponse")>0){
                    tv_tab_top_tip.setVisibility(View.VISIBLE);
                }else{
                    tv_tab_top_tip.setVisibility(View.GONE);
                }
                break;
            case 2:
                countText.setText("("+String.valueOf(count.get("workerOnsiteCheckin"))+")");
                if(count.get("workerOnsiteCheckin")>0){
                    tv_tab_top_tip.setVisibility(View.VISIBLE);
                }else{
                    tv_tab_top_tip.setVisibility(View.GONE);
                }
                break;
            case 3:
                countText.setText("("+String.valueOf(count.get("workerFinish"))+")");
                if(count.get("workerFinish")>0){
                    tv_tab_top_tip.setVisibility(View.VISIBLE);
                }else{
                    tv_tab_top_tip.setVisibility(View.GONE);
                }
                break;
            case 4:
                countText.setText("("+String.valueOf(count.get("workerPartsUpload"))+")");
                if(count.get("workerPartsUpload")>0){
                    tv_tab_top_tip.setVisibility(View.GONE);
                }else{
                    tv_tab_top_tip.setVisibility(View.GONE);
                }
                break;
            default:
                break;
            }
        }
    }
    
    /**
     * One instance is kept in a field so that onDestroy unregisters the same receiver that
     * onResume registered.
     */
    private BroadcastReceiver receiver=new UpdateCountReceiver();
    class UpdateCountReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // On a matching broadcast, the counts are cached in data first and then drawn onto the
            // current tabs, so the next addTab redraw keeps them.
            if(intent.getAction().equals(UPDATE_MY_REPAIR_COUNT)){
                data=(RepairListCountVo) intent.getSerializableExtra("obj");
                showEveryCount(data);
            }
        }
    }
}
