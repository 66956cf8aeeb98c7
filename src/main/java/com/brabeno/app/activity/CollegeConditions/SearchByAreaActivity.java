/*
 * Lets the user browse colleges by area: a row of city tags with college counts, a college list
 * and a count line, all for one province code, which starts at the field's default. getData sends
 * two independent GETs for the current province, one filling the city tags and one filling the
 * college list and count. Tapping a city tag reloads the list for that city. Tapping the area name
 * opens ProvinceListActivity, whose result switches the province and repeats getData. Tapping a
 * college opens CollegeConditionMainActivity with it.
 */
package com.brabeno.app.activity.CollegeConditions;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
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
import com.brabeno.app.adapter.CollegeConditionAdapter;
import com.brabeno.app.model.College;
import com.brabeno.app.model.ProvinceCollege;
import com.brabeno.app.model.Tag;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.view.DrawableCenterTextView;
import com.brabeno.app.view.ListViewForScrollView;
import com.brabeno.app.view.TagListView;
import com.brabeno.app.view.TagView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchByAreaActivity extends NormalActivity implements View.OnClickListener{

    @Bind(R.id.tvAreaName)
    DrawableCenterTextView tvAreaName;
    // 纬度
    private double latitude = 0;
    // 经度
    private double longitude = 0;
    @Bind(R.id.tagview)
    TagListView tagview;
    /**
     * Rebuilt from scratch on each city-count response and handed to tagview.
     */
    private List<Tag> mTags = new ArrayList<>();
    /**
     * Replaced, not filled, by each college response; the same reference goes to the adapter so
     * item-click positions index what is shown.
     */
    private List<College> mColleges = new ArrayList<>();
    @Bind(R.id.tvCollegeCount)
    TextView tvCollegeCount;
    @Bind(R.id.listview)
    ListViewForScrollView listview;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    private CollegeConditionAdapter mAdapter;
    // 选择的区域编码
    private String provinceCode = "610000";
    private String provinceName = "陕西省";
    /**
     * Distinguishes the province picker's result in onActivityResult.
     */
    private int REQUEST_CODE_FOR_PROVINCE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_area);
        ButterKnife.bind(this);
        setTitle("按区域查找大学");
        // initData creates the adapter before getData, whose callbacks call mAdapter.setmColleges.
        initData();
        getData();
        addListener();
    }

    private void addListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The college is passed as a Serializable extra under the key "college".
                startActivity(new Intent(SearchByAreaActivity.this, CollegeConditionMainActivity.class)
                        .putExtra("college", (Serializable) mColleges.get(position)));
            }
        });
        tagview.setOnTagClickListener(new TagListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView view, Tag tag) {
                // Marks the tapped tag checked and gives it blue text and a blue background.
                view.setChecked(true);
                tag.setTextColorResId(Color.parseColor("#589be2"));
                tag.setBackgroundResId(R.drawable.blue_text_bg);
                if(tag!=null&&!TextUtils.isEmpty(tag.getTitle())) {
                    // Titles are built as "name count所", so splitting on a space gives e.g. ["X",
                    // "12所"] and the text "X共12所大学"; a title without a space skips both the text
                    // and the request.
                    String[] title = tag.getTitle().split(" ");
                    if (title != null && title.length > 1) {
                        tvCollegeCount.setText(title[0] + "共" + title[1] + "大学");
                        // tag.getId() holds the code parsed in getCityCollegeCount.
                        getCollegeByCityCode(tag.getId());
                    }
                }
            }
        });
        tvAreaName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picked province comes back through onActivityResult with
                // REQUEST_CODE_FOR_PROVINCE.
                startActivityForResult(new Intent(SearchByAreaActivity.this,
                        ProvinceListActivity.class), REQUEST_CODE_FOR_PROVINCE);
            }
        });
    }

    /**
     * Closes the screen for the left_button id; other ids do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
        }
    }

    /**
     * Loads the colleges of one city and swaps them into the adapter; the count text is not
     * touched here because the tag click already set it.
     */
    private void getCollegeByCityCode(int cityCode) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("cityCode", cityCode+"");
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://college.example:8080/api/social/college/getCollegeByCityCode",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject dataObj = new JSONObject(responseInfo.result);
                            // Replacing mColleges keeps the item-click lookup in step with the
                            // adapter's list.
                            mColleges = JSONBuilder.getBuilder().
                                    jsonToObjects(dataObj.optString("body"),
                                            College.class);
                            mAdapter.setmColleges(mColleges);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        showCustomToast(error+" "+msg);
                    }
                });
    }

    private void initData() {
        mAdapter = new CollegeConditionAdapter(this, mColleges);
        listview.setAdapter(mAdapter);
    }

    /**
     * The two requests run independently, so their callbacks may finish in either order; they
     * update disjoint views, so the order does not change the result.
     */
    private void getData(){
        getCityCollegeCount();
        getCollegeByProvinceCode();
    }

    private void getCollegeByProvinceCode() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("provinceCode", provinceCode);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://college.example:8080/api/social/college/getCollegeByProvinceCode",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "getCollegeByProvinceCode-->onSuccess: "+responseInfo.result);
                        try {
                            JSONObject dataObj = new JSONObject(responseInfo.result);
                            mColleges = JSONBuilder.getBuilder().
                                    jsonToObjects(dataObj.optString("body"),
                                    College.class);
                            mAdapter.setmColleges(mColleges);
                            // A null parse result still reaches the adapter but leaves the count
                            // text as it was. For provinceName X and 35 colleges the text reads
                            // "X共35所大学".
                            if(mColleges!=null) {
                                tvCollegeCount.setText(provinceName
                                        + "共" + mColleges.size() + "所大学");
                            }
                            // Scrolls back to the top so the tags and count are visible after a
                            // reload.
                            scrollview.smoothScrollTo(0,0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        showCustomToast(error+" "+msg);
                    }
                });
    }

    private void getCityCollegeCount() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("provinceCode", provinceCode);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://college.example:8080/api/social/college/getCityCollegeCount",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "getCityCollegeCount-->onSuccess: "+responseInfo.result);
                        try {
                            JSONObject dataObj = new JSONObject(responseInfo.result);
                            List<ProvinceCollege> list = JSONBuilder.getBuilder().jsonToObjects(dataObj.optString("body"), ProvinceCollege.class);
                            if(list!=null){
                                // Cleared only once a list parses, so a failed parse keeps the old
                                // tags.
                                mTags.clear();
                                for(int i=0;i<list.size();i++){
                                    ProvinceCollege college = list.get(i);
                                    Tag tag = new Tag();
                                    // The province code string must be numeric for
                                    // Integer.valueOf; the resulting id is later sent as cityCode
                                    // when the tag is tapped.
                                    tag.setId(Integer.valueOf(college.getProvinceCode()));
                                    tag.setChecked(false);
                                    tag.setTitle(college.getProvinceName() + " " + college.getCount() + "所");
                                    // Only the first tag gets the yellow style; the rest get gray.
                                    if(i==0){
                                        tag.setTextColorResId(Color.parseColor("#9b740d"));
                                        tag.setBackgroundResId(R.drawable.gray_text_bg_yellow);
                                    }else{
                                        tag.setTextColorResId(Color.parseColor("#666666"));
                                        tag.setBackgroundResId(R.drawable.gray_text_bg);
                                    }
                                    mTags.add(tag);
                                }
                                tagview.setTags(mTags);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        showCustomToast(error+" "+msg);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the province picker is handled; a cancelled picker leaves the
        // current province in place.
        if(resultCode == RESULT_OK){
            if(requestCode == REQUEST_CODE_FOR_PROVINCE){
                ProvinceCollege college = (ProvinceCollege) data.getSerializableExtra("ProvinceCollege");
                LogForYJP.i(TAG, "onActivityResult: "+college);
                if(college!=null){
                    provinceName = college.getProvinceName();
                    provinceCode = college.getProvinceCode();
                    // Drops the last character of the name, e.g. "ABC" becomes "AB高校"; an empty
                    // name would make substring throw.
                    tvAreaName.setText(provinceName.substring(0,provinceName.length()-1)+"高校");
                    // This interim count is replaced by the "所大学" text when
                    // getCollegeByProvinceCode succeeds.
                    tvCollegeCount.setText(provinceName.substring(0,provinceName.length()-1)
                            +"共"+college.getCount()+"所高校");
                    // Reloads tags and colleges with the new provinceCode.
                    getData();
                }
            }
        }
    }
}
