/*
 * Screen for adding score settings. It loads score modules into a spinner, and selecting a module
 * fetches that module's actions into a checkbox list. On save, one typed score is written onto
 * every checked action and the batch is posted as JSON. moduleList, moduleUrl, moduleActionList
 * and moduleActionCheckedList are shared by the network callbacks, the spinner listener and
 * ActionAdapter. After a successful save the user can finish with RESULT_OK or reload the modules
 * and continue.
 */
package com.brabeno.app.activity.Administrator.AccumulateScoreAdmin;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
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
import com.brabeno.app.activity.Administrator.AccumulateScoreAdmin.scoremodule.Module;
import com.brabeno.app.activity.Administrator.AccumulateScoreAdmin.scoremodule.ModuleAction;
import com.brabeno.app.activity.Administrator.AccumulateScoreAdmin.scoremodule.ModuleActionListVo;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DecimalLengthInputFilter;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.NoScrollListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddScoreConfigActivity extends NormalActivity {
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView right_text;
    @Bind(R.id.module_spinner)
    Spinner module_spinner;
    @Bind(R.id.module_list)
    NoScrollListView module_list;
    @Bind(R.id.et_score)
    EditText et_score;
    /**
     * Backs the spinner; spinner position i shows moduleList.get(i).getModuleName(), so indices
     * must stay aligned when the adapter is rebuilt.
     */
    private List<Module> moduleList = new ArrayList<Module>();
    /**
     * URL of the module last chosen in the spinner, used to restore that selection when the module
     * list is reloaded.
     */
    private String moduleUrl;
    /**
     * Actions of the selected module, the data behind ActionAdapter; replaced on each successful
     * action fetch.
     */
    private List<ModuleAction> moduleActionList = new ArrayList<ModuleAction>();
    private ActionAdapter adapter;
    /**
     * Subset of moduleActionList the user has ticked; membership is decided by ModuleAction.equals
     * through contains/remove.
     */
    private List<ModuleAction> moduleActionCheckedList = new ArrayList<ModuleAction>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_score_setting_layout);
        // Binding has to follow setContentView, because the binder looks the views up in the
        // inflated layout; the @Bind fields are null before this call.
        ButterKnife.bind(this);
        initTitle();
        initView();
        // An empty search string means no search parameter is sent, so all modules are requested.
        getScoreModules("");
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("积分设置");
        titleTxt.setTextColor(0xFFFFFFFF);
        leftButton.setOnClickListener(this);
        // The right-hand text serves as the save action, dispatched to onClick together with the
        // back button.
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(0xFFFFFFFF);
        right_text.setTextSize(14.0f);
    }

    private void initView() {
        adapter = new ActionAdapter();
        module_list.setAdapter(adapter);
        et_score.setFilters(new InputFilter[]{new DecimalLengthInputFilter(2),
                new InputFilter.LengthFilter(10)});
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                // Saving needs at least one ticked action; otherwise a toast is shown and nothing
                // is sent.
                if(moduleActionCheckedList.size()==0){
                    showCustomToast("请选择设置模块");
                    break;
                }
                String score = et_score.getText().toString();
                if(TextUtils.isEmpty(score)){
                    showCustomToast("请设置积分");
                    break;
                }
                // Rejects a dangling point at either end, for example ".5" by startsWith and "5."
                // by endsWith; "2.50" passes and parses to 2.5 below.
                if(score.startsWith(".")||score.equals(".")||score.endsWith(".")){
                    showCustomToast("请正确输入");
                    break;
                }
                // The same parsed score is written onto every checked action, so one save gives
                // all selected actions an equal score.
                for(ModuleAction moduleAction:moduleActionCheckedList){
                    moduleAction.setScore(Double.parseDouble(score));
                    Log.i("actionName",moduleAction.getName());
                    Log.i("actionScore",moduleAction.getScore()+"");
                }
                ModuleActionListVo moduleActionListVo = new ModuleActionListVo();
                moduleActionListVo.setList(moduleActionCheckedList);
                addScoreConfig(moduleActionListVo);

                break;
        }
    }

    /**
     * 获取模块
     * @param search
     */
    private void getScoreModules(String search) {
        // User and token ids from AppConstants.TOKENINFO go on every request as query parameters.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://score-server.example:8080/api/common/module/score/getModule", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a code of 200 with a body array counts as data; every other outcome,
                    // including a JSON parse error, prepends a placeholder module with an empty
                    // URL so the spinner has at least one entry.
                    if (jsonObject != null && jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("body");
                            List<Module> data = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Module.class);
                            // A non-empty result replaces the whole list, which also discards any
                            // earlier placeholder.
                            if(data != null && data.size()!= 0){
                                moduleList.clear();
                                moduleList.addAll(data);

                            }else{
                                Module module = new Module();
                                module.setModuleUrl("");
                                module.setModuleName("无可用类型");
                                moduleList.add(0,module);
                            }
                        } else {
                            Module module = new Module();
                            module.setModuleUrl("");
                            module.setModuleName("无可用类型");
                            moduleList.add(0,module);
                        }
                    } else {
                        Module module = new Module();
                        module.setModuleUrl("");
                        module.setModuleName("无可用类型");
                        moduleList.add(0,module);
                    }
                } catch (JSONException e) {

                    Module module = new Module();
                    module.setModuleUrl("");
                    module.setModuleName("无可用类型");
                    moduleList.add(0,module);
                    e.printStackTrace();
                } finally {
                    // Runs after every branch above, including the JSONException path, so the
                    // spinner is rebuilt from whatever moduleList now holds.
                    String[] areaNames = new String[moduleList.size()];
                    int selectPosition = 0;
                    for (int i = 0; i < moduleList.size(); i++) {
                        areaNames[i] = moduleList.get(i).getModuleName();
                        // If several entries share the remembered URL, the last match wins; with
                        // no match the selection falls back to position 0.
                        if (null != moduleUrl && moduleUrl.equals(moduleList.get(i).getModuleUrl())) {
                            selectPosition = i;
                        }
                    }

                    ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(AddScoreConfigActivity.this, R.layout.custom_simple_item_text_layout, areaNames);
                    module_spinner.setAdapter(adapter2);
                    module_spinner.setSelection(selectPosition);
                    module_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Ticks are cleared on each module change, so checks from one module
                            // never carry into another module's save; the action list is loaded
                            // only through this listener.
                            moduleActionCheckedList.clear();
                            moduleUrl = moduleList.get(position).getModuleUrl();
                            getModuleActionList(moduleUrl);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Without a response the placeholder is prepended and the spinner is rebuilt
                // exactly as in the success path's finally block.
                Module module = new Module();
                module.setModuleUrl("");
                module.setModuleName("无可用类型");
                moduleList.add(0,module);
                String[] areaNames = new String[moduleList.size()];
                int selectPosition = 0;
                for (int i = 0; i < moduleList.size(); i++) {
                    areaNames[i] = moduleList.get(i).getModuleName();
                    if (null != moduleUrl && moduleUrl.equals(moduleList.get(i).getModuleUrl())) {
                        selectPosition = i;
                    }
                }

                ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(AddScoreConfigActivity.this, R.layout.custom_simple_item_text_layout, areaNames);
                module_spinner.setAdapter(adapter2);
                module_spinner.setSelection(selectPosition);
                module_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        moduleActionCheckedList.clear();
                        moduleUrl = moduleList.get(position).getModuleUrl();
                        getModuleActionList(moduleUrl);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }
        });
    }

    /**
     * 根据module类型获取其所包含的操作
     * @param moduleUrl
     */
    private void getModuleActionList(String moduleUrl) {
        // The progress indicator is stopped in both callbacks, on success before parsing and on
        // failure.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("parentUrl", moduleUrl);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://score-server.example:8080/api/common/module/score/getActionByModuleUrl", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // getInt throws if code is missing, which falls to the generic catch below and
                    // shows an error toast.
                    if (obj.getInt("code") == 200 && obj.has("body")) {
                         List<ModuleAction> list = JSONBuilder.getBuilder().jsonToObjects(
                                 obj.getString("body"), ModuleAction.class);
                         // An empty or null result clears the list so the previous module's
                         // actions are no longer shown; a non-200 reply only shows a toast and
                         // leaves the current rows in place.
                         if(list!=null&&list.size()>0){
                             moduleActionList.clear();
                             moduleActionList.addAll(list);
                             adapter.notifyDataSetChanged();

                         }else{
                             showCustomToast("没有可用的操作模块");
                             moduleActionList.clear();
                             adapter.notifyDataSetChanged();
                         }
                    }else{
                        showCustomToast("没有可用的操作模块");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("没有可用的操作模块");
            }
        });
    }

    /**
     * 保存积分设置
     * @param moduleActionListVo
     */
    private void addScoreConfig(ModuleActionListVo moduleActionListVo){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // Credentials go in the query string while the action list travels as the JSON body.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        try {
            // The serialized object wraps moduleActionCheckedList, whose entries already carry the
            // score set in onClick.
            String json = JSONBuilder.getBuilder().toJson(moduleActionListVo);
            StringEntity stringEntity = new StringEntity(json, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://score-server.example:8080/api/common/module/score/record", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    // Only code 200 opens the continue-or-finish dialog; any other code, a parse
                    // error or a network failure shows a failure toast.
                    if (json.getInt("code") == 200) {
                        new AlertView("提交成功", "是否继续设置？", "不了", new String[]{"继续"}, null, AddScoreConfigActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                //点击监听
                                switch (position) {
                                    // Declining finishes the screen and reports RESULT_OK to the
                                    // caller.
                                    case AlertView.CANCELPOSITION:
                                        Intent intent1 = new Intent();
                                        setResult(RESULT_OK,intent1);
                                        AddScoreConfigActivity.this.finish();
                                        break;
                                    // Position 0 is the single entry of the others array; it sets
                                    // RESULT_OK as well but stays on the screen and reloads the
                                    // modules.
                                    case 0:
                                        Intent intent = new Intent();
                                        setResult(RESULT_OK,intent);
                                        getScoreModules("");
                                        break;
                                }
                            }
                        }).show();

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

    /**
     * Renders moduleActionList as rows of name plus checkbox, reading and writing the checked
     * state through moduleActionCheckedList rather than through the views.
     */
    class ActionAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return moduleActionList.size();
        }

        @Override
        public Object getItem(int position) {
            return moduleActionList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Items have no own id, so the row position doubles as the id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if(convertView==null){
                // Inflates only when no recycled row is offered; a recycled row keeps the listener
                // attached for the action it showed before.
                convertView= LayoutInflater.from(context).inflate(R.layout.module_action_list_item_for_score__layout,null);
            }
            CheckBox check_box = (CheckBox) convertView.findViewById(R.id.check_box);
            TextView actionName_text = (TextView) convertView.findViewById(R.id.actionName_text);

            final ModuleAction moduleAction = moduleActionList.get(position);

            actionName_text.setText(moduleAction.getName());
            // The old listener is detached before setChecked, so restoring the state of a recycled
            // row cannot fire it and add or remove the previous row's action.
            check_box.setOnCheckedChangeListener(null);
            check_box.setChecked(moduleActionCheckedList.contains(moduleAction));
            check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The contains checks keep the checked list free of duplicates when the same
                    // state is reported again.
                    if(isChecked){
                        if(!moduleActionCheckedList.contains(moduleAction)){
                            moduleActionCheckedList.add(moduleAction);
                        }
                    }else{
                        if(moduleActionCheckedList.contains(moduleAction)){
                            moduleActionCheckedList.remove(moduleAction);
                        }
                    }
                }
            });
            return convertView;
        }
    }
}
