/*
 * Shows a grid of publish shortcuts, one per college module, and opens the matching publish
 * screen. The module list is read from App.moduleSetList; when that list is empty it is first
 * fetched from the server, and the grid is filled by the handler's message 100 in both cases.
 * getVisibleMenu filters the list each time the grid gets a new adapter, and every dismissal path
 * plays the exit layout animation and fades rootView before finish() runs on a short-lived thread.
 * Each shortcut first checks the module's PostAuthResult and shows showAuthResultDialog when
 * publishing is not enabled. The news and notice shortcuts open an action sheet, and the other
 * screens start only after that choice.
 */
package com.brabeno.app.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.schoolRepair.NewSchoolRepairAddActivity;
import com.brabeno.app.activity.FileShare.AddFileActivity;
import com.brabeno.app.activity.Lost.Activity_shiwuzhaoling;
import com.brabeno.app.activity.SchoolActivity.CreateActActivity;
import com.brabeno.app.activity.SecondaryMarket.Activity_FleaMarket;
import com.brabeno.app.activity.UserAuth.AuthMgrActivity;
import com.brabeno.app.activity.bulletin.PublishBulletinActivity;
import com.brabeno.app.model.CollegeModuleSet;
import com.brabeno.app.model.PostAuthResult;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Relies on NormalActivity for showProcess, stopProcess and the inherited context field used to
 * build intents and dialogs.
 */
public class PublishMenuActivity extends NormalActivity implements View.OnClickListener{
	private static final String TAG = "PublishMenuActivity";

	/**
	 * The grid's adapter is replaced instead of updated, because a new adapter makes the grid lay
	 * out its children again and run whichever layout animation was set just before.
	 */
	private GridView menuGrid;

	/**
	 * Full-screen container: a tap on it dismisses the menu, and its alpha is animated to 0 on
	 * every exit path.
	 */
	private LinearLayout rootView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_menu);
		menuGrid = (GridView) findViewById(R.id.menu_grid);
		rootView = (LinearLayout) findViewById(R.id.root_view);
		// With a cached module list there is no request, and message 100 fills the grid 200 ms
		// later instead of inline. With an empty list, progress is shown until the fetch callback
		// hides it.
		if (App.moduleSetList.size() > 0) {
			handler.sendEmptyMessageDelayed(100, 200);
		}else{
			showProcess();
			getHomeDataByCollegeId();
		}
		// Tapping a grid cell only dismisses the menu; publishing is started by the listener each
		// icon TextView gets in getView.
		menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// Set the exit animation before the adapter: the new adapter triggers the layout
				// pass that plays it on every cell.
				menuGrid.setLayoutAnimation(getExitAnimationController());
				MenuAdapter menuAdapter = new MenuAdapter(getVisibleMenu());
				menuGrid.setAdapter(menuAdapter);
				// Fades the whole screen over 500 ms while the cells animate out.
				ObjectAnimator oan = ObjectAnimator.ofFloat(rootView,"alpha",1f,0.0f);
				oan.setDuration(500);
				oan.start();
				
				// Sleeps 400 ms and then calls finish(), so the activity closes about 100 ms
				// before the 500 ms fade would end.
				new Thread(){
					public void run() {
						try {
							sleep(400);
							finish();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
			
		});
		// A tap anywhere on the root container runs the same dismiss sequence as a grid item
		// click.
		rootView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				menuGrid.setLayoutAnimation(getExitAnimationController());
				MenuAdapter menuAdapter = new MenuAdapter(getVisibleMenu());
				menuGrid.setAdapter(menuAdapter);
				ObjectAnimator oan = ObjectAnimator.ofFloat(rootView,"alpha",1f,0.0f);
				oan.setDuration(500);
				oan.start();

				new Thread(){
					public void run() {
						try {
							sleep(400);
							finish();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
			
		});
		
	}

	/**
	 * Created during field initialisation, so it is bound to the main looper and may touch the
	 * views. onCreate and the fetch callback both post message 100, and no other what value does
	 * anything.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 100) {
				// Entry animation first, then the adapter, so the layout pass triggered by
				// setAdapter plays it.
				menuGrid.setLayoutAnimation(getAnimationController());
				MenuAdapter menuAdapter = new MenuAdapter(getVisibleMenu());
				menuGrid.setAdapter(menuAdapter);
			}
		}
	};
	
	/**
	 * Requests the module configuration for the current user and college with a GET carrying
	 * userId and collegeId from AppConstants.USERINFO. On success the JSON "body" string goes to
	 * App.getMenuList, and message 100 is posted so the handler rebuilds the grid from
	 * App.moduleSetList. The progress indicator is hidden on every path: code 200, another code, a
	 * parse error or a network failure.
	 */
	private void getHomeDataByCollegeId() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		HttpUtils http = HttpTools.getHttpUtils();
		// A zero expiry keeps xUtils from answering this GET from its response cache, so each call
		// reaches the server.
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET, "http://campus.example:8080/api/social/home/get", params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONObject obj;
						try {
							obj = new JSONObject(responseInfo.result);
							// Only code 200 fills the menu. Any other code, such as 500, just
							// hides progress and leaves the grid without an adapter.
							if (obj.getInt("code") == 200) {
								String homeJson = obj.getString("body");
								App.getMenuList(homeJson);
								stopProcess();
								handler.sendEmptyMessageDelayed(100, 200);
							}
							stopProcess();
						} catch (Exception e) {
							e.printStackTrace();
							stopProcess();
							
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
					}
				});
	}
	
	/**
	 * Adapter over the list passed in, which is the result of getVisibleMenu; it keeps that
	 * reference and produces one cell per module.
	 */
	class MenuAdapter extends BaseAdapter {
		private List<CollegeModuleSet> moduleSetList;
		
		public MenuAdapter(List<CollegeModuleSet> dataList){
			moduleSetList = dataList;
		}
		@Override
		public int getCount() {
			return moduleSetList.size();
		}

		@Override
		public Object getItem(int position) {
			return moduleSetList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Positions double as ids because the list has no stable id of its own.
			return position;
		}

		/**
		 * Reuses convertView when the grid offers one, otherwise inflates the cell layout without
		 * a parent. The cell's TextView is then bound by module code: top icon, label and a click
		 * listener. A code with no case reaches default and leaves the cell as inflated, or as it
		 * was last bound if it is a recycled view.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(PublishMenuActivity.this).inflate(R.layout.publish_menu_item_layout, null);
			}
			TextView icon = (TextView) convertView.findViewById(R.id.xiaohua_btn);
			final CollegeModuleSet collegeModuleSet = moduleSetList.get(position);
			Drawable drawable ;
			// Each case sets the cell visible, loads its icon and label, and installs a listener.
			// That listener either shows the auth dialog or animates out and opens a publish
			// screen.
			switch (collegeModuleSet.getModuleCode()) {
			//校草
			case -1:
				convertView.setVisibility(View.VISIBLE);
				drawable = getResources().getDrawable(R.drawable.xiaocao);
				// setCompoundDrawables draws a drawable only within its bounds, so the bounds are
				// set to the drawable's own minimum size; without them it would have zero size.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				
				// Passing the drawable as the second argument puts the icon above the label.
				icon.setCompoundDrawables(null, drawable, null, null);
				icon.setText("校草");
				icon.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						// getVisibleMenu drops modules whose PostAuthResult is null, so this
						// result is non-null here.
						PostAuthResult postAuthResult = collegeModuleSet.getEnable();
						// Only an enable value of exactly 1 allows publishing. For example, 0 or
						// null shows the dialog with the reason and auth type, and the menu stays
						// open.
						if (postAuthResult.getEnable() == null || postAuthResult.getEnable() != 1 ) {
							showAuthResultDialog(PublishMenuActivity.this.context,postAuthResult);
							return;
						}
						menuGrid.setLayoutAnimation(getExitAnimationController());
						MenuAdapter menuAdapter = new MenuAdapter(getVisibleMenu());
						menuGrid.setAdapter(menuAdapter);
						ObjectAnimator oan = ObjectAnimator.ofFloat(rootView,"alpha",1f,0.0f);
						oan.setDuration(500);
						oan.start();

						// After 100 ms this thread starts the publish screen and finishes, so the
						// new screen opens while the 500 ms exit animation is still running.
						new Thread(){
							public void run() {
								try {	

									sleep(100);
									startActivity(new Intent(PublishMenuActivity.this.context,
											PublishSchoolBeautyActivity.class).putExtra("sex", "0").putExtra("fastpublish", true));
									finish();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}.start();
					}
				});
				break;
			
			//动态
			case 2:
				convertView.setVisibility(View.VISIBLE);
				drawable = getResources().getDrawable(R.drawable.dongtai);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				
				icon.setCompoundDrawables(null, drawable, null, null);
				icon.setText("热门话题");
				icon.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						PostAuthResult postAuthResult = collegeModuleSet.getEnable();
						if (postAuthResult.getEnable() == null || postAuthResult.getEnable() != 1 ) {
							showAuthResultDialog(PublishMenuActivity.this.context,postAuthResult);
							return;
						}
						menuGrid.setLayoutAnimation(getExitAnimationController());
						MenuAdapter menuAdapter = new MenuAdapter(getVisibleMenu());
						menuGrid.setAdapter(menuAdapter);
						ObjectAnimator oan = ObjectAnimator.ofFloat(rootView,"alpha",1f,0.0f);
						oan.setDuration(500);
						oan.start();
						new Thread(){
							public void run() {
								try {
									sleep(100);
									// fastpublish=true is sent to every target except the
									// file-sharing screen.
									startActivity(new Intent(PublishMenuActivity.this,PublishDynamicMainActivity.class).putExtra("fastpublish", true));
									finish();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}.start();
					}
					
				});
				break;
			//校景
			case 3:
				convertView.setVisibility(View.VISIBLE);
				drawable = getResources().getDrawable(R.drawable.campus_view_ico);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				icon.setCompoundDrawables(null, drawable, null, null);
				icon.setText("校景");
				icon.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						PostAuthResult postAuthResult = collegeModuleSet.getEnable();
						if (postAuthResult.getEnable() == null || postAuthResult.getEnable() != 1 ) {
							showAuthResultDialog(PublishMenuActivity.this.context,postAuthResult);
							return;
						}
						menuGrid.setLayoutAnimation(getExitAnimationController());
						MenuAdapter menuAdapter = new MenuAdapter(getVisibleMenu());
						menuGrid.setAdapter(menuAdapter);
						ObjectAnimator oan = ObjectAnimator.ofFloat(rootView,"alpha",1f,0.0f);
						oan.setDuration(500);
						oan.start();
						new Thread(){
							public void run() {
								try {
									sleep(100);
									startActivity(new Intent(PublishMenuActivity.this,
											PublishSchoolViewActivity.class).putExtra("fastpublish", true));
									finish();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}.start();
					}
				});
				break;
			//校花
			case 27:
				convertView.setVisibility(View.VISIBLE);
				drawable = getResources().getDrawable(R.drawable.xiaohua);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());					
				icon.setCompoundDrawables(null, drawable, null, null);
				icon.setText("校花");
				icon.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						PostAuthResult postAuthResult = collegeModuleSet.getEnable();
						if (postAuthResult.getEnable() == null || postAuthResult.getEnable() != 1 ) {
							showAuthResultDialog(PublishMenuActivity.this.context,postAuthResult);
							return;
						}
						menuGrid.setLayoutAnimation(getExitAnimationController());
						MenuAdapter menuAdapter = new MenuAdapter(getVisibleMenu());
						menuGrid.setAdapter(menuAdapter);
						ObjectAnimator oan = ObjectAnimator.ofFloat(rootView,"alpha",1f,0.0f);
						oan.setDuration(500);
						oan.start();

						new Thread(){
							public void run() {
								try {
									sleep(100);
									startActivity(new Intent(PublishMenuActivity.this.context,
											PublishSchoolBeautyActivity.class).putExtra("sex", "1").putExtra("fastpublish", true));
									finish();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}.start();
					}
				});
				break;
			//表白墙
			case 10:
				convertView.setVisibility(View.VISIBLE);
				drawable = getResources().getDrawable(R.drawable.biaobai);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				icon.setCompoundDrawables(null, drawable, null, null);
				icon.setText("表白墙");
				icon.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						PostAuthResult postAuthResult = collegeModuleSet.getEnable();
						if (postAuthResult.getEnable() == null || postAuthResult.getEnable() != 1 ) {
							showAuthResultDialog(PublishMenuActivity.this.context,postAuthResult);
							return;
						}
						menuGrid.setLayoutAnimation(getExitAnimationController());
						MenuAdapter menuAdapter = new MenuAdapter(getVisibleMenu());
						menuGrid.setAdapter(menuAdapter);
						ObjectAnimator oan = ObjectAnimator.ofFloat(rootView,"alpha",1f,0.0f);
						oan.setDuration(500);
						oan.start();
						new Thread(){
							public void run() {
								try {
									sleep(100);
									startActivity(new Intent(PublishMenuActivity.this,
											SendExpressionActivity.class).putExtra("fastpublish", true));
									finish();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}.start();
					}
				});
				break;
			
			//新鲜事
			case 5:
				convertView.setVisibility(View.VISIBLE);
				drawable = getResources().getDrawable(R.drawable.xinxianshi);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				
				icon.setCompoundDrawables(null, drawable, null, null);
				icon.setText("新鲜事");
				icon.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						PostAuthResult postAuthResult = collegeModuleSet.getEnable();
						if (postAuthResult.getEnable() == null || postAuthResult.getEnable() != 1 ) {
							showAuthResultDialog(PublishMenuActivity.this.context,postAuthResult);
							return;
						}

						// Does not animate or close here; the action sheet does both after the
						// user picks an option.
						showAddFangleMenuDialog();
					
					}
				});
				
				break;
			
			//校园活动
			case 12:
				convertView.setVisibility(View.VISIBLE);
				drawable = getResources().getDrawable(R.drawable.huodong);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				icon.setCompoundDrawables(null, drawable, null, null);
				icon.setText("校园活动");
				icon.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						PostAuthResult postAuthResult = collegeModuleSet.getEnable();
						if (postAuthResult.getEnable() == null || postAuthResult.getEnable() != 1 ) {
							showAuthResultDialog(PublishMenuActivity.this.context,postAuthResult);
							return;
						}
						menuGrid.setLayoutAnimation(getExitAnimationController());
						MenuAdapter menuAdapter = new MenuAdapter(getVisibleMenu());
						menuGrid.setAdapter(menuAdapter);
						ObjectAnimator oan = ObjectAnimator.ofFloat(rootView,"alpha",1f,0.0f);
						oan.setDuration(500);
						oan.start();
						new Thread(){
							public void run() {
								try {
									sleep(100);
									startActivity(new Intent(PublishMenuActivity.this,CreateActActivity.class).putExtra("fastpublish", true));
									finish();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}.start();
					}
					
				});
				
				break;
			
			//校园公告
			case 37: 
				convertView.setVisibility(View.VISIBLE);
				drawable = getResources().getDrawable(R.drawable.xiaoyuangonggao_publish);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				
				icon.setCompoundDrawables(null, drawable, null, null);
				icon.setText("校园公告");
				icon.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						PostAuthResult postAuthResult = collegeModuleSet.getEnable();
						if (postAuthResult.getEnable() == null || postAuthResult.getEnable() != 1 ) {
							showAuthResultDialog(PublishMenuActivity.this.context,postAuthResult);
							return;
						}
						
						// Same two-step flow as the news shortcut, but it leads to the notice
						// screens.
						showAddNoticeMenuDialog();
					}
				});
				
				break;
			
			//校园报修
			case 24: 
				convertView.setVisibility(View.VISIBLE);
				drawable = getResources().getDrawable(R.drawable.xiaoyuanbaoxiu_publish);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				
				icon.setCompoundDrawables(null, drawable, null, null);
				icon.setText("校园报修");
				icon.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						PostAuthResult postAuthResult = collegeModuleSet.getEnable();
						if (postAuthResult.getEnable() == null || postAuthResult.getEnable() != 1 ) {
							showAuthResultDialog(PublishMenuActivity.this.context,postAuthResult);
							return;
						}
						menuGrid.setLayoutAnimation(getExitAnimationController());
						MenuAdapter menuAdapter = new MenuAdapter(getVisibleMenu());
						menuGrid.setAdapter(menuAdapter);
						ObjectAnimator oan = ObjectAnimator.ofFloat(rootView,"alpha",1f,0.0f);
						oan.setDuration(500);
						oan.start();
						new Thread(){
							public void run() {
								try {
									sleep(100);
									startActivity(new Intent(PublishMenuActivity.this,NewSchoolRepairAddActivity.class).putExtra("fastpublish", true));
									finish();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}.start();
					}
					
				});
				
				break;
			
			//文献共享
			case 52:
				convertView.setVisibility(View.VISIBLE);
				drawable = getResources().getDrawable(R.drawable.file_share_menu);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

				icon.setCompoundDrawables(null, drawable, null, null);
				icon.setText("文献共享");
				icon.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						PostAuthResult postAuthResult = collegeModuleSet.getEnable();
						if (postAuthResult.getEnable() == null || postAuthResult.getEnable() != 1 ) {
							showAuthResultDialog(PublishMenuActivity.this.context,postAuthResult);
							return;
						}
						menuGrid.setLayoutAnimation(getExitAnimationController());
						MenuAdapter menuAdapter = new MenuAdapter(getVisibleMenu());
						menuGrid.setAdapter(menuAdapter);
						ObjectAnimator oan = ObjectAnimator.ofFloat(rootView,"alpha",1f,0.0f);
						oan.setDuration(500);
						oan.start();
						new Thread(){
							public void run() {
								try {
									sleep(100);
									// Unlike the other shortcuts, this intent carries no
									// fastpublish extra.
									startActivity(new Intent(PublishMenuActivity.this,AddFileActivity.class));
									finish();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}.start();
					}

				});

				break;

			//二手市场
			case 14: 
				convertView.setVisibility(View.VISIBLE);
				drawable = getResources().getDrawable(R.drawable.ershoushichang_publish);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				
				icon.setCompoundDrawables(null, drawable, null, null);
				icon.setText("二手市场");
				icon.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						PostAuthResult postAuthResult = collegeModuleSet.getEnable();
						if (postAuthResult.getEnable() == null || postAuthResult.getEnable() != 1 ) {
							showAuthResultDialog(PublishMenuActivity.this.context,postAuthResult);
							return;
						}
						menuGrid.setLayoutAnimation(getExitAnimationController());
						MenuAdapter menuAdapter = new MenuAdapter(getVisibleMenu());
						menuGrid.setAdapter(menuAdapter);
						ObjectAnimator oan = ObjectAnimator.ofFloat(rootView,"alpha",1f,0.0f);
						oan.setDuration(500);
						oan.start();
						new Thread(){
							public void run() {
								try {
									sleep(100);
									startActivity(new Intent(PublishMenuActivity.this,Activity_FleaMarket.class).putExtra("fastpublish", true));
									finish();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}.start();
					}
					
				});
				
				break;
			
			//失物招领
			case 15: 
				convertView.setVisibility(View.VISIBLE);
				drawable = getResources().getDrawable(R.drawable.shiwuzhaoling_publish);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				
				icon.setCompoundDrawables(null, drawable, null, null);
				icon.setText("失物招领");
				icon.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						PostAuthResult postAuthResult = collegeModuleSet.getEnable();
						if (postAuthResult.getEnable() == null || postAuthResult.getEnable() != 1 ) {
							showAuthResultDialog(PublishMenuActivity.this.context,postAuthResult);
							return;
						}
						menuGrid.setLayoutAnimation(getExitAnimationController());
						MenuAdapter menuAdapter = new MenuAdapter(getVisibleMenu());
						menuGrid.setAdapter(menuAdapter);
						ObjectAnimator oan = ObjectAnimator.ofFloat(rootView,"alpha",1f,0.0f);
						oan.setDuration(500);
						oan.start();
						new Thread(){
							public void run() {
								try {
									sleep(100);
									startActivity(new Intent(PublishMenuActivity.this,Activity_shiwuzhaoling.class).putExtra("fastpublish", true));
									finish();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}.start();
					}
					
				});
				
				break;
			
			//服务监督
			case 21:
				convertView.setVisibility(View.VISIBLE);
				drawable = getResources().getDrawable(R.drawable.fuwujiandu_publish);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

				icon.setCompoundDrawables(null, drawable, null, null);
				icon.setText("服务监督");
				icon.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						PostAuthResult postAuthResult = collegeModuleSet.getEnable();
						if (postAuthResult.getEnable() == null || postAuthResult.getEnable() != 1 ) {
							showAuthResultDialog(PublishMenuActivity.this.context,postAuthResult);
							return;
						}
						menuGrid.setLayoutAnimation(getExitAnimationController());
						MenuAdapter menuAdapter = new MenuAdapter(getVisibleMenu());
						menuGrid.setAdapter(menuAdapter);
						ObjectAnimator oan = ObjectAnimator.ofFloat(rootView,"alpha",1f,0.0f);
						oan.setDuration(500);
						oan.start();
						new Thread(){
							public void run() {
								try {
									sleep(100);
									startActivity(new Intent(PublishMenuActivity.this,FWJDReleaseActivity.class).putExtra("fastpublish", true));
									finish();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}.start();
					}

				});

				break;
			
			//投票
			case 13: 
				convertView.setVisibility(View.VISIBLE);
				drawable = getResources().getDrawable(R.drawable.toupiao);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				
				icon.setCompoundDrawables(null, drawable, null, null);
				icon.setText("投票");
				icon.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						PostAuthResult postAuthResult = collegeModuleSet.getEnable();
						if (postAuthResult.getEnable() == null || postAuthResult.getEnable() != 1 ) {
							showAuthResultDialog(PublishMenuActivity.this.context,postAuthResult);
							return;
						}
						menuGrid.setLayoutAnimation(getExitAnimationController());
						MenuAdapter menuAdapter = new MenuAdapter(getVisibleMenu());
						menuGrid.setAdapter(menuAdapter);
						ObjectAnimator oan = ObjectAnimator.ofFloat(rootView,"alpha",1f,0.0f);
						oan.setDuration(500);
						oan.start();
						new Thread(){
							public void run() {
								try {
									sleep(100);
									startActivity(new Intent(PublishMenuActivity.this,CreateVoteActivity.class).putExtra("fastpublish", true));
									finish();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}.start();
					}
					
				});
				
				break;
			
			// Codes without a case get no new icon, label or listener.
			default:
				break;
			}
			return convertView;
		}
		
	}
	
	/**
	 * Entry animation for the cells, applied once the module list is ready. Each cell slides in
	 * from an offset of 80% of the parent's width and height to its own position, with an
	 * overshoot, while shrinking from 1.5x to 1.0x about its centre. Both parts take 500 ms.
	 * AnimationSet(false) lets each part keep its own interpolator.
	 */
	private LayoutAnimationController getAnimationController() {
		int duration=500;
		AnimationSet set = new AnimationSet(false);

		Animation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT,0.8f, Animation.RELATIVE_TO_SELF,
				0.0f,Animation.RELATIVE_TO_PARENT, 0.8f,
				Animation.RELATIVE_TO_SELF, 0.0f
				);
		animation.setDuration(duration);
		animation.setInterpolator(new OvershootInterpolator());
		set.addAnimation(animation);

		animation = new ScaleAnimation(
				1.5f, 1.0f, 1.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f
				);
		animation.setDuration(duration);
		animation.setRepeatMode(Animation.REVERSE);
		set.addAnimation(animation);

		// A delay of 0.1 staggers the cells by 10% of the 500 ms duration, 50 ms each, in adapter
		// order; for example, the fourth cell starts at 150 ms.
		LayoutAnimationController controller =
				new LayoutAnimationController(set, 0.1f);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		return controller;
	}
	/**
	 * Exit animation, the reverse motion of the entry: each cell fades from 1 to 0, slides from
	 * its own position toward an offset of 80% of the parent's size with a bounce, and shrinks
	 * from 1.0x to 0 about its centre, all over 500 ms.
	 */
	private LayoutAnimationController getExitAnimationController() {
		int duration=500;
		AnimationSet set = new AnimationSet(false);

		Animation animation = new AlphaAnimation(1.0f,0.0f);
		animation.setDuration(duration);
		set.addAnimation(animation);

		animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_PARENT,0.8f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.8f
				);
		animation.setDuration(duration);
		animation.setInterpolator(new BounceInterpolator());
		set.addAnimation(animation);

		animation = new ScaleAnimation(
				1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f
				);
		animation.setDuration(duration);
		animation.setRepeatMode(Animation.REVERSE);
		set.addAnimation(animation);


		// fillAfter keeps the cells invisible and shrunk after the animation, so they do not snap
		// back in view before finish() takes effect.
		set.setFillAfter(true);
		LayoutAnimationController controller =
				new LayoutAnimationController(set, 0.1f);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		return controller;
	}

	/**
	 * 展示新鲜事添加选项菜单
	 */
	private void showAddFangleMenuDialog(){
		// The sheet lists a cancel label and two options: position 0 is the external-link screen
		// and position 1 is the direct-entry screen.
		new AlertView("选择操作", null,"取消", null,new String[] {
				"引用外部链接", "直接录入图文"}, this,
				AlertView.Style.ActionSheet, new OnItemClickListener(){
			@Override
			public void onItemClick(Object o, int position) {
				// The listener does not test the position before the exit sequence, so any
				// reported position animates the menu out and finishes it 100 ms later.
				menuGrid.setLayoutAnimation(getExitAnimationController());
				MenuAdapter menuAdapter = new MenuAdapter(getVisibleMenu());
				menuGrid.setAdapter(menuAdapter);
				ObjectAnimator oan = ObjectAnimator.ofFloat(rootView,"alpha",1f,0.0f);
				oan.setDuration(500);
				oan.start();

				new Thread(){
					public void run() {
						try {
							sleep(100);
							finish();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
				// Screens are started on the main thread right away, before the scheduled finish()
				// runs. Position 0 sends no fastpublish extra, and position 1 sends true.
				switch (position) {
					case 0:
						Intent intent = new Intent(PublishMenuActivity.this.context,SchoolNewsWebLinkActivity.class);
						PublishMenuActivity.this.startActivity(intent);

						break;
					case 1:
						PublishMenuActivity.this.startActivity(new Intent(PublishMenuActivity.this.context,
								SchoolNewsAddActivity.class).putExtra("fastpublish", true));
						break;
					default:
						break;
				}
			}
		}).show();
	}

	/**
	 * 展示校园公告添加选项菜单
	 */
	private void showAddNoticeMenuDialog(){
		// Same layout and option order as the news sheet, but the options lead to the bulletin
		// link and bulletin publish screens.
		new AlertView("选择操作", null,"取消", null,new String[] {
				"引用外部链接", "直接录入图文"}, this,
				AlertView.Style.ActionSheet, new OnItemClickListener(){
			@Override
			public void onItemClick(Object o, int position) {
				// As in the news sheet, any reported position animates the menu out and schedules
				// finish() 100 ms later.
				menuGrid.setLayoutAnimation(getExitAnimationController());
				MenuAdapter menuAdapter = new MenuAdapter(getVisibleMenu());
				menuGrid.setAdapter(menuAdapter);
				ObjectAnimator oan = ObjectAnimator.ofFloat(rootView,"alpha",1f,0.0f);
				oan.setDuration(500);
				oan.start();

				new Thread(){
					public void run() {
						try {
							sleep(100);
							finish();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
				// Position 0 opens the bulletin link screen without extras; position 1 opens the
				// bulletin editor with fastpublish=true.
				switch (position) {
					case 0:
						Intent intent = new Intent(PublishMenuActivity.this.context,BulletinWebLinkActivity.class);
						PublishMenuActivity.this.startActivity(intent);

						break;
					case 1:
						PublishMenuActivity.this.startActivity(new Intent(PublishMenuActivity.this.context,
								PublishBulletinActivity.class).putExtra("fastpublish", true));
						break;
					default:
						break;
				}
			}
		}).show();
	}


	/**
	 * 过滤掉不需要显示的功能
	 */
	private List<CollegeModuleSet> getVisibleMenu(){
		List<CollegeModuleSet> collegeModuleSetList = new ArrayList<CollegeModuleSet>();
		for (CollegeModuleSet moduleSet : App.moduleSetList) {
			if (moduleSet.getDisplay() == 1 && moduleSet.getEnable() != null) {
				collegeModuleSetList.add(moduleSet);
			}
		}
		return collegeModuleSetList;
	}



	/**
	 * Static and taking a Context, so it works from any screen that has a PostAuthResult; the
	 * title is fixed and the message is the result's reason. The auth type chooses the buttons: 1
	 * adds a single action that opens AuthMgrActivity, with a cancel label; 2 shows only a dismiss
	 * label; any other type shows only the default confirm label.
	 */
	public static void showAuthResultDialog(final Context context, final PostAuthResult postAuthResult){
		String[] array = null;
		String cancel = "确定";
		if (postAuthResult.getAuthType() == 1) {
			array = new String[]{"去认证"};
			cancel = "取消";
		}else if (postAuthResult.getAuthType() == 2) {
			array = null;
			cancel = "朕已阅";
		}
		new AlertView("小的来报", postAuthResult.getReason(),cancel,null,array, context,
				AlertView.Style.Alert, new OnItemClickListener(){
			@Override
			public void onItemClick(Object o, int position) {
				// Position 0 opens the authentication screen only when the auth type is 1, the one
				// case that adds that button.
				switch (position) {
				case 0:
					if (postAuthResult.getAuthType() == 1) {
						context.startActivity(new Intent(context,AuthMgrActivity.class));
					}
					break;

				default:
					break;
				}
			}
		}).show();
	}
	
}
