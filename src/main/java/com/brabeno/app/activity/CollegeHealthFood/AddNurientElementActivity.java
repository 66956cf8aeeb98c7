/*
 * Screen that creates or edits a nutrient element with a name, a unit picked from a spinner, an
 * integer sort number and a description. An element passed under the "ele" extra puts it in edit
 * mode and supplies the unit ID to preselect. On creation it asks the server for the unit list.
 * The success and failure callbacks both fill the spinner from unitList, fall back to a
 * placeholder with an empty ID when nothing usable arrives, and copy the spinner's chosen unit
 * into unitId. Saving checks the name, unit and sort number in turn, then hands the element back
 * to the caller under "ele" with RESULT_OK.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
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
import com.brabeno.app.model.NutrientElement;
import com.brabeno.app.model.Unit;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddNurientElementActivity extends NormalActivity {

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.et_name)
    EditText et_name;//元素名称
    @Bind(R.id.unit_spinner)
    Spinner unit_spinner;//单位
    @Bind(R.id.et_sort)
    EditText et_sort;//排序码
    @Bind(R.id.et_function)
    EditText et_function;//功能作用

    /**
     * Backs the spinner. The adapter is built from these units' names, and the selection listener
     * maps a position back to an ID, so the list order must match the adapter's.
     */
    List<Unit> unitList = new ArrayList<>();
    private com.brabeno.app.model.NutrientElement nutrientElement;
    /**
     * Currently chosen unit ID. It is seeded from the edited element and overwritten whenever the
     * spinner reports a selection; an empty value blocks saving.
     */
    private String unitId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_nurient_element_layout);
        nutrientElement = (NutrientElement) getIntent().getSerializableExtra("ele");
        if (nutrientElement != null) {
            unitId = nutrientElement.getUnitId();
        }
        // Binding comes before getUnits because the request callbacks set an adapter on
        // unit_spinner, which must already be bound.
        ButterKnife.bind(this);
        // An empty search string adds no search parameter, so the full unit list is requested.
        getUnits("");
        initTitle();
        initView();
    }

    private void initTitle(){
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("营养元素设置");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
    }

    private void initView(){
        if (nutrientElement != null) {
            et_name.setText(nutrientElement.getName());
            et_sort.setText(nutrientElement.getSortNo() + "");
            et_function.setText(nutrientElement.getFunction()==null?"":nutrientElement.getFunction());
        }
    }
    /**
     * 获取营养单位
     */
    private void getUnits(String search) {
        // The signed-in session's user ID and token ID go on the query string of every unit
        // request.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if (!TextUtils.isEmpty(search))
            params.addQueryStringParameter("search", search);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/app/repast/unit/get", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject json = new JSONObject(result);
                    // Only a response whose code is 200 is treated as data. Any other code, a
                    // missing body or an unparsable reply falls through to the placeholder unit.
                    if (json != null && json.has("code") && json.optInt("code") == 200) {
                        if (json.has("body")) {
                            JSONArray array = json.getJSONArray("body");
                            List<Unit> lists = JSONBuilder.getBuilder().jsonToObjects(array.toString(), Unit.class);
                            // The placeholder has an empty ID, so choosing it leaves unitId empty
                            // and the save check refuses it.
                            if(lists == null || lists.size() == 0) {
                                Unit un = new Unit();
                                un.setId("");
                                un.setUnit("无可用单位");
                                unitList.add(0,un);
                            } else {
                                // A non-empty result replaces the list, dropping any earlier
                                // entries.
                                unitList.clear();
                                unitList.addAll(lists);
                            }
                        } else {
                            Unit un = new Unit();
                            un.setId("");
                            un.setUnit("无可用单位");
                            unitList.add(0,un);
                        }
                    } else {
                        Unit un = new Unit();
                        un.setId("");
                        un.setUnit("无可用单位");
                        unitList.add(0,un);
                    }
                } catch (JSONException e) {
                    Unit un = new Unit();
                    un.setId("");
                    un.setUnit("无可用单位");
                    unitList.add(0,un);
                    e.printStackTrace();
                } finally {
                    // Runs after every branch, including a JSON error, so the spinner is filled
                    // whatever the response was.
                    String[] areaNames = new String[unitList.size()];
                    int selectPosition = 0;
                    for (int i = 0; i < unitList.size(); i++) {
                        areaNames[i] = unitList.get(i).getUnit();
                        // Preselects the unit whose ID matches unitId. For example, unitId "b"
                        // over units with IDs "a", "b" and "c" selects position 1; with no match,
                        // position 0 stays selected.
                        if(unitId != null && unitId.equals(unitList.get(i).getId())){
                            selectPosition = i;
                        }
                    }
                    ArrayAdapter<String> areaAdapter = new ArrayAdapter<String>(AddNurientElementActivity.this,
                            com.brabeno.app.R.layout.custom_simple_item_text_layout, areaNames);
                    unit_spinner.setAdapter(areaAdapter);
                    unit_spinner.setSelection(selectPosition);

                    // Selecting an item copies that unit's ID into unitId, which is the value the
                    // save step reads.
                    unit_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            unitId = unitList.get(position).getId();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On a failed request the placeholder is inserted at the front of whatever
                // unitList already holds, and the spinner is filled the same way as on success.
                Unit un = new Unit();
                un.setId("");
                un.setUnit("无可用单位");
                unitList.add(0,un);
                String[] areaNames = new String[unitList.size()];
                int selectPosition = 0;
                for (int i = 0; i < unitList.size(); i++) {
                    areaNames[i] = unitList.get(i).getUnit();
                    if(unitId != null && unitId.equals(unitList.get(i).getId())){
                        selectPosition = i;
                    }
                }
                ArrayAdapter<String> areaAdapter = new ArrayAdapter<String>(AddNurientElementActivity.this,
                        com.brabeno.app.R.layout.custom_simple_item_text_layout, areaNames);
                unit_spinner.setAdapter(areaAdapter);
                unit_spinner.setSelection(selectPosition);

                unit_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        unitId = unitList.get(position).getId();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            finish();
        } else if (v == right_text) {
            String name = et_name.getText().toString();
            String sortNumber = et_sort.getText().toString();
            String function = et_function.getText().toString();
            if (TextUtils.isEmpty(name)) {
                showCustomToast("元素名称不能为空");
            } else {
                // An empty unitId means no real unit is chosen, which includes the placeholder
                // entry with its empty ID.
                if (TextUtils.isEmpty(unitId)) {
                    showCustomToast("元素单位不能为空");
                } else {
                    if (TextUtils.isEmpty(sortNumber)) {
                        showCustomToast("排序码不能为空");
                    } else {
                        // In edit mode the received element is changed in place, so fields this
                        // screen does not show keep their values.
                        if (nutrientElement == null) {
                            nutrientElement = new NutrientElement();
                        }
                        nutrientElement.setName(name);
                        nutrientElement.setUnitId(unitId);
                        // A sort number that is not a valid int, such as "1.5" or one beyond the
                        // int range, shows a toast and returns before any result is set, so the
                        // screen stays open.
                        try {
                            nutrientElement.setSortNo(Integer.parseInt(sortNumber));
                        } catch (NumberFormatException e) {
                            showCustomToast("排序码格式不正确");
                            return;
                        }
                        nutrientElement.setFunction(function);

                        Intent intent = new Intent();
                        // Uses the same "ele" key that onCreate reads, so a caller passes the
                        // element in and reads it back with one key.
                        intent.putExtra("ele", nutrientElement);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            }
        }
    }
}
