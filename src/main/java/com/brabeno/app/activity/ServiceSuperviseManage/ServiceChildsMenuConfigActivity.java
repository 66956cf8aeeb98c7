/*
 * Shows the child service projects under one parent, taken from the launching intent's "parentId"
 * and "parentName". The user can add, edit, swipe-delete and batch-select these projects. Each
 * change is an HTTP call carrying the session token and college id as query parameters. Each
 * successful create, update or delete reloads the list through getServiceProjects, which fills
 * feedbackServiceBeans, the list the adapter reads. The title-bar text doubles as the mode flag,
 * switching between a plain adapter and a checkbox adapter that fills
 * selectedFeedbackServiceBeans, and a String posted on the event bus can also trigger a reload.
 */
package com.brabeno.app.activity.ServiceSuperviseManage;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.AcceptedUnitConfigActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.FeedbackServiceBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Registers itself as the list's item-click listener and as its pull refresh/load listener, though
 * pull refresh and load are switched off in initViews.
 */
public class ServiceChildsMenuConfigActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener,AdapterView.OnItemClickListener{
    private ServiceConfigAdapter adapter;
    private XSwipeMenuListView listView;
    private TextView tvRight,tvSelecter;
    /**
     * Rows of the list in server order; the adapter, the swipe menu and the item click all index
     * into this one list.
     */
    private List<FeedbackServiceBean> feedbackServiceBeans=new ArrayList<FeedbackServiceBean>();
    /**
     * Beans ticked in batch mode; cleared each time batch mode is entered, and removal relies on
     * the bean's equals.
     */
    private ArrayList<FeedbackServiceBean> selectedFeedbackServiceBeans=new ArrayList<FeedbackServiceBean>();
    private Context mContext;
    private String parentId,parentName;
    private ImageView ivAdd;
    /**
     * Caller tag; when it is "FWJDReleaseActivity", a row tap returns the chosen service instead
     * of opening the editor.
     */
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_child_project_setting_layout);
        mContext=this;
        // Registered here and unregistered in onDestroy, so the bus does not keep delivering to a
        // destroyed activity.
        EventBus.getDefault().register(this);
        parentId=getIntent().getStringExtra("parentId");
        parentName=getIntent().getStringExtra("parentName");
        from=getIntent().getStringExtra("from");
        initTitle();
        initViews();
        // First load with isRefresh false, so nothing is cleared before the reply arrives.
        getServiceProjects(false);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Called by the event bus on the main thread for each String posted; only the exact text
     * "ResultOKAndNeedRefresh" reloads, and any other string is ignored.
     */
    public void onEventMainThread(String result) {
        if (result.equals("ResultOKAndNeedRefresh")) {
            getServiceProjects(false);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen leaves batch mode: a fresh adapter without checkboxes is set
        // and the title reset, so coming back from the batch configuration screen shows the plain
        // list. The selection is not cleared here but on the next entry into batch mode.
        tvSelecter.setVisibility(View.GONE);
        adapter = new ServiceConfigAdapter(false);
        listView.setAdapter(adapter);
        setRightTitle("批量设置");
    }

    private void initTitle() {
        setTitle(parentName);
        // This right-hand text is also the state that onClick compares against.
        setRightTitle("批量设置");
    }

    private void initViews() {
        adapter = new ServiceConfigAdapter(false);
        tvSelecter = (TextView) findViewById(R.id.tv_selecter);
        ivAdd = (ImageView) findViewById(R.id.iv_add);
        tvRight = (TextView) findViewById(R.id.tv_titlebar_right);
        // Both views share the activity as click listener; onClick tells them apart by view id.
        tvRight.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        listView = (XSwipeMenuListView) findViewById(R.id.service_list);
        // Pull refresh and load-more are switched off, which is why onRefresh and onLoadMore can
        // stay empty.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Builds one swipe action per row, a red delete button 90 dp wide, so index 0 is the
            // only menu index.
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // 设置item文字
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        // set creator
        listView.setMenuCreator(creator);

        // step 2. listener item click event
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu,
                                        int index) {
                // The swipe position is used directly as an index into feedbackServiceBeans.
                final FeedbackServiceBean feedbackServiceBean=feedbackServiceBeans.get(position);

                // Index 0 is the delete item added in the creator; no other index is handled.
                switch (index) {
                    case 0:
                        // delete
                        deleteServiceProject(feedbackServiceBean);
                        break;
                }
            }
        });
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_titlebar_right:
                // "批量设置" means normal mode, so a tap enters batch mode; any other text, such as
                // the "提交" set below, means the tap submits the selection.
                if(tvRight.getText().toString().equals("批量设置")){
                    selectedFeedbackServiceBeans.clear();
                    tvSelecter.setVisibility(View.VISIBLE);
                    setRightTitle("提交");
                    // A new adapter is needed because the checkbox flag is fixed when the adapter
                    // is built.
                    adapter=new ServiceConfigAdapter(true);
                    listView.setAdapter(adapter);
                }else{
                    // Submitting with nothing ticked only shows a toast and stays in batch mode.
                    if (selectedFeedbackServiceBeans.size()<1) {
                        showCustomToast("请先选择项目");
                        return;
                    }
                    Intent intent=new Intent(this,AcceptedUnitConfigActivity.class);
                    // The batch path passes 999 under "from" together with the selected list; the
                    // single-row path in the adapter passes 111 with one bean.
                    intent.putExtra("from",999);
                    intent.putExtra("FeedbackServiceBeans",selectedFeedbackServiceBeans);
                    startActivity(intent);
                }
                break;
            case R.id.iv_add:
                // A null bean puts the dialog in create mode under this screen's parentId.
                showEditDialog(null, parentId);
                break;
        }
    }
    
    /**
     * One dialog serves both create and edit: with a null bean it creates a new project, otherwise
     * the fields are prefilled and the same bean object is changed and sent as an update. The
     * parentId argument is used only in create mode.
     */
    private void showEditDialog(final FeedbackServiceBean bean, final String parentId) {
        // 初始化自定义对话框
        View layout = LayoutInflater.from(mContext)
            .inflate(R.layout.add_or_edit_service_project_dialog, null);

        TextView title = (TextView) layout.findViewById(R.id.edit_title_text);

        final EditText nameEdit = (EditText) layout.findViewById(R.id.edit_name_edit);
        final EditText desEdit = (EditText) layout.findViewById(R.id.edit_des_edit);
        TextView cancelButton = (TextView) layout
            .findViewById(R.id.cancel_button);
        TextView okButton = (TextView) layout.findViewById(R.id.ok_button);

        if (bean != null) {
            title.setText("编辑服务项目");
            String serviceName = bean.getName();
            if (serviceName != null) {
                nameEdit.setText(serviceName);
            }
            String serviceDes = bean.getDescription();
            if (serviceDes != null) {
                desEdit.setText(serviceDes);
            }
        }

        // 创建自定义对话框
        final Dialog dialog = new Dialog(mContext,
            R.style.Theme_UMDialog);
        dialog.setContentView(layout);
        // Touching outside the dialog does not close it; the two buttons dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The dialog closes only once a name is entered; with an empty name a toast shows and the
        // dialog stays open.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String name = nameEdit.getText().toString();
                String desc;
                if (desEdit.getText().toString() == null) {
                    desc = "";
                } else {
                    desc = desEdit.getText().toString();
                }
                // Only an empty string is rejected; a name made of spaces is accepted as it is.
                if("".equals(name)||name==null){
                    ToastUtil.showS(mContext,"请输入服务项目名称");
                }else{
                    dialog.dismiss();
                    // In edit mode the bean is the list's own object, changed in place before the
                    // update request is sent.
                    if (bean != null) {
                        bean.setName(name);
                        bean.setDescription(desc);
                        updateServiceProject(bean);
                    } else {
                        FeedbackServiceBean feedbackServiceBean = new FeedbackServiceBean();
                        // A null or empty parentId leaves the new bean's parent unset.
                        if(parentId!=null&& !"".equals(parentId)){
                            feedbackServiceBean.setParentId(parentId);
                        }
                        feedbackServiceBean.setName(name);
                        feedbackServiceBean.setDescription(desc);
                        // The college id comes from the logged-in user's info, the same value sent
                        // as a query parameter.
                        feedbackServiceBean.setCollegeId(AppConstants.USERINFO
                                .getCollegeId());
                        createServiceProject(feedbackServiceBean);
                    }
                }
            }
        });

    }
    
    /**
     * Creates a project by sending the bean as a UTF-8 JSON body in a POST, with tokenId and
     * collegeId as query parameters.
     */
    private void createServiceProject(FeedbackServiceBean feedbackServiceBean){
    	
    	RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        try {
			// If UTF-8 encoding fails, the stack trace is printed and the request is still sent,
			// without a body.
			String json = JSONBuilder.getBuilder().toJson(feedbackServiceBean);
			StringEntity entity;

			entity = new StringEntity(json, "utf-8");
			params.setHeader("Content-Type", "application/json");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://social.example:8080/api/app/feedback/insertFeedbackService",
            params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The reply is JSON with a numeric "code"; 200 means success, and anything
                        // else shows the code with "message". A reply that is not JSON or lacks
                        // these keys lands in the catch, which shows the exception text.
                        if (jsonObject.getInt("code") == 200) {
                            ToastUtil.showS(mContext,"创建成功");
                            // isRefresh true clears the list first, so the new item appears in a
                            // freshly loaded list.
                            getServiceProjects(true);
                            // Broadcasts ServiceMenuConfigActivity.UPDATE_ACTION so receivers of
                            // that action can refresh; only create sends it, update and delete do
                            // not.
                            Intent intent=new Intent();
                            intent.setAction(ServiceMenuConfigActivity.UPDATE_ACTION);
                            sendBroadcast(intent);
                        }else{
                            ToastUtil.showS(mContext,"创建失败："+jsonObject.getInt("code")+":"+jsonObject.getString("message"));
                        }
                    }catch(Exception e){
                        ToastUtil.showS(mContext,"创建失败："+e.getMessage());
                    }

                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    ToastUtil.showS(mContext,"创建失败："+msg);
                }
            });
    }
    
    /**
     * Same request shape as create, sent as a PUT with the edited bean as the JSON body.
     */
    private void updateServiceProject(FeedbackServiceBean feedbackServiceBean){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        try {
			String json = JSONBuilder.getBuilder().toJson(feedbackServiceBean);
			StringEntity entity;

			entity = new StringEntity(json, "utf-8");
			params.setHeader("Content-Type", "application/json");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.PUT, "http://social.example:8080/api/app/feedback/updateFeedbackService",
            params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getInt("code") == 200) {
                            ToastUtil.showS(mContext,"修改成功");
                            getServiceProjects(true);
                        }else{
                            ToastUtil.showS(mContext,"修改失败："+jsonObject.getInt("code")+":"+jsonObject.getString("message"));
                        }
                    }catch(Exception e){
                        ToastUtil.showS(mContext,"修改失败："+e.getMessage());
                    }

                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    ToastUtil.showS(mContext,"修改失败："+msg);
                }
            });
    }
    
    /**
     * Delete sends the project's id twice: as the "id" query parameter and inside the bean's JSON
     * body.
     */
    private void deleteServiceProject(FeedbackServiceBean feedbackServiceBean){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("id", feedbackServiceBean.getId());
        try {
			String json = JSONBuilder.getBuilder().toJson(feedbackServiceBean);
	        StringEntity entity;
			entity = new StringEntity(json, "utf-8");
			   
			params.setHeader("Content-Type", "application/json");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.DELETE, "http://social.example:8080/api/app/feedback/deleteFeedbackService",
            params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getInt("code") == 200) {
                            ToastUtil.showS(mContext,"删除成功");
                            getServiceProjects(true);
                        }else{
                            ToastUtil.showS(mContext,"删除失败："+jsonObject.getInt("code")+":"+jsonObject.getString("message"));
                        }
                    }catch(Exception e){
                        ToastUtil.showS(mContext,"删除失败："+e.getMessage());
                    }

                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    ToastUtil.showS(mContext,"删除失败："+msg);
                }
            });
    }

    /**
     * Loads the children of parentId with a GET carrying collegeId and id, without a token. On a
     * 200 reply with a non-empty "body" array, the list is replaced and the adapter notified.
     * isRefresh decides what an empty reply does: true clears old rows first, so the list ends
     * empty; false keeps the old rows and only shows a toast. For example, after deleting the last
     * child, getServiceProjects(true) clears the one row and then shows "没有服务项目".
     */
    private void getServiceProjects(final boolean isRefresh) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("id", parentId);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/feedback/getFeedbackServiceChilds",
            params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if(isRefresh){
                        feedbackServiceBeans.clear();
                        // Notifying right away keeps the view in step with the emptied list even
                        // if parsing below fails.
                        adapter.notifyDataSetChanged();
                    }
                    String result = responseInfo.result;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if(jsonObject.getInt("code") == 200){
                            // A 200 reply without "body" is treated as a failure and shows the
                            // message.
                            if(jsonObject.has("body")) {
                                List<FeedbackServiceBean> feedbackServiceBeanList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("body"),FeedbackServiceBean.class);
                                Log.i("feedbackServiceBeanList",feedbackServiceBeanList.toString());
                                if (feedbackServiceBeanList != null && feedbackServiceBeanList.size() > 0) {
                                    feedbackServiceBeans.clear();
                                    feedbackServiceBeans.addAll(feedbackServiceBeanList);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    ToastUtil.showS(mContext, "没有服务项目");
                                }
                            }else{
                                ToastUtil.showS(mContext,"获取失败："+jsonObject.getInt("code")+":"+jsonObject.getString("message"));
                            }
                        }else{
                            ToastUtil.showS(mContext,"获取失败："+jsonObject.getInt("code")+":"+jsonObject.getString("message"));
                        }
                    }catch(Exception e){
                        ToastUtil.showS(mContext,"获取失败："+e.getMessage());
                    }

                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    ToastUtil.showS(mContext,"获取失败："+msg);
                }
            });
    }

    /**
     * Row adapter over feedbackServiceBeans; mShowCheckBox is fixed when the adapter is built,
     * which is why the activity swaps adapters to change modes.
     */
    class ServiceConfigAdapter extends BaseAdapter{
        private boolean mShowCheckBox=false;
        public ServiceConfigAdapter(boolean showCheckBox) {
            super();
            this.mShowCheckBox=showCheckBox;
        }

        @Override
        public int getCount() {
            return feedbackServiceBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return feedbackServiceBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * setBackground(Drawable) exists only from API 16, hence the TargetApi annotation on
         * getView.
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Rows are recycled through a ViewHolder. The label's default text, colors and
            // background are read once at inflation, because a configured row overwrites them and
            // a recycled view must be able to restore them.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.service_child_config_item_layout,null);
                holder=new ViewHolder();
                holder.selecter = (CheckBox) convertView.findViewById(R.id.cb_selecter);
                holder.order = (TextView) convertView.findViewById(R.id.config_order_text);
                holder.name = (TextView) convertView.findViewById(R.id.config_name_text);
                holder.configText = (TextView) convertView.findViewById(R.id.config_text);
                holder.configDefaultText = holder.configText.getText();
                holder.configDefaultColors = holder.configText.getTextColors();
                Drawable configBg = holder.configText.getBackground();
                // The ConstantState is kept so each restore builds a new Drawable instead of
                // sharing one instance between rows.
                holder.configDefaultBg = configBg == null ? null : configBg.getConstantState();
                convertView.setTag(holder);
            }
            else {holder = (ViewHolder) convertView.getTag();}
            final FeedbackServiceBean feedbackServiceBean=feedbackServiceBeans.get(position);
            if (mShowCheckBox) {
                holder.selecter.setVisibility(View.VISIBLE);
                // The listener is detached before setChecked because a recycled view still carries
                // the previous row's listener, which would otherwise add or remove the wrong bean.
                holder.selecter.setOnCheckedChangeListener(null);
                // contains uses the bean's equals, so ticks survive scrolling and view recycling.
                holder.selecter.setChecked(selectedFeedbackServiceBeans.contains(feedbackServiceBean));
                holder.selecter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked){
                            selectedFeedbackServiceBeans.add(feedbackServiceBean);
                        }else{
                            selectedFeedbackServiceBeans.remove(feedbackServiceBean);
                        }
                    }
                });
            }
            else{
                holder.selecter.setVisibility(View.GONE);
            }
            // The order number is 1-based: position 0 shows "1".
            holder.order.setText(""+(position+1));
            holder.name.setText(feedbackServiceBean.getName());
            // A row counts as configured when its organ exists and has a non-empty name; the label
            // then reads "已设置" in black on a transparent background, and otherwise the inflated
            // defaults are restored.
            if (feedbackServiceBean.getOrgan()!=null && !TextUtils.isEmpty(feedbackServiceBean.getOrgan().getName())) {
                holder.configText.setBackgroundColor(Color.TRANSPARENT);
                holder.configText.setText("已设置");
                holder.configText.setTextColor(Color.parseColor("#000000"));
            } else {
                holder.configText.setBackground(holder.configDefaultBg == null ? null : holder.configDefaultBg.newDrawable());
                holder.configText.setText(holder.configDefaultText);
                holder.configText.setTextColor(holder.configDefaultColors);
            }
            // Tapping the label opens the configuration screen for this one bean, with its name
            // and 111 under "from".
            holder.configText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent =new Intent(mContext,AcceptedUnitConfigActivity.class);
                    intent.putExtra("FeedbackServiceBean",feedbackServiceBean);
                    intent.putExtra("name",feedbackServiceBean.getName());
                    intent.putExtra("from", 111);
                    mContext.startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Holds the row's views plus the label defaults read from the freshly inflated layout.
         */
        class ViewHolder{
            CheckBox selecter;
            TextView order,name,configText;
            CharSequence configDefaultText;
            ColorStateList configDefaultColors;
            Drawable.ConstantState configDefaultBg;
        }
    }

    /**
     * Empty because pull refresh and load-more are switched off in initViews.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is shifted down by one, so the first bean is reached at position 1.
        final FeedbackServiceBean feedbackServiceBean=feedbackServiceBeans.get(position-1);
        // When started from "FWJDReleaseActivity", the tap picks a service: its id and name go
        // back as the result and the screen closes without opening the editor.
        if ("FWJDReleaseActivity".equals(from)) {
            Intent intent = new Intent();
            intent.putExtra("serviceId", feedbackServiceBean.getId());
            intent.putExtra("serviceName", feedbackServiceBean.getName());
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // Otherwise the tap opens the edit dialog, passing the bean's own parentId.
        showEditDialog(feedbackServiceBean, feedbackServiceBean.getParentId());
    }
}
