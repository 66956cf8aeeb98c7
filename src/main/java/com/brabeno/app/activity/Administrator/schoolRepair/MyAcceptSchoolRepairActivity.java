/*
 * Shows a repair list split into four status tabs above a fragment container, with a count on each
 * tab and an optional date range. onCreate only sets the layout. The first onResume builds the
 * title bar, tab strip and first fragment, and every onResume registers a receiver whose broadcast
 * carries new counts and rebuilds the tabs. A tab click rebuilds the strip with the new selection
 * and switches fragments by hide and show, so each fragment is added to the container at most
 * once. Date range changes go as message 100 to the Handler passed to setHandler, and the global
 * user and token are saved and restored with the instance state.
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
import com.brabeno.app.fragment.MyAcceptSchoolRepairFragment;
import com.brabeno.app.fragment.MyAcceptSchoolRepairFragment2;
import com.brabeno.app.fragment.MyAcceptSchoolRepairFragment3;
import com.brabeno.app.fragment.MyAcceptSchoolRepairFragment4;
import com.brabeno.app.fragment.MyAcceptSchoolRepairFragment5;
import com.brabeno.app.model.RepairListCountVo;
import com.brabeno.app.model.Token;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.CalendarUtils;
import com.brabeno.app.widget.callendar.OnChooseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：我的受理
 */
public class MyAcceptSchoolRepairActivity  extends BaseFragmentActivity implements View.OnClickListener {

    private FragmentManager mManager;
    private LinearLayout ll_notice_detail;
    /**
     * Five fragments are created with the activity. A fragment's position here matches the tag
     * addTab puts on its tab, and showFragment adds each one to the container only when it is
     * first selected.
     */
    private Fragment[] mFrags = {
            new MyAcceptSchoolRepairFragment(),
            new MyAcceptSchoolRepairFragment2(),
            new MyAcceptSchoolRepairFragment3(),
            new MyAcceptSchoolRepairFragment4(),
            new MyAcceptSchoolRepairFragment5()};

    /**
     * Position in mFrags of the fragment on screen. showFragment hides this one before showing
     * another, and the receiver passes it to addTab so the same tab stays highlighted when counts
     * change.
     */
    private int currentPosition = 0;
    private LinearLayout searchLayout;
    private int index = 0;
    
    private Handler mHandler;
    PopupWindow mPopupWindow;
    /**
     * Title text, passed through Html.fromHtml in initTitle. The right button sets it back to this
     * value before the title is reapplied.
     */
    String tit ="我的受理";
    private LinearLayout llTimeLayout;
    private TextView tv_start_time2;
    private TextView tv_end_time2;
    private CalendarUtils calendarUtils;
    private TextView tv_ok2;
    
    /**
     * Date range handed to fragments, where empty strings mean no range. It is copied into a
     * fragment's arguments when that fragment is first added, and sent with message 100 whenever
     * it is confirmed or cleared.
     */
    private String startTime="";
    private String endTime="";
    
    /**
     * Latest counts from the broadcast. Until the first broadcast this is null, and the tabs show
     * labels without numbers.
     */
    RepairListCountVo data;
    /**
     * True only between onCreate and the first onResume, so view setup and fragment placement run
     * once per creation and not on every return to the screen.
     */
    private boolean isOnCreate;
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate= true;
        setContentView(R.layout.my_school_repair_accept_layout);
        
        
    }
    @Override
    protected void onResume() {
    	super.onResume();
    	if(isOnCreate){
    		initTitle();
    		initViews();
    		setData();
    		isOnCreate = false;
    	}
    	// Registration follows the one-time setup, so any broadcast that reaches addTab finds
    	// ll_notice_detail already looked up by initViews.
    	IntentFilter filter=new IntentFilter();
        filter.addAction(UPDATE_MY_ACCEPT_SCHOOL_REPAIR_COUNT);
    	registerReceiver(receiver, filter);
    }
    @Override
    protected void onDestroy() {
    	unregisterReceiver(receiver);
    	super.onDestroy();
    }
    /**
     * onClick calls this again after the title changes, so it reapplies every title bar setting,
     * not just the text.
     */
    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        TextView title = (TextView) findViewById(R.id.titleTxt);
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
        ll_notice_detail = (LinearLayout) findViewById(R.id.ll_notice_detail);
        // The first strip highlights tab 0 and shows no numbers, because data is still null at
        // this point.
        addTab(0);

        findViewById(R.id.add).setOnClickListener(this);
        findViewById(R.id.add).setVisibility(View.VISIBLE);
        
        llTimeLayout = (LinearLayout) findViewById(R.id.ll_time2);
        llTimeLayout.setVisibility(View.GONE);
        calendarUtils = new CalendarUtils();

        tv_start_time2 = (TextView) findViewById(R.id.tv_start_time2);
        tv_start_time2.setOnClickListener(this);
        tv_end_time2 = (TextView) findViewById(R.id.tv_end_time2);
        tv_end_time2.setOnClickListener(this);
        // Both fields start at the current date from CalendarUtils. Confirming without picking a
        // date therefore sends the same date as both start and end.
        tv_start_time2.setText(calendarUtils.getCurrentDate2());
        tv_end_time2.setText(calendarUtils.getCurrentDate2());

        tv_ok2 = (TextView) findViewById(R.id.tv_ok2);
        tv_ok2.setOnClickListener(this);
        
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        searchLayout.setOnClickListener(this);
        findViewById(R.id.search_edit).setOnClickListener(this);
    }

    private void setData() {
        mManager = getSupportFragmentManager();
        Fragment restored;
        // Removes any fragment the manager already holds in the container, such as one re-attached
        // after the activity is recreated, so mFrags[0] does not end up on top of it.
        // executePendingTransactions makes each removal take effect before findFragmentById is
        // called again; without it the loop would keep finding the same fragment.
        while ((restored = mManager.findFragmentById(R.id.container)) != null) {
            mManager.beginTransaction().remove(restored).commit();
            mManager.executePendingTransactions();
        }
        // The first fragment is added without arguments, so it never gets "start" or "end" this
        // way; both are still empty at this point.
        mManager.beginTransaction().add(R.id.container, mFrags[0]).show(mFrags[0]).commit();
        currentPosition = 0;
    }

    /**
     * Does nothing when the requested tab is already shown, so clicking the current tab only
     * rebuilds the strip. An out-of-range index would throw on the array access.
     */
    public void showFragment(int toIndex) {
        if (currentPosition != toIndex) {
            // Arguments carry the date range only when a fragment is first added. A fragment that
            // is already added keeps its first arguments and learns of later ranges only through
            // the handler message.
            if (!mFrags[toIndex].isAdded()) {
            		Bundle bundle = new Bundle();
            		bundle.putString("start", startTime);
            		bundle.putString("end", endTime);
            		mFrags[toIndex].setArguments(bundle);
                mManager.beginTransaction().hide(mFrags[currentPosition]).add(R.id.container, mFrags[toIndex]).show(mFrags[toIndex]).commit();
            } else {
                mManager.beginTransaction().hide(mFrags[currentPosition]).show(mFrags[toIndex]).commit();
            }
            currentPosition = toIndex;
        }
    }

    /**
     * Count views of the current strip. They are replaced each time addTab rebuilds it and are
     * always hidden.
     */
    private List<TextView> countTextList = new ArrayList<TextView>();
    /**
     * Rebuilds the whole strip from data. The parameter only picks which tab is highlighted; it
     * does not change the fragment shown.
     */
    private void addTab(int index) {
        countTextList.clear();

        // Each of the four tabs gets an equal share of the display width, so a 1080 px screen
        // gives 270 px per tab.
        final int length = 4;
        ll_notice_detail.removeAllViews();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        for (int i = 0; i < length; i++) {
            RelativeLayout layout1 = (RelativeLayout) LayoutInflater.from(MyAcceptSchoolRepairActivity.this).inflate(R.layout.paper_tab_layout2, null, true);
            layout1.setBackgroundColor(Color.parseColor("#f5f8fe"));
            TextView tabButton1 = (TextView) layout1.findViewById(R.id.tv_tab_1);
            tabButton1.setOnClickListener(this);
            // The tag is the tab's position, which onClick reads back as the index into mFrags.
            tabButton1.setTag(i);

            TextView tabcount = (TextView) layout1.findViewById(R.id.tv_tab_1_count);
            tabcount.setVisibility(View.GONE);
            tabcount.setTag(i);
            countTextList.add(tabcount);
            ImageView tv_tab_top_tip = (ImageView) layout1.findViewById(R.id.tv_tab_top_tip);
            
            TextView tabLine1 = (TextView) layout1.findViewById(R.id.tv_tab_bottom_text);
            switch (i) {
                case 0:
                    // Each tab reads one key of the count map. If data is missing, the map is
                    // missing, or the key is absent, only the label is shown and the tip icon is
                    // hidden.
                    if (data != null && data.getCount() != null && data.getCount().containsKey("all")) {
                    	tabButton1.setText("全部\n("+String.valueOf(data.getCount().get("all"))+")");
                        // In the first tab a positive total hides the tip. In tabs 1 to 3 a
                        // positive count shows it: with "officerResponse" at 3, tab 1 reads its
                        // label plus "(3)" and its tip becomes visible.
                        if (data.getCount().get("all") > 0) {
                            tv_tab_top_tip.setVisibility(View.GONE);
                        }
                    }else{
                    	tabButton1.setText("全部\n");
                    	tv_tab_top_tip.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    if (data != null && data.getCount() != null && data.getCount().containsKey("officerResponse")) {
                    	tabButton1.setText("待响应\n("+String.valueOf(data.getCount().get("officerResponse"))+")");
                        if (data.getCount().get("officerResponse") > 0) {
                            tv_tab_top_tip.setVisibility(View.VISIBLE);
                        }
                    }else{
                    	tabButton1.setText("待响应\n");
                    	tv_tab_top_tip.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    if (data != null && data.getCount() != null && data.getCount().containsKey("unassigned")) {
                    	tabButton1.setText("待抢单\n("+String.valueOf(data.getCount().get("unassigned"))+")");
                        if (data.getCount().get("unassigned") > 0) {
                            tv_tab_top_tip.setVisibility(View.VISIBLE);
                        }
                    }else{
                    	tabButton1.setText("待抢单\n");
                    	tv_tab_top_tip.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    if (data != null && data.getCount() != null && data.getCount().containsKey("officerAudit")) {
                    	tabButton1.setText("待派工\n("+String.valueOf(data.getCount().get("officerAudit"))+")");
                        if (data.getCount().get("officerAudit") > 0) {
                            tv_tab_top_tip.setVisibility(View.VISIBLE);
                        }
                    }else{
                    	tabButton1.setText("待派工\n");
                    	tv_tab_top_tip.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    if (data != null && data.getCount() != null && data.getCount().containsKey("all")) {
                    	tabButton1.setText("其他\n("+String.valueOf(data.getCount().get("all"))+")");
                        if (data.getCount().get("all") > 0) {
                            tv_tab_top_tip.setVisibility(View.GONE);
                        }
                    }else{
                    	tabButton1.setText("其他\n");
                    	tv_tab_top_tip.setVisibility(View.GONE);
                    }
                    break;
            }

            // The highlighted tab gets blue text and a blue underline, and every other tab gets
            // dark gray text with no underline.
            if (i == index) {
                tabButton1.setTextColor(Color.parseColor("#589be2"));
                tabcount.setTextColor(Color.parseColor("#589be2"));
                tabLine1.setBackgroundColor(Color.parseColor("#589be2"));
            } else {
                tabButton1.setTextColor(Color.DKGRAY);
                tabcount.setTextColor(Color.DKGRAY);
                tabLine1.setBackgroundColor(Color.TRANSPARENT);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (width / length), LinearLayout.LayoutParams.WRAP_CONTENT);
            ll_notice_detail.addView(layout1, params);
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                startActivity(new Intent(this, SchoolRepairAddActivity.class));
                break;
            case R.id.left_button:
                finish();
                break;
            case R.id.tv_tab_1: {
                // The tab position stored by addTab; it is used both to highlight the tab and to
                // pick the fragment.
                int index = (int) v.getTag();
                addTab(index);
                showFragment(index);
            	// The soft keyboard is closed on every tab except the first.
            	if(index != 0){
            		closeSoftKeyboard();
            	}
            }
            break;
            case R.id.search_layout:
                // The search area and the search field both open the detail list with the same
                // title and type; the field also closes the keyboard.
                startActivity(new Intent(MyAcceptSchoolRepairActivity.this, SchoolRepairListDetailActivity.class)
                        .putExtra("title", "搜索")
                        .putExtra("type", 5)
                );
                break;
            case R.id.search_edit:
                startActivity(new Intent(MyAcceptSchoolRepairActivity.this, SchoolRepairListDetailActivity.class)
                        .putExtra("title", "搜索")
                        .putExtra("type", 5)
                );
                closeSoftKeyboard();
                break;
                
            case R.id.tv_start_time2: {
                pickDate(v.getId());
            }
            break;
            case R.id.tv_end_time2: {
                pickDate(v.getId());
            }
            break;
            case R.id.right_button:
                // Toggles the date bar. Showing it changes nothing else, while hiding it also
                // clears the range.
                if(llTimeLayout.getVisibility()==View.GONE)
                	llTimeLayout.setVisibility(View.VISIBLE);
                else if(llTimeLayout.getVisibility() == View.VISIBLE){
                	llTimeLayout.setVisibility(View.GONE);
                	// The cleared range is sent as empty "start" and "end" strings with message
                	// 100. setHandler must have been called before this, since mHandler is
                	// otherwise null.
                	startTime="";
            		endTime="";
            		tit="我的受理";
            		initTitle();
            		Bundle bundle = new Bundle();
            		bundle.putString("start", startTime);
            		bundle.putString("end", endTime);
            		Message msg = new Message();
    				msg.what = 100;
    				msg.setData(bundle);
    				mHandler.sendMessage(msg);
                }
                break;
            case R.id.tv_ok2:{
            	// The range is taken from the two text fields, so it is whatever was last picked,
            	// or the current date set in initViews.
            	startTime=tv_start_time2.getText().toString();
            	endTime=tv_end_time2.getText().toString();
            	if("".equals(startTime)){
            		showCustomToast("请选择开始时间");
            	}else if("".equals(endTime)){
            		showCustomToast("请选择结束时间");
            	}else{
            		// tit is unchanged here, so this reapplies the same title before the range is
            		// sent.
            		initTitle();
            		Bundle bundle = new Bundle();
            		bundle.putString("start", startTime);
            		bundle.putString("end", endTime);
            		Message msg = new Message();
    				msg.what = 100;
    				msg.setData(bundle);
    				mHandler.sendMessage(msg);
            		
            		
            	}
            }
            break;

            // 按时间排序
            case R.id.order_by_date: {
                // The ordering entries only close the popup, and only when one exists and is
                // showing.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
            break;
            // 按报修排序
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
    
    /**
     * The Handler set here receives message 100, whose data Bundle holds "start" and "end", each
     * time the range is confirmed or cleared. Each call replaces the previous handler.
     */
    public void setHandler(Handler handler){
    	this.mHandler = handler;
    }

    /**
     * Opens a calendar dialog and writes the chosen day into the TextView with the given id. The
     * dialog is kept in the dialog field so the callback can dismiss it.
     */
    private void pickDate(final int id) {
        final TextView tv = (TextView) findViewById(id);
        dialog = new MyCalendarDialog(this, "选择日期", new OnChooseListener() {
            @Override
            public void onDaySelecte(final int day, final int month, final int year, String week) {
            	Log.i("dev", " dialog="+dialog);
                if (dialog != null) {
                    dialog.dismiss();
                }
                String monStr ;
                // Month and day are zero-padded to two digits, so month 3 and day 7 give "03" and
                // "07", and the text has the form year-MM-dd.
                if(month<10){
                	monStr = "0"+month;
                }else{
                	monStr = month+"";
                }
                String dayStr ;
                if(day<10){
                	dayStr = "0"+day;
                }else{
                	dayStr = day+"";
                }
                tv.setText(year + "-" + monStr + "-" + dayStr);
            }
        });
        dialog.show();
    }

    /**
     * Without a focused view there is no window token to pass, so nothing is done.
     */
    private void closeSoftKeyboard() {
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The global user and token go into the bundle so that onRestoreInstanceState can put them
        // back after the activity is recreated.
        outState.putSerializable("USER_INFO", AppConstants.USERINFO);
        outState.putSerializable("TOKEN_INFO", AppConstants.TOKENINFO);
        // The token and user ids are also stored as separate strings and set back on the restored
        // token after it is deserialized.
        outState.putString("tokenId", AppConstants.TOKENINFO.getTokenId());
        outState.putString("userId", AppConstants.TOKENINFO.getUserId());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        AppConstants.USERINFO = (User) savedInstanceState.getSerializable("USER_INFO");
        AppConstants.TOKENINFO = (Token) savedInstanceState.getSerializable("TOKEN_INFO");
        AppConstants.TOKENINFO.setTokenId(savedInstanceState.getString("tokenId"));
        AppConstants.TOKENINFO.setUserId(savedInstanceState.getString("userId"));
    }
    
    //更新受理数量的广播定义
    public static String UPDATE_MY_ACCEPT_SCHOOL_REPAIR_COUNT = "com.ydt.app.update.my.accept.schoolrepair.count";
    
    private BroadcastReceiver receiver = new UpdateCountReceiver();

    class UpdateCountReceiver extends BroadcastReceiver {

	    @Override
	    public void onReceive(Context context, Intent intent) {
	        // Replaces data with the received counts, then rebuilds the strip while keeping the
	        // current tab highlighted. The shown fragment does not change.
	        if (intent.getAction().equals(UPDATE_MY_ACCEPT_SCHOOL_REPAIR_COUNT)) {
	        	 data = (RepairListCountVo) intent.getSerializableExtra("obj");
	             addTab(currentPosition);
	        }
	    }
	}
}
