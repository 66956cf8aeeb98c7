/*
 * Screen for maintaining food categories on a server: it fetches the list, shows it in a
 * swipe-menu list, and lets the user add, edit or delete entries. categoryList is the shared
 * state: getFoodTypes fills it, the adapter renders it, and the dialog and swipe handlers read it
 * by position. The isRefresh and isLoadMore flags are set before getFoodTypes runs, because the
 * response uses them to decide whether to replace or append and which pull indicator to stop. A
 * successful save through AddFoodType or delete through deleteFoodType calls onRefresh, which
 * reloads the whole list.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import com.brabeno.app.model.FoodType;
import com.brabeno.app.model.FoodTypeListVo;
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
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * @Description: 食材分类配置
 * @file FoodCategoryConfigActivity
 */

public class FoodCategoryConfigActivity extends NormalActivity
        implements XSwipeMenuListView.IXListViewListener {

    /**
     * Filled by ButterKnife.bind in onCreate, so these fields are null before that call; each
     * resource ID matches the one used by the generated view binder.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_button)
    ImageButton right_Button;
    @Bind(R.id.category_list)
    XSwipeMenuListView category_list;
    @Bind(R.id.add_btn)
    Button add_btn;

    /**
     * Backing data for the adapter, and the only source for the swipe handler's position lookups
     * and the dialog's duplicate-name checks; it is changed in place with clear and addAll, never
     * reassigned, so the adapter always sees the current contents.
     */
    private List<FoodType> categoryList = new ArrayList<FoodType>();
    private FoodCategoryAdapter adapter;

    /**
     * Page counter, reset to 1 on refresh and stepped back by one whenever a load-more request
     * fails or returns nothing; it is not sent with the list request.
     */
    private int currentPage = 1;
    /**
     * Marks the pending request as a pull refresh; the response replaces categoryList, stops the
     * refresh indicator and clears the flag.
     */
    private boolean isRefresh = false;
    /**
     * Marks a load-more request, whose response appends instead of replacing; both flags are
     * cleared on every response path so the next pull starts clean.
     */
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.food_category_config_layout);
        // Runs after setContentView so the bound views exist in the layout being searched.
        ButterKnife.bind(this);
        initTitle();

        // Marking the first load as a refresh makes its response replace categoryList and stop the
        // refresh indicator.
        isRefresh = true;
        getFoodTypes("");
        // The request above only starts here; its callback notifies adapter, which is created in
        // initView.
        initView();
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("食材分类设置");
        titleTxt.setTextColor(Color.WHITE);
        // The title buttons share the activity's onClick, which reacts only to leftButton and
        // add_btn.
        leftButton.setOnClickListener(this);
        right_Button.setBackgroundResource(R.drawable.set);
        right_Button.setVisibility(View.GONE);
        right_Button.setOnClickListener(this);
    }

    private void initView() {
        adapter = new FoodCategoryAdapter();
        category_list.setPullRefreshEnable(true);
        // Pull-down refresh reaches onRefresh through the listener set below, while pull-up
        // loading is disabled here.
        category_list.setPullLoadEnable(false);
        // creator builds the two swipe buttons, and their order gives the index values handled
        // below: 0 edit, 1 delete.
        category_list.setMenuCreator(creator);
        category_list.setXListViewListener(this);
        category_list.setOnMenuItemClickListener(new
                                                         XSwipeMenuListView.OnMenuItemClickListener() {
                                                             @Override
                                                             public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                                                                 // index is the button's place in the menu built by
                                                                 // creator; position is used directly as an index
                                                                 // into categoryList.
                                                                 switch (index) {
                                                                     case 0://修改
                                                                         FoodType foodCategory = categoryList.get(position);
                                                                         // Passing the listed object puts the dialog into
                                                                         // edit mode.
                                                                         showConfigGradeItemDialog(foodCategory);
                                                                         break;
                                                                     case 1://删除
                                                                         // Captured as final so the confirmation callback,
                                                                         // which runs later, deletes the entry that was
                                                                         // swiped using that object's id.
                                                                         final FoodType foodCategory2 = categoryList.get(position);
                                                                         new AlertView("确认删除", null, "取消",
                                                                                 new String[]{"删除"}, null, FoodCategoryConfigActivity.this,
                                                                                 AlertView.Style.Alert, new OnItemClickListener() {
                                                                             @Override
                                                                             public void onItemClick(Object o, int position) {
                                                                                 // Position 0 is the single entry of the others
                                                                                 // array, the delete button; any other choice leaves
                                                                                 // the list untouched.
                                                                                 switch (position) {
                                                                                     case 0:
                                                                                         deleteFoodType(foodCategory2.getId());
                                                                                         break;
                                                                                     default:
                                                                                         break;
                                                                                 }
                                                                             }
                                                                         }).show();
                                                                         break;
                                                                     default:
                                                                         break;
                                                                 }
                                                             }
                                                         });
        category_list.setAdapter(adapter);

        add_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity: the back button closes the screen and the add button
        // opens the dialog in add mode.
        if (v == leftButton) {
            finish();
        } else if (v == add_btn) {//增加
            showConfigGradeItemDialog(null);
        }
    }

    /**
     * Loads the category list with a GET carrying the user and token from AppConstants.TOKENINFO,
     * plus search only when it is non-empty (every call here passes an empty string); the response
     * is applied according to isRefresh and isLoadMore.
     */
    private void getFoodTypes(String search) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO
                .getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                .getTokenId());
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/repast/foodtype/get",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The progress indicator is hidden before parsing, so it disappears
                        // whatever the outcome.
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // Only code 200 with a body counts as data; any other code shows the
                            // server's message and just ends the pending pull.
                            if (obj.getInt("code") == 200
                                    && obj.has("body")) {
                                List<FoodType> userList = JSONBuilder
                                        .getBuilder().jsonToObjects(
                                                obj.getString("body"), FoodType.class);
                                // A non-empty result replaces the list on refresh or appends to it
                                // on load-more; with neither flag set the list is left as it is
                                // but still redrawn.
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
                                    // An empty result clears the list on refresh, so deleting the
                                    // last category leaves an empty screen; on load-more it undoes
                                    // the page step and tells the user there is no more data.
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
                            // An unparsable response or body ends the pending pull the same way as
                            // a server error code does.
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
                    public void onFailure(HttpException e, String msg) {
                        // On network failure, whichever pull was pending is ended and a load-more
                        // page step is undone before the progress indicator is hidden.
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
     * 增加或修改食材分类
     */
    private void AddFoodType(FoodTypeListVo vo) {
        // Add and edit both go through this POST: the FoodTypeListVo is sent as a UTF-8 JSON body,
        // while the user and token travel as query parameters.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                .getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO
                .getUserId());
        try {
            String json = JSONBuilder.getBuilder().toJson(vo);
            StringEntity entity = new StringEntity(json, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "http://social.example:8080/api/app/repast/foodtype/save",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            int result = new JSONObject(responseInfo.result)
                                    .getInt("code");
                            // Only code 200 counts as saved; onRefresh then reloads the list as a
                            // refresh, so the server's data replaces the local entries.
                            if (result == 200) {
                                showCustomToast("提交成功！");
                                onRefresh();
                            } else {
                                showCustomToast("提交失败！");
                            }
                        } catch (Exception e) {
                            // A response that is not JSON with an integer code is reported as a
                            // failed submit.
                            ToastUtil.showS(context, "提交失败！");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        stopProcess();
                        ToastUtil.showS(context, "提交失败");
                    }
                });
    }

    /**
     * 删除食材分类
     */
    private void deleteFoodType(String typeId) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                .getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO
                .getUserId());
        // The category id goes in the query string of a DELETE request, and no body is sent.
        params.addQueryStringParameter("id", typeId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.DELETE,
                "http://social.example:8080/api/app/repast/foodtype/delete",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            int result = new JSONObject(responseInfo.result)
                                    .getInt("code");
                            // On success the whole list is reloaded rather than the row being
                            // removed locally.
                            if (result == 200) {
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
                    public void onFailure(HttpException e, String msg) {
                        stopProcess();
                        ToastUtil.showS(context, "删除失败");
                    }
                });
    }


    @Override
    public void onRefresh() {
        // Without a network, the refresh indicator is stopped at once and isRefresh is left
        // untouched, since no request is sent.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            category_list.stopRefresh();
            return;
        }
        // Setting the flag before the request makes the response replace categoryList instead of
        // appending to it.
        isRefresh = true;
        currentPage = 1;
        getFoodTypes("");
    }

    @Override
    public void onLoadMore() {
        // Only the network check happens here, and no request is sent.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            return;
        }
    }

    /**
     * One dialog serves both cases: a null foodType means add, a listed object means edit. The
     * item_name field holds the name (value) and item_key holds the sort number (key); the dialog
     * stays open until both pass validation and a request has been sent.
     */
    private void showConfigGradeItemDialog(final FoodType foodType) {
        View view = LayoutInflater.from(context).inflate(R.layout.gradeclass_config_detail_layout, null);
        TextView title = (TextView) view.findViewById(R.id.edit_title_text);
        final EditText value = (EditText) view.findViewById(R.id.item_name);
        final EditText key = (EditText) view.findViewById(R.id.item_key);
        if (foodType == null) {
            title.setText("新增食材分类");
            // A new entry defaults to one past the last entry's sort number, not the largest: if
            // the last item has sortNo 5 the field shows "6", and with an empty list it shows "1".
            // The + operators run left to right, so the numbers are added before the empty string
            // turns the sum into text.
            int sortNumber = 0;
            if (categoryList != null && categoryList.size() > 0) {
                sortNumber = categoryList.get(categoryList.size() - 1).getSortNo();
            }
            key.setText(sortNumber + 1 + "");
        } else {
            title.setText("修改食材分类");
            value.setText(foodType.getName());
            key.setText(foodType.getSortNo() + "");
        }
        TextView cancelButton = (TextView) view.findViewById(R.id.cancel_button);
        TextView okButton = (TextView) view.findViewById(R.id.ok_button);
        final Dialog dialog = new Dialog(context, R.style.Theme_UMDialog);
        dialog.setContentView(view);
        // Touching outside does not close the dialog; only cancel or a valid OK does.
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
                String keystr = key.getText().toString().trim();
                final String valstr = value.getText().toString().trim();
                // The name is checked before the sort number, so an empty form reports the missing
                // name first.
                if (TextUtils.isEmpty(valstr)) {
                    showCustomToast("名称不能为空");
                } else if (TextUtils.isEmpty(keystr)) {
                    showCustomToast("序号不能为空");
                } else {
                    if (foodType == null) {
                        // A new name must not exactly equal, case-sensitively, any name already in
                        // categoryList; a match returns early and keeps the dialog open.
                        for (FoodType ft : categoryList) {
                            if (ft.getName().equals(valstr)) {
                                showCustomToast("名称【" + valstr + "】已存在");
                                return;
                            }
                        }
                        // The new FoodType gets only a name and a sort number, and
                        // Integer.parseInt throws NumberFormatException unless the sort text is a
                        // decimal integer.
                        FoodType foodCategory = new FoodType();
                        foodCategory.setName(valstr);
                        foodCategory.setSortNo(Integer.parseInt(keystr));
                        List<FoodType> foodTypes = new ArrayList<FoodType>();
                        foodTypes.add(foodCategory);
                        FoodTypeListVo foodTypeListVo = new FoodTypeListVo();
                        foodTypeListVo.setList(foodTypes);
                        AddFoodType(foodTypeListVo);
                    } else {
                        for (FoodType ft : categoryList) {
                            // The edited item itself is skipped because it equals foodType, so it
                            // may keep its own name but may not take another entry's name.
                            if (!ft.equals(foodType) && ft.getName().equals(valstr)) {
                                showCustomToast("名称【" + valstr + "】已存在");
                                return;
                            }
                        }
                        // foodType is the object held in categoryList, so these setters change the
                        // listed entry before the server answers; a successful save then reloads
                        // the list.
                        foodType.setName(valstr);
                        foodType.setSortNo(Integer.parseInt(keystr));
                        List<FoodType> foodTypes = new ArrayList<FoodType>();
                        foodTypes.add(foodType);
                        FoodTypeListVo foodTypeListVo = new FoodTypeListVo();
                        foodTypeListVo.setList(foodTypes);
                        AddFoodType(foodTypeListVo);
                    }
                    // Reached only after a request has been sent; the dialog closes without
                    // waiting for the result.
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 左滑按钮
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {

        // Adds two buttons to the given menu, and their order sets the index handled in initView:
        // the green edit button first at 0, the red delete button second at 1.
        @Override
        public void create(SwipeMenu menu) {
            // create "edit" item
            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    getApplicationContext());
            // set item background 设置菜单的图片背景
            deleteItem.setBackground(new ColorDrawable(Color
                    .parseColor("#33d359")));
            // set item width 设置菜单的宽度
            deleteItem.setWidth(dp2px(120));
            // set item title 设置菜单的标题
            deleteItem.setTitle("编辑");
            // set item title fontsize
            deleteItem.setTitleSize(18);
            // set item title font color
            deleteItem.setTitleColor(getResources().getColor(
                    R.color.white));
            // add to menu
            menu.addMenuItem(deleteItem);

            // Second item, so it has index 1, the delete action.
            SwipeMenuItem deleteItem2 = new SwipeMenuItem(
                    getApplicationContext());
            // set item background 设置菜单的图片背景
            deleteItem2.setBackground(new ColorDrawable(Color
                    .parseColor("#f84f46")));
            // set item width 设置菜单的宽度
            deleteItem2.setWidth(dp2px(120));
            // set item title 设置菜单的标题
            deleteItem2.setTitle("删除");
            // set item title fontsize
            deleteItem2.setTitleSize(18);
            // set item title font color
            deleteItem2.setTitleColor(getResources().getColor(
                    R.color.white));
            // add to menu
            menu.addMenuItem(deleteItem2);

        }
    };

    /**
     * 食材分类列表适配器
     *
     */
    class FoodCategoryAdapter extends BaseAdapter {

        /**
         * The row count follows categoryList, so notifyDataSetChanged after each change to it
         * keeps the list view in step.
         */
        public int getCount() {
            return categoryList.size();
        }

        @Override
        public Object getItem(int position) {
            return categoryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply the row positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused when one is given, and a new one is inflated only
            // otherwise; the child views are looked up again on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(FoodCategoryConfigActivity.this)
                        .inflate(R.layout.food_category_config_item_layout, null);
            }
            TextView number = (TextView) convertView
                    .findViewById(R.id.number_tv);
            // The name view's ID comes from the com.brabeno.app.sxsfdx R class, while the other
            // two use com.brabeno.app.R.
            TextView name_tv = (TextView) convertView
                    .findViewById(com.brabeno.app.sxsfdx.R.id.name_tv);
            TextView sort_tv = (TextView) convertView
                    .findViewById(R.id.sort_tv);

            FoodType foodCategory = categoryList.get(position);
            number.setText(foodCategory.getNumber());
            name_tv.setText(foodCategory.getName());
            // Appending an empty string turns the int sort number into text for setText.
            sort_tv.setText(foodCategory.getSortNo() + "");

            // Rows alternate background by position: 0, 2 and 4 are light grey, and 1, 3 and 5 are
            // white. Both branches set a color, so a reused view never keeps the wrong one.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(Color.parseColor("#eeeeee"));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#ffffff"));
            }

            return convertView;
        }

    }
}
