/*
 * Shows nutrient elements fetched from the server and lets the user pick one, returning its id and
 * name to the caller as the activity result. onCreate binds the views, sets up the title and the
 * list, then starts a first fetch with the refresh flag set. Adds and edits open
 * AddNurientElementActivity under request code 1000, and the element it returns is posted to the
 * save endpoint. Successful saves and deletes both call onRefresh, which reloads the whole list.
 * The isRefresh and isLoadMore flags tell the shared fetch callback whether to replace or append
 * results, and which list indicator to stop.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.app.Activity;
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.NutrientElement;
import com.brabeno.app.model.NutrientElementListVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 营养元素选择
 */
public class HPNEForPickActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_button)
    ImageButton right_Button;
    @Bind(R.id.category_list)
    XSwipeMenuListView category_list;
    @Bind(R.id.add_btn)
    Button add_btn;
    private FoodHPNAdapter adapter;
    /**
     * Backing data for the adapter and the source of the swipe-menu positions. It is only changed
     * in place, so every change must be followed by notifyDataSetChanged before the list shows it.
     */
    private List<NutrientElement> categoryList = new ArrayList<NutrientElement>();
    /**
     * Reset to 1 on refresh and stepped back by one whenever a load-more fetch returns nothing or
     * fails, e.g. 2 becomes 1.
     */
    private int currentPage = 1;
    /**
     * Set before a fetch whose results should replace the list. Every callback outcome (data,
     * empty, error code, parse error, network failure) clears it and stops the header indicator.
     */
    private boolean isRefresh = false;
    /**
     * Marks a fetch whose results are appended. Like isRefresh, every callback outcome clears it
     * and stops the footer indicator.
     */
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.food_hpne_config_layout);
        ButterKnife.bind(this);
        initTitle();
        initView();
        // The flag must be set before the fetch so that the first response fills the list through
        // the replace path. The empty search string adds no search parameter.
        isRefresh=true;
        getNutrientElements("");

    }

    /**
     * Only the back button and the white title are shown; the right button gets an icon but stays
     * hidden.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("营养元素选择");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_Button.setBackgroundResource(R.drawable.set);
        right_Button.setVisibility(View.GONE);
        right_Button.setOnClickListener(this);

    }

    private void initView() {

        adapter = new FoodHPNAdapter();
        // Pulling down calls onRefresh through the listener set below. Pull-to-load is disabled.
        category_list.setPullRefreshEnable(true);
        category_list.setPullLoadEnable(false);
        category_list.setXListViewListener(this);
        category_list.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Index 0 opens the swiped element for editing and index 1 asks for confirmation
                // before deleting. This matches the order in which creator adds its edit and
                // delete items.
                switch (index) {
                    case 0:
                        NutrientElement nutrientElement = categoryList.get(position);
                        Intent intent = new Intent(HPNEForPickActivity.this, AddNurientElementActivity.class);
                        // onActivityResult reads the returned element from the same "ele" key
                        // under request code 1000.
                        intent.putExtra("ele", nutrientElement);
                        startActivityForResult(intent, 1000);
                        break;
                    case 1:
                        // Taken out as a final local because the dialog's anonymous listener needs
                        // it and runs only after the user confirms. It keeps the element chosen at
                        // swipe time.
                        final NutrientElement deleteElement = categoryList.get(position);
                        new AlertView("确认删除", null, "取消", new String[]{"删除"}, null, HPNEForPickActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                            public void onItemClick(Object o, int position) {
                                // Only position 0, the single "删除" entry of the others array,
                                // starts the delete. Any other position, such as cancel, does
                                // nothing.
                                switch (position) {
                                    case 0:
                                        deleteNutrientElement(deleteElement.getId());
                                        break;
                                }
                            }
                        }).show();
                        break;
                }
            }
        });
        category_list.setAdapter(adapter);
        category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a row ends the activity with RESULT_OK and returns the element's id and
                // name under "eleId" and "eleName".
                NutrientElement nutrientElement = (NutrientElement) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.putExtra("eleId", nutrientElement.getId());

                intent.putExtra("eleName", nutrientElement.getName());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        add_btn.setOnClickListener(this);
        add_btn.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {

        // The back button closes without setting a result. The add button opens the editor with no
        // element, under the same request code 1000 used for edits.
        if (v == leftButton) {
            finish();
        } else if (v == add_btn) {
            Intent intent = new Intent(this, AddNurientElementActivity.class);
            startActivityForResult(intent, 1000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {//添加营养元素返回
            NutrientElement nutrientElement = (NutrientElement) data.getSerializableExtra("ele");
            // An element without an id is new, so its name is checked against the loaded list, and
            // an exact, case-sensitive match stops with a toast. An element with an id is an edit
            // and skips this check, so renaming it to a name already in the list is still sent.
            if (nutrientElement != null && TextUtils.isEmpty(nutrientElement.getId())) {
                for (NutrientElement ne : categoryList) {
                    if (ne.getName().equals(nutrientElement.getName())) {
                        showCustomToast("已经有该元素了");
                        return;
                    }
                }
            }
            // The save body is a NutrientElementListVo, so even a single element is wrapped in a
            // one-item list. The same call serves adds and edits.
            if (nutrientElement != null) {
                NutrientElementListVo vo = new NutrientElementListVo();
                List<NutrientElement> list = new ArrayList<NutrientElement>();
                list.add(nutrientElement);
                vo.setList(list);
                AddNutrientElement(vo);
            }
        }
    }

    /**
     * 创建营养元素menu
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {
        // Builds two swipe actions, each 120 dp wide with white titles of size 18: edit on green,
        // then delete on red. This add order fixes the indices 0 and 1 that the menu click
        // listener switches on.
        @Override
        public void create(SwipeMenu menu) {
            // create "edit" item
            SwipeMenuItem editItem = new SwipeMenuItem(
                    getApplicationContext());
            // set item background
            editItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
            // set item width
            editItem.setWidth(dp2px(120));
            // set item title
            editItem.setTitle("编辑");
            editItem.setTitleSize(18);
            editItem.setTitleColor(getResources().getColor(R.color.white));
            // add to menu
            menu.addMenuItem(editItem);

            // create "delete" item
            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    getApplicationContext());
            // set item background
            deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
            // set item width
            deleteItem.setWidth(dp2px(120));
            // set item title
            deleteItem.setTitle("删除");
            deleteItem.setTitleSize(18);
            deleteItem.setTitleColor(getResources().getColor(R.color.white));
            // add to menu
            menu.addMenuItem(deleteItem);
        }
    };

    /**
     * 获取营养元素信息
     *
     */
    private void getNutrientElements(String search) {
        // Fetches the element list with userId and tokenId as query parameters, adding search only
        // when it is non-empty. The progress shown here is stopped on both success and failure.
        showProcess();
        final RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/app/repast/nutrientelement/get", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // Success needs code 200 and a body. Any other reply toasts the
                            // server's message and clears the flags as an error would.
                            if (obj.getInt("code") == 200 && obj.has("body")) {
                                List<NutrientElement> userList = JSONBuilder
                                        .getBuilder().jsonToObjects(
                                                obj.getString("body"),
                                                NutrientElement.class);
                                // With data, a refresh replaces the list: 5 shown and 3 returned
                                // leaves 3. A load-more appends: 5 plus 3 gives 8.
                                if (userList != null && userList.size() > 0) {
                                    if (isRefresh) {
                                        categoryList.clear();
                                        categoryList.addAll(userList);
                                        category_list.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if (isLoadMore) {
                                        categoryList.addAll(userList);
                                        category_list.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    if (isRefresh) {
                                        category_list.stopRefresh();
                                        isRefresh = false;
                                        categoryList.clear();
                                        adapter.notifyDataSetChanged();
                                    }
                                    if (isLoadMore) {
                                        currentPage--;
                                        category_list.stopLoadMore();
                                        isLoadMore = false;
                                        ToastUtil.showS(context, "没有数据了");
                                    }
                                }


                            } else {
                                showCustomToast(obj.optString("message"));
                                if (isRefresh) {
                                    category_list.stopRefresh();
                                    isRefresh = false;
                                }
                                if (isLoadMore) {
                                    currentPage--;
                                    category_list.stopLoadMore();
                                    isLoadMore = false;
                                }

                            }
                        } catch (Exception e) {
                            // JSON errors, including a body that JSONBuilder cannot map, land
                            // here. The flags are cleared as for a failed request; stopProcess
                            // already ran at the start of onSuccess.
                            if (isRefresh) {
                                category_list.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                currentPage--;
                                category_list.stopLoadMore();
                                isLoadMore = false;
                            }
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On network failure the indicators are stopped and the flags cleared
                        // before the progress is hidden and the retry message is shown.
                        if (isRefresh) {
                            category_list.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage--;
                            category_list.stopLoadMore();
                            isLoadMore = false;
                        }
                        stopProcess();
                        showCustomToast("拉取失败，请重试");
                    }
                });
    }

    /**
     * 添加或修改营养元素
     * @param vo
     */
    private void AddNutrientElement(NutrientElementListVo vo) {
        // Posts the list as a UTF-8 JSON body, with tokenId and userId in the query string. Code
        // 200 reloads the list, and any other code, an unparsable reply or a network failure shows
        // a failure toast.
        showProcess();
        final RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        try {
            String json = JSONBuilder.getBuilder().toJson(vo);
            StringEntity entity = new StringEntity(json, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://server.example:8080/api/app/repast/nutrientelement/save", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(
                                    responseInfo.result);
                            if (obj.getInt("code") == 200) {
                                showCustomToast("提交成功！");
                                // Reloads from the server instead of inserting into categoryList.
                                // onRefresh skips the reload, with a toast, when there is no
                                // network.
                                onRefresh();
                            } else {
                                showCustomToast("提交失败！");
                            }
                        } catch (Exception e) {
                            ToastUtil.showS(context, "提交失败！");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        ToastUtil.showS(context, "提交失败");
                    }
                });
    }

    private void deleteNutrientElement(String typeId) {
        // Sends a DELETE with the element id as the "id" query parameter, next to the token and
        // user ids. Code 200 reloads through onRefresh, and every other outcome only shows a
        // toast.
        showProcess();
        final RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", typeId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.DELETE, "http://server.example:8080/api/app/repast/nutrientelement/delete", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(
                                    responseInfo.result);
                            if (obj.getInt("code") == 200) {
                                showCustomToast("删除成功！");
                                onRefresh();
                            } else {
                                showCustomToast("删除失败！");
                            }
                        } catch (Exception e) {
                            ToastUtil.showS(context, "删除失败！");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        ToastUtil.showS(context, "删除失败");
                    }
                });

    }

    /**
     * Adapter that reads categoryList directly. Item ids are just positions, so they shift
     * whenever the list is reloaded.
     */
    class FoodHPNAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return categoryList.size();
        }

        @Override
        public Object getItem(int position) {
            return categoryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are reused when convertView is given, but the five text views are looked
            // up again on each call.
            if (convertView == null) {
                convertView = LayoutInflater.from(HPNEForPickActivity.this).inflate(R.layout.food_hpn_config_item_layout, null);
            }
            TextView number_tv = (TextView) convertView.findViewById(R.id.number_text);
            TextView name_tv = (TextView) convertView.findViewById(R.id.hpn_name_text);
            TextView unit_tv = (TextView) convertView.findViewById(R.id.unit_text);
            TextView sort_tv = (TextView) convertView.findViewById(R.id.sort_text);
            TextView desc_tv = (TextView) convertView.findViewById(R.id.desc_tv);
            NutrientElement foodCategory = categoryList.get(position);
            number_tv.setText(foodCategory.getNumber());
            name_tv.setText(foodCategory.getName());
            // Concatenating with an empty string turns the sort number into text before it is set.
            sort_tv.setText(foodCategory.getSortNo()+"");
            unit_tv.setText(foodCategory.getUnit());
            desc_tv.setText(foodCategory.getFunction());

            return convertView;
        }
    }

    /**
     * 下拉刷新回调
     */
    public void onRefresh() {
        // Without a network the refresh spinner is stopped and no request is made. Otherwise the
        // page counter resets to 1 and the whole list is fetched again with the replace flag set.
        if (!NetworkState.hasInternet(HPNEForPickActivity.this)) {
            showCustomToast("当前无可用网络");
            category_list.stopRefresh();
            return;
        }
        isRefresh = true;
        currentPage = 1;
        getNutrientElements("");
    }

    /**
     * 上拉加载回调
     */
    public void onLoadMore() {
        // Without a network this shows a toast and returns.
        if (!NetworkState.hasInternet(HPNEForPickActivity.this)) {
            showCustomToast("当前无可用网络");
            return;
        }
    }
}
