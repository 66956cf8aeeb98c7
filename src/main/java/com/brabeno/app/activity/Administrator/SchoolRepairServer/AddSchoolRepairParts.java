/*
 * Screen for adding a new repair material, or for editing one passed in through the intent extra
 * "parts". onCreate reads that extra first, so initTitle and initViews can choose the edit or
 * create title and prefill the form from it. The submit button in the title bar checks the form,
 * writes the values into a Parts object and hands it to createParts or editParts. Those send a
 * POST or a PUT whose JSON body holds the parts list plus the ids of the selected repair projects.
 * The ids live in idList, which is filled from the existing part's categories or from the picker's
 * result in onActivityResult, and neither request is sent while it is empty.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.brabeno.app.model.Parts;
import com.brabeno.app.model.ProjectCategory;
import com.brabeno.app.model.RepairListVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 功能:添加维修材料（新增/编辑）
 */
public class AddSchoolRepairParts extends NormalActivity {
    /**
     * The five inputs for name, specification, unit, unit price and manufacturer, bound in
     * initViews and read on submit.
     */
    private EditText partNameEdit,partStandard,partUnitEdit,partPriceEdit,partFactoryEdit;
    private Context mContext;
    /**
     * Project categories last returned by the picker; each result replaces the whole list.
     */
    private List<ProjectCategory> checkedProject = new ArrayList<>();
    /**
     * Ids of the repair projects the material belongs to, sent as "idList" in the request body.
     * initViews and onActivityResult add to it, and opening the picker empties it.
     */
    private List<String> idList = new ArrayList<>();
    /**
     * The material being edited, or null when creating. This null check decides the title, the
     * prefill, and whether submit updates or creates.
     */
    private Parts parts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_school_repair_parts_layout);
        mContext = this;
        // Read before initTitle and initViews, because both branch on whether parts is null.
        parts = (Parts) getIntent().getSerializableExtra("parts");
        initTitle();
        initViews();
    }

    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView leftTextView = (TextView) findViewById(R.id.title_lefttext);
        TextView titleText = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        TextView rightButton = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
        rightButton.setText("提交");
        rightButton.setTextColor(Color.WHITE);

        leftButton.setVisibility(View.VISIBLE);
        leftTextView.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setTextSize(18);
        titleText.setTextColor(Color.WHITE);
        if (parts!=null){
            titleText.setText("编辑维修材料");
        }else {
            titleText.setText("添加维修材料");
        }
        rightButton.setVisibility(View.VISIBLE);

        // All three clicks go to onClick. The left text view is hidden and has no case there, so a
        // click on it does nothing.
        leftButton.setOnClickListener(this);
        leftTextView.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    private void initViews() {
        partNameEdit = (EditText) findViewById(R.id.part_name);
        partStandard = (EditText) findViewById(R.id.part_standard);
        partUnitEdit = (EditText) findViewById(R.id.part_unit);
        partPriceEdit = (EditText) findViewById(R.id.part_price);
        partFactoryEdit = (EditText) findViewById(R.id.part_factory);
        if (parts!=null){
            partNameEdit.setText(parts.getName());
            partStandard.setText(parts.getStandard());
            partUnitEdit.setText(parts.getUnit());
            // The price is concatenated with an empty string to turn the number into text for the
            // field.
            partPriceEdit.setText(""+parts.getPrice());
            partFactoryEdit.setText(parts.getManufacturer());
            setEtText(R.id.et_info,parts.getDescription());
            // Seeds idList with the existing categories so an edit can be submitted without
            // reopening the picker. Null entries are skipped for both the ids and the names.
            if (parts.getCategorys()!=null &&parts.getCategorys().size()>0){
                StringBuilder categoryNames = new StringBuilder();
                for (ProjectCategory category:parts.getCategorys()){
                    if (category!=null){
                        idList.add(category.getId());
                        categoryNames.append(category.getName()).append(",");
                    }
                }
                // Drops the trailing comma: categories A and B build "A,B," and are shown as
                // "A,B".
                setTextMsg(R.id.tv_time,categoryNames.substring(0,categoryNames.length()-1));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The back arrow closes the screen without saving.
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            // Submit checks each field in order, and the first empty one stops with a toast asking
            // for it. Nothing is sent until all five fields are filled and the price parses.
            case com.brabeno.app.sxsfdx.R.id.right_text:
                String name = partNameEdit.getText().toString();
                if (TextUtils.isEmpty(name)){
                    ToastUtil.showL(mContext,"请输入材料名称");
                    return;
                }
                String standard = partStandard.getText().toString();
                if (TextUtils.isEmpty(standard)){
                    ToastUtil.showL(mContext,"请输入材料规格");
                    return;
                }
                String unit = partUnitEdit.getText().toString();
                if (TextUtils.isEmpty(unit)){
                    ToastUtil.showL(mContext,"请输入材料单位");
                    return;
                }
                String price = partPriceEdit.getText().toString();
                if (TextUtils.isEmpty(price)){
                    ToastUtil.showL(mContext,"请输入材料单价");
                    return;
                }
                // A price that does not parse, such as "12a", gets the same prompt as an empty
                // one. Double.parseDouble accepts forms like "1e3", which becomes 1000.0.
                double priceValue;
                try {
                    priceValue = Double.parseDouble(price);
                } catch (NumberFormatException e) {
                    ToastUtil.showL(mContext,"请输入材料单价");
                    return;
                }
                String factory = partFactoryEdit.getText().toString();
                if (TextUtils.isEmpty(factory)) {
                    ToastUtil.showL(mContext, "请输入材料厂家");
                    return;
                }
                RepairListVo repairListVo = new RepairListVo();
                List<Parts> list = new ArrayList<>();
                Parts p;
                // In edit mode the passed-in object is updated in place, so it keeps the id and
                // sortNo that editParts sends. A new Parts has neither, and createParts does not
                // send them.
                if (parts!=null){
                    parts.setName(name);
                    parts.setStandard(standard);
                    parts.setUnit(unit);
                    parts.setPrice(priceValue);
                    parts.setManufacturer(factory);
                    p = parts;
                }else{
                    p = new Parts();
                    p.setName(name);
                    p.setStandard(standard);
                    p.setUnit(unit);
                    p.setPrice(priceValue);
                    p.setManufacturer(factory);
                }
                // The request body is always built from this one-element list.
                list.add(p);
                repairListVo.setPartsList(list);
                if (parts!=null){
                    editParts(repairListVo);
                }else {
                    createParts(repairListVo);
                }
                // Runs even when createParts or editParts returned early because no project was
                // chosen.
                closeSoftKeyboard();
                break;
            // Opens the project picker with request code 1101, which onActivityResult matches.
            // idList is cleared right after launching, so the returned selection replaces the old
            // ids instead of adding to them.
            case R.id.rl_time:
                Intent i = new Intent(context,SchoolRepairMaterialSelectActivity.class);
                startActivityForResult(i,1101);
                idList.clear();
                break;
        }
    }

    /**
     * Session values from AppConstants go in the query string, and the body is JSON with the parts
     * and idList. A response code of 200 closes the screen. Any other code, an unparseable reply
     * or a network failure shows a toast and leaves the form open for another try.
     */
    private void createParts(RepairListVo repairParts) {
        if (idList.size() == 0) {
            showCustomToast("请选择维修项目");
            return;
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        // Each part becomes a map of strings. The description is read from the et_info field
        // rather than from the Parts object, and the price is sent in its string form.
        List<Map<String, String>> upData = new ArrayList<>();
        for (int i = 0; i < repairParts.getPartsList().size(); i++) {
            Parts p = repairParts.getPartsList().get(i);
            Map<String, String> map = new HashMap<>();
            map.put("name", p.getName());
            map.put("description", getEtText(R.id.et_info));
            map.put("standard", p.getStandard());
            map.put("unit", p.getUnit());
            map.put("price", "" + p.getPrice());
            map.put("manufacturer", p.getManufacturer());
            upData.add(map);
        }
        try {
            String json = JSONBuilder.getBuilder().toJson(upData);
            String ids = JSONBuilder.getBuilder().toJson(idList);
            // Joins the two JSON arrays into one object by hand, for example
            // {"partsList":[{...}],"idList":["3","7"]}.
            json = "{\"partsList\":"+json+",\"idList\":"+ids+"}";
            StringEntity entity = new StringEntity(json, "utf-8");
            params.setHeader("Content-Type","application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The progress indicator shown here is hidden first thing in both callbacks, whether the
        // request succeeds or fails.
        showProcess();
        Logs.log(params);
        http.send(HttpRequest.HttpMethod.POST, "http://social.campus.example:8080/api/app/repair/setting/parts/create", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String msg = responseInfo.result;
                Logs.log(msg);
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    // getInt throws if "code" is missing or not numeric. The catch below reports
                    // that with the exception message.
                    if (jsonObject.getInt("code") == 200) {
                        ToastUtil.showL(mContext, "创建成功");
                        finish();
                    } else {
                        ToastUtil.showL(mContext, "创建失败：" + jsonObject.getInt("code") + "==" + jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    ToastUtil.showL(mContext, "创建失败：" + e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showL(mContext, "创建失败：" + s);
            }
        });
    }

    /**
     * Follows the same flow as createParts, but sends a PUT to the update endpoint. Each part also
     * carries its id and sortNo, which exist here only because edit mode reuses the passed-in
     * object.
     */
    private void editParts(RepairListVo repairParts) {
        if (idList.size() == 0) {
            showCustomToast("请选择维修项目");
            return;
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        List<Map<String, String>> upData = new ArrayList<>();
        for (int i = 0; i < repairParts.getPartsList().size(); i++) {
            Parts p = repairParts.getPartsList().get(i);
            Map<String, String> map = new HashMap<>();
            map.put("id",p.getId());
            map.put("name", p.getName());
            map.put("description", getEtText(R.id.et_info));
            map.put("standard", p.getStandard());
            map.put("unit", p.getUnit());
            map.put("price", "" + p.getPrice());
            // sortNo is turned into text the same way as the price, so every value in the map is a
            // string.
            map.put("sortNo", ""+p.getSortNo());
            map.put("manufacturer", p.getManufacturer());
            upData.add(map);
        }
        try {
            String json = JSONBuilder.getBuilder().toJson(upData);
            String ids = JSONBuilder.getBuilder().toJson(idList);
            json = "{\"partsList\":"+json+",\"idList\":"+ids+"}";
            StringEntity entity = new StringEntity(json, "utf-8");
            params.setHeader("Content-Type","application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        showProcess();
        Logs.log(params);
        http.send(HttpRequest.HttpMethod.PUT, "http://social.campus.example:8080/api/app/repair/setting/parts/update", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String msg = responseInfo.result;
                Logs.log(msg);
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    if (jsonObject.getInt("code") == 200) {
                        ToastUtil.showL(mContext, "修改成功");
                        finish();
                    } else {
                        ToastUtil.showL(mContext, "修改失败：" + jsonObject.getInt("code") + "==" + jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    ToastUtil.showL(mContext, "创建失败：" + e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showL(mContext, "修改失败：" + s);
            }
        });
    }

    /**
     * Reacts only to the picker's result: request 1101, result 1102 and non-null data. The "item"
     * extra is cast unchecked to List<ProjectCategory>, so a list of another type fails only when
     * its elements are read.
     */
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==1101 && resultCode==1102 && data!=null){
            checkedProject = (List<ProjectCategory>) data.getSerializableExtra("item");
            String str = "";
            // A null list and null entries are skipped. Ids are appended to idList, which the
            // click handler emptied, and names are joined with commas: A and B give "A,B,",
            // trimmed to "A,B".
            for (int i = 0;checkedProject!=null && i<checkedProject.size();i++){
                ProjectCategory pc = checkedProject.get(i);
                if (pc!=null) {
                    str += pc.getName() + ",";
                    idList.add(pc.getId());
                }
            }
            // If nothing usable was picked, the label keeps its previous text.
            if (!TextUtils.isEmpty(str)){
                str = str.substring(0,str.length()-1);
                setTextMsg(R.id.tv_time,str);
            }
        }
    }
}
