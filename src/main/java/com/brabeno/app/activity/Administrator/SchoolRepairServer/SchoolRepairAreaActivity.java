/*
 * Lists the repair areas of the currently selected college, fetched from the server, and lets an
 * administrator open, add or delete them. Setup is deferred from onCreate to the first onResume,
 * which builds the title bar and list and then calls getAllTeam to fill the shared data list in
 * place. Row taps open SchoolRepairAreaAddActivity with the tapped Area, and the add button opens
 * it with no item, both under request code 1101. A result code of 1102 from that screen triggers a
 * reload. Swipe-delete asks for confirmation, calls deleteById, and removes the row by position
 * once the server answers with code 200.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.adapter.AreaAdapter;
import com.brabeno.app.adapter.OnAdapterClickListener;
import com.brabeno.app.model.Area;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 维修区域列表
 */
public class SchoolRepairAreaActivity extends NormalActivity implements View.OnClickListener {

    /**
     * Backing list shared by the adapter, the swipe-delete handler and both network callbacks. It
     * is created once in initViews and afterwards only mutated in place, so the adapter keeps the
     * same instance and sees changes after notifyDataSetChanged.
     */
    private ArrayList<Area> data;
    private AreaAdapter adapter;
    private XSwipeMenuListView listView;

    /**
     * Set in onCreate and cleared on the first onResume, so view wiring and the first fetch run
     * once per activity instance rather than on every return to the foreground.
     */
    private boolean isOnCreate;
    private ImageButton right_button;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.sr_area_detail);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            isOnCreate = false;
            // The order matters: initViews creates data and adapter, which the callback started by
            // getAllTeam writes to.
            initTitle();
            initViews();
            getAllTeam();
        }
    }

    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        TextView title = (TextView) findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("维修区域");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(16);
        leftButton.setOnClickListener(this);

        right_button = (ImageButton) findViewById(R.id.right_button);
        right_button.setVisibility(View.VISIBLE);
        right_button.setBackgroundResource(R.drawable.add_friend_button);
        right_button.setOnClickListener(this);
        
        // The subtitle shows the name looked up for AppConstants.indexCollegeId, which is the same
        // college id sent as collegeId with both requests in this class.
        String schoolName = SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId); 
        TextView tv_title2 = (TextView) findViewById(R.id.tv_title2);
        tv_title2.setTextSize(8);
        tv_title2.setTextColor(Color.WHITE);
        tv_title2.setVisibility(View.VISIBLE);
        tv_title2.setText(schoolName);
    }

    private void initViews() {
    	data = new ArrayList<Area>();
    	listView = (XSwipeMenuListView) findViewById(R.id.listView);
    	// Only click type 3 is handled: it opens SchoolRepairHourseActivity with the clicked
    	// Area's id as the areaId extra. All other types are ignored.
    	adapter = new AreaAdapter(this, data, new OnAdapterClickListener() {
            @Override
            public void onClick(Object object, int position, int type) {
                if( type == 3) {
                    startActivity(new Intent(SchoolRepairAreaActivity.this, SchoolRepairHourseActivity.class)
                    .putExtra("areaId", ((Area)object).getId()));
                }
            }

        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          	   Area item = (Area)parent.getItemAtPosition(position);
          	   // The tapped Area travels as the item extra, and request code 1101 routes the
          	   // returned result to onActivityResult.
          	   startActivityForResult(new Intent(SchoolRepairAreaActivity.this,SchoolRepairAreaAddActivity.class).putExtra("item", item), 1101);
            }
        });
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        // Pull-to-refresh and load-more both call getAllTeam, which fetches the whole list and
        // replaces data, so neither gesture appends rows. Every callback path of that fetch then
        // ends both indicators.
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
          @Override
          public void onRefresh() {
              getAllTeam();
          }

          @Override
          public void onLoadMore() {
              getAllTeam();
          }
      });
     //删除按钮
    	SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                // set item width
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        listView.setMenuCreator(creator);
        // Index 0 is the single delete item added by the creator above. Here position indexes data
        // directly, and the row stays in the list until the server confirms the delete.
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                    	Area item = data.get(position);
                        showManagerDialog(item, position);
                        break;
                }
            }
        });

        View tv_reply = findViewById(R.id.tv_reply);
        tv_reply.setVisibility(View.GONE);
        tv_reply.setOnClickListener(this);
    }
  //弹对话框删除
    private void showManagerDialog(final Area item,final int position) {
        // Reuses the sign_dialog layout as a plain confirmation: the text field is hidden and its
        // hint cleared, leaving a title, the warning text and two buttons.
        LayoutInflater inflater = LayoutInflater.from(this);
        final View layout = inflater.inflate(R.layout.sign_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(layout);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Width is 60% of the display width in pixels, truncated to int; for example, a
        // 1080-pixel-wide display gives a 648-pixel dialog.
        p.width = (int) (d.getWidth() * 0.6); // 宽度设置为屏幕的0.6
        dialogWindow.setAttributes(p);
        dialog.show();

        TextView request_title = (TextView) layout
                .findViewById(R.id.request_title);
        final EditText request_content = (EditText) layout
                .findViewById(R.id.request_content);
        Button cancel_bt = (Button) layout.findViewById(R.id.cancel_bt);
        Button ok_bt = (Button) layout.findViewById(R.id.ok_bt);
        
        TextView request_title2 = (TextView) layout
                .findViewById(R.id.request_title2);
        request_title2.setText("删除操作将会删除当前选项以及相关配置文件,请谨慎删除,确认删除吗?");
        request_title2.setPadding(10, 2, 10, 2);

        request_title.setText("删除提醒");
        request_content.setHint("");
        request_content.setVisibility(View.GONE);
        ok_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, then the delete is sent for the id and row position
                // captured when the swipe menu was clicked.
                dialog.dismiss();
                deleteById(item.getId(),position);
            }

        });
        cancel_bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends an HTTP DELETE with the user, token, college and area ids as query parameters. A null
     * or empty id only shows a toast and returns before any progress indicator appears.
     */
    private void deleteById(String id,final int position) {
        if (TextUtils.isEmpty(id)){
        	showCustomToast("id不能为空");
        	return;
        }
    	if (TextUtils.isEmpty(id)){
        	showCustomToast("id不能为空");
        	return;
        }
        // Paired with stopProcess in the success, JSON-parse-failure and network-failure callbacks
        // below.
        showProcess();
        String url = "http://repair-server.example:8080/api/app/areaPremises/deleteArea";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("areaId", id);
       
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("dogetMySendNotes**************************"+result);
                    JSONObject object = new JSONObject(result);
                    // Only code 200 removes the row. Any other code is shown to the user as code
                    // plus message. A response without a code changes nothing beyond stopping the
                    // progress indicator.
                    if (object != null && object.has("code")) {
	                     if (object.optInt("code") == 200){
	                    	    // Removes the row by swipe position, not by id. For example,
	                    	    // deleting position 2 of five areas shifts the former positions 3
	                    	    // and 4 up to 2 and 3.
	                    	    data.remove(position);
	                    		adapter.notifyDataSetChanged(); 
		                    	
	                     }else{
	                    	 showCustomToast(object.optInt("code") + " " + object.optString("message"));
	                     } 
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                showCustomToast("数据异常，请稍后重试.");
                stopProcess();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles the title-bar buttons registered in initTitle and the reply view. The add button
        // opens SchoolRepairAreaAddActivity with no item under the same request code 1101 that row
        // taps use.
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_button:
              startActivityForResult(new Intent(this,SchoolRepairAreaAddActivity.class), 1101);
                break;
            case R.id.tv_reply:
            	Intent intent = new Intent();
            	// Passes the number of areas currently loaded as the num extra.
            	intent.setClass(this,SchoolRepairAddTeamActivity.class).putExtra("num", data.size());
    		    startActivity(intent);
                break;
            case R.id.title_left_text:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when request 1101 comes back with result code 1102. Finishing that screen
        // without setting a result yields RESULT_CANCELED (0), which leaves the list as it is.
        if (requestCode == 1101 && resultCode == 1102){
            getAllTeam();
        }
    }

    /**
     * Ends both the load-more and the refresh animation, since either gesture may have started the
     * fetch.
     */
    private void stopListViewLoadMore() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    /**
     * Fetches all areas for the current college with a GET request and replaces the contents of
     * data.
     */
    private void getAllTeam() {
        showProcess();
        String mySendNoteUrl = "http://repair-server.example:8080/api/app/repair/setting/area/get";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                	 String result = responseInfo.result.toString();
                     Logs.log("根据条件获取承修组**************************"+result);
                     JSONObject object = new JSONObject(result);
                     // On code 200, a missing body or an empty array only shows a "no more data"
                     // toast and keeps the old rows. A null parse result is silently ignored. A
                     // non-200 response that has both code and message shows them; any other
                     // response shows a generic failure toast.
                     if (object != null && object.has("code") && object.optInt("code") == 200) {
		                    	 if (!object.has("body")) {
		                    		 showCustomToast("没有更多数据了");
		                    	 }else{
			                		 JSONArray body = object.getJSONArray("body");
			                		 // Each element of the body array is mapped to an Area. For
			                		 // example, a body of three objects yields three Areas, which
			                		 // replace the previous rows in a single clear-and-addAll.
			                		 List<Area> mList  = JSONBuilder.getBuilder().jsonToObjects(body.toString(), Area.class);
			                         if (mList != null ) {
			                             if(mList.size()<=0){
			                                 showCustomToast("没有更多数据了");
			                             }else{
			                                 data.clear();
			                                 data.addAll(mList);
			                                 adapter.notifyDataSetChanged();

			                             }
			                         }
		                    	}
                     }else if (object != null && object.has("code") && object.has("message")){
                    	 showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                     }else{
                    	 showCustomToast("发送失败，稍后请重试");
                     }
                    // The progress indicator and list indicators stop after any response that
                    // parses as JSON, whichever branch ran.
                    stopProcess();
                    stopListViewLoadMore();
                } catch (JSONException e) {
                    stopProcess();
                    stopListViewLoadMore();
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure the current rows stay untouched; only the indicators stop
                // and a toast is shown.
                stopProcess();
                stopListViewLoadMore();
                showCustomToast("获取数据失败");
            }
        });
    }

}
