/*
 * Shows two editable lists of configuration entries, one for each of two config models (range and
 * type), and loads them from a remote config service. Each list has its own adapter over a list
 * field that getData clears and refills. Swiping a row offers edit and delete, and the add buttons
 * open the same entry dialog with no entry. Saves go through insertOrUpdateConfig and deletes
 * through doDeleteConfigItem. On a 200 code, each mirrors the change into the local database
 * through dbHelper and calls getData again for that model, so the list is redrawn from the
 * server's copy.
 */
package com.brabeno.app.activity.SchoolMemorabilia;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.brabeno.app.activity.Administrator.ParamsConfigActivity;

/**
 * 记忆类型及范围 页面
 */
public class MemorabiliaConfigActivity extends NormalActivity {

    @Bind(R.id.range_listView)
    XSwipeMenuListView rangeListView;
    @Bind(R.id.btn_add_range)
    TextView btnAddRange;

    @Bind(R.id.type_listView)
    XSwipeMenuListView typeListView;
    @Bind(R.id.btn_add_type)
    TextView btnAddType;

    /**
     * The adapters hold these same list objects, so getData updates them in place with clear and
     * addAll rather than replacing them. Assigning a new list to either field would leave its
     * adapter showing the old one.
     */
    private List<ConfigDetail> rangelist = new ArrayList<ConfigDetail>();
    private List<ConfigDetail> typelist = new ArrayList<ConfigDetail>();

    private ConfigAdapter rangeAdapter;
    private ConfigAdapter typeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memorabilia_config);
        initViews();
        // Both models are requested at once. Each response fills only its own list, chosen by
        // modelId, and calls stopProcess, so the order in which they return does not change which
        // list gets which data.
        getData(ParamsConfigActivity.CONFIGMODEL_MEMORABILIA_RANGE);
        showProcess();
        getData(ParamsConfigActivity.CONFIGMODEL_MEMORABILIA_TYPE);
    }

    private void initViews() {
        // This call must come before any use of the four bound fields below, which stay null until
        // the generated binder assigns them.
        ButterKnife.bind(this);

        rangeListView.setPullRefreshEnable(false);
        rangeListView.setPullLoadEnable(false);
        rangeListView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // A refresh reloads only the range model. The refresh header is stopped at once,
                // while the progress indicator is stopped later by getData's callback.
                if (NetworkState.hasInternet(MemorabiliaConfigActivity.this)) {
                    rangeListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                    showProcess();
                    getData(ParamsConfigActivity.CONFIGMODEL_MEMORABILIA_RANGE);
                } else {
                    showCustomToast("当前无可用网络");
                }
                rangeListView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                // There is no paging, since every entry comes in one response, so load more only
                // reports that nothing remains.
                showCustomToast("没有更多数据了");
                rangeListView.stopLoadMore();
            }

        });
        // context is a field of the base activity. The adapter wraps rangelist itself, not a copy
        // of it.
        rangeAdapter = new ConfigAdapter(context, rangelist);
        rangeListView.setAdapter(rangeAdapter);

        // The order of the addMenuItem calls sets the index seen in onMenuItemClick: the edit item
        // is index 0 and the delete item is index 1.
        SwipeMenuCreator rangeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create 编辑 item
                SwipeMenuItem modifyItem = new SwipeMenuItem(context);
                modifyItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                // dp2px turns 40 dp into pixels for this device, so both buttons keep the same
                // physical width on any screen.
                modifyItem.setWidth(dp2px(40));
                modifyItem.setTitle("编辑");
                modifyItem.setTitleSize(14);
                modifyItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(modifyItem);

                // create 删除 item
                SwipeMenuItem delItem = new SwipeMenuItem(context);
                delItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                delItem.setWidth(dp2px(40));
                delItem.setTitle("删除");
                delItem.setTitleSize(14);
                delItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(delItem);

            }
        };
        // set creator
        rangeListView.setMenuCreator(rangeMenuCreator);
        rangeListView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The entry is read from the adapter's list, which is rangelist, so position
                // refers to the row that was swiped.
                final List<ConfigDetail> selectedList = rangeAdapter.getList();
                final ConfigDetail selectedDic = (ConfigDetail) selectedList.get(position);
                switch (index) {
                    // Edit passes the entry object itself, so the dialog shows its value and order
                    // and writes the changes back into this same object.
                    case 0:
                        // 编辑
                        showConfigItemDialog(ParamsConfigActivity.CONFIGMODEL_MEMORABILIA_RANGE, selectedDic, selectedList);
                        break;
                    // Delete asks for confirmation first. The request is only sent from the OK
                    // handler, and the confirm dialog closes right after the request starts,
                    // before any answer arrives.
                    case 1:
                        // 删除
                        CustomDialog(context, "提示", "是否删除该项？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // selectedDic was captured when the menu item was tapped, so OK
                                // deletes that entry even if the list reloads while the dialog is
                                // open.
                                doDeleteConfigItem(ParamsConfigActivity.CONFIGMODEL_MEMORABILIA_RANGE, selectedDic);
                                dialog.dismiss();
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        break;
                }
            }
        });

        // The type list repeats the range list setup with its own list, adapter and model id, so
        // any change in behaviour has to be made on both sides.
        typeListView.setPullRefreshEnable(false);
        typeListView.setPullLoadEnable(false);
        typeListView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                if (NetworkState.hasInternet(MemorabiliaConfigActivity.this)) {
                    typeListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                    showProcess();
                    getData(ParamsConfigActivity.CONFIGMODEL_MEMORABILIA_TYPE);
                } else {
                    showCustomToast("当前无可用网络");
                }
                typeListView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                showCustomToast("没有更多数据了");
                typeListView.stopLoadMore();
            }

        });
        typeAdapter = new ConfigAdapter(context, typelist);
        typeListView.setAdapter(typeAdapter);

        SwipeMenuCreator typeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create 编辑 item
                SwipeMenuItem modifyItem = new SwipeMenuItem(context);
                modifyItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                modifyItem.setWidth(dp2px(40));
                modifyItem.setTitle("编辑");
                modifyItem.setTitleSize(14);
                modifyItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(modifyItem);

                // create 删除 item
                SwipeMenuItem delItem = new SwipeMenuItem(context);
                delItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                delItem.setWidth(dp2px(40));
                delItem.setTitle("删除");
                delItem.setTitleSize(14);
                delItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(delItem);

            }
        };
        // set creator
        typeListView.setMenuCreator(typeMenuCreator);
        typeListView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // This works like the range handler, but the entries come from typeAdapter and
                // every request uses the type model id.
                final List<ConfigDetail> selectedList = typeAdapter.getList();
                final ConfigDetail selectedDic = (ConfigDetail) selectedList.get(position);
                switch (index) {
                    case 0:
                        // 编辑
                        showConfigItemDialog(ParamsConfigActivity.CONFIGMODEL_MEMORABILIA_TYPE, selectedDic, selectedList);
                        break;
                    case 1:
                        // 删除
                        CustomDialog(context, "提示", "是否删除该项？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                doDeleteConfigItem(ParamsConfigActivity.CONFIGMODEL_MEMORABILIA_TYPE, selectedDic);
                                dialog.dismiss();
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * 获取数据源
     */
    private void getData(final int modelId) {
        // Without a connection only a toast is shown and the progress indicator shown by the
        // caller is stopped here.
        if (NetworkState.hasInternet(this)) {
            // HttpTools supplies the client and the base params. The model id and the two login
            // token fields go into the query string.
            HttpUtils http = HttpTools.getHttpUtils();
            // A 500 ms cache expiry keeps the reload after an edit or delete from being answered
            // by a cached earlier response.
            http.configCurrentHttpCacheExpiry(500L);
            RequestParams params = HttpTools.getRequestParams();
            String webApi = "http://api.example:8080/api/common/config/getConfigDetailByModel";
            params.addQueryStringParameter("model", modelId + "");
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    JSONObject jsonObj;
                    try {
                        jsonObj = new JSONObject(result);
                        // The reply is expected to be an object with a numeric code and, when the
                        // code is 200, a body array of config entries. Any other code is shown to
                        // the user together with its message.
                        if (jsonObj.optInt("code") == 200) {
                            JSONArray jsonArray = jsonObj.getJSONArray("body");
                            // jsonToObjects may give null or an empty list. Either way the target
                            // list is left empty after the clear below.
                            List<ConfigDetail> tmplist = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), ConfigDetail.class);
                            stopProcess();
                            // modelId picks which list and adapter to refresh. An id that matches
                            // neither model parses the body but changes nothing on screen.
                            if (modelId == ParamsConfigActivity.CONFIGMODEL_MEMORABILIA_RANGE) {
                                rangelist.clear();
                                if (tmplist != null && tmplist.size() > 0) {
                                    // 填充数据
                                    rangelist.addAll(tmplist);
                                }
                                rangeAdapter.notifyDataSetChanged();
                            } else if (modelId == ParamsConfigActivity.CONFIGMODEL_MEMORABILIA_TYPE) {
                                typelist.clear();
                                if (tmplist != null && tmplist.size() > 0) {
                                    // 填充数据
                                    typelist.addAll(tmplist);
                                }
                                typeAdapter.notifyDataSetChanged();
                            }
                        } else {
                            stopProcess();
                            showCustomToast(jsonObj.optInt("code") + " " + jsonObj.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    // On a network failure the old list stays in place and only a toast is shown.
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });

        } else {
            stopProcess();
            showCustomToast("网络未连接");
        }
    }

    /**
     * The adapter works over a list owned by the activity and never copies it, so callers change
     * the list and then call notifyDataSetChanged. A null list counts as empty in getCount,
     * getItem and getItemId.
     */
    class ConfigAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private List<ConfigDetail> list;

        public ConfigAdapter(Context context, List<ConfigDetail> list) {
            this.inflater = LayoutInflater.from(context);
            this.list = list;
        }

        public List<ConfigDetail> getList() {
            return list;
        }

        /**
         * This swaps in another list and redraws. After the call, getList returns the new list
         * instead of the activity's field.
         */
        public void setList(List<ConfigDetail> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list == null ? null : (ConfigDetail) this.list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the row position, so an entry's id shifts when a row above it is
            // removed.
            return list == null ? 0 : position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            // A new row inflates the layout and stores its two text views in the tag. A recycled
            // row gets them back from the tag instead of searching the view again.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.memorabilia_config_list_item, parent, false);
                holder.text = ((TextView) convertView.findViewById(R.id.item_text));
                holder.order = ((TextView) convertView.findViewById(R.id.item_code));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ConfigDetail cd = list.get(position);

            holder.text.setText(cd.getValue());
            holder.order.setText(cd.getOrderNum() + "");

            return convertView;
        }

        class ViewHolder {
            public TextView text;
            public TextView order;
        }

    }

    /**
     * 显示字典项弹窗
     *
     * @param cd   字典项
     * @param list 当前生效的列表
     */
    private void showConfigItemDialog(final int modelId, final ConfigDetail cd, final List<ConfigDetail> list) {
        // The layout is inflated without a parent because it becomes the content of the new Dialog
        // below.
        View view = LayoutInflater.from(context).inflate(R.layout.memorabilia_config_detail_layout, null);
        TextView title = ((TextView) view.findViewById(R.id.edit_title_text));
        final EditText value = ((EditText) view.findViewById(R.id.item_name));
        final EditText key = ((EditText) view.findViewById(R.id.item_key));
        // A null cd means a new entry, and the order field is prefilled with the next position:
        // with 3 entries already in the list it shows "4". Otherwise the fields show the entry
        // being edited.
        if (cd == null) {
            title.setText("新增选项");
            key.setText("" + (list.size() + 1));
        } else {
            title.setText("修改选项");
            value.setText(cd.getValue());
            key.setText("" + cd.getOrderNum());
        }
        // These buttons belong to the inflated layout. They are separate from the okButton and
        // cancelButton fields used by the delete confirmation.
        TextView cancelButton = (TextView) view.findViewById(R.id.cancel_button);
        TextView okButton = (TextView) view.findViewById(R.id.ok_button);
        final Dialog dialog = new Dialog(context, R.style.Theme_UMDialog);
        dialog.setContentView(view);
        // Touching outside does not close the dialog, so it only closes through its two buttons.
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
                // Both fields are trimmed, so input made only of spaces counts as empty. It is
                // rejected with a toast and the dialog stays open.
                String keystr = key.getText().toString().trim();
                String valstr = value.getText().toString().trim();
                if (TextUtils.isEmpty(valstr)) {
                    showCustomToast("名称不能为空");
                    return;
                }
                if (TextUtils.isEmpty(keystr)) {
                    showCustomToast("排序码不能为空");
                    return;
                }

                if (cd == null) {
                    // 新增
                    for (ConfigDetail tmpcd : list) {
                        if (tmpcd.getValue().equals(valstr)) {
                            showCustomToast("名称【" + valstr + "】已存在");
                            return;
                        }
                    }
                    ConfigDetail newCd = new ConfigDetail();
                    newCd.setModel(modelId);
                    // The same number is used as both the order and the key, so keystr must be a
                    // decimal integer for parseInt. Only the model, order, key and value are set
                    // on the new entry.
                    newCd.setOrderNum(Integer.parseInt(keystr));
                    newCd.setKey(Integer.parseInt(keystr));
                    newCd.setValue(valstr);
                    insertOrUpdateConfig(modelId, newCd);
                } else {
                    // 修改
                    for (ConfigDetail tmpcd : list) {
                        // When editing, equals skips the entry itself. An entry may keep its own
                        // name, but it may not take the name of another entry.
                        if (!tmpcd.equals(cd) && tmpcd.getValue().equals(valstr)) {
                            showCustomToast("名称【" + valstr + "】已存在");
                            return;
                        }
                    }
                    // cd is the object held in the list, so these setters change the listed entry
                    // in place before the server answers.
                    cd.setOrderNum(Integer.parseInt(keystr));
                    cd.setKey(Integer.parseInt(keystr));
                    cd.setValue(valstr);
                    insertOrUpdateConfig(modelId, cd);
                }
                // The dialog closes as soon as the request is started. The result arrives later as
                // a toast and a reload.
                dialog.dismiss();
            }
        });
    }

    /**
     * 创建或保存配置项
     *
     * @param cd 配置项
     */
    private void insertOrUpdateConfig(final int modelId, final ConfigDetail cd) {
        showProcess();
        // 获得RequestParams对象
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // The entry is sent as JSON in the body, wrapped as a one-item array, e.g.
        // {"configDetails":[{...}]}. The token fields go in the query string, and the same
        // endpoint is called for both new and edited entries.
        params.setHeader("Content-Type", "application/json");
        try {
            String str = "{\"configDetails\":[" + JSONBuilder.getBuilder().toJson(cd) + "]}";
            StringEntity StringEntity = new StringEntity(str, "utf-8");
            params.setBodyEntity(StringEntity);
            Log.i("info", "修改字典配置：" + "{\"configDetails\":[" + JSONBuilder.getBuilder().toJson(cd) + "]}");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/common/config/updateConfigDetails", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("info", "参数配置成功：" + responseInfo.result);
                stopProcess();
                JSONObject jsonObj;
                try {
                    // getInt and getString throw if code or message is missing. The catch below
                    // then only prints the trace, so no toast is shown in that case.
                    jsonObj = new JSONObject(responseInfo.result);
                    if (jsonObj.getInt("code") == 200) {
                        // On 200 the local copy is updated through dbHelper, and the model is
                        // reloaded, which replaces the list in memory with the server's version.
                        showCustomToast("配置成功");
                        // 保存到数据库
                        dbHelper.update(cd);
                        // 刷新数据
                        showProcess();
                        getData(modelId);
                    } else {
                        showCustomToast("配置失败：" + jsonObj.getInt("code") + " " + jsonObj.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("配置失败，稍后请重试");
            }
        });
    }

    /**
     * 删除字典项
     *
     * @param cd 配置项
     */
    private void doDeleteConfigItem(final int modelId, final ConfigDetail cd) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        String webApi = "http://api.example:8080/api/common/config/deleteConfigDetail";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // The query carries the entry's id, key and model for the server to match the entry it
        // deletes.
        params.addQueryStringParameter("id", cd.getId());
        params.addQueryStringParameter("key", "" + cd.getKey());
        params.addQueryStringParameter("model", "" + cd.getModel());
        http.send(HttpRequest.HttpMethod.DELETE, webApi, params, new RequestCallBack<String>() {

            // The start and progress callbacks are left empty, because only the final result is
            // handled.
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "configitem do delete***" + responseInfo.result);
                JSONObject obj;
                try {
                    obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                    // Local rows are deleted by model and value, not by id, so every stored entry
                    // of this model with the same name is removed.
                    if (obj.optInt("code") == 200) {
                        showCustomToast("已删除");
                        // 并从本地数据库删除
                        dbHelper.deleteWithWherebuilder(ConfigDetail.class,
                                WhereBuilder.b("model", "=", modelId).and("value", "=", cd.getValue()));
                        // 更新页面
                        showProcess();
                        getData(modelId);
                    } else {
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }

        });
    }

    @Override
    @OnClick({R.id.btn_add_range, R.id.btn_add_type})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_range:
                // 新增记忆范围
                showConfigItemDialog(ParamsConfigActivity.CONFIGMODEL_MEMORABILIA_RANGE, null, rangelist);
                break;
            case R.id.btn_add_type:
                // 新增记忆类型
                showConfigItemDialog(ParamsConfigActivity.CONFIGMODEL_MEMORABILIA_TYPE, null, typelist);
                break;
        }
    }

}
