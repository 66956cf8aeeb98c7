/*
 * Two-level picker for campus tour spot types, which returns the chosen type to its caller.
 * onCreate reads the filter and count flags, binds views, creates both adapters on the shared
 * mDatasLeft and mDatasRight lists, sets up click handlers, and then fetches the type tree over
 * HTTP. The left list shows top-level categories. Picking one fills the right list with a
 * synthetic entry for the whole category, followed by its subtypes. Picking a right-hand entry
 * returns its id, name and icon as the result and finishes. Both lists are changed in place and
 * then their adapters are notified, so the adapters must keep the same list instances.
 */
package com.brabeno.app.activity.schoolguide;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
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
import com.brabeno.app.activity.Administrator.business.SimpleDaoYouTextAdapter;
import com.brabeno.app.activity.Administrator.business.SimpleDaoYouTextSmallAdapter;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.SchoolDyCreateBean;
import com.brabeno.app.model.SchoolViewBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class PickSchoolGuideTypeActivity extends NormalActivity {
    /**
     * These four fields are filled by the generated ViewBinder inside ButterKnife.bind, so they
     * are null before that call.
     */
    @Bind(R.id.lvLeft)
    XSwipeMenuListView lvLeft;
    @Bind(R.id.lvRight)
    XSwipeMenuListView lvRight;
    @Bind(R.id.tv_right)
    TextView tv_right;
    @Bind(R.id.tv_right2)
    TextView tv_right2;
    private SimpleDaoYouTextAdapter mAdapterLeft;//左边list的adapter
    private SimpleDaoYouTextSmallAdapter mAdapterRight;//右边list的adapter
    /**
     * Shared with the adapters created in init; the code clears and refills this same list instead
     * of replacing it.
     */
    private List<SchoolViewBean.BodyBean> mDatasLeft;//左侧菜单的数据源
    private List<SchoolViewBean.BodyBean.SubListBean> mDatasRight;//右侧菜单的数据源
    /**
     * Holds a data index, already shifted down by one from the ListView position. It starts at 0,
     * so the first category's subtypes show after the first load.
     */
    private int currentLeftPostion = 0;//左侧菜单点击的位置
    private boolean editAble = false;//操作是否可编辑
    private boolean isFilter = false;//是否为筛选模式
    private boolean isShowLeftCount = true;//是否显示左侧菜单的数量,默认显示
    private SchoolViewBean schoolViewBean;
    private SchoolDyCreateBean schoolDyCreateBean;

    /**
     * The lists are allocated up front so init can hand them to the adapters before any data has
     * arrived.
     */
    public PickSchoolGuideTypeActivity() {
        mDatasLeft = new ArrayList<>();
        mDatasRight = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_type);
        // The extras are read before init, because init passes isFilter and isShowLeftCount to the
        // adapters.
        isFilter = getIntent().getBooleanExtra("isFilter", false);
        isShowLeftCount = getIntent().getBooleanExtra("isShowLeftCount", true);
        // Must run before init, which dereferences tv_right, tv_right2 and both list views.
        ButterKnife.bind(this);
        setTitle("选择景点类型");
        init();
        addListener();
        // The fetch starts last, so its callback always finds the adapters created.
        getDatas();
    }

    //初始化相关数据
    private void init() {
        //右上角按钮，提交和编辑
        tv_right.setText("提交");
        tv_right.setVisibility(View.GONE);
        tv_right2.setText("编辑");
        tv_right2.setVisibility(View.GONE);
        mAdapterLeft = new SimpleDaoYouTextAdapter(this, mDatasLeft, true);
        mAdapterLeft.setFilter(isFilter);
        mAdapterLeft.setIsShowLeftCount(isShowLeftCount);
        lvLeft.setAdapter(mAdapterLeft);

        mAdapterRight = new SimpleDaoYouTextSmallAdapter(context, mDatasRight, false);
        mAdapterRight.setFilter(isFilter);
        lvRight.setAdapter(mAdapterRight);
        //不需要加载更多
        lvLeft.setPullLoadEnable(false);
        lvLeft.setPullRefreshEnable(false);
        lvRight.setPullLoadEnable(false);
        lvRight.setPullRefreshEnable(false);
    }

    private void addListener() {
        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (editAble) {

                }
                mDatasRight.clear();
                // ListView positions are one ahead of data indexes here, e.g. tapping position 1
                // selects mDatasLeft index 0; position 0 would read index -1 and throw.
                currentLeftPostion = position - 1;
                if (mDatasLeft.get(position - 1) != null) {
                    SchoolViewBean.BodyBean bodyBean = mDatasLeft.get(position - 1);
                    // Adds a synthetic first row that carries the category's own id, icon and
                    // count, so choosing it returns the parent category. It is labelled "全部" when
                    // counts are shown, and with the category name otherwise.
                    SchoolViewBean.BodyBean.SubListBean subListBean = new SchoolViewBean.BodyBean.SubListBean();
                    subListBean.setId(bodyBean.getId());
                    subListBean.setIcon(bodyBean.getIcon());
                    subListBean.setCount(bodyBean.getCount());
                    if (isShowLeftCount) {
                        subListBean.setName("全部");
                    } else {
                        subListBean.setName(bodyBean.getName());
                    }
                    // The synthetic row is added even when the category has no subtypes, unlike
                    // the refill after loading, which adds it only when subtypes exist.
                    mDatasRight.add(subListBean);
                    if (bodyBean != null && bodyBean.getSubList() != null) {
                        mDatasRight.addAll(bodyBean.getSubList());
                    }
                }
                mAdapterRight.notifyDataSetChanged();
                mAdapterLeft.setSelectPosition(position - 1);
            }
        });

        lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (editAble) {

                }
                // The same one-position offset applies, e.g. position 1 returns the synthetic
                // category row and position 2 the first subtype.
                if (mDatasRight != null) {

                    setResult(RESULT_OK, new Intent()
                            .putExtra("ManageTypeId", mDatasRight.get(position - 1).getId())
                            .putExtra("ManageTypeName", mDatasRight.get(position - 1).getName())
                            .putExtra("ManageTypeIcon", mDatasRight.get(position - 1).getIcon())

                    );
                    finish();
                }

            }
        });


    }

    //请求景点类型数据
    private void getDatas() {
        RequestParams params = HttpTools.getRequestParams();
        // AppConstants.TOKENINFO and USERINFO are dereferenced directly, so both must already be
        // set, or this throws before any request is sent.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        HttpUtils http = HttpTools.getHttpUtils();
        String url = "http://server.example:8080/api/social/compustours/type/getAll";
        // In filter mode the request goes to the getAllAndCount path instead of getAll.
        if(isFilter){
            url = "http://server.example:8080/api/social/compustours/type/getAllAndCount";
        }
        http.send(HttpRequest.HttpMethod.GET,
                url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            Logs.log(responseInfo.result);
                            if (!TextUtils.isEmpty(responseInfo.result)) {
                                SchoolViewBean schoolViewBean = JSONBuilder.getBuilder().jsonToObject(responseInfo.result, SchoolViewBean.class);
                                // Only a parsed body with code 200 counts as success; any other
                                // code, or a null parse, shows the failure toast.
                                if (schoolViewBean != null && 200 == schoolViewBean.getCode()) {
                                    // Both lists are cleared before refilling, so reloading does
                                    // not duplicate entries.
                                    mDatasLeft.clear();
                                    mDatasRight.clear();
                                    if (schoolViewBean.getBody() != null && schoolViewBean.getBody().size() > 0) {
                                        PickSchoolGuideTypeActivity.this.schoolViewBean = schoolViewBean;

                                        mDatasLeft.addAll(schoolViewBean.getBody());
                                        mAdapterLeft.notifyDataSetChanged();
                                        // The inner try covers currentLeftPostion being past the
                                        // new body size: the IndexOutOfBoundsException is caught
                                        // and the right list stays empty, while the left list
                                        // still shows.
                                        try {
                                            // The right list is filled only if the selected
                                            // category has at least one subtype; a category with
                                            // none leaves the right side empty until it is tapped.
                                            if (schoolViewBean.getBody().get(currentLeftPostion) != null && schoolViewBean.getBody().get(currentLeftPostion).getSubList() != null && schoolViewBean.getBody().get(currentLeftPostion).getSubList().size() > 0) {
                                                SchoolViewBean.BodyBean bodyBean = schoolViewBean.getBody().get(currentLeftPostion);
                                                SchoolViewBean.BodyBean.SubListBean subListBean = new SchoolViewBean.BodyBean.SubListBean();
                                                subListBean.setId(bodyBean.getId());
                                                subListBean.setIcon(bodyBean.getIcon());
                                                subListBean.setCount(bodyBean.getCount());
                                                if (isShowLeftCount) {
                                                    subListBean.setName("全部");
                                                } else {
                                                    subListBean.setName(bodyBean.getName());
                                                }
                                                mDatasRight.add(subListBean);
                                                mDatasRight.addAll(schoolViewBean.getBody().get(currentLeftPostion).getSubList());
                                                mAdapterRight.notifyDataSetChanged();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The refilled lists are handed to the adapters, and the
                                        // current category is highlighted on the left.
                                        mAdapterRight.setDatas(mDatasRight);
                                        mAdapterLeft.setDatas(mDatasLeft);
                                        mAdapterLeft.setSelectPosition(currentLeftPostion);
                                    } else {
                                        // With an empty body, both lists have already been
                                        // cleared, and the user is told there is no more data.
                                        showCustomToast("没有更多数据了");
                                    }
                                } else {
                                    showCustomToast("获取数据失败");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Network or HTTP failures show the same failure toast as a non-200 code,
                        // and the lists keep whatever they held before.
                        showCustomToast("获取数据失败");
                    }
                });
    }


}
