/*
 * Shows tasks as a stack of swipeable cards and lets the user accept one. onCreate binds the
 * views, and init builds a pop-up menu and loads the first page of tasks; setListener then wires
 * the buttons, the menu entries and the card panel's callbacks. When only five cards remain ahead
 * of the one shown, addTasks fetches the next page, starting from the creation time of the last
 * card. Accepting a task goes through acceptTask, captureSucess and a two-second delayed message,
 * then opens the task's detail screen. The two Handler fields show the empty-state layout and
 * carry out that delayed navigation.
 */
package com.brabeno.app.xiaoli.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.xiaoli.entity.P2PTask;
import com.brabeno.app.xiaoli.entity.P2PTaskListResponse;
import com.brabeno.app.xiaoli.utils.TokenHelper;
import com.brabeno.app.xiaoli.utils.VibratorUtil;
import com.brabeno.app.xiaoli.view.BubbleWindow;
import com.brabeno.app.xiaoli.view.CardSlidePanel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * P2p主界面，任务卡片显示在此
 *
 */
public class CardActivity extends NormalActivity  {


	@Bind(R.id.tv_title)
	TextView tvTitle;

	@Bind( R.id.bt_refresh )
	Button btRefresh;

	@Bind( R.id.btn_tag )
	Button btnTag;

	@Bind( R.id.rl_title )
	RelativeLayout rlTitle;

	@Bind(R.id.card_right_btn)
	Button cardRightBtn;

	@Bind(R.id.card_bottom_layout)
	LinearLayout cardBottomLayout;

	@Bind( R.id.image_slide_panel )
	CardSlidePanel imageSlidePanel; //卡片

	@Bind( R.id.tv_push )
	TextView tvPush; //发布任务

	@Bind( R.id.tv_inivt )
	TextView tvInivt; //邀请TA

	@Bind( R.id.ll_empty )
	LinearLayout llEmpty; //无任务时显示

	@Bind( R.id.p2p_guide_tv )
	TextView p2pGuideTv;

	@Bind( R.id.tv_p2p_capture_sucess )
	TextView tvP2pCaptureSucess;

	/**
	 * Holds the button on the card whose accept action is in flight, so acceptTask's callback can
	 * disable it.
	 */
	private Button card_capture_button;

	private BubbleWindow bubbleView;
	private LinearLayout ll_add, ll_accept, ll_room, ll_push;

	private CardSlidePanel.CardSwitchListener cardSwitchListener;

	/**
	 * Any message makes the empty-state layout visible; callers send it with a 300 ms delay.
	 */
	Handler showEmptyLayoutHandler = new Handler() {
		@Override
		public void handleMessage( Message msg ) {
			super.handleMessage( msg );
			llEmpty.setVisibility( View.VISIBLE );
		}
	};

	/**
	 * Expects msg.obj to be a task id String; it hides the success banner and then opens that
	 * task's detail.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage( Message msg ) {
			super.handleMessage( msg );
			String taskId = (String) msg.obj;
			tvP2pCaptureSucess.setVisibility( View.GONE );
			actionToDetail( taskId );
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView( R.layout.activity_card );

		// Must follow setContentView, because binding searches the layout that call installs.
		ButterKnife.bind( this );
		// init must run before setListener, because setListener attaches listeners to the menu
		// views that init looks up.
		init();
		setListener();

	}

	private void init() {
		tvTitle.setText( "任务" );
		// The menu views come from a separately inflated layout, not from the activity's content,
		// so their ids are found on contentView.
		View contentView = LayoutInflater.from( this ).inflate( R.layout.p2p_menu, null );
		ll_room = (LinearLayout) contentView.findViewById( R.id.ll_room );
		ll_push = (LinearLayout) contentView.findViewById( R.id.ll_push );
		ll_accept = (LinearLayout) contentView.findViewById( R.id.ll_accept );
		ll_add = (LinearLayout) contentView.findViewById( R.id.ll_add );
		bubbleView = new BubbleWindow( contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
		fillTasks();
	}

	private void setListener() {
		btRefresh.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				// showProcess is called before the list is requested again.
				showProcess();
				fillTasks();
			}
		} );


		p2pGuideTv.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				p2pGuideTv.setVisibility( View.GONE );
			}
		} );

		btnTag.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				bubbleView.show( v );
			}
		} );

		// Each menu entry dismisses the pop-up before starting its screen; the room and
		// published-task entries set different boolean extras for the same target activity.
		ll_room.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				bubbleView.dismiss();
				Intent intent = new Intent( CardActivity.this, P2PTaskMyTaskActivity.class );
				intent.putExtra( "isTaskRoom", true );
				startActivity( intent );
			}
		} );

		ll_push.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				bubbleView.dismiss();
				Intent intent = new Intent( CardActivity.this, P2PTaskMyTaskActivity.class );
				intent.putExtra( "isMyPushTask", true );
				startActivity( intent );
			}
		} );

		// Publishing a task starts the add screen with request code 103, the same code the ll_add
		// menu entry uses.
		tvPush.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				Intent intent = new Intent( CardActivity.this, P2PTaskAddActivity.class );
				startActivityForResult( intent, 103 );
			}
		} );

		tvInivt.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
			}
		} );


		ll_add.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				bubbleView.dismiss();
				Intent intent = new Intent( CardActivity.this, P2PTaskAddActivity.class );
				startActivityForResult( intent, 103 );
			}
		} );

		ll_accept.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				bubbleView.dismiss();
				Intent intent = new Intent( CardActivity.this, P2PTaskMyTaskActivity.class );
				intent.putExtra( "isMyPushTask", false );
				startActivity( intent );
			}
		} );

		cardSwitchListener = new CardSlidePanel.CardSwitchListener() {

			@Override
			public void onShow( int index, List<P2PTask> cardData ) {

				LogForYJP.d( "CardFragment", "正在显示-" + index + "数组长度--> " + cardData.size() );
				// The empty layout is hidden once the first card is shown and the list holds at
				// least one card.
				if ( index == 0 && cardData.size() > 0 ) {
					llEmpty.setVisibility( View.GONE );
				}
				// 剩余5张卡片时，从最后一个任务的创建时间起加载更多
				if ( cardData.size() - index == 5 ) {
					// The trigger fires when exactly five cards remain; for example, with 10 cards
					// it fires at index 5 and loads tasks from the tenth card's creation time
					// onward.
					int size = cardData.size();
					P2PTask p2PTask = cardData.get( size - 1 );
					addTasks( p2PTask.getCreationtime() );

				}

			}

			@Override
			public void onCardVanish( int index, int type, List<P2PTask> cardData ) {
				LogForYJP.d( "CardFragment", "消失了--> " + index + "数组长度--> " + cardData.size() );
				// Removing the card at the last index means the stack is now empty, so the empty
				// layout appears after 300 ms.
				if ( index == cardData.size() - 1 ){
					showEmptyLayoutHandler.sendEmptyMessageDelayed( 10, 300 );
				}
			}

			@Override
			public void onItemClick( int index, List<P2PTask> data ) {
				LogForYJP.d( "CardFragment", "卡片点击- " + index + "  data--> " + data );
			}

			@Override
			public void onButtmClick( P2PTask data, Button bt ) {
				// The button is stored before the request starts, because the callback arrives
				// later and needs it.
				card_capture_button = bt;
				acceptTask( data.getTask_id() );
			}
		};
		// The listener is registered only after it has been fully built, so every panel callback
		// lands in the methods above.
		imageSlidePanel.setCardSwitchListener( cardSwitchListener );

	}



	/**
	 * 获取任务列表
	 */
	public void fillTasks() {
		RequestParams rp = HttpTools.getRequestParams();

		// The first page always starts at starttime 0 and asks for 10 tasks.
		rp.addQueryStringParameter( "schoolid", "10111323" );
		rp.addQueryStringParameter( "reqnum", "10" );
		rp.addQueryStringParameter( "starttime", "0" );
		rp.addQueryStringParameter( "type", "0" );

		String getParamString = "";
		try {
			getParamString = TokenHelper.FetchToken( context, true );
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		String requestUrl = "http://203.0.113.10:9501/task/list";

		requestUrl += getParamString;
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(
				HttpRequest.HttpMethod.POST,
				requestUrl,
				rp,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess( ResponseInfo<String> responseInfo ) {
						LogForYJP.i( TAG, "getP2pTaskList-->onSuccess: " + responseInfo.result );

						try {
							JSONObject json = new JSONObject( responseInfo.result );
							P2PTaskListResponse response = JSONBuilder.getBuilder().jsonToObject( json.toString(), P2PTaskListResponse.class );

							// The result code is compared as a String, so "0" means success.
							if ( "0".equals( response.getResult() ) ) {
								imageSlidePanel.fillData( response.getTask() );
								// An empty first page gives no card to remove, so the empty layout
								// is shown directly after the same 300 ms delay.
								if ( response.getTask().size() == 0 ) {
									showEmptyLayoutHandler.sendEmptyMessageDelayed( 10, 300 );
								}
							} else {
								showCustomToast(response.getReason());
							}

						} catch ( JSONException e ) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure( HttpException error, String msg ) {
						LogForYJP.i( TAG, "getP2pTaskList-->onFailure: " + error + " " + msg );
						showCustomToast("网络请求出错");
					}
				});

	}

	/**
	 * 加载更多任务
	 */
	private void addTasks( String createTime ) {

		RequestParams rp = HttpTools.getRequestParams();

		rp.addQueryStringParameter( "schoolid", "10111323" );
		rp.addQueryStringParameter( "reqnum", "10" );
		// Using the last card's creation time as starttime pages forward from where the current
		// list ends.
		rp.addQueryStringParameter( "starttime", createTime );
		rp.addQueryStringParameter( "type", "0" );

		String getParamString = "";
		try {
			getParamString = TokenHelper.FetchToken( context, true );
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		String requestUrl = "http://203.0.113.10:9501/task/list";

		requestUrl += getParamString;
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(
				HttpRequest.HttpMethod.POST,
				requestUrl,
				rp,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess( ResponseInfo<String> responseInfo ) {
						LogForYJP.i( TAG, "getP2pTaskList-->onSuccess: " + responseInfo.result );

						try {
							JSONObject json = new JSONObject( responseInfo.result );
							P2PTaskListResponse response = JSONBuilder.getBuilder().jsonToObject( json.toString(), P2PTaskListResponse.class );

							if ( "0".equals( response.getResult() ) ) {
								// appendData is used here, whereas fillTasks uses fillData, so a
								// loaded page goes to the existing cards.
								imageSlidePanel.appendData( response.getTask() );
							} else {
								showCustomToast(response.getReason());
							}

						} catch ( JSONException e ) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure( HttpException error, String msg ) {
						LogForYJP.i( TAG, "getP2pTaskList-->onFailure: " + error + " " + msg );
						showCustomToast("网络请求出错");
					}
				});

	}

	/**
	 * 接受任务
	 * @param taskId 任务id
	 **/

	private void acceptTask( final String taskId ) {


		RequestParams rp = HttpTools.getRequestParams();
		rp.addQueryStringParameter( "taskid", taskId );
		String getParamString = "";
		try {
			getParamString = TokenHelper.FetchToken( context, true );
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		String requestUrl = "http://203.0.113.10:9501/task/accept";
		requestUrl += getParamString;
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(
				HttpRequest.HttpMethod.POST,
				requestUrl,
				rp,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess( ResponseInfo<String> responseInfo ) {
						LogForYJP.i( TAG, "getP2pTaskList-->onSuccess: " + responseInfo.result );

						// The phone vibrates for 200 ms on any HTTP success, before the result
						// code is checked.
						VibratorUtil.Vibrate( CardActivity.this, 200 );
						try {
							JSONObject json = new JSONObject( responseInfo.result );
							P2PTaskListResponse response = JSONBuilder.getBuilder().jsonToObject( json.toString(), P2PTaskListResponse.class );
							// The stored button is disabled for any parsed response, whether the
							// accept succeeded or the server refused.
							if ( card_capture_button != null ) {
								card_capture_button.setClickable( false );
								card_capture_button.setBackgroundResource( R.drawable.capture_unclick );
							}
							// Only a "0" result leads on to the success banner and the detail
							// screen; any other result shows the server's reason.
							if ( "0".equals( response.getResult() ) ) {
								captureSucess( taskId );
							} else {
								showCustomToast(response.getReason());
							}

						} catch ( JSONException e ) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure( HttpException error, String msg ) {
						LogForYJP.i( TAG, "getP2pTaskList-->onFailure: " + error + " " + msg );
						showCustomToast("网络请求出错");
					}
				});

	}

	private void captureSucess( String taskId ) {
		tvP2pCaptureSucess.setVisibility( View.VISIBLE );
		Message message = new Message();
		message.obj = taskId;
		// The task id goes in message.obj and is delivered 2000 ms later, so the success banner
		// stays visible for two seconds.
		handler.sendMessageDelayed( message, 2000 );

	}

	private void actionToDetail( String taskId ) {
		// Opened as an accepted task, so both isPush and isTaskRoom are false.
		Intent intent = new Intent( this, P2PTaskDetailActivity.class );
		intent.putExtra( "TaskId", taskId );
		intent.putExtra( "isPush", false );
		intent.putExtra( "isTaskRoom", false );
		startActivity( intent );
	}

}
