/*
 * Lets the user pick majors from a two-level list fetched from the server for one of four
 * specialty levels, then hands the picks back to the calling activity. getData sends a GET request
 * with the token, the current specialtyType and an optional search name. The JSON body becomes
 * CollegeDictionary records, which rebuildData groups into parents with four-character codes, each
 * holding its longer-coded children. Tapping a parent rebuilds the child list from that parent's
 * children. In multi-choice mode, child checkboxes fill checkList and the submit button returns it
 * as "majors"; in single-choice mode one tap returns that child as "major" at once.
 */
package com.brabeno.app.activity.Administrator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CollegeDictionary;
import com.brabeno.app.model.Major;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance acts as the click listener for the title buttons and the four tabs, and as the
 * item-click listener for the parent list, so both callbacks dispatch on the view id.
 */
public class SelectMajorsActivity extends NormalActivity implements AdapterView.OnItemClickListener,View.OnClickListener{
    //专业目录列表
    private ListView parentListView;
    // 子专业目录列表

    private ListView childListView;
    /**
     * Replaced on every successful load; onItemClick uses it to move the parent highlight.
     */
    private MajorAdapter adapter;
    /**
     * Rebuilt on every load and on every parent tap, so it always shows the children of exactly
     * one parent.
     */
    private MajorChildAdapter childAdapter;
    private TextView zkzyTv;// 专科专业
    private TextView bkzyTv;//本科专业
    private TextView yjszyTv;//研究生专业
    private TextView bsszyTv;//博士生专业
    private EditText search_edit;

    /**
     * Lives on the activity rather than in an adapter, so selections survive tab switches,
     * searches and adapter rebuilds; child rows read it to restore their check state.
     */
    private List<Major> checkList = new ArrayList<Major>();

    /**
     * Set from the intent extra "multichoice", defaulting to true; the child rows' checkbox
     * handler branches on it.
     */
    private boolean isMultiChoice = true;

    /**
     * Sent as the specialtyType query parameter and used to pick the highlighted tab; starting at
     * 2 opens the screen on the undergraduate tab.
     */
    private int specialtyType= 2;//2表示本科专业，1表示专科；3表示硕士研究生，4表示博士研究生

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_majors_activity_layout);
        // Read before any list is built, so the first child rows already see the right mode.
        isMultiChoice = getIntent().getBooleanExtra("multichoice",true);
        initTitle();
        initView();
        // initView must run first because reSet and initTab touch the tab views it assigns.
        initTab(specialtyType);
        // First load uses the default type with no name filter.
        getData(null);
    }



    private void initTitle(){
        // These ids come from other R classes because the views sit in a shared title layout.
        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        title.setVisibility(View.VISIBLE);
        title.setText("选择专业");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        TextView rightText = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
        rightText.setText("提交");
        rightText.setTextColor(getResources().getColor(R.color.white));
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);
    }

    private void initView(){
        zkzyTv = (TextView)findViewById(R.id.zkzy_tv);
        bkzyTv = (TextView)findViewById(R.id.bkzy_tv);
        yjszyTv = (TextView)findViewById(R.id.yjszy_tv);
        bsszyTv = (TextView)findViewById(R.id.bsszy_tv);
        zkzyTv.setOnClickListener(this);
        bkzyTv.setOnClickListener(this);
        yjszyTv.setOnClickListener(this);
        bsszyTv.setOnClickListener(this);
        parentListView = (ListView) findViewById(R.id.parent_list);
        childListView = (ListView) findViewById(R.id.child_list);
        parentListView.setOnItemClickListener(this);
        search_edit = (EditText) findViewById(com.brabeno.app.sxsfdx.R.id.search_edit);
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action triggers a query; the keyboard is hidden first
                // so the results are visible.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    String search = search_edit.getText().toString();
                    // A non-empty query checks the network here and shows its own toast when
                    // offline; an empty query reloads the unfiltered list through getData, which
                    // does its own network check.
                    if (!TextUtils.isEmpty(search)) {
                        if (NetworkState.hasInternet(SelectMajorsActivity.this)) {
                            getData(search);
                        } else {
                            showCustomToast("当前无可用网络");
                        }
                    } else {
                        getData(null);
                    }
                    // Returning true consumes the search action, while other actions return false
                    // and keep their default handling.
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * Clears all four tab backgrounds, then highlights the one matching index; a value outside 1–4
     * leaves every tab cleared.
     */
    private void initTab(int index){
        reSet();
        switch (index){
            case 1:
                zkzyTv.setBackgroundResource(R.drawable.circle_top_switch_bg);
                break;
            case 2:
                bkzyTv.setBackgroundResource(R.drawable.circle_top_switch_bg);
                break;
            case 3:
                yjszyTv.setBackgroundResource(R.drawable.circle_top_switch_bg);
                break;
            case 4:
                bsszyTv.setBackgroundResource(R.drawable.circle_top_switch_bg);
                break;
            default:
                break;
        }
    }
    private void reSet(){
        zkzyTv.setBackgroundColor(getResources().getColor(R.color.transparent));
        bkzyTv.setBackgroundColor(getResources().getColor(R.color.transparent));
        yjszyTv.setBackgroundColor(getResources().getColor(R.color.transparent));
        bsszyTv.setBackgroundColor(getResources().getColor(R.color.transparent));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                // Submitting with nothing checked keeps the screen open. In single-choice mode
                // checkList is never filled, because child taps finish the activity directly, so
                // this button only shows the toast.
                if (checkList.size() == 0){
                    showCustomToast("请选择专业");
                    break;
                }
                Intent intent = new Intent();
                // The whole selection list travels under the key "majors"; the cast lets it pass
                // as a Serializable extra.
                intent.putExtra("majors", (Serializable) checkList);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.zkzy_tv:
                // Each tab sets the type, moves the highlight and reloads without a name, so text
                // left in the search box is not applied to the new type.
                specialtyType = 1;
                initTab(specialtyType);
                getData(null);
                break;
            case R.id.bkzy_tv:
                specialtyType = 2;
                initTab(specialtyType);
                getData(null);
                break;
            case R.id.yjszy_tv:
                specialtyType = 3;
                initTab(specialtyType);
                getData(null);
                break;
            case R.id.bsszy_tv:
                specialtyType = 4;
                initTab(specialtyType);
                getData(null);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the list's own adapter, so the position maps straight onto the
        // parent Major that was tapped.
        Major major = (Major) parent.getAdapter().getItem(position);
        switch (parent.getId()) {
            case R.id.parent_list: // 大类的list
                // The child list is swapped for the tapped parent's children, with their check
                // state restored from checkList.
                childAdapter = new MajorChildAdapter(major.getChilds());
                childListView.setAdapter(childAdapter);
                // The selected position is updated before the list is invalidated, so the redraw
                // paints the new row white and the others grey.
                adapter.setSelectItem(position);
                adapter.notifyDataSetInvalidated();
                break;
            default:
                break;
        }

    }


    /**
     * A null or empty name means no filter. The token must already be set in
     * AppConstants.TOKENINFO. The progress indicator is started before sending and stopped in both
     * the success and failure callbacks.
     */
    private void getData(final String name){
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("specialtyType", ""+specialtyType);
            // The name parameter is only added for a real query, so an empty search behaves like a
            // full reload.
            if (name != null && !"".equals(name)){
                params.addQueryStringParameter("name", name);
            }
            String requestUrl = "http://app-server.example:8080/api/social/college/faculty/getFaculty";
            http.send(HttpRequest.HttpMethod.GET, requestUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    stopProcess();
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        // Only code 200 counts as success; any other code is shown together with
                        // the server message in a toast.
                        if (object.optInt("code") == 200) {
                            JSONArray obj = object.getJSONArray("body");
                            Log.i("info","list->"+obj.toString());
                            List<CollegeDictionary> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(),CollegeDictionary.class);
                            // An empty or missing result still replaces both lists with empty
                            // adapters, so entries from the previous type or search disappear.
                            // rebuildData returns an empty list for null, so majors is never null
                            // here.
                            if (tmplist == null || tmplist.size() == 0){
                                showCustomToast("没有更多数据了");
                                List<Major> majors = rebuildData(tmplist);
                                adapter = new MajorAdapter(majors);
                                parentListView.setAdapter(adapter);
                                if(majors != null && majors.size()>0){
                                    childAdapter = new MajorChildAdapter(majors.get(0).getChilds());
                                    childListView.setAdapter(childAdapter);
                                }else{
                                    childAdapter = new MajorChildAdapter(new ArrayList<Major>());
                                    childListView.setAdapter(childAdapter);
                                }
                                return;
                            }
                            // The first parent's children are shown right away, which matches the
                            // adapter's initial selected position of 0.
                            List<Major> majors = rebuildData(tmplist);
                            adapter = new MajorAdapter(majors);
                            parentListView.setAdapter(adapter);
                            if(majors != null && majors.size()>0){
                                childAdapter = new MajorChildAdapter(majors.get(0).getChilds());
                                childListView.setAdapter(childAdapter);
                            }else{
                                childAdapter = new MajorChildAdapter(new ArrayList<Major>());
                                childListView.setAdapter(childAdapter);
                            }

                        }else{
                            SelectMajorsActivity.this.showCustomToast(object.optInt("code")+" "+object.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        }else{
            showCustomToast("网络未连接");
        }
    }

    // 4位编码为大类，以大类编码开头的更长编码为其子专业
    private List<Major> rebuildData(List<CollegeDictionary> tmplist){
        // Example: entries coded "0101", "010101", "010102" and "0201" give two parents, where
        // "0101" gets both six-digit children and "0201" gets none. Codes shorter than four
        // characters, or longer codes that start with no parent code, are dropped. Each parent
        // scans the whole list, so the work is parents times entries.
        List<Major> parent = new ArrayList<Major>();
        if(tmplist == null){
            return parent;
        }
        for(CollegeDictionary cd:tmplist){
            String code = cd.getCode();
            // Only exact four-character codes become parents; id, description, code, codeType and
            // name are copied into a new Major.
            if(code.length() == 4){
                Major major = new Major();
                major.setId(cd.getId());
                major.setDescription(cd.getDescription());
                major.setCode(cd.getCode());
                major.setCodeType(cd.getCodeType());
                major.setName(cd.getName());
                parent.add(major);
            }
        }
        for(Major major : parent){
            List<Major> childs = new ArrayList<Major>();
            String code = major.getCode();
            for(CollegeDictionary cd:tmplist){
                String code2 = cd.getCode();
                // The length check stops a parent from matching its own code as a prefix. If two
                // entries share the same four-character code, each becomes a parent with the same
                // children.
                if(code2.startsWith(code) && code2.length() > 4){
                    Major majorchild = new Major();
                    majorchild.setId(cd.getId());
                    majorchild.setDescription(cd.getDescription());
                    majorchild.setCode(cd.getCode());
                    majorchild.setCodeType(cd.getCodeType());
                    majorchild.setName(cd.getName());
                    childs.add(majorchild);
                }
            }
            major.setChilds(childs);
        }
        return parent;
    }

    /**
     * Renders the parent column, painting the selected row white and every other row grey.
     */
    class MajorAdapter extends BaseAdapter{

        private List<Major> dates;
        /**
         * Starts at 0 because each load shows the first parent's children by default.
         */
        private int selectPositon = 0;


        public MajorAdapter(List<Major> dates) {

            this.dates = dates;
        }

        @Override
        public int getCount() {
            return dates.size();
        }

        @Override
        public Object getItem(int position) {
            return dates.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setSelectItem(int selectItemPosition){
            selectPositon = selectItemPosition;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and the background is set in both branches so a recycled
            // row never keeps an old highlight.
            if(convertView == null){
                convertView = LayoutInflater.from(SelectMajorsActivity.this).inflate(R.layout.select_major_item_layout,null);
            }
            TextView majorName = (TextView)convertView.findViewById(R.id.major_name_text);
            TextView majornumber = (TextView)convertView.findViewById(R.id.major_number_text);
            Major major = dates.get(position);
            majorName.setText(major.getName());
            majornumber.setText(major.getCode());
            if(selectPositon == position)   //当前选中的Item改变背景颜色
            {
                convertView.setBackgroundColor(SelectMajorsActivity.this.getResources().getColor(R.color.white));
            }
            else
            {
                convertView.setBackgroundColor(Color.parseColor("#eeeeee"));
            }
            return convertView;
        }
    }
    /**
     * Renders the child column with a visible checkbox whose state mirrors checkList.
     */
    class MajorChildAdapter extends BaseAdapter{

        private List<Major> dates;
        public MajorChildAdapter(List<Major> dates) {
            this.dates = dates;
        }

        @Override
        public int getCount() {
            return dates.size();
        }

        @Override
        public Object getItem(int position) {
            return dates.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView = LayoutInflater.from(SelectMajorsActivity.this).inflate(R.layout.select_major_item_layout,null);
            }
            TextView majorName = (TextView)convertView.findViewById(R.id.major_name_text);
            TextView majornumber = (TextView)convertView.findViewById(R.id.major_number_text);
            final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.child_check_box);
            checkBox.setVisibility(View.VISIBLE);
            final Major major = dates.get(position);
            majorName.setText(major.getName());
            majornumber.setText(major.getCode());

            // Reset first because a recycled row may still carry the previous check state.
            // Matching then goes by id, so a major picked before a reload still shows as checked
            // on a fresh Major object.
            checkBox.setChecked(false);
            if(checkList.size() > 0){
                for(Major major1 : checkList){
                    if(major.getId().equals(major1.getId())){
                        checkBox.setChecked(true);
                    }
                }
            }

            // A new listener is attached on every bind, replacing the old one, so the closure
            // always refers to the major now shown in this row.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isMultiChoice){
                        // The CheckBox has already toggled itself before onClick runs, so
                        // isChecked reports the new state; the setChecked calls set it to the
                        // value it already has.
                        if(checkBox.isChecked()){
                            checkBox.setChecked(true);
                            // contains and remove compare with Major's equals, while the row
                            // display above compares ids.
                            if(!checkList.contains(major)){
                                checkList.add(major);
                            }
                        }else{
                            checkBox.setChecked(false);
                            if(checkList.contains(major)){
                                checkList.remove(major);
                            }
                        }
                    }else{
                        // In single-choice mode the tap returns this one Major under "major" and
                        // closes the screen at once, whatever the checkbox shows.
                        Intent intent = new Intent();
                        intent.putExtra("major",major);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            });

            return convertView;
        }
    }

}
