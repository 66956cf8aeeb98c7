/*
 * Lets an administrator view, add, edit and delete building types for the current college.
 * onCreate binds the views, wires the listeners and the swipe delete menu, then fetches the types
 * into premiseTypeBeanList, the single list the adapter renders. Additions and edits come back
 * from ManagePremiseTypeAddActivity through onActivityResult and change only that local list.
 * Tapping the right text posts the whole list to the server. A swipe delete goes to the server at
 * once and removes the row only after a success code. Every request shows a progress indicator
 * first and stops it in its callbacks.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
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
import com.brabeno.app.activity.Administrator.areapremises.bean.PremiseTypeBean;
import com.brabeno.app.activity.CollegeApartment.CollegeApartmentNewActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManagePremiseTypeActivity extends NormalActivity {
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;
    @Bind(R.id.house_manage_title_layout)
    RelativeLayout houseManageTitleLayout;
    @Bind(R.id.premise_add)
    TextView premiseAdd;
    @Bind(com.brabeno.app.sxsfdx.R.id.listView)
    XSwipeMenuListView_WrapScrollView listView;

    /**
     * Backs the adapter and is the source for saving. Its indexes match adapter positions, and
     * both the delete callback and onActivityResult rely on that.
     */
    private List<PremiseTypeBean> premiseTypeBeanList = new ArrayList<PremiseTypeBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_premise_type_layout);
        // Binding must come before initViews, which dereferences the bound fields to attach
        // listeners and the adapter.
        ButterKnife.bind(this);
        initViews();
        // The fetch runs once per creation. Returning from the add screen does not reload the
        // list, because onResume only calls super.
        getPremiseType();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        // Clicks are matched by view identity, so only the three views that initViews gives this
        // listener reach these branches.
        if (v == leftButton)
        {
            finish();
        }
        else if (v == rightText)
        {
            // Saving sends the current local list, including additions and edits from the add
            // screen that have not been sent yet.
            savePremiseList();

        }
        else if (v == premiseAdd)
        {
            Intent intent = new Intent(this, ManagePremiseTypeAddActivity.class);
            // Request code 1101 marks an add. onActivityResult appends the returned bean when the
            // result code is 1102.
            startActivityForResult(intent, 1101);
        }
    }

    /**
     * 初始化界面
     */
    private void initViews()
    {
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        premiseAdd.setOnClickListener(this);
        // The adapter field is assigned when the activity is constructed, before onCreate, so it
        // already exists here.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The item comes from the list view's own adapter at the raw position, but the
                // index passed on is position minus one. onActivityResult later writes the edited
                // bean at that index in premiseTypeBeanList, so a click reported at position 3
                // replaces the element at index 2.
                PremiseTypeBean item = (PremiseTypeBean) parent.getAdapter().getItem(position);
                Intent intent = new Intent(ManagePremiseTypeActivity.this, ManagePremiseTypeAddActivity.class);
                intent.putExtra("item", item);
                intent.putExtra("name", "楼宇类型");
                intent.putExtra("position", position - 1);
                // Request code 1103 marks an edit. The add screen sees a non-null item and returns
                // it together with the same position.
                startActivityForResult(intent, 1103);
            }
        });
        // 关闭上拉加载和下拉刷新
        listView.setPullLoadEnable(false);
        // With both pull gestures off, the getPremiseType call in onCreate is the only load of the
        // list.
        listView.setPullRefreshEnable(false);
        // 设置侧滑菜单项
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu)
            {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                // dp2px converts the 90 dp width to pixels for the current screen density.
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                // Only one item is added, so it is menu index 0, the only index the click listener
                // below handles.
                menu.addMenuItem(deleteItem);
            }
        };

        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index)
            {
                // The swipe position is used directly as an index into premiseTypeBeanList.
                // deleteById receives it and removes that same index after the server confirms.
                PremiseTypeBean item = premiseTypeBeanList.get(position);
                switch (index)
                {
                    case 0:
                        deleteById(item.getId(), position);
                        break;
                }
            }
        });
    }

    /**
     * 查询楼宇类型
     */

    private void getPremiseType()
    {
        // The progress indicator is stopped in the failure callback and on both the normal and the
        // JSON-exception paths of the success callback.
        showProcess();
        String mySendNoteUrl = "http://api.campus.example:8080/api/app/apartment/setting/premises/type/get";
        RequestParams params = HttpTools.getRequestParams();
        // The user id, college id and token are read from global state and sent as query
        // parameters, so AppConstants.TOKENINFO must already be set.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo)
                    {
                        try
                        {
                            String result = responseInfo.result.toString();
                            Logs.log("根据获取楼宇类型**************************" + result);
                            JSONObject object = new JSONObject(result);
                            // Only code 200 counts as success. Any other code that comes with a
                            // message is shown as "code : message", and a response without both
                            // falls through to a generic failure toast.
                            if (object != null && object.has("code") && object.optInt("code") == 200) {
                                if (object.has("body")) {
                                    JSONArray body = object.getJSONArray("body");
                                    // The body array is turned back into a string so JSONBuilder
                                    // can map each element to a PremiseTypeBean. A null result
                                    // skips both the toast and the update.
                                    List<PremiseTypeBean> data = JSONBuilder.getBuilder().jsonToObjects(body.toString(), PremiseTypeBean.class);
                                    if (data != null) {
                                        // An empty array leaves the current list untouched and
                                        // only shows a toast. A non-empty array replaces the list
                                        // wholesale, so rows from an earlier load are not kept
                                        // alongside it.
                                        if (data.size() <= 0) {
                                            showCustomToast("没有更多数据了");
                                        } else {
                                            premiseTypeBeanList.clear();
                                            premiseTypeBeanList.addAll(data);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else if (object != null && object.has("code") && object.has("message"))
                            {
                                showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                            } else
                            {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            // Reached on every branch above that does not throw, so the indicator
                            // is stopped once per response.
                            stopProcess();
                        } catch (JSONException e)
                        {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1)
                    {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });

    }

    /**
     * 删除楼宇类型
     */
    private void deleteById(String id, final int position)
    {
        // A null or empty id shows a toast and returns before showProcess, so no progress
        // indicator is left running and no request is sent.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(id)) {
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        String url = "http://api.campus.example:8080/api/app/apartment/setting/premises/type/delete";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("id", id);
        HttpUtils http = HttpTools.getHttpUtils();
        // Sent as an HTTP DELETE, with the id and the credentials as query parameters.
        http.send(HttpRequest.HttpMethod.DELETE, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo)
                    {
                        try
                        {
                            String result = responseInfo.result.toString();
                            Logs.log("dogetMySendNotes**************************" + result);
                            JSONObject object = new JSONObject(result);
                            if (object != null && object.has("code"))
                            {
                                // The row is removed locally only on code 200, using the position
                                // captured when the menu was clicked. Any other code leaves the
                                // list as it was and shows the code and message. A response with
                                // no code at all shows nothing.
                                if (object.optInt("code") == 200)
                                {
                                    premiseTypeBeanList.remove(position);
                                    adapter.notifyDataSetChanged();
                                }
                                else
                                {
                                    showCustomToast(object.optInt("code") + " " + object.optString("message"));
                                }
                            }
                            stopProcess();
                        } catch (JSONException e)
                        {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1)
                    {
                        showCustomToast("数据异常，请稍后重试.");
                        stopProcess();
                    }
                });


    }

    /**
     * 保存楼宇类型
     */
    private void savePremiseList()
    {
        showProcess();
        String mySendNoteUrl = "http://api.campus.example:8080/api/app/apartment/setting/premises/type/create";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try
        {
            // The body is a JSON object whose premisesTypeList member holds every bean in the list
            // as serialized by JSONBuilder. The college id is not added as a query parameter for
            // this request.
            params.setBodyEntity(new StringEntity("{\"premisesTypeList\": " + JSONBuilder.getBuilder().toJson(premiseTypeBeanList) + "} ", "utf-8"));
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo)
                    {
                        try
                        {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            if (object != null && object.has("code") && object.optInt("code") == 200)
                            {
                                showCustomToast("提交成功");
                                // After a successful save, building-type data is reloaded through
                                // CollegeApartmentNewActivity before this screen closes. On any
                                // other outcome the screen stays open with its local list intact.
                                CollegeApartmentNewActivity.getPremiseType(context);
                                finish();
                            }
                            else if (object != null && object.has("code") && object.has("message"))
                            {
                                showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                            }
                            else
                            {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            stopProcess();
                        } catch (JSONException e)
                        {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1)
                    {
                        stopProcess();
                        showCustomToast("发送失败，稍后请重试");
                    }
                });
    }

    /**
     * 列表适配器
     */
    BaseAdapter adapter = new BaseAdapter() {

        @Override
        public int getCount()
        {
            return premiseTypeBeanList.size();
        }

        @Override
        public PremiseTypeBean getItem(int position)
        {
            return premiseTypeBeanList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Row ids are just positions, so they do not stay stable across inserts or removals.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            PremiseTypeBean item = getItem(position);
            // Rows are inflated once and then reused. The holder stored in the tag saves the three
            // view lookups on each reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(ManagePremiseTypeActivity.this).inflate(R.layout.premise_type_item_layout, parent, false);
                convertView.setTag(new PremiseHolder(convertView));
            }

            PremiseHolder holder = (PremiseHolder) convertView.getTag();
            // The first column shows a 1-based row number, not the bean's id: position 0 shows 1.
            holder.type_item_id.setText("" + (position + 1));
            if (item != null) {
                // The name is written only when it is non-empty, so a reused row whose bean has an
                // empty value keeps the text of its previous bean.
                if (!TextUtils.isEmpty(item.getValue())) {
                    holder.type_item_name.setText(item.getValue());
                }
                holder.type_item_sort.setText("" + item.getSort());
            }

            return convertView;
        }
    };

    //楼宇类型
    class PremiseHolder {
        public TextView type_item_id;
        public TextView type_item_name;
        public TextView type_item_sort;

        public PremiseHolder(View view)
        {
            type_item_id = (TextView) view.findViewById(R.id.type_item_id);
            type_item_name = (TextView) view.findViewById(R.id.type_item_name);
            type_item_sort = (TextView) view.findViewById(R.id.type_item_sort);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // The add screen sets result code 1102 only when it saves. Backing out with its left
        // button only finishes the screen, so the list stays unchanged.
        if (requestCode == 1101 && resultCode == 1102) {
            PremiseTypeBean premiseTypeBean = (PremiseTypeBean) data.getSerializableExtra("premiseTypeBean");
            if (premiseTypeBean != null) {
                premiseTypeBeanList.add(premiseTypeBean);
                adapter.notifyDataSetChanged();
            }
        }
        // For edits, the returned position picks the element to overwrite. A position of -1, the
        // default when the extra is absent, skips the update.
        if (requestCode == 1103 && resultCode == 1102) {
            PremiseTypeBean premiseTypeBean = (PremiseTypeBean) data.getSerializableExtra("premiseTypeBean");
            int position = data.getIntExtra("position", -1);
            if (premiseTypeBean != null && position >= 0) {
                premiseTypeBeanList.set(position, premiseTypeBean);
                adapter.notifyDataSetChanged();
            }
        }

    }
}
