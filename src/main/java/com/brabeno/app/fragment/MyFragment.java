/*
 * Drives the personal-centre tab. It inflates the layout, binds the rows and buttons to one
 * onClick switch, and fills the header according to checkUserState. For a logged-in user,
 * showViewByUserState reads the shared AppConstants.USERINFO and TOKENINFO and fires four
 * asynchronous GET requests. Their callbacks set badge counts, the manager entry's visibility and
 * the delivery fields. getDeliveryInfo chains into checkApplyDelivery, which stores the
 * application state that onClick later reads for the delivery button. A receiver registered in
 * initView and unregistered in onDestroyView re-renders parts of the screen when login,
 * verification, score, card or delivery broadcasts arrive.
 */
package com.brabeno.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdministratorMainActivity;
import com.brabeno.app.activity.Administrator.mybill.MyBillListActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.MySchoolRepairActivity;
import com.brabeno.app.activity.BindThirdPartyActivity;
import com.brabeno.app.activity.BusinessCircleClient.BusinessConcernedActivity;
import com.brabeno.app.activity.BusinessCircleClient.MyAppointmentActivity;
import com.brabeno.app.activity.BusinessCircleClient.MyCardsBagActivity;
import com.brabeno.app.activity.BusinessCircleClient.delivery.DeliveryListActivity;
import com.brabeno.app.activity.BusinessCircleClient.delivery.DeliveryListForDeliveryManActivity;
import com.brabeno.app.activity.BusinessCircleClient.order.MyOrderListActivity;
import com.brabeno.app.activity.CaptureActivity;
import com.brabeno.app.activity.CustomImageShowDetailActivity;
import com.brabeno.app.activity.FWJDMyNotesActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.Lost.Activity_lost_my_fabu;
import com.brabeno.app.activity.MainActivity;
import com.brabeno.app.activity.MyAttendanceListActivity;
import com.brabeno.app.activity.MyConfigActivity;
import com.brabeno.app.activity.MyHomeworkListActivity;
import com.brabeno.app.activity.MyIDInfoActivity;
import com.brabeno.app.activity.MyWorkPlanListActivity;
import com.brabeno.app.activity.PaperOfMyActivity;
import com.brabeno.app.activity.PublishMenuActivity;
import com.brabeno.app.activity.ScoreRescoureListActivity;
import com.brabeno.app.activity.SecondaryMarket.Activity_My_fabu;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.UserAuth.AuthMgrActivity;
import com.brabeno.app.activity.UserInfoActivity;
import com.brabeno.app.activity.newSign.MyNewSignListActivity;
import com.brabeno.app.applyDelivery.client.ApplyDeliveryActivity;
import com.brabeno.app.model.DishesCardAndCoupon;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.xiaoli.activity.SettingPolicyActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;

import org.json.JSONObject;

public class MyFragment extends BaseFragment {
	private static final String TAG = "MyFragment";
	private TextView tvClickMeToAuth;
	private TextView btn_paper, related_btn;
	private LinearLayout mLlRecruitment;
	private LinearLayout myWork_lay, mySign_lay, myKaoqin_lay, mySchedule_lay, my_Article_lay, my_Mend_lay, my_2ndHand_lay, my_Lost_lay, my_Want_lay, my_money_layout, my_third_account_layout, my_MgrEntrace_lay;
	private LinearLayout my_moment_layout;
	private LinearLayout infobtn, setbtn;
	private LinearLayout user_login_lay, user_unlogin_lay;
	private ImageButton btn_verify, btn_scan, btn_want;
	private CircleImageView iv_headpic;
	private ImageView iv_identified, iden_point;
	private TextView tvUsername, tvCollegename, tvProfession, tvUserLevel, tv_paper_number, related_number, tv_work_number, tv_schedule_number, tv_sign_number, tv_kaoqin_number;
	private TextView my_score_tv;
	private TextView to_delivery_tv,//外卖配送按钮
	delivery_count_tv;
	private TextView my_cards_count;
	/**
	 * Created with the fragment, so the instance registered in registerReceiver is the same one
	 * onDestroyView unregisters.
	 */
	private ReceiveMessageBroadcastReciver mBroadcastReciver = new ReceiveMessageBroadcastReciver();
	private ScrollView scrollview;
	private LinearLayout scrollchild;
	/**
	 * Assigned only in the logged-in branch of showViewByUserState; it stays null while no user
	 * has logged in.
	 */
	private User currentUser;
	/**
	 * Filled from the deliveryman field of the grab-count response, and compared with 1 in
	 * onClick. It keeps its default of 0 until that response parses.
	 */
	private int isDeliveryMan = 0;
	private TextView tv_my_booking, tv_my_order, tv_my_takeout, tv_my_cards_bag, tv_my_concerned_shop;
	/**
	 * Holds -1 until checkApplyDelivery stores the server's integer. onClick acts on 0, 2 and 3
	 * and treats -1 as still loading.
	 */
	private int applyDeliverystate = -1;

 /*
  * 设置fragment的显示效果
  */
	@Override
	protected void initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// mView must exist before initViews, because findViewById (from the base class) looks
		// views up under it.
		mView = inflater.inflate(R.layout.fragment_my, null);
		// Broadcasts reach this receiver on the main thread after initView has returned, so the
		// fields that initViews sets are assigned before onReceive can touch them.
		registerReceiver();
		initViews();
		// Must follow initViews, because both branches dereference the view fields without null
		// checks.
		showViewByUserState();
	}

	private void initViews() {
		tvClickMeToAuth = (TextView) findViewById(R.id.tv_click_me_to_auth);
		tvClickMeToAuth.setOnClickListener(this);
		iv_headpic = (CircleImageView) findViewById(R.id.info_iv_head);
		iv_identified = (ImageView) findViewById(R.id.my_iv_identified);
		iden_point = (ImageView) findViewById(R.id.ready_iden_point);
		tvUsername = (TextView) findViewById(R.id.info_tv_name);
		tvCollegename = (TextView) findViewById(R.id.my_tv_college);
		tvProfession = (TextView) findViewById(R.id.my_tv_profession);
		tvUserLevel = (TextView) findViewById(R.id.my_tv_grade);
		my_score_tv = (TextView) findViewById(R.id.my_score_tv);
		my_cards_count = (TextView) findViewById(R.id.my_cards_count);

		btn_paper = (TextView) findViewById(R.id.my_paper_btn);
		related_btn = (TextView) findViewById(R.id.related_btn);
		tv_paper_number = (TextView) findViewById(R.id.my_paper_number);
		related_number = (TextView) findViewById(R.id.related_number);
		related_btn.setOnClickListener(this);
		// Badges are seeded from static counters held on MainActivity. For example,
		// related_me_count 3 shows "3", while 0 or a negative value hides the badge. For a
		// logged-in user, getMyTaskCount later overwrites the paper and related badges with server
		// counts.
		if (MainActivity.related_me_count > 0) {
			related_number.setText("" + MainActivity.related_me_count);
			related_number.setVisibility(View.VISIBLE);
		} else {
			related_number.setVisibility(View.GONE);
		}
		if (MainActivity.paper_no_read_count > 0) {
			tv_paper_number.setText("" + MainActivity.paper_no_read_count);
			tv_paper_number.setVisibility(View.VISIBLE);
		} else {
			tv_paper_number.setVisibility(View.GONE);
		}
		if (MainActivity.cardCount > 0) {
			my_cards_count.setText("" + MainActivity.cardCount);
			my_cards_count.setVisibility(View.VISIBLE);
		} else {
			my_cards_count.setVisibility(View.GONE);
		}
		to_delivery_tv = (TextView) findViewById(R.id.to_delivery_tv);
		delivery_count_tv = (TextView) findViewById(R.id.delivery_count_tv);


		tv_work_number = (TextView) findViewById(R.id.my_work_number);
		tv_sign_number = (TextView) findViewById(R.id.my_sign_number);
		tv_kaoqin_number = (TextView) findViewById(R.id.kaoqin_number);
		tv_schedule_number = (TextView) findViewById(R.id.my_schedule_number);
		tv_my_booking = (TextView) findViewById(R.id.my_booking);
		tv_my_concerned_shop = (TextView) findViewById(R.id.my_concerned_shop);
		tv_my_order = (TextView) findViewById(R.id.my_order);
		tv_my_takeout = (TextView) findViewById(R.id.my_take_out);
		tv_my_cards_bag = (TextView) findViewById(R.id.my_cards_bag);
		myWork_lay = (LinearLayout) findViewById(R.id.my_work_layout);
		// The homework row starts hidden, and nothing in this class makes it visible again.
		// getMyTaskCount still writes its badge.
		myWork_lay.setVisibility(View.GONE);
		mySign_lay = (LinearLayout) findViewById(R.id.my_sign_layout);
		myKaoqin_lay = (LinearLayout) findViewById(R.id.kaoqin_layout);
		mySchedule_lay = (LinearLayout) findViewById(R.id.my_schedule_layout);
		my_Article_lay = (LinearLayout) findViewById(R.id.my_article_layout);
		my_Mend_lay = (LinearLayout) findViewById(R.id.my_mend_layout);
		my_2ndHand_lay = (LinearLayout) findViewById(R.id.my_2ndhand_layout);
		my_Lost_lay = (LinearLayout) findViewById(R.id.my_lost_layout);
		my_Want_lay = (LinearLayout) findViewById(R.id.my_want_layout);
		my_MgrEntrace_lay = (LinearLayout) findViewById(R.id.mgr_entrance_layout);

		my_third_account_layout = (LinearLayout) findViewById(R.id.my_third_account_layout);
		my_money_layout = (LinearLayout) findViewById(R.id.my_money_layout);
		my_moment_layout = (LinearLayout) findViewById(R.id.my_moment_layout);

		infobtn = (LinearLayout) findViewById(R.id.my_info_btn);
		setbtn = (LinearLayout) findViewById(R.id.my_set_btn);
		user_login_lay = (LinearLayout) findViewById(R.id.my_infos_logined_lay);
		user_unlogin_lay = (LinearLayout) findViewById(R.id.my_infos_unlogined_lay);
		btn_verify = (ImageButton) findViewById(R.id.my_verify_btn);
		btn_scan = (ImageButton) findViewById(R.id.my_scan_btn);
		btn_want = (ImageButton) findViewById(R.id.want_btn);

		scrollview = (ScrollView) findViewById(R.id.my_scrollview);
		scrollchild = (LinearLayout) findViewById(R.id.my_scrollchild);

		// Draws a 1-wide white ring around the circular avatar.
		iv_headpic.setBorderWidth(1);
		iv_headpic.setBorderColor(Color.parseColor("#ffffff"));
		iv_headpic.setOnClickListener(this);
		infobtn.setOnClickListener(this);
		setbtn.setOnClickListener(this);
		user_unlogin_lay.setOnClickListener(this);
		btn_verify.setOnClickListener(this);
		btn_scan.setOnClickListener(this);
		btn_paper.setOnClickListener(this);

		myWork_lay.setOnClickListener(this);
		mySign_lay.setOnClickListener(this);
		myKaoqin_lay.setOnClickListener(this);
		mySchedule_lay.setOnClickListener(this);
		my_Article_lay.setOnClickListener(this);
		my_Mend_lay.setOnClickListener(this);
		my_2ndHand_lay.setOnClickListener(this);
		my_Lost_lay.setOnClickListener(this);
		my_Want_lay.setOnClickListener(this);
		my_MgrEntrace_lay.setOnClickListener(this);
		to_delivery_tv.setOnClickListener(this);

		tv_my_booking.setOnClickListener(this);
		tv_my_concerned_shop.setOnClickListener(this);
		tv_my_order.setOnClickListener(this);
		tv_my_takeout.setOnClickListener(this);
		tv_my_cards_bag.setOnClickListener(this);
		my_score_tv.setOnClickListener(this);
		my_third_account_layout.setOnClickListener(this);
		my_money_layout.setOnClickListener(this);
		my_moment_layout.setOnClickListener(this);
		mLlRecruitment = (LinearLayout) findViewById(R.id.llRecruitment);
		mLlRecruitment.setOnClickListener(this);
	}


	/**
	 * 根据用户登录状态显示不同的view
	 */
	private void showViewByUserState() {
		// Guest branch: hides the logged-in header, the verify and scan buttons, and the balance,
		// manager and third-party rows. It also hides the badges and shows placeholder name, level
		// and score text. The avatar gets a fixed drawable URI through ImageLoader.
		if (!checkUserState()) {
			user_login_lay.setVisibility(View.GONE);
			infobtn.setVisibility(View.INVISIBLE);
			btn_verify.setVisibility(View.GONE);
			btn_scan.setVisibility(View.GONE);
			user_unlogin_lay.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage("drawable://2130838301", iv_headpic);
			tvUsername.setText("游客");
			tvUserLevel.setText("0");
			my_score_tv.setText("积分：0");
			my_score_tv.setVisibility(View.GONE);
			my_cards_count.setVisibility(View.GONE);
			tvCollegename.setText("");
			iv_identified.setVisibility(View.GONE);
			my_MgrEntrace_lay.setVisibility(View.GONE);
			my_third_account_layout.setVisibility(View.GONE);
			my_money_layout.setVisibility(View.GONE);
			related_number.setVisibility(View.GONE);
			tv_paper_number.setVisibility(View.GONE);
		} else {
			// Logged-in branch. The third-party account row stays hidden here too, so it is hidden
			// in both branches.
			user_login_lay.setVisibility(View.VISIBLE);
			infobtn.setVisibility(View.VISIBLE);
			user_unlogin_lay.setVisibility(View.GONE);
			iv_identified.setVisibility(View.VISIBLE);
			// Holds the same object that the following lines read through AppConstants.USERINFO.
			currentUser = AppConstants.USERINFO;
			tvUsername.setText(currentUser.getNickName());
			tvUserLevel.setText(currentUser.getLevel() + "");
			my_score_tv.setText("积分:" + currentUser.getScore());
			my_score_tv.setVisibility(View.VISIBLE);
			my_third_account_layout.setVisibility(View.GONE);
			my_money_layout.setVisibility(View.VISIBLE);

			// The college name is resolved only for a non-null, non-empty college id; otherwise
			// the label is cleared.
			if (AppConstants.USERINFO.getCollegeId() != null && !"".equals( AppConstants.USERINFO.getCollegeId())) {
				tvCollegename.setText(SelectCollegeActivity.getCollegeNameById(getActivity(), AppConstants.USERINFO.getCollegeId()));
			} else {
				tvCollegename.setText("");
			}

			// A null status or 0 shows the "verify me" prompt and hides the verify button. Any
			// other value shows the verify button. Only 3 swaps in the verified icon, so a value
			// such as 1 keeps the unverified icon but still shows the button.
			if (AppConstants.USERINFO.getAuthStatus() != null && AppConstants.USERINFO.getAuthStatus().intValue() != 0) {// 0：未认证
				if (AppConstants.USERINFO.getAuthStatus().intValue() == 3) {// 3：已认证
					iv_identified.setBackgroundResource(R.drawable.identified_ico);
				} else {
					iv_identified.setBackgroundResource(R.drawable.unidentified);
				}
				tvClickMeToAuth.setVisibility(View.GONE);
				btn_verify.setVisibility(View.VISIBLE);
			} else {
				iv_identified.setBackgroundResource(R.drawable.unidentified);
				tvClickMeToAuth.setVisibility(View.VISIBLE);
				btn_verify.setVisibility(View.GONE);
			}
			ImageLoader.getInstance().displayImage(AppConstants.USERINFO.getSmallPortrait(), iv_headpic, App.getPortraitImageLoaderDisplayOpition());
			// The four requests run concurrently and may finish in any order. Each callback writes
			// only its own views. getDeliveryInfo in turn triggers checkApplyDelivery.
			getMyTaskCount();
			getDeliveryInfo();
			getCardCouponCount();
			allowMange();
		}

	}

	/**
	 * 设置点击事件
	 */
	@Override
	public void onClick(View v) {
		// Lets the base fragment handle the click before the switch below.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.info_iv_head:
			// The avatar opens the profile of the token's user, or the login screen with
			// isEntranceLogin set. Only the avatar, the guest header and the info button pass that
			// flag; the other login redirects omit it.
			if (checkUserState()) {
				startActivity(new Intent(getActivity(), UserInfoActivity.class).putExtra("userId",
						AppConstants.TOKENINFO.getUserId()));
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("isEntranceLogin", true));
			}
			break;

		case R.id.my_verify_btn:// 已实名认证或待审核
			startActivity(new Intent(getActivity(), AuthMgrActivity.class));
			break;
		case R.id.tv_click_me_to_auth:// 未实名认证
			startActivity(new Intent(getActivity(), AuthMgrActivity.class));
			break;
		case R.id.my_scan_btn:
			Intent intent = new Intent(getActivity(), CaptureActivity.class);
			startActivity(intent);
			break;
		case R.id.my_score_tv:
			if (checkUserState()) {
				Intent intent1 = new Intent(getActivity(), ScoreRescoureListActivity.class);
				startActivity(intent1);
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
			break;
		case R.id.my_infos_unlogined_lay:
			startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("isEntranceLogin", true));
			break;
		case R.id.my_set_btn:
			if (!checkUserState()) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			} else {
				startActivity(new Intent(getActivity(), MyConfigActivity.class));
			}
			break;
		case R.id.my_info_btn:

			if (checkUserState()) {

				startActivity(new Intent(getActivity(), MyIDInfoActivity.class));

			} else {

				startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("isEntranceLogin", true));

			}

			break;
		case R.id.my_paper_btn:
			// The badge and the static counter are cleared before the login check, so a guest tap
			// also clears them.
			tv_paper_number.setVisibility(View.GONE);
			MainActivity.paper_no_read_count = 0;
			if (checkUserState()) {
				startActivity(new Intent(getActivity(), PaperOfMyActivity.class));
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
			break;
		case R.id.related_btn:
			// Zeroes the shared counter as well as hiding the badge, so a later initViews does not
			// show the old count again.
			MainActivity.related_me_count = 0;
			related_number.setVisibility(View.GONE);
			if (checkUserState()) {
				Intent intent2 = new Intent(getActivity(), CustomImageShowDetailActivity.class);
				// The ImageConstants extra tells CustomImageShowDetailActivity which list to show.
				// The moment row passes 11 with tag 1 instead.
				intent2.putExtra("ImageConstants", 12);
				getActivity().startActivity(intent2);
				related_number.setVisibility(View.GONE);
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
			break;
		case R.id.my_work_layout:
			if (checkUserState()) {
				Intent taskintent2 = new Intent(getActivity(), MyHomeworkListActivity.class);
				startActivity(taskintent2);
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
			break;
		case R.id.my_sign_layout:
			if (checkUserState()) {
				Intent checkInintent2 = new Intent(getActivity(), MyNewSignListActivity.class);
				startActivity(checkInintent2);
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
			break;
		case R.id.kaoqin_layout:
			if (checkUserState()) {
				Intent checkInintent2 = new Intent(getActivity(), MyAttendanceListActivity.class);
				startActivity(checkInintent2);
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
			break;
		case R.id.my_schedule_layout:
			if (checkUserState()) {
				Intent checkInintent2 = new Intent(getActivity(), MyWorkPlanListActivity.class);
				startActivity(checkInintent2);
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
			break;
			case R.id.to_delivery_tv:
			if (checkUserState()) {
				// State -1 means checkApplyDelivery has not stored a result, for example because
				// an earlier request failed. A toast is shown, getDeliveryInfo is re-queried (it
				// chains into checkApplyDelivery again), and onClick returns without navigating.
				if(applyDeliverystate==-1){
					showCustomToast("正在获取相关信息，请稍后再试");
					getDeliveryInfo();
					return;
				}
				// A confirmed delivery man goes straight to the grab list whatever the application
				// state. Otherwise the state decides: 3 opens the application form, 2 shows the
				// rejection dialog, 0 shows the pending notice, and any other value does nothing.
				// For example, deliveryman 0 with state 2 leads to the rejection dialog.
				if (isDeliveryMan == 1) {
					delivery_count_tv.setVisibility(View.GONE);
					Intent checkInintent2 = new Intent(getActivity(), DeliveryListForDeliveryManActivity.class);
					checkInintent2.putExtra("applyDeliverystate",applyDeliverystate);
					startActivity(checkInintent2);
				}else if(applyDeliverystate==3){
					startActivity(new Intent(getActivity(), ApplyDeliveryActivity.class));
				}else if(applyDeliverystate==2){
					// No cancel button is passed, so positions 0 and 1 are the two labelled
					// buttons in array order. Position 0 opens the paper inbox, where the
					// rejection reason is sent. Position 1 reopens the form with update true.
					new AlertView("系统提示", "您的申请未通过审核，可前往站内纸条查看失败原因！", null, new String[]{"查看纸条", "重新申请"}, null, getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
						@Override
						public void onItemClick(Object o, int position) {
							switch (position) {
								case 0:
									startActivity(new Intent(getActivity(), PaperOfMyActivity.class));
									break;
								case 1: // 重新申请
									startActivity(new Intent(getActivity(), ApplyDeliveryActivity.class).putExtra("update", true));
									break;
								default:
									break;
							}
						}
					}).show();
				}else if(applyDeliverystate==0){
					// Only a confirm button is shown, and the listener ignores clicks, so tapping
					// simply dismisses the notice.
					new AlertView("系统提示", "您的申请正在审核中，请耐心等待！审核结果会以站纸条的方式发送，请注意查收！", "确定", null, null, getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
						@Override
						public void onItemClick(Object o, int position) {
						}
					}).show();
				}
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
			break;
			case R.id.my_booking:// 我的预约
				if (checkUserState()) {
					startActivity(new Intent(getActivity(), MyAppointmentActivity.class));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
				break;
			case R.id.my_order:// 我的订单
				if (checkUserState()) {

					startActivity(new Intent(getActivity(), MyOrderListActivity.class));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
			break;
			case R.id.my_take_out:// 我的外卖
				if (checkUserState()) {

					startActivity(new Intent(getActivity(), DeliveryListActivity.class));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
			break;
			case R.id.my_cards_bag:// 我的卡券包
				if (checkUserState()) {
					// Only the badge is hidden; MainActivity.cardCount is not reset. The card
					// broadcast or the next getCardCouponCount can show the badge again.
					my_cards_count.setVisibility(View.GONE);
					startActivity(new Intent(getActivity(), MyCardsBagActivity.class));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
			break;
			case R.id.my_concerned_shop:// 我关注的商铺
				if (checkUserState()) {
					startActivity(new Intent(getActivity(), BusinessConcernedActivity.class));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
			break;
			case R.id.my_money_layout:// 我的余额
				if (checkUserState()) {
					Intent intent5 = new Intent(getActivity(), MyBillListActivity.class);
					startActivity(intent5);
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
				break;
			case R.id.my_third_account_layout:// 绑定第三方账号
				if (checkUserState()) {
					Intent intent6 = new Intent(getActivity(), BindThirdPartyActivity.class);
					startActivity(intent6);
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
				break;
			case R.id.my_moment_layout:// 我的动态
				if (checkUserState()) {
					Intent intent6 = new Intent(getActivity(), CustomImageShowDetailActivity.class);
					intent6.putExtra("ImageConstants", 11);
					intent6.putExtra("tag", 1);
					startActivity(intent6);
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
				break;
			case R.id.my_article_layout:// 我的笔记
				if (checkUserState()) {
					startActivity(new Intent(getActivity(), FWJDMyNotesActivity.class));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
				break;
			case R.id.my_mend_layout:// 我的维修
				if (checkUserState()) {
					startActivity(new Intent(getActivity(), MySchoolRepairActivity.class));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
				break;
			case R.id.my_2ndhand_layout:// 我的二手
				if (checkUserState()) {
					Intent intent6 = new Intent(getActivity(), Activity_My_fabu.class);
					startActivity(intent6);
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
				break;
			case R.id.my_lost_layout: // 我的失物
				if (checkUserState()) {
					Intent intent6 = new Intent(getActivity(), Activity_lost_my_fabu.class);
					startActivity(intent6);
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
				break;
			case R.id.my_want_layout:// 我的征集
				if (checkUserState()) {
					startActivity(new Intent(getActivity(), PublishMenuActivity.class));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
				break;
			case R.id.llRecruitment:// 商家入驻

				// Needs no login, like the scan and verification entries. It opens the in-app web
				// page with a fixed address and title, a cache-clearing flag and isloading 0.
				Intent businessIntent = new Intent(getActivity(), SettingPolicyActivity.class);
				businessIntent.putExtra("addr", "http://h.maka.im/pcviewer/KC34ZMYE");
				businessIntent.putExtra("title", "商家入驻");
				businessIntent.putExtra("isClearCache", true);
				businessIntent.putExtra("isloading", 0);
				startActivity(businessIntent);

				break;
			case R.id.mgr_entrance_layout:// 我管理的
				if (checkUserState()) {
					startActivity(new Intent(getActivity(), AdministratorMainActivity.class).putExtra("", ""));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}

				break;
			default:
				break;
		}
	}

	/**
	 * 是否有后台管理权限，若有权限，个人中心显示 我管理的 模块
	 */
	private void allowMange() {
		// Sends the user id, token and college id. The manager row becomes visible only when code
		// is 200 and body is true. Any other code, a missing or false body (optBoolean returns
		// false), a parse exception or a network failure hides it. For example,
		// {"code":200,"body":false} hides the row.
		RequestParams params = HttpTools.getRequestParams();

		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());

		HttpUtils http = HttpTools.getHttpUtils();
		// An expiry of 0 keeps this GET from being answered out of xUtils' response cache, so a
		// changed role shows on the next render.
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/common/role/allowManage", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				LogForYJP.i(TAG, "allowMange-->onSuccess:" + result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					int code = jsonObject.getInt("code");
					if (code == 200) {
						// optBoolean yields false for a missing or non-boolean body instead of
						// throwing, so those replies also hide the row.
						boolean authorized = jsonObject.optBoolean("body");
						if (authorized) {
							my_MgrEntrace_lay.setVisibility(View.VISIBLE);
						} else {
							my_MgrEntrace_lay.setVisibility(View.GONE);
						}
					} else {
						my_MgrEntrace_lay.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
					my_MgrEntrace_lay.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				LogForYJP.i(TAG, "allowMange--onFailure: " + s);
				my_MgrEntrace_lay.setVisibility(View.GONE);
			}
		});
	}

	/***
	 * 获取待办事情数量
	 */
	private void getMyTaskCount() {
		// Fetches pending counts for the logged-in user. On code 200 with a body, the homework,
		// sign-in, attendance and work-plan badges are always made visible. Non-positive values
		// show as "0"; for example, countHomework -2 displays "0". Paper and related badges appear
		// only for counts above 0. A non-200 code or a failure is only logged, and the views keep
		// their previous state.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/social/user/taskCount", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				JSONObject object;
				try {
					object = new JSONObject(result);
					if (object.getInt("code") == 200) {
						if (object.has("body")) {
							JSONObject object2 = object.getJSONObject("body");
							// optInt returns 0 for a missing key, so an absent counter shows as
							// "0" on the four always-visible badges and hides the paper and
							// related badges.
							int noteCountCount = object2.optInt("noteCount");
							int relatedCountCount = object2.optInt("relatedCount");
							int countCheckin = object2.optInt("countCheckin");
							int countAttendance = object2.optInt("countAttendance");
							int countWork = object2.optInt("countWork");
							int countHomework = object2.optInt("countHomework");
							tv_work_number.setVisibility(View.VISIBLE);
							if (countHomework > 0) {
								tv_work_number.setText("" + countHomework);
							} else {
								tv_work_number.setText("0");
							}
							tv_sign_number.setVisibility(View.VISIBLE);
							if (countCheckin > 0) {
								tv_sign_number.setText("" + countCheckin);
							} else {
								tv_sign_number.setText("0");
							}
							tv_kaoqin_number.setVisibility(View.VISIBLE);
							if (countAttendance > 0) {
								tv_kaoqin_number.setText("" + countAttendance);
							} else {
								tv_kaoqin_number.setText("0");
							}
							tv_schedule_number.setVisibility(View.VISIBLE);
							if (countWork > 0) {
								tv_schedule_number.setText("" + countWork);
							} else {
								tv_schedule_number.setText("0");
							}

							// Updates only the badges; the MainActivity counters that initViews
							// reads are left as they were.
							if (noteCountCount > 0) {
								tv_paper_number.setText("" + noteCountCount);
								tv_paper_number.setVisibility(View.VISIBLE);
							} else {
								tv_paper_number.setVisibility(View.GONE);
							}
							if (relatedCountCount > 0) {
								related_number.setText("" + relatedCountCount);
								related_number.setVisibility(View.VISIBLE);
							} else {
								related_number.setVisibility(View.GONE);
							}
						}
					} else {
						Log.i("Conversation:getUnRead", "" + object.getInt("code"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.i("Conversation:getUnRead", e.getMessage());
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				Log.i("Conversation:getUnRead", s);
			}
		});
	}
	/**
	 * Shows the combined card and coupon count on the card-bag badge. Unlike the other requests,
	 * it does not check code and leaves the cache expiry untouched. It sends TOKENINFO's user id
	 * rather than USERINFO's. Example: cardCount 2 and couponCount 1 show "3", and a sum of 0
	 * hides the badge. A null parse result, a missing body or a failure leaves the badge
	 * unchanged.
	 */
	private void getCardCouponCount(){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET,
				"http://api.example:8080/api/business/client/dishes/getMyCardAndCoupon", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.has("body")) {
								DishesCardAndCoupon map = JSONBuilder
										.getBuilder().jsonToObject(obj.optString("body"), DishesCardAndCoupon.class);
								if(map!=null){
									int cardCount = map.getCardCount();
									int couponCount = map.getCouponCount();
									if((cardCount+couponCount)>0){
										my_cards_count.setText((cardCount+couponCount)+"");
										my_cards_count.setVisibility(View.VISIBLE);
									}else {
										my_cards_count.setVisibility(View.GONE);
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException e, String s) {

					}
				});
	}
	private void registerReceiver() {
		// Handles eight actions, all dispatched by name in
		// ReceiveMessageBroadcastReciver.onReceive. Several of the senders live outside this
		// class.
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_demo_verify");
		filter.addAction("login_in_success_action");
		filter.addAction("login_out_success_action");
		filter.addAction("action_demo_dynamic_count");
		filter.addAction("action_update_score_user_myfragment");
		filter.addAction("paper_no_read_action");
		filter.addAction("com.brabeno.app.delivery.apply");
		filter.addAction("action_update_card_coupon_user_myfragment");
		// The receiver is registered on the host activity rather than the fragment's context, so
		// onDestroyView must unregister it through the same activity.
		getActivity().registerReceiver(mBroadcastReciver, filter);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registration made in initView, so each created view holds one
		// registration.
		if (mBroadcastReciver != null)
			getActivity().unregisterReceiver(mBroadcastReciver);
	}

	/**
	 * Runs on the main thread and writes views directly. Each branch compares the action string
	 * and updates only the part of the screen that the event concerns.
	 */
	private class ReceiveMessageBroadcastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("action_demo_verify")) {
				// The red dot and the prompt appear only for a logged-in user who still needs
				// verification. Otherwise the dot is hidden, and the icon and button follow the
				// same status rules as showViewByUserState.
				if (checkUserState() && AppConstants.USERINFO.isNeedAuth()) {
					tvClickMeToAuth.setVisibility(View.VISIBLE);
					iden_point.setVisibility(View.VISIBLE);
					btn_verify.setVisibility(View.GONE);
				} else {
					iden_point.setVisibility(View.GONE);
					if (AppConstants.USERINFO.getAuthStatus() != null && AppConstants.USERINFO.getAuthStatus().intValue() != 0) {// 0：未认证
						if (AppConstants.USERINFO.getAuthStatus().intValue() == 3) {// 3：已认证
							iv_identified.setBackgroundResource(R.drawable.identified_ico);
						} else {
							iv_identified.setBackgroundResource(R.drawable.unidentified);
						}
						tvClickMeToAuth.setVisibility(View.GONE);
						btn_verify.setVisibility(View.VISIBLE);
					} else {// 未实名认证
						iv_identified.setBackgroundResource(R.drawable.unidentified);
						tvClickMeToAuth.setVisibility(View.VISIBLE);
						btn_verify.setVisibility(View.GONE);
					}
				}
			} else if (intent.getAction().equals("login_out_success_action")) {
				// Logout and the login, dynamic-count and paper events all trigger a full
				// re-render. For a logged-in user, that fires the four network requests again.
				showViewByUserState();
			} else if (intent.getAction().equals("login_in_success_action")
					|| intent.getAction().equals("action_demo_dynamic_count")
					|| intent.getAction().equals("paper_no_read_action")) {
				showViewByUserState();
			} else if (intent.getAction().equals("action_update_score_user_myfragment")) {
				// The score arrives as a double, defaulting to 0, and is concatenated as-is. For
				// example, 12 displays as "积分:12.0".
				double score = intent.getDoubleExtra("score", 0);
				my_score_tv.setText("积分:" + score);
			} else if (intent.getAction().equals("com.brabeno.app.delivery.apply")) {
				if (checkUserState()) {
					// Re-checks the grab count and, through it, the application state after an
					// application event, but only when a user is logged in.
					getDeliveryInfo();
				}
			} else if (intent.getAction().equals("action_update_card_coupon_user_myfragment")) {
				// Re-reads the shared MainActivity.cardCount rather than querying the server. The
				// same positive-or-hide rule applies.
				if (MainActivity.cardCount > 0) {
					my_cards_count.setText("" + MainActivity.cardCount);
					my_cards_count.setVisibility(View.VISIBLE);
				} else {
					my_cards_count.setVisibility(View.GONE);
				}
			}
		}
	}

	private void getDeliveryInfo() {
		RequestParams params = HttpTools.getRequestParams();
		// TextUtils.isEmpty treats null and "" alike, so either sends the literal "1" as the token
		// id.
		params.addQueryStringParameter("tokenId", TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId()) ? "1" : AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/business/takeout/deliveryman/checkGrabCount", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					JSONObject object;
					object = new JSONObject(result);
					if (object.getInt("code") == 200) {
						if (object.has("body")) {
							// The body is mapped onto the inner DeliverymanCanGrabCount class. For
							// example, {"deliveryman":1,"canGrabCount":4} sets isDeliveryMan to 1
							// and shows "4" on the delivery badge. A count of 0 hides the badge.
							DeliverymanCanGrabCount deliverymanCanGrabCount = JSONBuilder.getBuilder().jsonToObject(object.optString("body"), DeliverymanCanGrabCount.class);
							if(deliverymanCanGrabCount!=null){
								isDeliveryMan = deliverymanCanGrabCount.getDeliveryman();
								int canCapCount =  deliverymanCanGrabCount.getCanGrabCount();
								if(canCapCount>0){
									delivery_count_tv.setText(""+canCapCount);
									delivery_count_tv.setVisibility(View.VISIBLE);
								}else {
									delivery_count_tv.setVisibility(View.GONE);
								}
							}

						}

					}

				} catch (Exception e) {
					e.printStackTrace();
				}finally {
					// Placed in finally, checkApplyDelivery follows every completed response,
					// including non-200 codes and parse errors. A network failure goes to
					// onFailure instead, so the application state is not fetched and stays as it
					// was.
					checkApplyDelivery();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
			}
		});
	}

	// 查询当前用户申请配送员的审核状态
	private void checkApplyDelivery() {
		// Uses the same token fallback and user id as getDeliveryInfo, and is only called from
		// that method's success callback.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId()) ? "1" : AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/business/takeout/deliverymanApply/checkApply", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					JSONObject object;
					object = new JSONObject(result);
					if (object.getInt("code") == 200) {
						if (object.has("body")) {
							// getInt throws for a non-numeric body. The catch below then leaves
							// applyDeliverystate unchanged, as does a non-200 code or a failure,
							// so a first-time error keeps it at -1.
							applyDeliverystate = object.getInt("body");
						}

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
			}
		});
	}
	/**
	 * Target type for the grab-count response body. deliveryman is compared with 1 in onClick, and
	 * canGrabCount drives the delivery badge.
	 */
	class DeliverymanCanGrabCount implements Serializable{
		 private int deliveryman;
		 private int canGrabCount;

		public int getDeliveryman() {
			return deliveryman;
		}

		public void setDeliveryman(int deliveryman) {
			this.deliveryman = deliveryman;
		}

		public int getCanGrabCount() {
			return canGrabCount;
		}

		public void setCanGrabCount(int canGrabCount) {
			this.canGrabCount = canGrabCount;
		}
	}

}
