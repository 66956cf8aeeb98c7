/*
 * Shows one showcase post: it reads the post and its caller's options from the hosting activity's
 * intent extras, fetches the full post from the server and fills the title, college, description,
 * like counter and a horizontal strip of image thumbnails. Tapping the like area sends a like or
 * unlike request and updates the counter in place. The title-bar menu opens a popup with share,
 * report and delete actions, and a cancel-shield action when the screen is opened with the
 * "shield" admin flag. Which popup actions appear depends on whether the current user owns the
 * post, on delete permissions checked once in onCreate, and on the post's sex value.
 */
package com.brabeno.app.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.ComplainActivity;
import com.brabeno.app.activity.ComplainMgrActivity;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.Beauty;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.share.QShare;
import com.brabeno.app.share.QShareListener;
import com.brabeno.app.share.ShareContentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.CustomHorizontalListView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolBeautyDetailImageFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG ="SchoolBeautyDetailImageFragment" ;
	protected CustomHorizontalListView listView;
	private TextView title_name,title_username,college_name,tv_description,dianzan_tv;
	/**
	 * Starts as the object passed in the intent, or a stub holding only the id, and is replaced by
	 * the server copy once the detail request succeeds; later actions use whichever copy is
	 * current.
	 */
	private Beauty beauty;
	private LinearLayout dianzan_layout;
	/**
	 * Tracks whether the current user has liked the post. It is set from the fetched isLiked flag
	 * and flipped only after a like or unlike request returns code 200, so onClick always sends
	 * the opposite of the last confirmed state.
	 */
	private boolean isLike;
	View rootView;
	private RelativeLayout llTitleBar;
	private PopupWindow mPopupWindow;
	public static final int INDEX = 501;
	private TextView tvShield;
	/**
	 * Delete permissions for the two sex values, checked once in onCreate; showPopupWindow picks
	 * between them using the sex field.
	 */
	private boolean isDeleteXiaoHuaValidate = true;
	private boolean isDeleteXiaoCaoValidate = true;
	/**
	 * Holds "0" or another value as text; "0" selects the boy-side delete permission, anything
	 * else the girl-side one.
	 */
	private String sex;
	/**
	 * Shared client for the detail and like requests; doDelete builds its own client instead.
	 */
	HttpUtils http = HttpTools.getHttpUtils();
	/**
	 * Post id taken from the intent; the shield actions send this id rather than the fetched
	 * post's id.
	 */
	private String id = "";
	/**
	 * Null unless the caller passed an "admin" extra; only the value "shield" changes behaviour.
	 */
	private String fromAdmin = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Permissions are resolved before onCreateView, so they are ready when the popup is first
		// built.
		isDeleteXiaoHuaValidate = judgePermission(ResourceId.PUBLISH_BEAUTY_GIRL_DELETE);
		isDeleteXiaoCaoValidate = judgePermission(ResourceId.PUBLISH_BEAUTY_BOY_DELETE);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.school_beauty_detail_image, container, false);
		 // The extras come from the host activity's intent, not from fragment arguments, so the
		 // host must have been started with these extras present.
		 Bundle bundle = getActivity().getIntent().getExtras();
	     beauty = (Beauty) bundle.getSerializable("beauty");
	     id = bundle.getString("id");
	     // A missing sex extra defaults to "0", which selects the boy-side permission until the
	     // fetched post supplies its own value.
	     sex = bundle.getString("sex") == null ? "0" : bundle.getString("sex") ;
		 LogForYJP.i(TAG,"onCreateView: " + sex);
        fromAdmin = bundle.getString("admin");
	     // Without a passed object, a stub carrying only the id is enough for ByIdDynamicMessage
	     // to request the full post.
	     if (beauty == null) {
	    	 beauty = new Beauty();
	    	 beauty.setId(id);
		 }
		initView(rootView);
		dianzan_layout.setOnClickListener(this);
		// Views must be bound first, because the request callback writes straight into them.
		ByIdDynamicMessage();
		return rootView;
	}
	private void initView(View rootView) {
		llTitleBar = (RelativeLayout) rootView.findViewById(com.brabeno.app.sxsfdx.R.id.top_layout);
    	ImageView ivRightMenu= (ImageView)llTitleBar.findViewById(R.id.iv_menu);
        ivRightMenu.setOnClickListener(this);
        Button btnBack = (Button)llTitleBar.findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
		listView = (CustomHorizontalListView) rootView.findViewById(com.brabeno.app.sxsfdx.R.id.listView);
		title_name = (TextView) rootView.findViewById(R.id.tv_titlebar_title);
		title_username = (TextView) rootView.findViewById(R.id.title_username);
		college_name = (TextView) rootView.findViewById(R.id.college_name);
		tv_description = (TextView) rootView.findViewById(R.id.tv_beauty_describ);
		dianzan_layout = (LinearLayout) rootView.findViewById(R.id.dianzan_layout);
		dianzan_tv = (TextView) rootView.findViewById(R.id.dianzan_tv);
        tvShield = (TextView) rootView.findViewById(R.id.tv_shield);
        // In shield mode a marker view is shown so the viewer knows the content is currently
        // blocked.
        if (fromAdmin != null) {
            if (fromAdmin.equals("shield")) { // 屏蔽内容
                tvShield.setVisibility(View.VISIBLE);
            }
        }
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			back(null);
			break;
       case R.id.iv_menu:
           showPopupWindow();
           break;
		case R.id.dianzan_layout:
			// A like or unlike needs the token, so a logged-out user is sent to the login screen
			// and no request is made.
			if (checkUserState()) {
                if (!isLike) {
                    assistLike(true);
                }else {
                    assistLike(false);
                }
            }else {
            	startActivity(new Intent(getActivity(), LoginActivity.class));
            }
			break;
          case R.id.news_top_share_btn://分享
              // Module 27 is the same module number used by report, cancel shield and admin delete
              // for this kind of post.
              ShareContentBean shareContentBean = new ShareContentBean(27,beauty.getId(), beauty.getName());
              if(!checkUserState()){
                  startActivity(new Intent(getActivity(), LoginActivity.class));
              }else{
                  new QShare(getActivity()).showShare(shareContentBean, new QShareListener() {
                      @Override
                      public void onShareSucess() {
                          ToastUtil.showS(getActivity(), "分享成功");
                      }

                      @Override
                      public void onShareError() {
                          ToastUtil.showS(getActivity(), "分享失败");
                      }

                      @Override
                      public void onShareCancle() {
                          ToastUtil.showS(getActivity(), "分享取消");
                      }
                  });
              }

              // This branch runs only from a popup button, so mPopupWindow has already been
              // created by showPopupWindow.
              mPopupWindow.dismiss();
              break;
          case R.id.news_top_report_btn://举报
              mPopupWindow.dismiss();
              // The popup is dismissed before the login check, so it closes whether or not
              // reporting goes ahead.
              if(checkUserState()){
            	Intent intent = new Intent(getActivity(), ComplainActivity.class);
            	intent.putExtra("reporttype", 2);
            	intent.putExtra("reportid", beauty.getId());
            	intent.putExtra("module", 27);// 风采
            	startActivity(intent);
              }else{
                  startActivity(new Intent(getActivity(), LoginActivity.class));
              }
              break;
          case R.id.news_top_delete_btn://删除
              mPopupWindow.dismiss();
              // CustomDialog prepares the dialog and the okButton and cancelButton fields that the
              // next lines wire up; the delete request only starts when OK is pressed.
              CustomDialog(getActivity(), "提示", "是否执行删除？", 0);
	          okButton.setOnClickListener(new View.OnClickListener() {
	          	  @Override
	          	  public void onClick(View v) {
	          		  doDelete(beauty.getId());
	          		  dialog.dismiss();
	          	  }
	          });
	          cancelButton.setOnClickListener(new View.OnClickListener() {
	          	@Override
              	public void onClick(View v) {
					dialog.dismiss();
              	}
          	  });
			  break;
		}
	}
	
	private void showPopupWindow() {
        // A new popup and view tree are built on every menu tap, and mPopupWindow is replaced each
        // time.
        View titlePopupView = LayoutInflater.from(getActivity()).inflate(R.layout.school_news_detail_title_popwindow, null);
        TextView shareButton = (TextView) titlePopupView.findViewById(R.id.news_top_share_btn);
        TextView reportButton = (TextView) titlePopupView.findViewById(R.id.news_top_report_btn);
        TextView modifyButton = (TextView) titlePopupView.findViewById(R.id.news_modify_btn);
        TextView deleteButton = (TextView) titlePopupView.findViewById(R.id.news_top_delete_btn);
        TextView cacelShieldButton = (TextView) titlePopupView.findViewById(R.id.news_top_cancel_shield_btn);
        shareButton.setVisibility(View.VISIBLE);
        modifyButton.setVisibility(View.GONE);
        mPopupWindow = new PopupWindow(titlePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so that a tap outside the
        // popup dismisses it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        if (mPopupWindow.isShowing()) {
        	mPopupWindow.dismiss();
        }else {
        	mPopupWindow.showAsDropDown(llTitleBar);
        }
        // All three buttons are routed to onClick here; in shield mode the delete listener is
        // replaced further down, so this order matters.
        reportButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        //是否权限控制
        if (beauty.getUserId().equals(AppConstants.USERINFO.getId())) {
        	// When the viewer owns the post, delete is offered and report is hidden, whatever the
        	// permission flags say.
        	deleteButton.setVisibility(View.VISIBLE);
    		reportButton.setVisibility(View.GONE);
		}else {
			reportButton.setVisibility(View.VISIBLE);
			// For other viewers, report is always offered and delete depends on the permission
			// that matches the post's sex, e.g. sex "0" checks the boy-side flag.
			if (sex.equals("0")) {
				if (isDeleteXiaoCaoValidate) {
					deleteButton.setVisibility(View.VISIBLE);
				}else {
					deleteButton.setVisibility(View.GONE);
				}
			}else {
				if (isDeleteXiaoHuaValidate) {
					deleteButton.setVisibility(View.VISIBLE);
				}else {
					deleteButton.setVisibility(View.GONE);
				}
			}
		}


        // Shield mode overrides the choices above: report is hidden, and delete is always shown
        // but goes through the admin delete call instead of doDelete.
        if (fromAdmin != null) {
            if (fromAdmin.equals("shield")) { // 屏蔽内容
                cacelShieldButton.setVisibility(View.VISIBLE);
                cacelShieldButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        CustomDialog(getActivity(), "提示", "是否撤销屏蔽？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // The result is used straight away as a boolean; on success the
                                // host activity is closed, otherwise only a message is shown.
                                boolean b = ComplainMgrActivity.doCancelShieldContent(27, id, null);
                                if (b) {
                                    showCustomToast("撤销屏蔽成功");
                                    getActivity().finish();
                                }else {
                                    showCustomToast("撤销屏蔽失败");
                                }
                            }
                        });
                        mPopupWindow.dismiss();

                    }
                });
                // Report makes no sense for blocked content in the admin view, so it is hidden
                // even for non-owners.
                reportButton.setVisibility(View.GONE);
                //管理员界面都能删除
                deleteButton.setVisibility(View.VISIBLE);
                // Replaces the listener set to this fragment above, so in shield mode the normal
                // doDelete path is not reachable from the popup.
                deleteButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        CustomDialog(getActivity(), "提示", "是否删除此帖？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                boolean b = ComplainMgrActivity.doDeleteShieldContent(27, id, null);
                                if (b) {
                                    showCustomToast("删除成功");
                                    getActivity().finish();
                                }else {
                                    showCustomToast("删除失败");
                                }
                            }
                        });
                        mPopupWindow.dismiss();

                    }
                });
            }
        }
	}
	
	/**
	 * 点赞/取消
	 */
	private void assistLike(final boolean islike) {
		// Reads the token unconditionally; onClick calls this only after checkUserState has
		// passed.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("postId", String.valueOf(beauty.getId()));
		params.setHeader("Content-Type", "application/json");
    	HttpRequest.HttpMethod method;
    	String webApi;
    	// The same query parameters go to both endpoints; only the HTTP method and path differ,
    	// POST to like and DELETE to unlike.
    	if (islike) {
    		method = HttpRequest.HttpMethod.POST;
    		webApi= "http://server.example:8080/api/social/beauty/like/create";
		}else {
			method = HttpRequest.HttpMethod.DELETE;
			webApi= "http://server.example:8080/api/social/beauty/like/delete";
		}
		http.send(method,
				webApi,params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}
					
					@Override
					public void onLoading(long total, long current,
										  boolean isUploading) {
					}
					
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						Log.d("Info", "act do like***" + islike  + responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
							// Only a 200 code changes isLike and the counter; any other code shows
							// the server's code and message, and the state is left unchanged.
							if (obj.optInt("code") == 200) {
								if (islike) {
                                    // The counter is worked out from the displayed text rather
                                    // than from the server. With a fetched count of 0 the label
                                    // becomes "1"; otherwise the shown number is parsed and
                                    // increased, e.g. "3" becomes "4".
                                    if (beauty.getLikeCount() == 0) {
                                        dianzan_tv.setText(String.valueOf(beauty.getLikeCount() + 1));
                                    }else {
                                    	dianzan_tv.setText(String.valueOf(Integer.parseInt(dianzan_tv.getText().toString()) + 1));

                                    }
										 isLike= true;

								}else {
									// Unliking parses the shown number and lowers it by one, e.g.
									// "4" becomes "3"; unlike the like branch, it does not fall
									// back to the stored count.
									dianzan_tv.setText(String.valueOf(Integer.parseInt(dianzan_tv.getText().toString()) - 1));
									isLike = false;

								}
								// The icon is refreshed after isLike changes, so the icon and the
								// field stay in step.
								setLikeIcon(dianzan_tv, isLike);
							}else {
								showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
							}
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("操作失败，请稍后重试");
					}
				});		
	}
	
	/**
	 * Both drawables get explicit bounds because setCompoundDrawables, unlike the intrinsic-bounds
	 * variant, draws nothing for a drawable without bounds.
	 */
	private void setLikeIcon(TextView dianzan_tv, boolean isliked) {
		Drawable zan = getResources().getDrawable(R.drawable.zan_select);
		zan.setBounds(0, 0, zan.getMinimumWidth(), zan.getMinimumHeight());
		Drawable unzan = getResources().getDrawable(R.drawable.zan_selector);
		unzan.setBounds(0, 0, unzan.getMinimumWidth(), unzan.getMinimumHeight());
		if (isliked) {
			dianzan_tv.setCompoundDrawables(zan, null, null, null);
		}else {
			dianzan_tv.setCompoundDrawables(unzan, null, null, null);
		}
	}
	
    /**
     * 获取风采帖子详情
     */
	private void ByIdDynamicMessage() {
		RequestParams params = HttpTools.getRequestParams();
		// The detail can be fetched while logged out; the token is added only when it exists,
		// presumably so the server can fill in the viewer's own like flag.
		if (checkUserState()) {
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		}
		params.addQueryStringParameter("postId", beauty.getId());
		params.setHeader("Content-Type", "application/json");
		// Limits how long the client may reuse a cached response to this GET to 500, so reopening
		// a post soon after a change does not show stale data for long.
		http.configCurrentHttpCacheExpiry(500l);
		http.send(HttpRequest.HttpMethod.GET,
				"http://server.example:8080/api/social/beauty/getById" ,params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}
					
					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}
					
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						Log.d("Info", "responseInfo.result" + responseInfo.result );
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
							// Any non-200 code is ignored here, and the screen keeps its initial,
							// empty state.
							if (obj.optInt("code") == 200) {
								JSONObject body = obj.getJSONObject("body");
								// Replaces the intent-supplied object entirely, so owner checks,
								// sharing and deletion use the server's values from now on.
								beauty = JSONBuilder.getBuilder().jsonToObject(body.toString(), Beauty.class);
								// Updates sex from the fetched post, which changes which delete
								// permission the next popup checks.
								sex = "" + beauty.getSex();
								dianzan_tv.setText(String.valueOf(beauty.getLikeCount()));
								// A college id of "0" means no college, and the label is cleared;
								// otherwise the name is looked up from the id.
								if (!beauty.getCollegeId().equals("0")) {
									college_name.setText("来自[" + SelectCollegeActivity.getCollegeNameById(
											getActivity(), beauty.getCollegeId()) + "]");
								}else {
									college_name.setText("");
								}
								String name = beauty.getName();
								if (name != null) {
									title_username.setText(name);
									title_name.setText(name);
								}else {
									title_username.setText("");
								}
								tv_description.setText(beauty.getDescription());
								// No adapter is set for a null or empty image array, so the strip
								// stays empty.
								if (beauty.getImage() != null && beauty.getImage().length > 0) {
									listView.setAdapter(new ImageAdapter(beauty.getImage()));
								}
								// The click handler reads beauty at tap time, so it always uses
								// the fetched post's images.
								listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(AdapterView<?> parent, View view,
															int position, long id) {
										Intent intent = new Intent(getActivity(), DynamicListImageActivity.class);
										intent.putExtra("ImageConstants", 2);
										intent.putExtra("positionInner", position);
										// The full image list is passed together with the tapped
										// position, so the viewer can open at that picture and
										// page through the rest.
										intent.putExtra("images", (Serializable) Arrays.asList(beauty.getImage()));
										getActivity().startActivity(intent);
										}
									});
								// The server sends isLiked as an int, where 1 means liked and any
								// other value means not liked.
								if (beauty.getIsLiked() == 1) {
									isLike = true;
								}else {
									isLike = false;
								}
								setLikeIcon(dianzan_tv, isLike);
								// This overrides the count set above: a zero count shows a text
								// label instead of "0", and a count of 5 shows "5".
								if (beauty.getLikeCount() != 0) {
									dianzan_tv.setText(String.valueOf(beauty.getLikeCount()));
								}else {
									dianzan_tv.setText("点赞");
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
					}
				});
	}
	
	/**
	 * The id is passed in by the dialog's OK handler and is taken from the current beauty object.
	 */
	private void doDelete(String id) {
        showProcess();
        // A separate client instance is used here, so the cache expiry set on the shared field
        // does not apply to this request.
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",
                AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("postId", id);
        http.send(HttpRequest.HttpMethod.DELETE,
                "http://server.example:8080/api/social/beauty/delete", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        Log.d("Info", "beauty do delete***" + responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                            // On 200 the host activity is closed, and the string event is posted
                            // on the default EventBus so subscribers can reload their lists
                            // without the deleted post.
                            if (obj.optInt("code") == 200) {
                                showCustomToast("删除成功");
                                getActivity().finish();
								EventBus.getDefault().post(new String("ResultOKAndNeedRefresh"));
                            }else {
                                showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("操作失败，请稍后重试");
                    }
                });
    }
	/**
	 * The view argument is unused, so onClick calls it with null.
	 */
	public void back(View v){
		getActivity().finish();
	}
	
	 /**
	  * Inner, not static, because the inflater is taken from the fragment's activity when the
	  * adapter is created.
	  */
	 public class ImageAdapter extends BaseAdapter {

         /**
          * Expects a non-null array; the caller builds an adapter only for a non-empty one.
          */
         ImageAdapter( ImageContainer[] image) {
             // 把数据源打包送进来
             this.image = image;
         }

         private LayoutInflater inflater = LayoutInflater
                 .from(getActivity());
         
         

         private ImageContainer[] image;

         // 获得数据项有多少Item
         @Override
         public int getCount() {
             // Item ids are simply positions, so id and position are the same for every item.
             return image.length;
         }

         // 获得数据项对应的数据
         @Override
         public Object getItem(int position) {
             return image[position];
         }

         // 返回数据项的Id
         @Override
         public long getItemId(int position) {
             return position;
         }

         @Override
         public View getView(final int position, View convertView,
                             final ViewGroup parent) {
             final ViewHolder holder ;
             // Recycled rows reuse their tagged holder, which avoids repeated findViewById calls
             // while scrolling.
             if (convertView == null) {
                 convertView = inflater.inflate(R.layout.item_beauty_grid_image,
                         parent, false);
                 holder = new ViewHolder();
                 assert convertView != null;
                 holder.imageView = (ImageView) convertView
                         .findViewById(R.id.image);
                 holder.progressBar = (ProgressBar) convertView
                         .findViewById(R.id.progress);
                 convertView.setTag(holder);
             } else {
                 holder = (ViewHolder) convertView.getTag();
             }

             // A final copy is needed because the anonymous listeners below capture it.
             final ViewHolder finalHolder = holder;
             // Only the small version of each image is loaded here; the progress bar is shown when
             // loading starts and hidden on both success and failure.
             ImageLoader.getInstance().displayImage(image[position].getSmall().getUrl(), holder.imageView, App.getImageLoaderDisplayOpition(), new SimpleImageLoadingListener() {
                 @Override
                 public void onLoadingStarted(String imageUri, View view) {
					 finalHolder.progressBar.setProgress(0);
					 finalHolder.progressBar.setVisibility(View.VISIBLE);
                 }

                 @Override
                 public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					 finalHolder.progressBar.setVisibility(View.GONE);
                 }

                 @Override
                 public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					 finalHolder.progressBar.setVisibility(View.GONE);
                 }
             }, new ImageLoadingProgressListener() {
                 @Override
                 public void onProgressUpdate(String imageUri, View view, int current, int total) {
					 // Converts bytes to a percentage: 512 of 2048 gives Math.round(25.0f) = 25.
					 finalHolder.progressBar.setProgress(Math.round(100.0f * current / total));
                 }
             });

             return convertView;
         }
     }

	 /**
	  * Static, so each holder keeps only the two views of one row and holds no reference to the
	  * adapter or fragment.
	  */
	 static class ViewHolder {
		     ImageView imageView;
			 ProgressBar progressBar;
	 }

}
