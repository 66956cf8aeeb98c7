/*
 * Hosts four views of received work diaries as fragments in one container: text detail, calendar
 * overview, pie chart and ranking, switched by a row of four tabs. On the first resume it reads
 * the diary list, a position and a group type from the launching intent, then builds the title bar
 * and tab row and places the first fragment. Public getters and setters expose the list, the
 * current position, the selected diary and the group type to other code. A tab click redraws the
 * tab row to highlight the choice, then hides the current fragment and shows the chosen one. The
 * static login user and token are saved with the instance state and put back from it.
 */
package com.brabeno.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.schoolRepair.BaseFragmentActivity;
import com.brabeno.app.fragment.DiaryCalendarFragment;
import com.brabeno.app.fragment.DiaryCircleFragment;
import com.brabeno.app.fragment.DiaryRankFragment;
import com.brabeno.app.fragment.DiaryTextFragment;
import com.brabeno.app.model.DiaryReceive;
import com.brabeno.app.model.Token;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.callendar.CalendarUtils;

import java.util.ArrayList;

public class WorkDiaryMyReceivedActivity extends BaseFragmentActivity implements View.OnClickListener{
	private FragmentManager mManager;
	/**
	 * Created once per activity; the array position equals the tab tag, so tab i shows mFrags[i],
	 * and showFragment adds each fragment at most once.
	 */
	private Fragment[] mFrags = new Fragment[] { new DiaryTextFragment(),new DiaryCalendarFragment(),new DiaryCircleFragment(),new DiaryRankFragment()};
	private int currentPosition = 0;//当前fragment的索引
	private LinearLayout ll_notice_detail;
	/**
	 * Position in data1 of the diary to show. It starts one below the intent's extra, so the
	 * default extra of 0 gives -1, which getDiaryReceive treats as out of range.
	 */
	private int index = 0;
	private ArrayList<DiaryReceive> data1;
	private int groupType;
	public int getIndex() {
		return index;
	}
	
	public int getGroupType() {
		return groupType;
	}
	
	public void setIndex(int index){
		this.index = index;
	}
	/**
	 * Returns data1[index] when index lies inside the list and caches it in diaryReceive.
	 * Otherwise it returns whatever was cached or set last, or null if neither happened. For
	 * example, with 3 items and index 3, the previous value comes back.
	 */
	public DiaryReceive getDiaryReceive(){
		if(data1!=null)
		Logs.log(index+" in  " + data1.size());
		else{
			Logs.log("index " + index);
		}
		if(data1!=null&&index<data1.size()&&index>=0)
			diaryReceive = data1.get(index);
		return diaryReceive;
	}
	
	public void setDiaryReceive(DiaryReceive diaryReceive){
		this.diaryReceive = diaryReceive;
	}
	public ArrayList<DiaryReceive> getData1() {
		return data1;
	}

	private DiaryReceive diaryReceive;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Makes onResume read the intent and build the views only on the first resume after
		// creation, not each time the screen returns to the foreground.
		isOnCreate = true;
		setContentView(R.layout.work_diary_my_received_layout);
	}
	private boolean isOnCreate;
	@Override
	protected void onResume() {
		super.onResume();
		if(isOnCreate){
			
			data1 = (ArrayList<DiaryReceive>) getIntent().getSerializableExtra("data1");
			// An extra of 1 selects the first element of data1.
			index = getIntent().getIntExtra("index", 0) -1;
			groupType = getIntent().getIntExtra("groupType", 0) ;
			initTitle();
			initViews();
			setData();
			isOnCreate = false;
		}
	}
	
	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("我接收的工作日记");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);
	}
	
	private void initViews(){
		calendar = new CalendarUtils();
		ll_notice_detail = (LinearLayout) findViewById(R.id.ll_notice_detail);
		addTab(0);
	}
	
	private CalendarUtils calendar;
	private void setData(){
		
		mManager = getSupportFragmentManager();
		// Removes every fragment in the container, such as ones the manager restored.
		// executePendingTransactions runs after each removal so the next findFragmentById no
		// longer sees the fragment just removed; otherwise the loop would never end.
		for (Fragment f; (f = mManager.findFragmentById(R.id.container)) != null; mManager.executePendingTransactions()) {
			mManager.beginTransaction().remove(f).commit();
		}
		mManager
		.beginTransaction()
		.add(R.id.container, mFrags[0]).show(mFrags[0])
		.commit();
		currentPosition = 0;
	}
	
	/**
	 * Does nothing when the target is already current. A target not yet added is added and shown
	 * while the current one is hidden, all in one transaction. An added target only has its
	 * visibility swapped.
	 */
	public void showFragment(int toIndex) {
		if (currentPosition != toIndex) {
			if (!mFrags[toIndex].isAdded()) {
				mManager.beginTransaction()
	        	.hide(mFrags[currentPosition])
	        	.add(R.id.container, mFrags[toIndex]).show(mFrags[toIndex])
	        	.commit();
			}
			else{
				mManager.beginTransaction().hide(mFrags[currentPosition])
				.show(mFrags[toIndex]).commit();	
			}
			currentPosition = toIndex;
		}
	}
	
	/**
	 * 添加tab
	 * @param index
	 */
	@SuppressWarnings("deprecation")
	private void addTab(int index) {
		// The row is rebuilt on every tab click, so old tab views are removed first. Tab i is
		// tagged with i and highlighted when i equals the argument.
		ll_notice_detail.removeAllViews();
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		// Each of the four tabs gets a quarter of the screen width, for example 270 px on a 1080
		// px screen.
		int width = wm.getDefaultDisplay().getWidth();
		for(int i=0;i<4;i++){
		RelativeLayout layout1 = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null,true);
		layout1.setBackgroundColor(Color.parseColor("#5b9ddf"));
		TextView tabButton1 = (TextView) layout1.findViewById(R.id.tv_tab_1);
		tabButton1.setOnClickListener(this);
		tabButton1.setTag(i); 
		TextView tabLine1 = (TextView) layout1.findViewById(R.id.tv_tab_bottom_text);
		switch (i) {
		case 0:
			tabButton1.setText("文本详情");
			break;
		case 1:
			tabButton1.setText("日历概况");
			break;
		case 2:
			tabButton1.setText("饼图统计");
			break;
		case 3:
			tabButton1.setText("排名统计");
			break;
		default:
			break;
		}
		if (i == index) {
			tabButton1.setTextColor(Color.parseColor("#ffffffff"));
			tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
		} else {
			tabButton1.setTextColor(Color.parseColor("#80ffffff"));
			// Color value 0 is fully transparent, which hides the underline of unselected tabs.
			tabLine1.setBackgroundColor(0);
		}
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(
				width / 4, LinearLayout.LayoutParams.WRAP_CONTENT);// 这里的参数就是子view布满父view的关键！！！
		ll_notice_detail.addView(layout1,params);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.left_button:
			finish();
			break;
		case R.id.tv_tab_1:
			// The tag was set in addTab to the tab number 0 to 3.
			int index = (Integer) v.getTag();
			addTab(index);
			showFragment(index);
			// The keyboard is hidden whenever the user leaves the text detail tab.
			if(index!=0) closeSoftKeyboard();
			break;
		case R.id.title_left_text:
			finish();
			break;
		default:
			break;
		}
		
	}
	
	private void closeSoftKeyboard() {
		if (getCurrentFocus() != null) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
			.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The user and token live in static fields, so they are written to the bundle here and
		// read back in onRestoreInstanceState.
		outState.putSerializable("USER_INFO", AppConstants.USERINFO);
		outState.putSerializable("TOKEN_INFO", AppConstants.TOKENINFO);
		outState.putString("tokenId", AppConstants.TOKENINFO.getTokenId());
		outState.putString("userId",AppConstants.TOKENINFO.getUserId());
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		AppConstants.USERINFO = (User) savedInstanceState.getSerializable("USER_INFO");
		AppConstants.TOKENINFO = (Token) savedInstanceState.getSerializable("TOKEN_INFO");
		// tokenId and userId are also stored as plain strings and written back onto the restored
		// token.
		AppConstants.TOKENINFO.setTokenId( savedInstanceState.getString("tokenId"));
		AppConstants.TOKENINFO.setUserId(savedInstanceState.getString("userId"));
	}
}
