/*
 * Lets the user view and edit the list of administrator types, which is fetched by GET for
 * AppConstants.indexCollegeId when the screen is created. premiseTypeBeanList backs the adapter,
 * and the swipe menu, the item editor and the save request all work on it. Adds and edits are done
 * in ManagePremiseTypeAddActivity and come back through onActivityResult, where they change the
 * list only locally. Deleting a row that has an id is sent to the server at once, while the
 * right-hand title button posts the whole list in one request and closes the screen on success.
 */
package com.brabeno.app.activity.CollegeApartment.manageCofig;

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
import com.brabeno.app.activity.Administrator.areapremises.ManagePremiseTypeAddActivity;
import com.brabeno.app.activity.Administrator.areapremises.bean.PremiseTypeBean;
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

public class HouseManagerTypeActivity extends NormalActivity {

    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;

    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;

    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;

    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;

    @Bind(R.id.house_manage_title_layout)
    RelativeLayout houseManageTitleLayout;

    @Bind(com.brabeno.app.sxsfdx.R.id.listView)
    XSwipeMenuListView_WrapScrollView listView;

    @Bind(R.id.premise_add)
    TextView premiseAdd;

    /**
     * This list is the only store of rows: the adapter reads it, the swipe menu and
     * onActivityResult index into it, and savePremiseList serialises all of it.
     */
    private List<PremiseTypeBean> premiseTypeBeanList = new ArrayList<PremiseTypeBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_premise_type_layout);
        // Binding must come before initTitle and initViews, because both use the bound fields.
        ButterKnife.bind(this);
        initTitle();
        initViews();
        // The fetch runs only from onCreate, so returning to this screen does not reload it;
        // changes made in the child screen are merged in onActivityResult instead.
        getHouseManagerType();

    }

    private void initTitle() {
        titleTxt.setText("管理员类型");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, and then the view is matched by identity against
        // the three views that initViews registered.
        super.onClick(v);
        if (v == leftButton) {
            finish();
        } else if (v == rightText) {
            //提交保存数据到服务器
            savePremiseList();
        } else if (v == premiseAdd) {
            //添加管理员类型
            Intent intent = new Intent(this, ManagePremiseTypeAddActivity.class).putExtra("type", 1002);
            // Request code 1101 marks an add, and onActivityResult appends the returned bean when
            // the result code is 1102.
            startActivityForResult(intent, 1101);
        }

    }

    private void initViews() {
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        premiseAdd.setOnClickListener(this);
        // The adapter field is set up when the object is constructed, before onCreate runs, so it
        // is ready to attach here.
        listView.setAdapter(adapter);
        //添加事件 跳转
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PremiseTypeBean premiseTypeBean = (PremiseTypeBean) parent.getAdapter().getItem(position);
                // Key 1 marks an entry that the toast calls system data that cannot be edited, so
                // only rows with other keys open the editor.
                if (premiseTypeBean.getKey() == 1) {
                    showCustomToast(premiseTypeBean.getValue() + " 数据为系统数据，不可编辑");
                } else {
                    Intent intent = new Intent(HouseManagerTypeActivity.this, ManagePremiseTypeAddActivity.class);
                    intent.putExtra("item", premiseTypeBean);
                    intent.putExtra("name", "管理员类型");
                    // The position sent is one less than the clicked row position, and this same
                    // number comes back as the index passed to premiseTypeBeanList.set when the
                    // edit returns with request code 1103.
                    intent.putExtra("position", (position - 1));
                    startActivityForResult(intent, 1103);
                }
            }
        });
        //禁用刷新和加载
        listView.setPullLoadEnable(false);
        // Both pull gestures are turned off because the whole list arrives in a single fetch with
        // no paging parameters.
        listView.setPullRefreshEnable(false);
        //侧滑删除
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Builds one red delete item, 90 dp wide, with white text of size 18; as the only item
            // in the menu, it is reported as index 0.
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                // set item width
                openItem.setWidth(dp2px(90));
                // set item title
                openItem.setTitle("删除");
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);

            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {

                final PremiseTypeBean premiseTypeBean = premiseTypeBeanList.get(position);

                switch (index) {
                    case 0:// delete
                        // Index 0 is the delete item built by the creator above, and deleteById
                        // decides whether a server call is needed.
                        deleteById(premiseTypeBean.getId(), position);

                        break;

                }

            }
        });
    }

    //获取列表数据
    private void getHouseManagerType() {
        // The progress indicator shown here is hidden at the end of onSuccess, in its
        // JSONException handler and in onFailure.
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/api/app/apartment/setting/apartment/manage/type/get";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("根据获取楼宇类型**************************" + result);
                            JSONObject object = new JSONObject(result);
                            // Only code 200 counts as success. A response that has both a code and
                            // a message shows them together, for example "403 : denied", and any
                            // other response gets a generic retry toast.
                            if (object != null && object.has("code") && object.optInt("code") == 200) {
                                if ((object.has("body"))) {
                                    JSONArray jsonArray = object.getJSONArray("body");
                                    //解析json数组转化为object实体类集合
                                    List<PremiseTypeBean> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), PremiseTypeBean.class);
                                    if (list != null) {
                                        // An empty list only shows a no-more-data toast and leaves
                                        // the current rows in place, while a non-empty list
                                        // replaces them all.
                                        if (list.size() <= 0) {
                                            showCustomToast("没有更多数据了");
                                        } else {
                                            //刷新列表
                                            premiseTypeBeanList.clear();
                                            premiseTypeBeanList.addAll(list);
                                            // notifyDataSetChanged must follow every change to
                                            // premiseTypeBeanList so that the list view redraws
                                            // from the updated contents.
                                            adapter.notifyDataSetChanged();

                                        }
                                    }
                                } else {
                                    showCustomToast("没有更多数据了");
                                }

                            } else if (object != null && object.has("code") && object.has("message")) {
                                showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }

                            stopProcess();

                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    //删除 管理员类型根据id
    private void deleteById(String id, final int position) {
        // With a null or empty id there is nothing to send, so the row is simply removed from the
        // list and the adapter is refreshed.
        if (TextUtils.isEmpty(id)) {
            premiseTypeBeanList.remove(position);
            adapter.notifyDataSetChanged();
        } else {
            showProcess();
            String url = "http://server.example:8080/api/app/apartment/setting/apartment/manage/type/delete";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("id", id);
            HttpUtils http = HttpTools.getHttpUtils();
            // The id is sent as a query parameter on a DELETE request. The row is removed locally
            // only after the server answers with code 200, and any other code shows the server's
            // message.
            http.send(HttpRequest.HttpMethod.DELETE, url, params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            try {
                                String result = responseInfo.result.toString();
                                Logs.log("dogetMySendNotes**************************" + result);
                                JSONObject object = new JSONObject(result);
                                if (object != null && object.has("code")) {
                                    if (object.optInt("code") == 200) {
                                        //删除
                                        premiseTypeBeanList.remove(position);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        showCustomToast(object.optString("message"));
                                    }
                                }
                                stopProcess();
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            showCustomToast("数据异常，请稍后重试.");
                            stopProcess();

                        }
                    });
        }
    }

    //保存管理员类型列表
    private void savePremiseList() {
        // The body is the whole current list wrapped as {"apartmentManageTypeList": [...]}, so
        // rows that were added or edited locally are all sent together.
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/api/app/apartment/setting/apartment/manage/type/create";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // The JSON content type is declared because the data travels in the body, while userId and
        // tokenId still go on the query string.
        params.setHeader("Content-Type", "application/json");
        try {
            // Giving StringEntity an explicit utf-8 charset keeps non-ASCII type names intact.
            params.setBodyEntity(new StringEntity("{\"apartmentManageTypeList\": " + JSONBuilder.getBuilder().toJson(premiseTypeBeanList) + "} ", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            if (object != null && object.has("code") && object.optInt("code") == 200) {
                                //提交成功
                                showCustomToast("提交成功");
                                // On success the screen closes, and stopProcess still runs
                                // afterwards on the same path.
                                finish();
                            } else if (object != null && object.has("code") && object.has("message")) {
                                showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }

                            stopProcess();

                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        //发送失败
                        showCustomToast("发送失败，稍后请重试");
                    }
                });
    }

    /**
     * Adapter over premiseTypeBeanList; getItemId just returns the position, so item ids carry no
     * server meaning.
     */
    BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return premiseTypeBeanList.size();
        }

        @Override
        public PremiseTypeBean getItem(int position) {
            return premiseTypeBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PremiseTypeBean item = getItem(position);
            if (convertView == null) {
                // A new row is inflated only when no recycled view is offered, and its holder is
                // stored as the tag so that later binds skip the findViewById lookups.
                convertView = LayoutInflater.from(HouseManagerTypeActivity.this).inflate(R.layout.premise_type_item_layout, parent, false);
                convertView.setTag(new PremiseHolder(convertView));
            }
            PremiseHolder holder = (PremiseHolder) convertView.getTag();
            // The first column shows a row number counted from 1, so position 0 shows 1; it is not
            // the bean's own id.
            holder.type_item_id.setText((position + 1) + "");
            if (item != null) {
                // The name is written only when the value is non-empty, while the sort number is
                // written whenever the item is present, turned into text by string concatenation.
                if (!TextUtils.isEmpty(item.getValue())) {
                    holder.type_item_name.setText(item.getValue());
                }
                holder.type_item_sort.setText(item.getSort() + "");
            }
            return convertView;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both add (1101) and edit (1103) expect result code 1102, so any other result, such as a
        // cancelled screen, leaves the list untouched.
        if (requestCode == 1101 && resultCode == 1102) {
            //添加管理员类型
            PremiseTypeBean premiseTypeBean = (PremiseTypeBean) data.getSerializableExtra("premiseTypeBean");
            if (premiseTypeBean != null) {
                premiseTypeBeanList.add(premiseTypeBean);
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == 1103 && resultCode == 1102) {
            //修改管理员类型
            PremiseTypeBean premiseTypeBean = (PremiseTypeBean) data.getSerializableExtra("premiseTypeBean");
            // -1 is the fallback when no position came back, and the guard below then skips the
            // update.
            int position = data.getIntExtra("position", -1);
            if (premiseTypeBean != null && position >= 0) {
                // set replaces the bean at the returned index in place, so the order of the rows
                // is kept.
                premiseTypeBeanList.set(position, premiseTypeBean);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Holds the three text views of one row so that getView can reuse them from the row's tag.
     */
    class PremiseHolder {

        public TextView type_item_id;
        public TextView type_item_name;
        public TextView type_item_sort;

        public PremiseHolder(View view) {
            type_item_id = (TextView) view.findViewById(R.id.type_item_id);
            type_item_name = (TextView) view.findViewById(R.id.type_item_name);
            type_item_sort = (TextView) view.findViewById(R.id.type_item_sort);
        }

    }
}
