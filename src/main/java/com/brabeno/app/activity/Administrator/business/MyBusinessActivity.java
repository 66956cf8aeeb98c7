/*
 * Lets an administrator manage a two-level list of business categories: the left list shows
 * top-level industries and the right list shows the children of the selected one. getDatas loads
 * the tree from the server into industries and mirrors it into the ConfigDetail lists behind both
 * adapters. showManagerDialog adds or renames entries only in that local tree, and upData sends
 * the whole tree back in one PUT. currentLeftPostion links the two lists, since right-list
 * additions and renames apply to the industry at that index, and a right-list click sets the
 * activity result to the chosen child.
 */
package com.brabeno.app.activity.Administrator.business;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import com.brabeno.app.model.Business;
import com.brabeno.app.model.BusinessReponse;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.Industry;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBusinessActivity extends NormalActivity {

    @Bind(R.id.lvLeft)
    XSwipeMenuListView lvLeft;
    @Bind(R.id.lvRight)
    XSwipeMenuListView lvRight;
    @Bind(R.id.tv_right)
    TextView tv_right;
    @Bind(R.id.tv_right2)
    TextView tv_right2;

    /**
     * Each adapter is built around one of the lists below, so those lists are cleared and refilled
     * in place and then notifyDataSetChanged is called, rather than being replaced.
     */
    private SimpleTextAdapter mAdapterLeft;
    private SimpleTextAdapter mAdapterRight;
    /**
     * mDatasLeft holds one row per industry; mDatasRight holds the children of the industry at
     * currentLeftPostion, in the same order as its children array.
     */
    private List<ConfigDetail> mDatasLeft = new ArrayList<>();
    private List<ConfigDetail> mDatasRight = new ArrayList<>();

    /**
     * Footer rows that open the add dialogs: view adds a top-level industry and view1 adds a child
     * to the selected one.
     */
    private View view;
    private View view1;
    /**
     * The editable tree that upData serializes whole; null until getDatas succeeds or the first
     * top-level add creates it.
     */
    private List<Industry> industries;
    /**
     * An index into industries, not a list position; getDatas resets it to 0 and left-item clicks
     * set it.
     */
    private int currentLeftPostion = 0;

    /**
     * ButterKnife.bind must run before init, because init uses the bound views. getDatas runs
     * last, so the adapters exist when its response arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_type);
        ButterKnife.bind(this);
        setTitle("商家经营类型管理");
        init();
        addListener();

        getDatas();
    }

    private void init() {
        tv_right.setText("提交");
        tv_right2.setText("编辑");

        // The adapters are set before the footers are added, and both lists use the same
        // single-item swipe menu defined below.
        mAdapterLeft = new SimpleTextAdapter(this, mDatasLeft, true);
        mAdapterLeft.setIsLeft(true);
        lvLeft.setAdapter(mAdapterLeft);

        mAdapterRight = new SimpleTextAdapter(context, mDatasRight, false);
        mAdapterRight.setIsLeft(false);
        lvRight.setAdapter(mAdapterRight);

        view = getLayoutInflater().inflate(R.layout.item_simple_text, null);
        TextView request_title = (TextView) view.findViewById(R.id.tv);
        request_title.setText("+继续添加");
        request_title.setTextColor(getResources().getColor(R.color.font_blue));
        // Type 0 adds a top-level industry; the "名称" text becomes the dialog title.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showManagerDialog("名称",0,0);
            }
        });
        lvLeft.addFooterView(view);
        view1 = getLayoutInflater().inflate(R.layout.item_simple_text, null);
        TextView request_title1 = (TextView) view1.findViewById(R.id.tv);
        request_title1.setText("+添加商品");
        request_title1.setTextColor(getResources().getColor(R.color.font_blue));
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 appends a child to the industry at currentLeftPostion.
                showManagerDialog("名称",1,0);
            }
        });
        lvRight.addFooterView(view1);

        // Pull-to-refresh and load-more are turned off; the lists change only through getDatas,
        // the dialogs and item clicks.
        lvLeft.setPullLoadEnable(false);
        lvLeft.setPullRefreshEnable(false);
        lvRight.setPullLoadEnable(false);
        lvRight.setPullRefreshEnable(false);

        // One creator serves both lists and adds a single red delete item 90dp wide, which is menu
        // index 0 in the click handlers below.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };

        lvLeft.setMenuCreator(creator);
        lvRight.setMenuCreator(creator);

        lvLeft.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The menu callback uses position directly as an index into mDatasLeft, while the
                // item-click listeners subtract one. item is captured as final so a later OK press
                // deletes the row that was swiped.
                final ConfigDetail item = mDatasLeft.get(position);
                switch (index) {
                    case 0:
                        CustomDialog(context, "提示", "确认删除该大类？", 0);
                        // okButton, cancelButton and dialog are not declared in this class; these
                        // handlers are attached to whatever they refer to once CustomDialog has
                        // run.
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                deleteLeft(item.getId());
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        break;
                    default:
                        break;

                }
            }
        });

        lvRight.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // A confirmed delete of a child goes through deleteLeft with the child's id, so
                // both levels are removed with the same industryId request.
                final ConfigDetail item = mDatasRight.get(position);
                switch (index) {
                    case 0:
                        CustomDialog(context, "提示", "确认删除该小类？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                deleteLeft(item.getId());
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        break;
                    default:
                        break;

                }

            }
        });

    }

    /**
     * Sends a DELETE request with the user id, token id and industryId. A null id means the row
     * was added locally and never saved, so it shows a toast and sends nothing. On code 200 the
     * whole tree is reloaded through getDatas, which replaces industries and both lists and so
     * drops any local changes that were not submitted.
     */
    private void deleteLeft(String id) {
        if (id == null) {
            showCustomToast("id为空");
            return;
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("industryId", id + "");

        HttpTools.request(context, "http://server.example:8080/api/admin/business/industry/delete", params, HttpRequest.HttpMethod.DELETE, BusinessReponse.class, null, true, new CallBack<BusinessReponse>() {

            @Override
            public void onBack(BusinessReponse item, List<BusinessReponse> arr, int code) {
                if (code == 200) {
                    showCustomToast("删除成功");
                    getDatas();
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    private void addListener() {
        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // In edit mode the rename dialog opens before currentLeftPostion is updated below.
                // Its OK handler reads currentLeftPostion only when pressed, and by then it holds
                // position - 1.
                if (editAble) {
                    showManagerDialog(industries.get(position - 1).getName(), 3, position - 1);
                }
                // Item positions are one above list indexes, so position 1 selects industries[0].
                // The right list is rebuilt from that industry's children every time.
                mDatasRight.clear();
                currentLeftPostion = position - 1;
                if (industries != null && industries.get(position - 1) != null) {
                    Industry industry = industries.get(position - 1);
                    List<Industry> children = Arrays.asList(industry.getChildren());
                    if (children != null) {
                        for (Industry child : children) {
                            ConfigDetail configDetail = new ConfigDetail();
                            configDetail.setValue(child.getName());
                            configDetail.setId(child.getId());
                            mDatasRight.add(configDetail);
                        }
                    }
                }
                mAdapterRight.notifyDataSetChanged();
                mAdapterLeft.setSelectPosition(position - 1);
            }
        });
        lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Type 4 renames the child at index position - 1 of the selected industry's
                // children array.
                if (editAble) {
                    showManagerDialog(mDatasRight.get(position - 1).getValue(), 4, position - 1);
                }
                // Each right-list click sets the result to that child's id and name. The activity
                // does not finish here, so the last child clicked is the one returned when it
                // closes.
                if (mDatasRight != null) {
                    setResult(RESULT_OK, new Intent()
                            .putExtra("ManageTypeId", mDatasRight.get(position - 1).getId())
                            .putExtra("ManageTypeName", mDatasRight.get(position - 1).getValue()));
                }

            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits the full local tree; see upData.
                upData();
            }
        });
        tv_right2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // editAble only changes what item clicks do. The label shows the action that the
                // next tap performs.
                editAble = !editAble;
                if (editAble) {
                    tv_right2.setText("取消编辑");
                } else {
                    tv_right2.setText("编辑");
                }

            }
        });
    }

    /**
     * Sends a GET request with the token and user id. The response is a JSON object with code,
     * body and message fields. On code 200 the body is parsed into the Industry tree, which then
     * fills both lists.
     */
    private void getDatas() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        HttpUtils http = HttpTools.getHttpUtils();

        http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/business/merchant/industry/get",
                params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        JSONObject object;
                        try {
                            object = new JSONObject(responseInfo.result);
                            Logs.log(responseInfo.result);
                            if (200 == object.optInt("code")) {
                                industries = JSONBuilder.getBuilder().jsonToObjects(object.optString("body"), Industry.class);
                                if (industries != null) {
                                    mDatasLeft.clear();
                                    for (Industry industry : industries) {
                                        ConfigDetail configDetail = new ConfigDetail();
                                        configDetail.setValue(industry.getName());
                                        configDetail.setId(industry.getId());
                                        // The left row's orderNum is set to the number of
                                        // children, for example 3 for an industry with three
                                        // children.
                                        configDetail.setOrderNum(industry.getChildren().length);
                                        mDatasLeft.add(configDetail);
                                    }

                                }
                                mAdapterLeft.notifyDataSetChanged();
                                // The right list is filled from the first industry, so the initial
                                // view matches the left selection that is reset to row 0 below.
                                if (industries != null && !industries.isEmpty() && industries.get(0) != null) {
                                    Industry industry = industries.get(0);
                                    List<Industry> children = Arrays.asList(industry.getChildren());
                                    if (children != null) {
                                        mDatasRight.clear();
                                        for (Industry child : children) {
                                            ConfigDetail configDetail = new ConfigDetail();
                                            configDetail.setValue(child.getName());
                                            configDetail.setId(child.getId());
                                            mDatasRight.add(configDetail);
                                        }
                                    }

                                    mAdapterRight.notifyDataSetChanged();
                                }
                                // The left selection is reset to row 0, and currentLeftPostion
                                // with it.
                                mAdapterLeft.setSelectPosition(0);
                                currentLeftPostion = 0;

                            } else {
                                // For a non-200 code the toast shows the server's code and
                                // message, and both lists keep their previous content.
                                showCustomToast("获取经营范围数据失败，错误码：" + object.optInt("code")
                                        + "，错误信息："
                                        + object.optString("message"));
                            }



                        } catch (JSONException e) {
                            // A response that is not valid JSON is only printed, and the lists are
                            // left unchanged.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }
                });
    }

    /**
     * type selects the action: 0 adds a top-level industry, 1 adds a child to the current
     * industry, 3 renames the current industry, and 4 renames the child at position. For 0 and 1,
     * msg is only the title; for 3 and 4 it also pre-fills the input.
     */
    private void showManagerDialog(String msg, final int type, final int position) {
        final View layout = LayoutInflater.from(this).inflate(
                R.layout.dialog_sr_tiem_set_layout, null);
        final Dialog dialog = new Dialog(this,
                R.style.dialog);
        dialog.setContentView(layout);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The dialog width is 60% of the screen width, for example 648 pixels on a screen 1080
        // pixels wide.
        p.width = (int) (d.getWidth() * 0.6); // 宽度设置为屏幕的0.6
        dialogWindow.setAttributes(p);
        dialog.show();

        TextView request_title = (TextView) layout
                .findViewById(R.id.request_title);
        final EditText request_content = (EditText) layout
                .findViewById(R.id.request_content);
        Button cancel_bt = (Button) layout.findViewById(R.id.cancel_bt);
        Button ok_bt = (Button) layout.findViewById(R.id.ok_bt);
        request_content.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        request_title.setText(msg);
        if (type == 3) {
            request_title.setText("编辑大类");
            request_content.setText(msg);
        } else if (type == 4) {
            request_title.setText("编辑小类");
            request_content.setText(msg);
        }
        ok_bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the input is read. The text is trimmed, so input
                // of only spaces counts as empty and is ignored.
                dialog.dismiss();
                String content = request_content.getText().toString().trim();
                if (type == 0) {
                    if(!TextUtils.isEmpty(content)){
                        // A new industry has a null id, which marks it as unsaved for deleteLeft
                        // and upData. It also gets an empty children array, so type 1 can extend
                        // it and the child loop in upData can run over it.
                        Industry newItem = new Industry();
                        newItem.setId(null);
                        newItem.setName(content);
                        Industry[] child = new Industry[0];
                        newItem.setChildren(child);
                        // If getDatas has not yet set industries, a new list is started here.
                        if (industries == null) {
                            industries = new ArrayList<Industry>();
                        }
                        industries.add(newItem);

                        ConfigDetail configDetail = new ConfigDetail();
                        configDetail.setValue(content);
                        // The new row has no server id until it is saved.
                        configDetail.setId(null);
                        mDatasLeft.add(configDetail);
                    }
                    // These two steps also run when the input was empty. The click position
                    // mDatasLeft.size() becomes the last index after the left listener subtracts
                    // one: three rows become four, and position 4 selects index 3, the new row. In
                    // edit mode this click also opens the rename dialog.
                    mAdapterLeft.notifyDataSetChanged();
                    lvLeft.performItemClick(null, mDatasLeft.size(), 0);
                } else if (type == 1) {
                    // Arrays cannot grow, so the children are copied into an array one element
                    // longer, with the new child at the end. For example, two children become
                    // three, and index 2 is the new one.
                    if (!TextUtils.isEmpty(content)) {
                        if (industries != null && industries.size() > currentLeftPostion && industries.get(currentLeftPostion) != null) {
                            mDatasRight.clear();
                            Industry industry = industries.get(currentLeftPostion);
                            // The child is appended only when the current industry already has a
                            // children array.
                            if (industry.getChildren() != null) {
                                Industry[] child = industry.getChildren();
                                Industry[] child1 = new Industry[child.length + 1];

                                for (int i = 0; i < child.length; i++) {
                                    child1[i] = child[i];
                                }

                                Industry newItem = new Industry();
                                newItem.setId(null);
                                newItem.setName(content);
                                child1[child1.length - 1] = newItem;

                                industry.setChildren(child1);
                            }


                            // The right list is rebuilt from the tree instead of having one row
                            // appended. This keeps its order equal to the children array, which
                            // the index used by type 4 relies on.
                            List<Industry> children = Arrays.asList(industry.getChildren());
                            if (children != null) {
                                for (Industry child : children) {
                                    ConfigDetail configDetail = new ConfigDetail();
                                    configDetail.setValue(child.getName());
                                    configDetail.setId(child.getId());
                                    mDatasRight.add(configDetail);
                                }
                            }
                            mAdapterRight.notifyDataSetChanged();

                        }
                    }
                } else if (type == 3) {
                    // Renames the industry at currentLeftPostion and rebuilds the left list from
                    // industries. Unlike getDatas, this rebuild does not set orderNum.
                    if (!TextUtils.isEmpty(content) && industries != null && industries.size() > currentLeftPostion && industries.get(currentLeftPostion) != null) {
                        industries.get(currentLeftPostion).setName(content);
                        mDatasLeft.clear();
                        for (Industry industry : industries) {
                            ConfigDetail configDetail = new ConfigDetail();
                            configDetail.setValue(industry.getName());
                            configDetail.setId(industry.getId());
                            mDatasLeft.add(configDetail);
                        }
                        mAdapterLeft.notifyDataSetChanged();
                    }
                } else if (type == 4) {
                    if (!TextUtils.isEmpty(content) && industries != null && industries.size() > currentLeftPostion && industries.get(currentLeftPostion) != null) {
                        // position is the child's index in the children array. It matches the
                        // right-list row, because that list is always built from the array in
                        // order.
                        industries.get(currentLeftPostion).getChildren()[position].setName(content);
                        mDatasRight.clear();
                        for (Industry child : industries.get(currentLeftPostion).getChildren()) {
                            ConfigDetail configDetail = new ConfigDetail();
                            configDetail.setValue(child.getName());
                            configDetail.setId(child.getId());
                            mDatasRight.add(configDetail);
                        }
                        mAdapterRight.notifyDataSetChanged();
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
     * Shows a toast and sends nothing if no tree has been loaded or created yet.
     */
    private void upData() {
        if (industries == null) {
            showCustomToast("没有数据");
        } else {
            List<Industry> upData = new ArrayList<Industry>();
            List<Industry> add = new ArrayList<Industry>();
            // Sorts the industries: one with a null id goes into add; a saved one with at least
            // one unsaved child goes into add once, because break stops the inner loop; every
            // other one goes into upData. For example, [A saved, B new, C saved with a new child]
            // gives add = [B, C] and upData = [A].
            for (int i = 0; i < industries.size(); i++) {
                if (industries.get(i).getId() == null) {
                    add.add(industries.get(i));
                } else {
                    boolean isAdd = false;
                    if (industries.get(i).getChildren() != null) {
                        for (Industry item : industries.get(i).getChildren()) {
                            if (item != null && item.getId() == null) {
                                add.add(industries.get(i));
                                isAdd = true;
                                break;
                            }
                        }
                    }
                    if (!isAdd) {
                        upData.add(industries.get(i));
                    }
                }
            }
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.setHeader("Content-Type", "application/json");
            try {
                // The body wraps the entire industries list, saved and new together, as
                // {"industryList": [...]} in UTF-8. If the encoding fails, the error is only
                // printed and the request is sent without a body.
                params.setBodyEntity(new StringEntity("{\"industryList\":" + JSONBuilder.getBuilder().toJson(industries) + "}", "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // PUT to the edit endpoint with "添加失败" as the failure text. On code 200 a toast is
            // shown but nothing is reloaded, so new rows keep null ids locally until the next
            // getDatas.
            HttpTools.request(context, "http://server.example:8080/api/admin/business/industry/edit", params, HttpRequest.HttpMethod.PUT, Business.class, "添加失败", true, new CallBack<Business>() {

                @Override
                public void onBack(Business item, List<Business> arr, int code) {
                    if (code == 200) {
                        showCustomToast("编辑成功");
                    }
                }

                @Override
                public void onFail(String msg) {

                }
            });
        }
    }

    /**
     * POSTs the given industries, wrapped as {"industryList": [...]}, to the create endpoint. A
     * null or empty list returns before building a request. On code 200 it reloads through
     * getDatas so the rows receive their server ids.
     */
    private void add(List<Industry> add) {
        if (add == null || add.size() == 0) {
            return;
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity("{\"industryList\":" + JSONBuilder.getBuilder().toJson(add) + "}", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpTools.request(context, "http://server.example:8080/api/admin/business/industry/create", params, HttpRequest.HttpMethod.POST, Business.class, "添加失败", true, new CallBack<Business>() {

            @Override
            public void onBack(Business item, List<Business> arr, int code) {
                if (code == 200) {
                    showCustomToast("添加成功");
                    getDatas();
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * false on start, so item clicks only select until the edit toggle sets it. It is declared
     * here but read by the listeners set in addListener.
     */
    private boolean editAble = false;

}
