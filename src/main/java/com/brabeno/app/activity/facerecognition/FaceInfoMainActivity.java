/*
 * Shows a base64 face image passed in the launching Intent and lets the user search member records
 * by text, either to pick an existing member for that face or to create a new one, then opens
 * FaceCreateActivity with the image and that member. The keyboard's search action calls onRefresh,
 * which resets to page 1 and calls getFileShareList; pulling up at the list's end calls onLoadMore
 * for the next page. Both share one response callback, and the flags isRefresh and isLoadMore tell
 * it whether to replace or append the rows in list. currentPosition, the checked row, is shared by
 * the adapter, the right-hand title action and onClick.
 */
package com.brabeno.app.activity.facerecognition;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.OrgMemberLookupVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.utils.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FaceInfoMainActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView right_text;

    @Bind(R.id.imageView1)
    ImageView imageView1;
    @Bind(R.id.imageView2)
    ImageView imageView2;
    @Bind(com.brabeno.app.sxsfdx.R.id.et_search)
    EditText et_search;

    @Bind(R.id.result_tv)
    TextView result_tv;
    @Bind(R.id.create_tv)
    TextView create_tv;
    @Bind(R.id.result_title_lay)
    LinearLayout result_title_lay;

    @Bind(com.brabeno.app.sxsfdx.R.id.listView)
    XSwipeMenuListView listView;

    /**
     * Rows shown by the adapter; a refresh that returns rows replaces them and a load-more that
     * returns rows appends to them.
     */
    private List<OrgMemberLookupVo> list = new ArrayList<OrgMemberLookupVo>();
    private OrgPeopleAdapter adapter;
    /**
     * Page of the last request. onLoadMore increments it before requesting, a successful response
     * overwrites it with the server's curPage, and an empty or failed load-more rolls it back by
     * one.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * Page count from the last successful response. It starts at 0, so onLoadMore before any
     * search sees currentPage 1 >= 0 and reports the last page without sending a request.
     */
    private int totalPage = 0;

    /**
     * Set just before a request so the shared callback knows which kind it answers; each callback
     * path clears whichever flag it finds set.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Index into list of the checked row, or -1 when none is checked; it decides whether
     * right_text imports that member or creates a new one.
     */
    private int currentPosition = -1;
    /**
     * Base64 image from the launching Intent; decoded for imageView1 and passed on unchanged to
     * FaceCreateActivity.
     */
    private String image;
    /**
     * Member handed to FaceCreateActivity by the last tap on right_text or create_tv.
     */
    OrgMemberLookupVo orgMemberLookupVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_recognition_main_activity);
        // Binding must follow setContentView so the views exist, and must come before initTitle
        // and initViews, which use the bound fields.
        ButterKnife.bind(this);
        image = this.getIntent().getStringExtra("image");
        initTitle();
        initViews();
    }

    private void initTitle(){
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("人面样本入库");
        titleTxt.setTextColor(Color.WHITE);
        // Both title clicks are routed to this activity's onClick, which tells them apart by view
        // id.
        leftButton.setOnClickListener(this);

        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("新增录入");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
    }

    private void initViews(){
        imageView1.setImageBitmap(BitmapUtil.getBitmapFromBase64(image));
        // Only the search action is handled: it hides the keyboard if an input method is active,
        // then starts a fresh search and returns true to consume the action. Any other action
        // returns false and keeps the default behaviour.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    onRefresh();
                    flag = true;
                }
                return flag;
            }
        });

        // Pull-to-refresh is off, so a new search starts only from the keyboard's search action;
        // pulling up at the end reaches onLoadMore through the listener set next.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new OrgPeopleAdapter();
        listView.setAdapter(adapter);
        // Tapping a row only previews that member's photo in imageView2, or the fixed drawable
        // when the member has no image URL; it never changes currentPosition, which only the row's
        // check box sets.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OrgMemberLookupVo member = (OrgMemberLookupVo) parent.getItemAtPosition(position);
                if(member!=null&& !TextUtils.isEmpty(member.getImageUrl())){
                    ImageLoader.getInstance().displayImage(member.getImageUrl(), imageView2, App.getImageLoaderDisplayOpition());
                }else{
                    ImageLoader.getInstance().displayImage("drawable://2130838302", imageView2);
                }

            }
        });

        create_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The parent class's handler runs first; the id then picks this screen's action.
        super.onClick(v);
        switch (v.getId()){
            case com.brabeno.app.sxsfdx.R.id.right_text:
                // With no row checked, a new member is built from the search text with sex "0" and
                // type 1, the type the adapter labels as a student. Otherwise the checked row's
                // member is sent, so the same button either creates or imports.
                if(currentPosition==-1){
                    orgMemberLookupVo = new OrgMemberLookupVo();
                    orgMemberLookupVo.setName(et_search.getText().toString());
                    orgMemberLookupVo.setSex("0");
                    orgMemberLookupVo.setType(1);
                }else{
                    // The index stays valid: onRefresh resets currentPosition to -1 before a
                    // refresh can clear or replace list, and a load-more only appends.
                    orgMemberLookupVo = list.get(currentPosition);
                }
                Intent intent = new Intent(this,FaceCreateActivity.class);
                intent.putExtra("image", image);
                intent.putExtra("member", orgMemberLookupVo);
                startActivity(intent);
                break;
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            // create_tv, made visible only by the not-found paths, always builds a new member from
            // the search text and ignores any checked row.
            case R.id.create_tv:
                orgMemberLookupVo = new OrgMemberLookupVo();
                orgMemberLookupVo.setName(et_search.getText().toString());
                orgMemberLookupVo.setSex("0");
                orgMemberLookupVo.setType(1);
                Intent intent2 = new Intent(this,FaceCreateActivity.class);
                intent2.putExtra("image", image);
                intent2.putExtra("member", orgMemberLookupVo);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Sends a GET for one page of matching members with the stored user id, token, college id,
     * search text and page, and shows a progress indicator until the callback runs. The caller
     * must set isRefresh or isLoadMore first. With neither flag set, a response with rows still
     * updates the page counters and the visibility but leaves list untouched.
     */
    private void getFileShareList(int page,String search) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("search", search);
        params.addQueryStringParameter("curPage", "" + page);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/orgMember/lookupForAuth",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Progress is stopped first, so every outcome below, including a parse
                        // exception, leaves it hidden.
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // A response counts as data only with code 200 and a body; anything
                            // else takes the not-found path further down.
                            if (obj.getInt("code") == 200 && obj.has("body")) {
                                JSONObject jsonObject = obj.getJSONObject("body");
                                pageSize = jsonObject.getInt("pageSize");
                                totalPage = jsonObject.getInt("totalPage");
                                // The server's curPage replaces the value onLoadMore incremented,
                                // so the next onLoadMore compares the server's page with
                                // totalPage.
                                FaceInfoMainActivity.this.currentPage = jsonObject.getInt("curPage");

                                // A missing list field makes optString return an empty string; a
                                // null or empty result is handled below like no matches.
                                List<OrgMemberLookupVo> messages = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("list"), OrgMemberLookupVo.class);
                                if (messages != null && messages.size() > 0) {

                                    //刷新操作
                                    if (isRefresh == true) {
                                        // Replacing rather than appending drops the previous
                                        // search's rows; a new search returning 3 rows leaves
                                        // exactly 3.
                                        list.clear();
                                        list.addAll(messages);
                                        listView.stopRefresh();
                                        isRefresh = false;
                                    }

                                    //加载更多操作
                                    if (isLoadMore == true) {
                                        // Appending keeps the earlier indices, so a checked
                                        // currentPosition still points at the same member.
                                        list.addAll(messages);

                                        listView.stopLoadMore();
                                        isLoadMore = false;
                                    }

                                    // Rows were found, so the results header and list are shown
                                    // and the create action is hidden.
                                    result_tv.setText("查找结果");
                                    result_tv.setTextColor(Color.parseColor("#5599e5"));
                                    result_tv.setVisibility(View.VISIBLE);
                                    create_tv.setVisibility(View.GONE);
                                    result_title_lay.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.VISIBLE);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // An empty refresh clears the old rows and swaps the list for
                                    // the not-found message and create_tv.
                                    if (isRefresh == true) {
                                        listView.stopRefresh();
                                        isRefresh = false;
                                        list.clear();
                                        adapter.notifyDataSetChanged();
                                        result_tv.setText("未找到当前人员信息，请点击新增录入");
                                        result_tv.setTextColor(Color.parseColor("#333333"));
                                        result_tv.setVisibility(View.VISIBLE);
                                        create_tv.setVisibility(View.VISIBLE);
                                        result_title_lay.setVisibility(View.GONE);
                                        listView.setVisibility(View.GONE);
                                    }
                                    if (isLoadMore == true) {
                                        // Undoes the page advance so the next load-more asks for
                                        // the same page; curPage was already taken from the
                                        // response, so a server reply of curPage 3 with no rows
                                        // leaves currentPage at 2.
                                        currentPage = currentPage - 1;
                                        listView.stopLoadMore();
                                        isLoadMore = false;
                                        ToastUtil.showS(context, "没有数据了");
                                    }
                                }
                            } else {
                                // On this path the list is hidden and the not-found message shown
                                // before the flags are checked, for refresh and load-more alike.
                                result_tv.setText("未找到当前人员信息，请点击新增录入");
                                result_tv.setTextColor(Color.parseColor("#333333"));
                                result_tv.setVisibility(View.VISIBLE);
                                create_tv.setVisibility(View.VISIBLE);
                                result_title_lay.setVisibility(View.GONE);
                                listView.setVisibility(View.GONE);

                                if (isRefresh == true) {
                                    listView.stopRefresh();
                                    isRefresh = false;
                                    list.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                if (isLoadMore == true) {
                                    // Rolls back the page that onLoadMore advanced.
                                    currentPage = currentPage - 1;

                                    listView.stopLoadMore();
                                    isLoadMore = false;
                                }
                            }
                        } catch (Exception e) {
                            // A malformed body, or one lacking pageSize, totalPage or curPage
                            // (getInt throws), ends up here and gets the same cleanup as an empty
                            // result.
                            if (isRefresh == true) {
                                listView.stopRefresh();
                                isRefresh = false;
                                list.clear();
                                adapter.notifyDataSetChanged();
                            }
                            if (isLoadMore == true) {
                                currentPage = currentPage - 1;

                                listView.stopLoadMore();
                                isLoadMore = false;
                            }
                            e.printStackTrace();
                            result_tv.setText("未找到当前人员信息，请点击新增录入");
                            result_tv.setTextColor(Color.parseColor("#333333"));
                            result_tv.setVisibility(View.VISIBLE);
                            create_tv.setVisibility(View.VISIBLE);
                            result_title_lay.setVisibility(View.GONE);
                            listView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                        if (isRefresh == true) {
                            listView.stopRefresh();
                            isRefresh = false;
                            list.clear();
                            adapter.notifyDataSetChanged();
                        }
                        if (isLoadMore == true) {
                            currentPage = currentPage - 1;

                            listView.stopLoadMore();
                            isLoadMore = false;
                        }
                        result_tv.setText("未找到当前人员信息，请点击新增录入");
                        result_tv.setTextColor(Color.parseColor("#333333"));
                        result_tv.setVisibility(View.VISIBLE);
                        create_tv.setVisibility(View.VISIBLE);
                        result_title_lay.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                        stopProcess();
                    }
                });
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Without a connection nothing is requested and no flag is set.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            // The flag, page 1 and the cleared check are set before the request, because the
            // callback reads isRefresh and the adapter reads currentPosition; right_text goes back
            // to create mode to match.
            isRefresh = true;
            currentPage = 1;
            currentPosition = -1;
            right_text.setText("新增录入");
            String search = et_search.getText().toString();
            getFileShareList(currentPage,search);
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            // The list's loading state is ended even though no request is sent.
            listView.stopLoadMore();
        } else {
            // No further page exists: after a response with curPage 2 and totalPage 2, no request
            // is made. Before any successful search totalPage is 0, so this branch is taken as
            // well.
            if (currentPage >= totalPage) {
                showCustomToast("已经是最后一页了");
                listView.stopLoadMore();
                isLoadMore = false;
            } else {
                // The page advances before the request, and the callback rolls it back if nothing
                // arrives.
                isLoadMore = true;
                currentPage = currentPage + 1;
                String search = et_search.getText().toString();
                getFileShareList(currentPage, search);
            }
        }
    }

    /**
     * Renders list rows and keeps a single checked row through currentPosition; checking a box
     * redraws every row, so a previously checked box clears.
     */
    class OrgPeopleAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh holder is made on each call but kept only when a new row view is inflated; a
            // recycled view reuses the holder stored in its tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.org_people_list_item_for_face, parent, false);
                holder.cb = (CheckBox) convertView.findViewById(R.id.cb);
                holder.name_tv = (TextView) convertView.findViewById(com.brabeno.app.sxsfdx.R.id.name_tv);
                holder.duty_tv = (TextView) convertView.findViewById(R.id.duty_tv);
                holder.unit_tv = (TextView) convertView.findViewById(R.id.unit_tv);
                holder.photo_tv = (TextView) convertView.findViewById(R.id.photo_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final OrgMemberLookupVo ob = list.get(position);
            holder.name_tv.setText(ob.getName());

            // Only types 1, 2 and 3 set a label, and type 3 sets no text color.
            switch (ob.getType()) {
                case 1:
                    holder.duty_tv.setText("学生");
                    holder.duty_tv.setTextColor(getResources().getColor(R.color.greengrade));
                    break;
                case 2:
                    holder.duty_tv.setText("教师");
                    holder.duty_tv.setTextColor(getResources().getColor(R.color.round_textview_purple));
                    break;
                case 3:
                    holder.duty_tv.setText("校友");
                    break;
            }

            // The unit column shows the college name looked up from the member's college id.
            holder.unit_tv.setText(SelectCollegeActivity.getCollegeNameById(context, ob.getCollegeId()));

            // Members with an image URL get a marker background; resource 0 clears it, which
            // matters on recycled rows.
            if(!TextUtils.isEmpty(ob.getImageUrl())){
                holder.photo_tv.setBackgroundResource(R.drawable.face_people_image_icon);
            }else{
                holder.photo_tv.setBackgroundResource(0);
            }

            // The check state is rebuilt from currentPosition on every bind, because a recycled
            // row keeps whatever state it had before.
            if(currentPosition!=-1&&currentPosition==position){
                holder.cb.setChecked(true);
            }else{
                holder.cb.setChecked(false);
            }

            holder.cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click has already toggled the box. Checking stores this position,
                    // redraws so only this row stays checked, switches right_text to import mode
                    // and previews the photo. Unchecking resets to -1, create mode and the fixed
                    // drawable.
                    if(((CheckBox)v).isChecked()){
                        currentPosition = position;
                        adapter.notifyDataSetChanged();
                        right_text.setText("确认导入");
                        if(ob!=null&& !TextUtils.isEmpty(ob.getImageUrl())){
                            ImageLoader.getInstance().displayImage(ob.getImageUrl(), imageView2, App.getImageLoaderDisplayOpition());
                        }else{
                            ImageLoader.getInstance().displayImage("drawable://2130838302", imageView2);
                        }
                    }else{
                        currentPosition = -1;
                        right_text.setText("新增录入");
                        ImageLoader.getInstance().displayImage("drawable://2130838302", imageView2);
                    }
                }
            });
            return convertView;
        }

        /**
         * Caches the row's child views so a recycled row skips findViewById.
         */
        class ViewHolder {
            public CheckBox cb;
            public TextView name_tv, duty_tv, unit_tv, photo_tv;
        }
    }
}
