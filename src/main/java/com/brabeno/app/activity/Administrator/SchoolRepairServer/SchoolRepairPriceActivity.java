/*
 * Shows, edits and saves the list of repair labor rate levels (a name and an hourly rate) for the
 * college in AppConstants.indexCollegeId. Setup runs on the first onResume: it reads the launch
 * extras, builds the title bar and the swipe list, then getPrice loads the rows from the server
 * into the shared data list that the adapter reads. In edit mode, rows are added through the list
 * footer and changed through a small input dialog; these changes stay local until Save. Save runs
 * addCommit, which splits rows into new and existing ones, posts the new ones and, only after that
 * succeeds, sends the rest as an update, then reloads. When launched with type 1, tapping a row
 * sends that Labor back to the caller with result code 1102.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.brabeno.app.model.Labor;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolRepairPriceActivity extends NormalActivity implements View.OnClickListener {

    /**
     * Serves both as the title text and as the log prefix. It is replaced by the "title" extra
     * when that extra is non-empty, so it must be set before initTitle runs.
     */
    private String TAG = "维修工价";

    private MyAdapter adapter;
    private XSwipeMenuListView mainlistview = null;

    /**
     * Backing list for MyAdapter and for every callback here. getPrice refills it in place with
     * clear/addAll, so the adapter keeps reading the same instance. Rows whose description is
     * "add" have not been saved yet.
     */
    private List<Labor> data;

    private ImageButton right_button;
    private boolean isOnCreate;
    /**
     * Batch-edit mode. When true, the name and rate cells get a bordered background, and the cells
     * open the input dialog on click.
     */
    private boolean editAble = false;
    /**
     * 0 means edit mode (footer added, cells clickable) and 1 means picker mode (a row tap returns
     * the item). It is read from the intent, and the batch-edit button then switches it. The
     * item-click listener and the footer are attached only once, in initViews, using the launch
     * value.
     */
    private int type = 0;
    /**
     * Passed back unchanged with the picked item, so the caller can tell which slot the choice is
     * for.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks that onResume should run the one-time setup.
        isOnCreate = true;
        setContentView(R.layout.sr_price_layout);
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Setup happens only on the first resume after onCreate. Later resumes skip it, so the
        // list and any unsaved edits survive a trip to another screen.
        if (isOnCreate) {
            isOnCreate = false;
            type=getIntent().getIntExtra("type",0);
            index = getIntent().getIntExtra("index",0);
            String title=getIntent().getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                TAG=title;
            }
            // Order matters: the title needs TAG from the extras, and getPrice needs the list
            // view, the adapter and data, which initViews creates.
            initTitle();
            initViews();
            getPrice();

        }
    }

    /**
     * 标题条设置
     */
    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        TextView title = (TextView) findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText(TAG);
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(16);
        leftButton.setOnClickListener(this);
        TextView right_text = (TextView) findViewById(R.id.right_text);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        TextView right_text2 = (TextView) findViewById(R.id.right_text2);
        right_text2.setText("批量编辑");
        right_text2.setTextColor(Color.WHITE);
        right_text2.setVisibility(View.VISIBLE);
        right_text2.setOnClickListener(this);
        right_button = (ImageButton) findViewById(R.id.right_button);
        // The image add button stays hidden; new rows are added through the list footer instead.
        right_button.setVisibility(View.GONE);
        right_button.setBackgroundResource(R.drawable.add_friend_button);
        right_button.setOnClickListener(this);
        // The subtitle shows the name of the college whose id is sent as collegeId in every
        // request here.
        String schoolName = SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId);
        TextView tv_title2 = (TextView) findViewById(R.id.tv_title2);
        tv_title2.setTextSize(8);
        tv_title2.setTextColor(Color.WHITE);
        tv_title2.setVisibility(View.VISIBLE);
        tv_title2.setText(schoolName);

    }

    /**
     * 数据UI初始化
     */
    private void initViews() {
        mainlistview = (XSwipeMenuListView) findViewById(R.id.listView);
        data = new ArrayList<Labor>();
        // Pulling down reloads the whole list. Load-more is off because one response returns every
        // row.
        mainlistview.setPullRefreshEnable(true);
        mainlistview.setPullLoadEnable(false);
        adapter = new MyAdapter();
        mainlistview.setAdapter(adapter);
        // Picker mode: a row tap ends the activity with the chosen row. The listener is attached
        // only when the launch type is 1, and the batch-edit toggle does not add or remove it.
        if(type==1){
            mainlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    Labor labor= (Labor) adapterView.getItemAtPosition(position);
                    // Reuses the launching intent as the result, so its original extras return
                    // too, along with the Labor under "item" and the index.
                    Intent intent = getIntent();
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("item",labor);
                    intent.putExtras(bundle);
                    intent.putExtra("index",index);
                    setResult(1102,intent);
                    finish();
                }
            });
        }
        mainlistview.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getPrice();
            }

            @Override
            public void onLoadMore() {
                getPrice();
            }
        });
        // Each row gets a single red delete item, which arrives as menu index 0 in the click
        // listener below.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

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
        mainlistview.setMenuCreator(creator);

        mainlistview.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position indexes data directly; the row is looked up here, before any request is
                // made.
                Labor item = data.get(position);
                switch (index) {
                    case 0:
                        // delete: saved items on the server, new ones only locally
                        if (!TextUtils.isEmpty(item.getId())) {
                            // A saved row is removed from the list only after the server confirms
                            // the delete.
                            delete(item.getId(), position);
                        } else {
                            // A row without an id exists only locally, so it is dropped without a
                            // request.
                            data.remove(item);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        });
        // Footer row with blank text; tapping it appends a new empty row through add().
        View view = getLayoutInflater().inflate(R.layout.work_set_receiver_listview_footer, null);
        final TextView textView = (TextView) view.findViewById(R.id.tv_name);
        textView.setText("");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add();
            }
        });
        // The footer is added only when the screen was launched in edit mode.
        if(type==0){
            mainlistview.addFooterView(view);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            // Save: sends the new rows first, then the existing ones; see addCommit.
            case R.id.right_text:
                //添加/修改
                addCommit();
                break;
            case R.id.right_text2:
                //进入批量编辑
                editAble = !editAble;
                if (editAble) {
                    setTextMsg(R.id.right_text2, "取消编辑");
                    type=0;
                } else {
                    setTextMsg(R.id.right_text2, "批量编辑");
                    type=1;
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.title_left_text:
                finish();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 工价获取
     */
    private void  getPrice() {
        // Fetches all labor rows for the current college. The progress indicator shown here is
        // hidden on every outcome, in the finally block or in onFailure.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://repair.example:8080/api/app/repair/setting/labor/get", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                // Ends the pull-to-refresh animation whether or not the body parses.
                mainlistview.stopRefresh();
                try {
                    Logs.log(TAG + result);
                    JSONObject obj = new JSONObject(result);
                    // Only code 200 with a non-empty body replaces the rows. A missing or empty
                    // body leaves the current rows on screen and shows a toast.
                    if (obj.getInt("code") == 200) {
                        if (obj.has("body")) {
                            // Parses the body, a JSON array, into Labor objects.
                            List<Labor> d= JSONBuilder.getBuilder().jsonToObjects(obj.getString("body"),Labor.class);
                            if(d==null||d.size()==0){
                                ToastUtil.showL(context, "没有数据");
                                stopProcess();
                            }else {
                                // Clearing and then adding keeps the same list instance that the
                                // adapter and the other callbacks hold.
                                data.clear();
                                data.addAll(d);
                                adapter.notifyDataSetChanged();
                            }

                        } else {
                            ToastUtil.showL(context, "未获取工价");
                        }
                    } else {
                        ToastUtil.showL(context, "未获取工价：" + obj.getInt("code") + "==" + obj.optString("message"));
                    }
                } catch (Exception e) {
                    ToastUtil.showL(context, "未获取工价：" + e.getMessage());
                } finally {
                    // Runs after success, after a server error code and after a parse exception
                    // alike.
                    stopProcess();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                ToastUtil.showL(context, "未获取工价：" + msg);
            }
        });
    }

    /**
     * Shows an input dialog for one row. msg is the dialog title and is also compared with the
     * input. content pre-fills the field. type 0 edits the name and type 1 edits the rate.
     * position indexes data.
     */
    private void showManagerDialog(final String msg, String content, final int type, final int position) {
        LayoutInflater factory = LayoutInflater.from(this);
        View layout = factory.inflate(R.layout.dialog_sr_tiem_set_layout, null);
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(layout);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // The dialog takes 60% of the screen width; for example, a 1080 px wide display gives a
        // 648 px dialog.
        layoutParams.width = (int) (display.getWidth() * 0.6); // 宽度为屏幕宽度的0.6
        dialogWindow.setAttributes(layoutParams);
        dialog.show();
        final TextView request_title = (TextView) layout.findViewById(R.id.request_title);
        final EditText request_content = (EditText) layout.findViewById(R.id.request_content);
        Button cancel_bt = (Button) layout.findViewById(R.id.cancel_bt);
        Button ok_bt = (Button) layout.findViewById(R.id.ok_bt);
        if (type == 0) {
            // Only the name field switches to multi-line text input; the rate field keeps the
            // input type set in the layout.
            request_content.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        }
        request_title.setText(msg);
        if (!TextUtils.isEmpty(content)) {
            request_content.setText(content);
        }
        ok_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the text is read; its views still hold the typed
                // text.
                dialog.dismiss();
                String content = request_content.getText().toString().trim();
                if (type == 0) {
                    // Blank input, or input equal to the title text, leaves the row unchanged. The
                    // change only touches the local Labor; nothing is sent until Save.
                    if (!TextUtils.isEmpty(content) && !content.equals(msg)) {
                        Labor project = data.get(position);
                        project.setName(content);
                        adapter.notifyDataSetChanged();
                    }
                } else if (type == 1) {
                    if (!TextUtils.isEmpty(content) && !content.equals(msg)) {
                        // The trimmed text is parsed as the new hourly rate. For example, "35.5"
                        // becomes 35.5 and is drawn as "35.50".
                        double time = Double.parseDouble(content);
                        Labor project = data.get(position);
                        project.setRate(time);
                        adapter.notifyDataSetChanged();
                    }
                }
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
     * Appends one blank, unsaved row and switches to edit mode so the row's cells can be tapped.
     * It refuses while any row still has an empty name, so at most one blank row exists at a time.
     */
    private void add(){
        for (int i = 0; i < data.size(); i++) {
            Labor labor = data.get(i);
            if (labor.getName().equals("")) {
                showCustomToast("请输入上一个工价的级别");
                return;
            }
        }
        // Forces batch-edit mode with type 0 so the new row's name and rate cells are clickable
        // right away.
        editAble = true;
        setTextMsg(R.id.right_text2, "取消编辑");
        type=0;
        Labor labor = new Labor();
        labor.setCollegeId(AppConstants.indexCollegeId);
        labor.setName("");
        labor.setRate(0d);
        // The "add" marker is how addCommit tells rows never sent to the server apart from loaded
        // ones.
        labor.setDescription("add");
        data.add(labor);
        adapter.notifyDataSetChanged();
    }

    /**
     * 工价添加，成功后再提交修改的工价
     */
    private void add(final List<Labor> labor,final List<Labor> upDatalabor) {
        final String mySendNoteUrl = "http://repair.example:8080/api/app/repair/setting/labor/create";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // The caller is identified by collegeId, userId and tokenId, taken from the global session
        // objects; the create, update and delete requests all send these query parameters.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type",  "application/json");
        try {
            // The body is built by wrapping the array produced by toJson in a laborList object.
            params.setBodyEntity(new StringEntity("{\"laborList\":"+JSONBuilder.getBuilder().toJson(labor)+"} " , "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                mySendNoteUrl,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        stopProcess();
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log(TAG + "**************************" + result);
                            JSONObject object = new JSONObject(result);
                            if (object != null && object.has("code") && object.optInt("code") == 200) {
                                // The update runs only after the create succeeds. addCommit always
                                // calls this method, even with an empty new-row list, so saving
                                // existing rows also depends on this request returning 200.
                                if(upDatalabor.size()>0){
                                    update(upDatalabor);
                                }else {
                                    showCustomToast("添加成功");
                                    getPrice();
                                }
                            } else if (object != null && object.has("code") && object.has("message")) {
                                restoreAddMark(labor);
                                showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                            } else {
                                restoreAddMark(labor);
                                showCustomToast("删除失败，稍后请重试");
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            restoreAddMark(labor);
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        restoreAddMark(labor);
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /**
     * Sets the "add" marker on each given row again, undoing the clearing that addCommit did
     * before sending.
     */
    private void restoreAddMark(List<Labor> list) {
        for (Labor item : list) {
            item.setDescription("add");
        }
    }

    /**
     * 工价提交
     */
    private   void addCommit(){
        if (data != null) {
            List<Labor> addList=new ArrayList<>();
            List<Labor> updataList=new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                Labor labor = data.get(i);
                if (labor.getName().equals("")) {
                    showCustomToast("请输入级别");
                    return;
                }
                if(labor.getDescription()!=null&&labor.getDescription().equals("add")){
                    // The marker is cleared so the request body does not carry it; restoreAddMark
                    // sets it again if the create fails.
                    labor.setDescription("");
                    addList.add(labor);
                }else {
                    // Every row not marked as new goes to the update, whether or not it was
                    // edited, so the whole existing list is resent.
                    updataList.add(labor);
                }
            }
            add(addList,updataList);
        }else {
            showCustomToast("没有数据");
            stopProcess();
        }

    }

    /**
     * 工价修改
     */
    private void update(final List<Labor> upDatalabor) {
        if(upDatalabor==null){
            showCustomToast("没有数据");
            stopProcess();
        }else {
            final String mySendNoteUrl = "http://repair.example:8080/api/app/repair/setting/labor/update";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.setHeader("Content-Type",  "application/json");
            try {
                params.setBodyEntity(new StringEntity("{\"laborList\": "+JSONBuilder.getBuilder().toJson(upDatalabor)+"} " , "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Logs.log(params);
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.PUT,
                    mySendNoteUrl,
                    params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            try {
                                String result = responseInfo.result.toString();
                                Logs.log(TAG + "**************************" + result);
                                JSONObject object = new JSONObject(result);
                                if (object != null && object.has("code") && object.optInt("code") == 200) {
                                    showCustomToast("提交成功");
                                    // The reload replaces the local rows with the server's list.
                                    getPrice();
                                } else if (object != null && object.has("code") && object.has("message")) {
                                    showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                                } else {
                                    showCustomToast("修改失败，稍后请重试");
                                }

                                stopProcess();
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            showCustomToast("获取数据失败");
                        }
                    });
        }

    }

    /**
     * 工价删除
     */
    private void delete(String ids, final int postiont) {
        if(ids==null){
            showCustomToast("id为空");
            stopProcess();
        }else {
            final String mySendNoteUrl = "http://repair.example:8080/api/app/repair/setting/labor/delete";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("laborIds", ids);
            Logs.log(params);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.DELETE,
                    mySendNoteUrl,
                    params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            try {
                                String result = responseInfo.result.toString();
                                Logs.log(TAG + "**************************" + result);
                                JSONObject object = new JSONObject(result);
                                if (object != null && object.has("code") && object.optInt("code") == 200) {
                                    showCustomToast("删除成功");
                                    // Removes by the index captured at swipe time.
                                    data.remove(postiont);
                                    adapter.notifyDataSetChanged();
                                } else if (object != null && object.has("code") && object.has("message")) {
                                    showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                                } else {
                                    showCustomToast("删除失败，稍后请重试");
                                }
                                stopProcess();
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            showCustomToast("获取数据失败");
                        }
                    });
        }


    }



    /**
     * Grey text for read-only cells; a null view is ignored.
     */
    private void setColorDark(TextView tv) {
        int color = Color.parseColor("#666666");
        if (tv != null) {
            tv.setTextColor(color);
        }
    }

    /**
     * Darker text for editable cells; a null view is ignored.
     */
    private void setColorBlack(TextView tv) {
        int color = Color.parseColor("#333333");
        if (tv != null) {
            tv.setTextColor(color);
        }
    }


    /**
     * Sets the text color of the view with this id in the activity layout.
     */
    private void setTextColor(int color, int id) {
        TextView tv = (TextView) findViewById(id);
        tv.setTextColor(color);
    }

    // listview适配器
    class MyAdapter extends BaseAdapter {
        private Context context;


        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Labor getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Labor item = getItem(position);
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.sr_price_list_item, parent, false);
                // The ViewHolder constructor stores itself as the view's tag, which getTag reads
                // back below.
                new ViewHolder(convertView);
            }

            final ViewHolder holder = (ViewHolder) convertView.getTag();
            if (item != null) {
                // Row numbers start at 1.
                holder.num.setText("" + (position+1));
                holder.name.setText("" + item.getName());
                // The rate is rounded half-up to two places for display; for example, 35.5 shows
                // as "35.50" and 0 shows as "0.00".
                holder.name2.setText(new BigDecimal(item.getRate()).setScale(2, RoundingMode.HALF_UP).toString());
                holder.user_count.setText("元/小时");
            }
            // Edit styling is reapplied on every bind, because a recycled view may come from
            // either mode.
            if (editAble) {
                setColorBlack(holder.name);
                setColorBlack(holder.name2);
                holder.name.setBackgroundResource(R.drawable.edittext_black_shape);
                holder.name2.setBackgroundResource(R.drawable.edittext_black_shape);
                // Listeners are attached only while type is 0. They check editAble again at click
                // time, because a recycled view keeps its listeners after edit mode ends.
                if(type==0){
                    holder.name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (editAble) {
                                showManagerDialog("请输入级别", holder.name.getText().toString(), 0, position);
                            }
                        }
                    });
                    holder.name2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (editAble) {
                                showManagerDialog("请输入工价", holder.name2.getText().toString(), 1, position);
                            }
                        }
                    });
                }

            } else {
                // Read-only rows lose the bordered background; any listeners left from edit mode
                // do nothing while editAble is false.
                setColorDark(holder.name);
                setColorDark(holder.name2);
                holder.name.setBackgroundResource(0);
                holder.name2.setBackgroundResource(0);
            }

            return convertView;
        }

        /**
         * Caches a row's four text views so getView does not search for them on each bind.
         */
        class ViewHolder {
            TextView num;
            TextView name;
            TextView name2;
            TextView user_count;
            public ViewHolder(View view) {
                num = (TextView) view.findViewById(R.id.num);
                name = (TextView) view.findViewById(R.id.name);
                name2 = (TextView) view.findViewById(R.id.name2);
                user_count = (TextView) view.findViewById(R.id.user_count);
                view.setTag(this);
            }
        }
    }

}
