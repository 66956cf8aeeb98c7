/*
 * Runs a screen where a signed-in user writes a post to a receiver, optionally notifying them by
 * mail or by an in-app message, posting anonymously and allowing comments, then sends it to the
 * server. The toggle and checkbox handlers and the result from the people-search screen fill
 * shared fields (flags, email, notified user id). The send button's click handler reads those
 * fields, validates them together with the two text boxes, and calls sendExpression, which builds
 * an ExpressionWall JSON body and POSTs it. A success reply opens a dialog whose cancel path leads
 * to publishFinish, which either broadcasts a list refresh and closes or offers to open the list
 * screen.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.ExpressionWall;
import com.brabeno.app.model.UserLookVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class SendExpressionActivity extends NormalActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Broadcast action sent from publishFinish when the user leaves without opening the list, so a
	 * listening list screen can reload.
	 */
	public static final String UPDATE_EXPRESSION_WALL_LIST = "com.ydt.app.update.expressionwall" ;
    
    private EditText receiverName;
    private EditText expressContent;
    private ToggleButton isAnonyToggleButton;
    private ToggleButton allowCommentToggleButton;
    private Button sendExpressionButton;
    private RelativeLayout innerNotifyLayout;
    private RelativeLayout emailNotifyLayout;
    private ImageButton toFindPeopleButton;
    private EditText mailNotifyAddress;
    private CheckBox mailNotifyCheckBox;
    private CheckBox innerNotifyCheckBox;
    private CircleImageView notifyPhoto;
    private ToggleButton isNotifySwitch;
    
    /**
     * Shows the live "(count/1000)" label that the TextWatcher on the content box keeps up to
     * date.
     */
    private TextView tv_wordCount;

    private Context mContext;

    
    //请求参数
    private String qqMailAddress="";//qq邮箱
    /**
     * Set only in onActivityResult from the picked user; reset to "" when the notify switch or the
     * in-app checkbox is turned off, so "" means nobody has been picked.
     */
    private String notifyUserId="";//被通知人的用户id(本校内)
    private String reveiverUserName="";//被表白人的姓名或昵称
    private String expressionContent = "";//表白内容
    /**
     * These flags mirror the switches and checkboxes; onCheckedChanged is the only place that
     * updates them, and onClick and sendExpression read them.
     */
    private boolean isNotify = false;//是否通知对方
    private boolean isMailNotify = false;//是否以发送邮件的方式通知对方
    private boolean isInnerNotify = false;//是否在校内发送消息（站内消息）通知对方
    private boolean isAnony = false;//是否匿名表白
    private boolean isAllowComment = true;//是否允许评论
    /**
     * Read from the "fastpublish" intent extra in onCreate; when true, publishFinish always asks
     * before leaving instead of closing at once.
     */
    private boolean fastPublish = false;

    /**
     * Request code passed to startActivityForResult for the people search and matched again in
     * onActivityResult.
     */
    public static int PICK_USER_FROM_FIND_PEOPLE_FOR_LOVE_WALL = 100;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	        super.onCreate(savedInstanceState);
    	        setContentView(R.layout.send_expression_activity_layout);
    	        mContext=this;
    	        initTitle();
    	        initViews();
    	        
    	        // The extra is read after the views are built; it only matters once a post
    	        // succeeds.
    	        fastPublish = getIntent().getBooleanExtra("fastpublish", false);
    	    }
    
	private void initTitle(){
        ImageButton back = (ImageButton)findViewById(R.id.left_button);
        TextView titleTextView =(TextView) findViewById(R.id.titleTxt);
        back.setVisibility(ImageButton.VISIBLE);
        titleTextView.setVisibility(TextView.VISIBLE);
        titleTextView.setText("我要表白");
        titleTextView.setTextColor(this.getResources().getColor(R.color.white));
        titleTextView.setTextSize(18);
        back.setOnClickListener(this);
        
        // The right title button is hidden, and onClick has no case for its id, so it has no
        // effect.
        ImageButton publish = (ImageButton)findViewById(R.id.right_button);
        publish.setBackgroundResource(R.drawable.more_user_info);
        publish.setVisibility(View.GONE);
        publish.setOnClickListener(this);
    }
	
	private void initViews() {
		receiverName = (EditText) findViewById(R.id.reveiver_name);
		
		tv_wordCount = (TextView) findViewById(R.id.wordcount);
		//输入框的实时字数统计
		expressContent = (EditText) findViewById(R.id.expression_content);
		// After every edit the watcher recounts the whole text; for example 1005 characters turn
		// the label red and show "(1005/1000)", matching the 1000 limit checked again on send.
		expressContent.addTextChangedListener(new TextWatcher() {
	            @Override  
	            public void onTextChanged(CharSequence s, int start, int before, int count) {  
	                  
	                  
	            }  
	              
	            @Override  
	            public void beforeTextChanged(CharSequence s, int start, int count,  
	                    int after) {  
	                  
	            }  
	            @Override  
	            public void afterTextChanged(Editable s) {     
	            	// String length counts UTF-16 chars, the same measure the send-time limit
	            	// uses.
	            	int data =s.toString().length(); 
					if (data > 1000) {
						tv_wordCount.setTextColor(0xffff0000);
					} else {
						tv_wordCount.setTextColor(0xff000000);
					}
					tv_wordCount.setText("("+data+"/1000)");
	            }  
	        });  
		isNotifySwitch = (ToggleButton) findViewById(R.id.is_notify_switch);
		isNotifySwitch.setOnCheckedChangeListener(this);
		
		//通知方式的开关
		emailNotifyLayout = (RelativeLayout) findViewById(R.id.email_notify_layout);
		mailNotifyCheckBox = (CheckBox) findViewById(R.id.mail_notify_checkbox);
		mailNotifyCheckBox.setOnCheckedChangeListener(this);
		mailNotifyAddress = (EditText) findViewById(R.id.notify_mail_address);
		innerNotifyCheckBox = (CheckBox) findViewById(R.id.inner_msg_notify_checkbox);
		innerNotifyCheckBox.setOnCheckedChangeListener(this);
		innerNotifyLayout = (RelativeLayout) findViewById(R.id.inner_msg_notify_layout);
		notifyPhoto = (CircleImageView)findViewById(R.id.notify_pepole_photo);
		// No click listener is set here; onCheckedChanged attaches one only while the in-app
		// notify checkbox is checked, which is the only way to reach the search screen.
		toFindPeopleButton = (ImageButton) findViewById(R.id.to_find_people_button);
		
		//是否匿名表白的开关
		isAnonyToggleButton = (ToggleButton) findViewById(R.id.is_anony_switch);
		isAnonyToggleButton.setOnCheckedChangeListener(this);
		
		//是否允许评论的开关
		allowCommentToggleButton = (ToggleButton) findViewById(R.id.allow_comment);
		allowCommentToggleButton.setOnCheckedChangeListener(this);
		
		//表白按钮
		sendExpressionButton = (Button) findViewById(R.id.send_expression_button);
		sendExpressionButton.setOnClickListener(this);
	}
	
	/**
	 * 通知开关控制是否显示通知布局，isShow为是否显示
	 */
	private void isShowNotifyLayout(boolean isShow) {
		// The email layout is set to GONE in both branches; only the in-app notify layout follows
		// isShow.
		if(isShow){
			emailNotifyLayout.setVisibility(View.GONE);
			innerNotifyLayout.setVisibility(View.VISIBLE);
		}else {
			emailNotifyLayout.setVisibility(View.GONE);
			innerNotifyLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch(v.getId()){
		case R.id.left_button:
			finish();
			break;
		// Opens the people search flagged as coming from this screen, prefilled with the typed
		// receiver name when there is one; the pick comes back through onActivityResult.
		case R.id.to_find_people_button:
			intent = new Intent(SendExpressionActivity.this, FindingPeopleContentSearchActivity.class);
			intent.putExtra("fromexpression", true);
			String receiver = receiverName.getText().toString();
			if(!receiver.isEmpty()) {
				intent.putExtra("content", receiver);
			}
			startActivityForResult(intent, PICK_USER_FROM_FIND_PEOPLE_FOR_LOVE_WALL);
			break;
		case R.id.send_expression_button:
			//防止多次发布
			if (UIUtil.isFastDoubleClick())
				break;
			// The button is disabled before any check, so every failing check below must re-enable
			// it before break; on the network path the callbacks re-enable it.
			sendExpressionButton.setEnabled(false);
			// A null or empty id in the global user info means nobody is signed in, so the login
			// screen is opened instead of sending.
			if(AppConstants.USERINFO.getId() == null || "".equals(AppConstants.USERINFO.getId())){
            	ToastUtil.showL(mContext, "请先登录");
            	startActivity(new Intent(SendExpressionActivity.this,LoginActivity.class));
            	sendExpressionButton.setEnabled(true);
            	break;
            }
			// Notification checks run only when the notify switch is on: mail needs a typed
			// address, in-app needs a picked user id, and at least one of the two methods must be
			// chosen.
			if(isNotify) {//当为通知对方时，验证通知方式
				if(isMailNotify) {//通过qq邮箱发送邮件通知对方
					String mail = mailNotifyAddress.getText().toString();
					
					if(mail == null ||"".equals(mail)) {
						ToastUtil.showS(mContext, "请输入要通知的QQ邮箱");
						sendExpressionButton.setEnabled(true);
						break;
					}else {
						qqMailAddress=mail;
					}
				}
				if(isInnerNotify){//校内站内信的方式通知对方
					if(notifyUserId == null ||notifyUserId.equals("")) {
						ToastUtil.showS(mContext, "请选择要通知的人员");
						sendExpressionButton.setEnabled(true);
						break;
					}
				}
				// For example, with the switch on but both checkboxes off, neither branch above
				// fails and this check stops the send.
				if (!isMailNotify && !isInnerNotify) {
					ToastUtil.showS(mContext, "您选择了通知对方，请至少选择一种通知方式");
					sendExpressionButton.setEnabled(true);
					break;
				}
			}
			
			// The typed values are copied into fields here, after the notify checks, so the
			// emptiness and length checks below use what is on screen now.
			reveiverUserName=receiverName.getText().toString();
			expressionContent=expressContent.getText().toString();
			
			//表白对象的名字不能空
			if(reveiverUserName==null ||"".equals(reveiverUserName)) {
				ToastUtil.showS(mContext, "请输入表白对象的名字");
				sendExpressionButton.setEnabled(true);
				break;
			}
			
			//表白内容不能空
			if(expressionContent==null ||"".equals(expressionContent)) {
				ToastUtil.showS(mContext, "请输入表白内容");
				sendExpressionButton.setEnabled(true);
				break;
			}
			
			// The overflow shown is length minus the limit; a 35-character name gives "5", and
			// 1012 characters of content give "12".
			if(!TextUtils.isEmpty(reveiverUserName)){
                if (reveiverUserName.length() > 30) {
                    showCustomToast("名字长度最多30字哦^_^，您已超出"+(receiverName.getText().toString().length()-30)+"字~");
					sendExpressionButton.setEnabled(true);
					break;
                }
            }
            if(!TextUtils.isEmpty(expressionContent)){
                if (expressionContent.length() > 1000) {
                    showCustomToast("表白内容长度最多1000字哦^_^，您已超出"+(expressContent.getText().toString().length()-1000)+"字~");
					sendExpressionButton.setEnabled(true);
					break;
                }
            }
			// isAllowComment is not passed; sendExpression reads that field directly.
			sendExpression(reveiverUserName, expressionContent, isNotify, qqMailAddress, notifyUserId, isAnony);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK reply for the people-search request code is handled; the returned
		// "user" extra sets notifyUserId and shows the person's portrait.
		if(requestCode == PICK_USER_FROM_FIND_PEOPLE_FOR_LOVE_WALL) {
	         if(resultCode == RESULT_OK) {
	        	 UserLookVo user = (UserLookVo) data.getSerializableExtra("user");
	        	 if(user != null){
	        		notifyUserId = user.getUserId();
	        		ImageLoader.getInstance().displayImage(
	                        user.getImageUrl(), notifyPhoto,
	     					App.getPortraitImageLoaderDisplayOpition());
	        		notifyPhoto.setVisibility(View.VISIBLE);
	        	 }
	        }
	    }
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch(buttonView.getId()){
		// Turning notify off also unchecks both methods and clears the stored email, picked user
		// id and portrait, so no stale notify target reaches sendExpression.
		case R.id.is_notify_switch:
			isNotify = isChecked;
			if(isNotify) {//是否通知对方的开关，isChecked为true时通知对方，false不通知
				isShowNotifyLayout(true);
			}else {
				isShowNotifyLayout(false);
				mailNotifyCheckBox.setChecked(false);
				isMailNotify = false;
				qqMailAddress="";
				mailNotifyAddress.setClickable(false);
				innerNotifyCheckBox.setChecked(false);
				isInnerNotify = false;
				toFindPeopleButton.setClickable(false);
				notifyUserId = "";
				notifyPhoto.setVisibility(View.GONE);
			}
			break;
		// Unchecking mail disables the address box and empties both the box and qqMailAddress.
		case R.id.mail_notify_checkbox:
			isMailNotify = isChecked;
			if(isMailNotify) {//邮件通知对方的开关，isChecked为true时通知对方，false不通知
				mailNotifyAddress.setEnabled(true);
			}else {
				mailNotifyAddress.setEnabled(false);
				mailNotifyAddress.setText("");
				qqMailAddress = "";
			}
			break;
		// Attaching or detaching the click listener is what lets the search button work only while
		// in-app notify is on; unchecking also drops the picked user.
		case R.id.inner_msg_notify_checkbox:
			isInnerNotify = isChecked;
			if(isInnerNotify) {//站内信通知对方的开关，isChecked为true时通知对方，false不通知
				toFindPeopleButton.setOnClickListener(this);
			}else {
				toFindPeopleButton.setOnClickListener(null);
				notifyUserId = "";
				notifyPhoto.setVisibility(View.GONE);
			}
			break;
		case R.id.is_anony_switch:
			isAnony = isChecked;
			break;
		//是否允许评论的开关，isChecked为true时允许评论，false不允许评论
		case R.id.allow_comment:
			isAllowComment = isChecked;
			break;
		}
		
	}
	
	/**
	 * Builds the request: booleans become 1 or 0 for the server, and the email and receiver user
	 * id are set only when notify is on and the value is non-empty.
	 */
	private void sendExpression(String reveiverName, String expressionContent, boolean isNotify, String qqMailAddress,
			String notifyUserId, boolean isAnony) {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
        // The session token goes in the query string, while the post itself goes in the JSON body.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		ExpressionWall expressionWall = new ExpressionWall();
		expressionWall.setReceivedName(reveiverName);
		expressionWall.setSentUserId(AppConstants.USERINFO.getId());
		expressionWall.setText(expressionContent);
		if(isNotify) {
			expressionWall.setIsNotify(1);
			if(qqMailAddress!=null&&!"".equals(qqMailAddress)) {
				expressionWall.setReceivedEmail(qqMailAddress);
			}
			if(notifyUserId!=null&&!"".equals(notifyUserId)) {
				expressionWall.setReceivedUserId(notifyUserId);
			}
		}else {
			expressionWall.setIsNotify(0);
		}
		if(isAnony) {
			expressionWall.setIsAnon(1);
		}else {
			expressionWall.setIsAnon(0);
		}
		if(isAllowComment) {
			expressionWall.setAllowComment(1);
		}else {
			expressionWall.setAllowComment(0);
		}
		
		// Serialises the model with JSONBuilder into a UTF-8 body sent as application/json.
		try {
			String json = JSONBuilder.getBuilder().toJson(expressionWall);
			StringEntity entity = new StringEntity(json, "utf-8");
			params.setHeader("Content-Type", "application/json");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			sendExpressionButton.setEnabled(true);
		}
		HttpUtils http = HttpTools.getHttpUtils();
		// Asynchronous POST; the progress indicator shown at the start is stopped in both
		// callbacks.
		http.send(HttpRequest.HttpMethod.POST, "http://social.example:8080/api/social/lovewalls", params,new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					// The reply body is parsed as JSON and its "code" field picks the outcome;
					// 401, 403, 404 and 9001 only toast and re-enable the button, 10202 also opens
					// the login screen.
					JSONObject ownerJsonObject = new JSONObject(responseInfo.result);
                    int retCode = ownerJsonObject.getInt("code");
                    if (retCode == 401) {
                        ToastUtil.showS(mContext, "没有操作权限");
						sendExpressionButton.setEnabled(true);
                    } else if (retCode == 403) {
                        ToastUtil.showS(mContext, "访问被禁止");
						sendExpressionButton.setEnabled(true);
                    } else if (retCode == 404) {
                        ToastUtil.showS(mContext, "没有找到");
						sendExpressionButton.setEnabled(true);
                    } else if (retCode == 9001) {
                        ToastUtil.showS(mContext, "其他异常");
						sendExpressionButton.setEnabled(true);
                    }else if (retCode == 10202) {
                    	ToastUtil.showL(mContext, "请先登录");
                		startActivity(new Intent(SendExpressionActivity.this,LoginActivity.class));
						sendExpressionButton.setEnabled(true);
                    } else if (retCode == 200) {
						// On code 200 a dialog is shown whose OK and cancel buttons are relabelled
						// and given the listeners below.
						CustomDialog(context, "发布成功", "是否要继续发布？", 0);
						okButton.setText("继续");
						okButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								reveiverUserName = "";
								receiverName.setText(reveiverUserName);
							}
						});
						cancelButton.setText("取消");
						cancelButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								// Declining another post hands control to publishFinish to decide
								// how to leave the screen.
								publishFinish();
							}
						});
						sendExpressionButton.setEnabled(true);
                    }
				} catch (Exception e) {
					ToastUtil.showS(mContext, "未知错误，请联系管理员");
					e.printStackTrace();
					sendExpressionButton.setEnabled(true);
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				// Network or HTTP failure: stop the progress indicator, re-enable sending and ask
				// the user to retry.
				stopProcess();
				sendExpressionButton.setEnabled(true);
				ToastUtil.showS(mContext, "发布失败，请重试");
			}
		});
	}

	private void publishFinish(){
		// Closes straight away only when this is not a fast publish and the global index college
		// id equals the user's college; otherwise, for example with fastPublish true or another
		// college selected, the user is asked whether to view the list.
		if(!fastPublish && AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())){
			Intent intent = new Intent();
            intent.setAction(UPDATE_EXPRESSION_WALL_LIST);
            sendBroadcast(intent);
            finish();
		}else{
			CustomDialog(context, "确认", "是否前往列表查看？", 0);
			okButton.setText("立即查看");
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					
					// If the list currently shows a different college, the global index college id
					// is switched to the user's and a change-college broadcast is sent before the
					// list screen is opened.
					if(!AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())){
						AppConstants.indexCollegeId = AppConstants.USERINFO.getCollegeId();
						Intent changecollege = new Intent();
						changecollege.setAction("action_demo_changecollege");
						sendBroadcast(changecollege);
					}
					Intent intent = new Intent(context,
					 ExpressionWallListActivity.class);
					 startActivity(intent);
					 finish();
					
				}
			});
			cancelButton.setText("不用了");
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Declining to view the list still broadcasts the refresh action before
					// closing, the same as the direct path above.
					dialog.dismiss();
					Intent intent = new Intent();
		            intent.setAction(UPDATE_EXPRESSION_WALL_LIST);
		            sendBroadcast(intent);
		            finish();
				}
			});
		}
	}
	
	
	
	
}
