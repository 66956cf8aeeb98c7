/*
 * Hosts one SchoolRepairFragment in R.id.container and passes it the title, titleId, id and type
 * extras from the launching intent. Setup runs once, on the first onResume after onCreate, because
 * isOnCreate gates it. The user and token objects kept in AppConstants are written to the
 * saved-instance bundle and read back when the activity is recreated. showPopWindow builds a
 * bottom popup and dims the window; its dismiss listener sets the window alpha back to fully
 * opaque.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.ReceiveUnitSetActivity3;
import com.brabeno.app.fragment.SchoolRepairFragment;
import com.brabeno.app.model.Token;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;

/**
 * 功能点 弹出
 *
 */
@SuppressWarnings("deprecation")
public class SchoolRepairListDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

	private final static String TAG="PopupWindowActivity";
	private LinearLayout ll_notice_detail;
	private int type;
	private FragmentManager mManager;
	private int state;
	/**
	 * One-element array whose fragment is created with each activity instance; setData gives it
	 * arguments and adds it.
	 */
	private Fragment[] mFrags={new SchoolRepairFragment()};
	private PopupWindow pop;
	private View layout;
	/**
	 * Set in onCreate and cleared after the first setup in onResume, so returning to this screen
	 * later does not look up the views again or re-add the fragment.
	 */
	private boolean isOnCreate;
	private String titles="";
	private String titleId;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate=true;
		setContentView(R.layout.work_diary_my_received_layout);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(isOnCreate){
			titles=getIntent().getStringExtra("title");
			titleId=getIntent().getStringExtra("titleId");
			id=getIntent().getStringExtra("id");
			// A missing "type" extra defaults to 0, which is the only value that makes the right
			// button visible in initTitle.
			type=getIntent().getIntExtra("type", 0);
			initTitle();
			initViews();
			setData();
			isOnCreate=false;
		}
	}

	private void initTitle() {
		// The ids come from three different R classes; each must exist in
		// work_diary_my_received_layout, or findViewById returns null and the following calls
		// throw.
		ImageButton leftButton=(ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		TextView title=(TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText(titles);
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);
		ImageButton right_button=(ImageButton) findViewById(R.id.right_button);
		// For any type other than 0 the right button keeps the visibility set in the layout. Its
		// click still reaches onClick, which has no case for it and falls to default.
		if(type==0){
			right_button.setVisibility(View.VISIBLE);
		}
		right_button.setOnClickListener(this);
	}
	/**
	 * 初始化控件
	 */
	private void initViews() {
		ll_notice_detail=(LinearLayout) findViewById(R.id.ll_notice_detail);
		ll_notice_detail.setVisibility(View.GONE);
		findViewById(R.id.add).setVisibility(View.GONE);
	}

	private void setData(){
		mManager=getSupportFragmentManager();
		// If the container already holds a fragment, for example one the FragmentManager restored
		// after recreation, setup stops here so a second copy is not stacked on top of it.
		if(mManager.findFragmentById(R.id.container)!=null){
			return;
		}
			Bundle bundle=new Bundle();
			bundle.putInt("type", type);
			bundle.putString("titleId", titleId);
			bundle.putString("id", id);
			bundle.putString("title", titles);
			// The arguments must be attached before the fragment is added in the transaction
			// below.
			mFrags[0].setArguments(bundle);
		FragmentTransaction ft=mManager.beginTransaction();
		// add is reached only when the container holds no fragment yet, such as one restored
		// after the activity was recreated.
		ft.add(R.id.container, mFrags[0])
		.show(mFrags[0]).commit();
	}
	
	@Override
	public void onClick(View v) {
		// accept_unit and cancel_bt exist only in the popup layout, so their branches run only
		// after showPopWindow has created pop.
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.left_button:
			finish();
			break;
		case R.id.title_left_text:
			finish();
			break;
		case R.id.accept_unit:
			pop.dismiss();
			break;
		case R.id.cancel_bt:
			pop.dismiss();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 保存全局数据到缓存
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Copies the AppConstants globals into the bundle so they survive process death. TOKENINFO
		// must be non-null here because its getters are called. The tokenId and userId strings are
		// also stored on their own.
		outState.putSerializable("USER_INFO", AppConstants.USERINFO);
		outState.putSerializable("TOKEN_INFO", AppConstants.TOKENINFO);
		outState.putString("tokenId", AppConstants.TOKENINFO.getTokenId());
		outState.putString("userId", AppConstants.TOKENINFO.getUserId());
	}

	/**
	 * 从缓存中读取全局数据
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Runs only when there is a saved bundle, and before onResume, so the fragment setup sees
		// the restored globals. The token's id fields are then overwritten with the separately
		// saved strings.
		AppConstants.USERINFO = (User) savedInstanceState
				.getSerializable("USER_INFO");
		AppConstants.TOKENINFO = (Token) savedInstanceState
				.getSerializable("TOKEN_INFO");
		AppConstants.TOKENINFO.setTokenId(savedInstanceState
				.getString("tokenId"));
		AppConstants.TOKENINFO.setUserId(savedInstanceState.getString("userId"));
	}

	private void showPopWindow(){
		TextView cancel_bt;
		TextView all;
		TextView accept_unit;
		TextView unaccept_unit;
		TextView accept_man;
		// Works as a toggle. On the first call state is 0, so the && stops before pop.isShowing()
		// and pop, which is still null, is never touched. A later call with state 1 while the
		// popup is showing closes it and resets state.
		if( state == 1 && pop.isShowing()){
			state = 0;
			pop.dismiss();
		}else{
			// Each opening inflates a new layout and creates a new PopupWindow, so listeners are
			// attached again every time.
			layout = getLayoutInflater().inflate(R.layout.sr_dialog_layout, null, true);
			
			cancel_bt = (TextView)layout.findViewById(R.id.cancel_bt);
			all = (TextView)layout.findViewById(R.id.all);
			accept_unit = (TextView)layout.findViewById(R.id.accept_unit);
			unaccept_unit = (TextView)layout.findViewById(R.id.unaccept_unit);
			accept_man = (TextView)layout.findViewById(R.id.accept_man);

			pop = new PopupWindow(this);
			pop.setContentView(layout);
			pop.setWidth(LayoutParams.MATCH_PARENT);
			pop.setHeight(LayoutParams.WRAP_CONTENT);
			// A non-null background drawable lets the popup receive outside touches and the back
			// key on older platform versions.
			pop.setBackgroundDrawable(new BitmapDrawable());
			pop.update();
			pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			pop.setTouchable(true);
			pop.setOutsideTouchable(false);
			pop.setFocusable(true);
			pop.showAtLocation((View) findViewById(R.id.container), Gravity.BOTTOM, 0, 0);
			// state is reset only by the toggle branch; closing through a button or an outside
			// touch leaves it at 1. The next call then finds the popup not showing and builds a
			// new one.
			state = 1;
			backgroundAlpha(0.5f);
			// An outside touch dismisses the popup and consumes the event. Returning false for any
			// other event lets the popup handle it normally.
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
			// Clicks go to this activity's onClick. There, cancel_bt and accept_unit dismiss the
			// popup.
			cancel_bt.setOnClickListener(this);
			all.setOnClickListener(this);
			accept_unit.setOnClickListener(this);
			// Closing the popup by any route triggers this callback, which undoes the 0.5 dim by
			// setting alpha back to 1.
			pop.setOnDismissListener(new poponDismissListener(new ReceiveUnitSetActivity3.OncloseListner() {

				@Override
				public void onClosed() {
					backgroundAlpha(1f);
				}
			}));
		}

	}
	
	/**
	 * Changes the alpha of the whole activity window: 0.5 makes it half transparent behind the
	 * popup, and 1 restores it. FLAG_DIM_BEHIND is added on every call and never cleared.
	 */
	public void backgroundAlpha(float bgAlpha)
	{
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}

	/**
	 * 弹出的popWin关闭的事件，主要是为了将背景透明度改回来
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener{
		/**
		 * Forwards onDismiss to the wrapped callback, which must be non-null.
		 */
		ReceiveUnitSetActivity3.OncloseListner oncloseListner;
		public poponDismissListener(ReceiveUnitSetActivity3.OncloseListner oncloseListner) {
			this.oncloseListner = oncloseListner;
		}
		@Override
		public void onDismiss() {
			oncloseListner.onClosed();
		}
	}
}
