/*
 * Shows the college's service projects in a swipe list and lets the user create, edit, delete,
 * search and batch-select them. Every list load goes through getServiceProjects. It fetches from
 * the feedback service using the college id and any search text, then replaces the shared
 * feedbackServiceBeans list that ServiceConfigAdapter renders. Create, update and delete each send
 * one request and, on a server code of 200, reload that list. Reloads are also triggered by a
 * String EventBus event and by the UPDATE_ACTION broadcast. Batch mode swaps in an adapter with
 * checkboxes that fill selectedFeedbackServiceBeans, which the title-bar button then hands to
 * AcceptedUnitConfigActivity.
 */
package com.brabeno.app.activity.ServiceSuperviseManage;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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
import com.brabeno.app.util.LogForYJP;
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
 * 服务项目配置
 */
public class ServiceMenuConfigActivity extends NormalActivity implements
        XSwipeMenuListView.IXListViewListener, AdapterView.OnItemClickListener {
    /**
     * Set to this in onCreate and used for toasts, dialogs and inflation, including inside the
     * asynchronous HTTP callbacks.
     */
    private Context mContext;
    private String TAG = ServiceMenuConfigActivity.class.getSimpleName();
    private ServiceConfigAdapter adapter;
    /**
     * Rows rendered by ServiceConfigAdapter. The swipe menu, getView and onItemClick all index
     * into this list, and each successful non-empty fetch replaces its whole contents.
     */
    private List<FeedbackServiceBean> feedbackServiceBeans = new ArrayList<>();
    /**
     * Beans ticked in batch mode. The list is cleared each time batch mode starts and is passed
     * whole as an intent extra when configuration starts.
     */
    private ArrayList<FeedbackServiceBean> selectedFeedbackServiceBeans = new ArrayList<>();

    private ImageView ivAdd;
    private XSwipeMenuListView listView;

    private TextView tvSelecter, tvRight;
    /**
     * The "from" extra of the launching intent, possibly null. onItemClick compares it with
     * "FWJDReleaseActivity", and it is forwarded unchanged to the child-menu screen.
     */
    private String from;

    /**
     * Action that UpdateMenuBroadcast listens for. It is public so any screen can broadcast it to
     * force a full reload here.
     */
    public static String UPDATE_ACTION = "com.brabeno.app.update.service.config";

    private EditText searchEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_project_setting_layout);


        // Registration lets onEventMainThread receive String events. It is matched by the
        // unregister call in onDestroy.
        EventBus.getDefault().register(this);
        mContext = this;
        from = getIntent().getStringExtra("from");
        initTitle();
        initViews();

        // First load with isRefresh false, since the list starts empty. It must run after
        // initViews because getServiceProjects reads searchEdit.
        getServiceProjects("", false);
    }


    /**
     * EventBus finds this method by its name and delivers posted String events to it on the main
     * thread. Only the exact string "ResultOKAndNeedRefresh" triggers a reload; every other string
     * is ignored.
     */
    public void onEventMainThread(String newClassReturn) {
        if (newClassReturn.equals(
                "ResultOKAndNeedRefresh")) {
            getServiceProjects("", false);
        }
    }

    /**
     * Null until the first onResume. Once set it stays non-null, which marks the receiver as
     * registered.
     */
    private UpdateMenuBroadcast receiver;

    /**
     * 注册广播
     */
    private void registerReceiver() {
        // This guard makes repeated onResume calls register the receiver only once. It then stays
        // registered through pauses until onDestroy.
        if (receiver != null) {
            return;
        }
        receiver = new UpdateMenuBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UPDATE_ACTION);
        registerReceiver(receiver, intentFilter);
    }

    /**
     * 解注册广播
     */
    private void unRegisterReceiver() {
        // Unregistering only when onResume actually registered it avoids the
        // IllegalArgumentException that unregisterReceiver throws for an unknown receiver.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    protected void onResume() {
        // Every resume drops back out of batch mode: the hint is hidden, a plain adapter is
        // installed and the button label is reset. The next tap on the button therefore re-enters
        // batch mode. The new adapter reads the same shared list, so rows reappear without a
        // refetch.
        tvSelecter.setVisibility(View.GONE);
        adapter = new ServiceConfigAdapter(false);
        listView.setAdapter(adapter);
        setRightTitle("批量设置");
        registerReceiver();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        unRegisterReceiver();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initTitle() {
        setTitle("服务项目设置");
        setRightTitle("批量设置");
    }

    private void initViews() {
        // The adapter must exist before listView.setAdapter below. The list starts empty, so the
        // first render shows no rows.
        adapter = new ServiceConfigAdapter(false);
        searchEdit = (EditText) findViewById(com.brabeno.app.sxsfdx.R.id.search_edit);
        tvSelecter = (TextView) findViewById(R.id.tv_selecter);
        tvRight = (TextView) findViewById(R.id.tv_titlebar_right);
        // Both the title-bar button and the add icon route to onClick, which switches on the view
        // id.
        tvRight.setOnClickListener(this);
        ivAdd = (ImageView) findViewById(R.id.iv_add);
        ivAdd.setOnClickListener(this);

        listView = (XSwipeMenuListView) findViewById(R.id.service_list);
        // Both pull gestures are disabled, so this screen reloads only through explicit
        // getServiceProjects calls.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Builds one red "删除" item, 90 dp wide, for each swiped row. It is the only item, so
            // it arrives as index 0 in onMenuItemClick.
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63,
                        37)));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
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
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Position indexes the shared list directly. index is which menu item was tapped,
                // and only 0 (delete) exists.
                final FeedbackServiceBean feedbackServiceBean = feedbackServiceBeans.get(position);
                switch (index) {
                    case 0:// 删除
                        // delete
                        deleteServiceProject(feedbackServiceBean);
                        break;
                }
            }
        });


        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the IME search action is handled here. Any other action returns false so
                // the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Blank or whitespace-only text shows a hint and sends no request. Otherwise
                    // the list reloads with isRefresh true, and getServiceProjects reads the
                    // trimmed text itself and sends it as "content".
                    if (searchEdit.getText() != null && !searchEdit.getText().toString().trim().equals("")) {
                        getServiceProjects("", true);
                    } else {
                        ToastUtil.showS(mContext, "请输入查询条件");
                    }

                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_titlebar_right:
                // The button label doubles as the mode flag: "批量设置" means normal mode, and any
                // other label (set to "开始配置" below) means batch mode.
                if (tvRight.getText().toString().equals("批量设置")) {
                    selectedFeedbackServiceBeans.clear();
                    tvSelecter.setVisibility(View.VISIBLE);
                    tvRight.setText("开始配置");
                    // The fresh checkbox adapter re-renders every row with nothing ticked, because
                    // the selection was just cleared.
                    adapter = new ServiceConfigAdapter(true);
                    listView.setAdapter(adapter);
                } else {
                    // At least one ticked project is required before leaving. With none, the user
                    // only gets a toast.
                    if (selectedFeedbackServiceBeans.size() < 1) {
                        showCustomToast("请先选择项目");
                    } else {
                        Intent intent = new Intent(ServiceMenuConfigActivity.this, AcceptedUnitConfigActivity.class);
                        // 999 marks a batch launch carrying the whole selection. The per-row
                        // config button instead sends 111 with a single bean.
                        intent.putExtra("from", 999);
                        intent.putExtra("FeedbackServiceBeans", selectedFeedbackServiceBeans);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.iv_add:
                // The add dialog reuses the edit dialog layout but keeps the layout's own title,
                // whereas onItemClick sets an edit title.
                final View view = LayoutInflater.from(mContext).inflate(R.layout.add_or_edit_service_project_dialog, null);
                final TextView title = (TextView) view.findViewById(R.id.edit_title_text);
                final EditText nameEdit = (EditText) view.findViewById(R.id.edit_name_edit);
                final EditText desEdit = (EditText) view.findViewById(R.id.edit_des_edit);
                TextView cancelButton = (TextView) view.findViewById(R.id.cancel_button);
                TextView okButton = (TextView) view.findViewById(R.id.ok_button);
                final Dialog dialog = new Dialog(mContext, R.style.Theme_UMDialog);
                dialog.setContentView(view);
                // Touches outside the dialog are ignored, so only the two buttons close it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name = nameEdit.getText().toString();
                        String desc = desEdit.getText().toString() == null ? "" : desEdit.getText().toString();
                        // Only an exactly empty name is rejected; a name of spaces passes. An
                        // empty description is sent as "".
                        if ("".equals(name) || name == null) {
                            ToastUtil.showS(mContext, "请输入服务项目名称");
                        } else {
                            dialog.dismiss();
                            final FeedbackServiceBean feedbackServiceBean = new FeedbackServiceBean();
                            feedbackServiceBean.setName(name);
                            feedbackServiceBean.setDescription(desc);
                            // The new bean carries the logged-in user's college id, which is the
                            // same value createServiceProject also puts in the query string.
                            feedbackServiceBean.setCollegeId(AppConstants.USERINFO.getCollegeId());
                            createServiceProject(feedbackServiceBean);
                        }

                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * 创建
     *
     * @param feedbackServiceBean
     */
    private void createServiceProject(FeedbackServiceBean feedbackServiceBean) {
        // The query string carries the token and college id. The body is the bean serialized to
        // JSON, encoded as UTF-8 and sent with a JSON content type.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        String json = null;
        try {
            json = JSONBuilder.getBuilder().toJson(feedbackServiceBean);
            LogForYJP.e(TAG, json);
            StringEntity entry = new StringEntity(json, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entry);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        String url = "http://service.example:8080/api/app/feedback/insertFeedbackService";
        http.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            // Success is judged by the "code" field inside the JSON reply, not by
                            // the HTTP status. A code of 200 reloads with isRefresh true so the
                            // new project appears.
                            if (code == 200) {
                                ToastUtil.showS(mContext, "创建成功");
                                getServiceProjects("", true);
                            } else {
                                ToastUtil.showS(mContext, "创建失败：" + jsonObject.getInt("code") + ":" + jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            ToastUtil.showS(mContext, "创建失败：" + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        ToastUtil.showS(mContext, "创建失败：" + msg);
                    }
                });
    }

    /**
     * 修改
     *
     * @param feedbackServiceBean
     */
    private void updateServiceProject(FeedbackServiceBean feedbackServiceBean) {
        // Builds the request the same way as createServiceProject but sends it as a PUT to the
        // update endpoint.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        String json = null;
        try {
            json = JSONBuilder.getBuilder().toJson(feedbackServiceBean);
            StringEntity entry = new StringEntity(json, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entry);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        String url = "http://service.example:8080/api/app/feedback/updateFeedbackService";
        http.send(HttpRequest.HttpMethod.PUT, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                ToastUtil.showS(mContext, "修改成功");
                                // The reload replaces the bean that onItemClick edited in place
                                // with the server's current copy.
                                getServiceProjects("", true);
                            } else {
                                ToastUtil.showS(mContext, "修改失败：" + jsonObject.getInt("code") + ":" + jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            ToastUtil.showS(mContext, "修改失败：" + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        ToastUtil.showS(mContext, "修改失败：" + msg);
                    }
                });
    }

    /**
     * 删除
     *
     * @param feedbackServiceBean
     */
    private void deleteServiceProject(FeedbackServiceBean feedbackServiceBean) {
        // The project id goes in the query string, and the whole bean is also sent as the JSON
        // body of the DELETE.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("id", feedbackServiceBean.getId());
        String json = null;
        try {
            json = JSONBuilder.getBuilder().toJson(feedbackServiceBean);
            StringEntity entry = new StringEntity(json, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entry);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        String url = "http://service.example:8080/api/app/feedback/deleteFeedbackService";
        http.send(HttpRequest.HttpMethod.DELETE, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                ToastUtil.showS(mContext, "删除成功");
                                // Reloading with isRefresh true drops the deleted row from the
                                // shared list.
                                getServiceProjects("", true);
                            } else {
                                ToastUtil.showS(mContext, "删除失败：" + jsonObject.getInt("code") + ":" + jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            ToastUtil.showS(mContext, "删除失败：" + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        ToastUtil.showS(mContext, "删除失败：" + msg);
                    }
                });
    }


    /**
     * 获取服务项目
     */
    private void getServiceProjects(String lastId, final boolean isRefresh) {
        // lastId is added only when it is non-empty. Every call here passes "", so each load
        // fetches from the start.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        if (lastId != null && !"".equals(lastId)) {
            params.addQueryStringParameter("lastId", lastId);
        }
        // Trimmed search text is sent whenever the box is non-blank. The filter therefore also
        // applies to reloads after create, update, delete, EventBus events and broadcasts.
        if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
            params.addQueryStringParameter("content", searchEdit.getText().toString().trim());
        }
        HttpUtils http = HttpTools.getHttpUtils();
        String url = "http://service.example:8080/api/app/feedback/getFeedbackServices";
        http.send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // A refresh empties the list before the reply is parsed, so a refresh that
                        // returns an error or an empty body leaves no rows. A non-refresh load
                        // keeps the old rows in those cases.
                        if (isRefresh) {
                            feedbackServiceBeans.clear();
                            adapter.notifyDataSetChanged();
                        }
                        String result = responseInfo.result;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                // A 200 reply without "body" is reported as a failure using the
                                // reply's code and message.
                                if (jsonObject.has("body")) {
                                    List<FeedbackServiceBean> feedbackServiceBeanList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("body"),
                                            FeedbackServiceBean.class);
                                    Log.i("feedbackServiceBeanList", feedbackServiceBeanList.toString());
                                    // An empty result only shows "没有服务项目" and leaves the list as
                                    // it currently is.
                                    if (feedbackServiceBeanList != null && feedbackServiceBeanList.size() > 0) {
                                        // The list is cleared again so that a non-refresh load
                                        // also replaces the rows instead of appending to them.
                                        feedbackServiceBeans.clear();
                                        feedbackServiceBeans.addAll(feedbackServiceBeanList);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        ToastUtil.showS(mContext, "没有服务项目");
                                    }

                                } else {
                                    ToastUtil.showS(mContext, "获取失败：" + jsonObject.getInt("code") + ":" + jsonObject.getString("message"));
                                }
                            } else {
                                ToastUtil.showS(mContext, "获取失败：" + jsonObject.getInt("code") + ":" + jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            ToastUtil.showS(mContext, "获取失败：" + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On a network failure the list stays untouched even for a refresh,
                        // because clearing happens only in onSuccess.
                        ToastUtil.showS(mContext, "获取失败：" + msg);
                    }
                });
    }

    /**
     * Left empty. initViews turns pull refresh off.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Left empty. initViews turns pull load off.
     */
    @Override
    public void onLoadMore() {

    }


    /**
     * Renders the shared feedbackServiceBeans list. The checkbox mode is fixed per instance, so
     * switching modes means installing a new adapter.
     */
    class ServiceConfigAdapter extends BaseAdapter {
        private boolean mShowCheckBox = false;

        public ServiceConfigAdapter(boolean showCheckBox) {
            mShowCheckBox = showCheckBox;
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
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.service_config_item_layout, null);
                holder = new ViewHolder();
                holder.selecter = (CheckBox) convertView.findViewById(R.id.cb_selecter);
                holder.order = (TextView) convertView.findViewById(R.id.config_order_text);
                holder.name = (TextView) convertView.findViewById(R.id.config_name_text);
                holder.count = (TextView) convertView.findViewById(R.id.config_member_count_text);
                holder.configText = (TextView) convertView.findViewById(R.id.config);
                // The config button's layout-defined background, label and text colors are
                // captured once per inflated row. A recycled row that was turned into "已设置" can
                // then be restored for an unconfigured bean. Using ConstantState lets newDrawable
                // hand each restore its own drawable.
                Drawable configBackground = holder.configText.getBackground();
                holder.configBg = configBackground == null ? null : configBackground.getConstantState();
                holder.configLabel = holder.configText.getText();
                holder.configColors = holder.configText.getTextColors();
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final FeedbackServiceBean feedbackServiceBean = feedbackServiceBeans.get(position);
            if (mShowCheckBox) {
                holder.selecter.setVisibility(View.VISIBLE);
                // The listener is cleared before setChecked. Otherwise a recycled row's old
                // listener would add or remove the previous row's bean when the checked state is
                // reset.
                holder.selecter.setOnCheckedChangeListener(null);
                // The ticked state comes from selectedFeedbackServiceBeans via contains, not from
                // the view, so ticks survive scrolling and row recycling.
                holder.selecter.setChecked(selectedFeedbackServiceBeans.contains(feedbackServiceBean));
                holder.selecter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // Ticking adds the bean and unticking removes it, so the selection
                            // follows the checkbox state.
                            selectedFeedbackServiceBeans.add(feedbackServiceBean);
                        } else {
                            selectedFeedbackServiceBeans.remove(feedbackServiceBean);
                        }
                    }
                });
            } else {
                // In normal mode the checkbox is only hidden, and any listener left on it stays
                // attached.
                holder.selecter.setVisibility(View.GONE);
            }
            // Row numbers are 1-based: position 0 shows "1".
            holder.order.setText((position + 1) + "");
            holder.name.setText(feedbackServiceBean.getName());
            // The sub-service count is wrapped in an HTML <u> tag so it renders underlined.
            // Tapping it opens the child-menu screen with this bean's id and name.
            holder.count.setText(Html.fromHtml("<u>" + feedbackServiceBean.getSubServiceCount() + "</u>"));
            holder.count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ServiceMenuConfigActivity.this, ServiceChildsMenuConfigActivity.class);
                    intent.putExtra("parentId", feedbackServiceBean.getId());
                    intent.putExtra("parentName", feedbackServiceBean.getName());
                    intent.putExtra("from", from);
                    startActivity(intent);
                }
            });

            // A bean counts as configured only when it has an organ whose name is non-empty. In
            // that case the button becomes plain black "已设置" text on a transparent background;
            // otherwise the captured look is restored.
            if (feedbackServiceBean.getOrgan() != null && !TextUtils.isEmpty(feedbackServiceBean.getOrgan().getName())) {
                holder.configText.setBackgroundColor(Color.TRANSPARENT);
                holder.configText.setText("已设置");
                holder.configText.setTextColor(Color.parseColor("#000000"));
            } else {
                holder.configText.setBackgroundDrawable(holder.configBg == null ? null : holder.configBg.newDrawable());
                holder.configText.setText(holder.configLabel);
                holder.configText.setTextColor(holder.configColors);
            }
            // Whether configured or not, tapping opens AcceptedUnitConfigActivity for this single
            // bean with from set to 111.
            holder.configText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, AcceptedUnitConfigActivity.class);
                    intent.putExtra("FeedbackServiceBean", feedbackServiceBean);
                    intent.putExtra("name", feedbackServiceBean.getName());
                    intent.putExtra("from", 111);
                    mContext.startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Besides the row views, the holder keeps the captured look of the config button for
         * restoring recycled rows.
         */
        class ViewHolder {
            TextView order, name, count, configText;
            CheckBox selecter;
            Drawable.ConstantState configBg;
            CharSequence configLabel;
            ColorStateList configColors;
        }

    }

    /**
     * 更新服务项目管理菜单
     */
    class UpdateMenuBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any intent carrying UPDATE_ACTION triggers a full reload with isRefresh true, using
            // the current search text.
            if (intent.getAction().equals(UPDATE_ACTION)) {
                getServiceProjects("", true);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The clicked position is shifted back by one before indexing, so list position 1 maps to
        // the first bean.
        final FeedbackServiceBean feedbackServiceBean = feedbackServiceBeans.get(position - 1);
        // When launched from "FWJDReleaseActivity", the tapped bean's id and name are set as the
        // RESULT_OK data and finish is called.
        if ("FWJDReleaseActivity".equals(from)) {
            Intent intent = new Intent();
            intent.putExtra("serviceId", feedbackServiceBean.getId());
            intent.putExtra("serviceName", feedbackServiceBean.getName());
            setResult(RESULT_OK, intent);
            finish();
        }
        // Builds an edit dialog from the add dialog's layout, prefilled with the bean's name and
        // description when they are non-null.
        final View view2 = LayoutInflater.from(mContext).inflate(R.layout.add_or_edit_service_project_dialog, null);
        TextView title = (TextView) view2.findViewById(R.id.edit_title_text);
        final EditText nameEdit = (EditText) view2.findViewById(R.id.edit_name_edit);
        final EditText desEdit = (EditText) view2.findViewById(R.id.edit_des_edit);
        TextView cancelButton = (TextView) view2.findViewById(R.id.cancel_button);
        TextView okButton = (TextView) view2.findViewById(R.id.ok_button);
        title.setText("编辑服务项目");
        String name = feedbackServiceBean.getName();
        if (name != null) {
            nameEdit.setText(name);
        }
        String des = feedbackServiceBean.getDescription();
        if (des != null) {
            desEdit.setText(des);
        }
        final Dialog dialog = new Dialog(mContext, R.style.Theme_UMDialog);
        dialog.setContentView(view2);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEdit.getText().toString();
                String desc = desEdit.getText().toString() == null ? "" : desEdit.getText().toString();
                // The same rule as the add dialog applies: only an exactly empty name is rejected.
                if ("".equals(name) || name == null) {
                    ToastUtil.showS(mContext, "请输入服务项目名称");
                } else {
                    dialog.dismiss();
                    // Edits are written straight into the listed bean before the PUT is sent. If
                    // the request fails, the in-memory bean keeps the new values until the next
                    // reload.
                    feedbackServiceBean.setName(name);
                    feedbackServiceBean.setDescription(desc);
                    updateServiceProject(feedbackServiceBean);
                }

            }
        });
    }
}
