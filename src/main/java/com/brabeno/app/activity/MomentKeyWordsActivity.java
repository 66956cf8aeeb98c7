/*
 * Shows a paged set of keyword tags fetched over HTTP, lets the user filter them locally by
 * substring, and returns the tapped keyword to the caller. onCreate binds the views and loads page
 * 1. Each press of the more button advances pageNum and loads the next page, which is appended to
 * kwList before all tags are redrawn. pageNum, totalPage and kwList are shared by the request
 * callback, the more button and the search handler, so a search filters only pages already loaded.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.Tag;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.TagListView;
import com.brabeno.app.view.TagView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 朋友圈关键字搜索入口页面
 */


public class MomentKeyWordsActivity extends NormalActivity {

    @Bind(com.brabeno.app.sxsfdx.R.id.search_edit)
    EditText searchEdit;
    @Bind(R.id.key_words_tagview)
    TagListView mTagListView;
    @Bind(R.id.btn_more)
    TextView btnMore;

    /**
     * kwList holds every keyword loaded so far across pages; searchList is rebuilt from it on each
     * search.
     */
    private List<String> kwList = new ArrayList<>();
    private List<String> searchList = new ArrayList<>();
    private final List<Tag> mTags = new ArrayList<>();
    /**
     * pageNum is the page last requested, starting at 1; totalPage comes from the last successful
     * reply and caps pageNum in onViewClicked.
     */
    private int pageNum = 1;
    private int totalPage = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moment_key_words);
        initViews();
        getKeyWordsList();

    }


    @SuppressWarnings("deprecation")
    private void initViews() {
        ButterKnife.bind(this);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @SuppressWarnings("static-access")
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled; returning false for other actions
                // leaves them to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(v.getContext().INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    String keyword = searchEdit.getText().toString().trim();
                    // Matching is a case-sensitive substring test over loaded keywords only; for
                    // example, "ab" keeps "abc" and "cab" but not "ABC". A blank query shows the
                    // full list again.
                    if (!TextUtils.isEmpty(keyword)) {
                        searchList.clear();
                        for (String s : kwList) {
                            if (s.contains(keyword)) {
                                searchList.add(s);
                            }
                        }
                        setTagListView(searchList);
                    } else {
                        setTagListView(kwList);
                    }
                    return true;
                }
                return false;
            }
        });
    }


    private void getKeyWordsList() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            // A cache expiry of 0 keeps this request from being answered out of the HTTP cache, so
            // each page is fetched fresh.
            http.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            String webApi = "http://social.example:8080/api/social/moment/getAllKeywordPage";
            // The user id is sent only when checkUserState passes; otherwise the request goes
            // without it.
            if (checkUserState()) {
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            }
            params.addQueryStringParameter("pageNum", pageNum + "");
            http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object=new JSONObject(result);
                        if(object.optInt("code")==200){
                            JSONObject body=object.getJSONObject("body");
                            totalPage = body.optInt("totalPage");
                            JSONArray jsonlist = body.getJSONArray("list");
                            stopProcess();
                            // Page 1 replaces the list and later pages append to it, so reloading
                            // from page 1 does not duplicate keywords.
                            if(pageNum == 1 ){
                                kwList.clear();
                            }
                            // The list array is parsed as plain strings; an empty page still
                            // redraws the existing tags.
                            List<String> klist =JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), String.class);
                            if(klist!=null && klist.size()>0) {
                                kwList.addAll(klist);
                            }
                            setTagListView(kwList);
                        }else {
                            stopProcess();
                            // A non-200 reply shows the server code and message; the page counter
                            // is stepped back so the same page is requested again.
                            if (pageNum > 1) pageNum--;
                            showCustomToast(object.optInt("code")+" "+object.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    stopProcess();
                    if (pageNum > 1) pageNum--;
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            // Without a connection no request is sent, and the counter is stepped back at once.
            if (pageNum > 1) pageNum--;
            showCustomToast("网络未连接");
        }
    }

    /**
     * Rebuilds every tag from sList, giving each its index as id and a background chosen by that
     * index, then reinstalls the click listener and hands the tags to the view.
     */
    private void setTagListView(List<String> sList){
        mTags.clear();
        for (int i = 0; i < sList.size(); i++) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setChecked(false);
            tag.setTitle(sList.get(i));
            tag.setTextColorResId(Color.parseColor("#ffffff"));
            tag.setBackgroundResId(getRandomBackRes(i));
            tag.setTextSize(12);
            mTags.add(tag);
        }
        // A tapped tag finishes the activity with RESULT_OK and its title in the "word" extra.
        mTagListView.setOnTagClickListener(new TagListView.OnTagClickListener() {
                                               @Override
                                               public void onTagClick(TagView tagView, Tag tag) {
                                                   Intent kIntent = new Intent();
                                                   kIntent.putExtra("word", tag.getTitle());
                                                   setResult(RESULT_OK, kIntent);
                                                   finish();
                                               }
                                           }
        );
        mTagListView.addTags(mTags, false);
    }

    @OnClick(R.id.btn_more)
    public void onViewClicked() {
        // The page is advanced before the request and stepped back if that load fails, so the
        // next press retries it.
        if(pageNum < totalPage ) {
            pageNum++;
            getKeyWordsList();
        }else {
            showCustomToast("没有更多数据了");
        }
    }

    /**
     * Cycles through ten background shapes by position modulo 10; for example, position 13 gives
     * 3, the xingqu shape.
     */
    private int getRandomBackRes(int pos) {
        int res = R.drawable.tag_bg;
        switch (pos % 10) {
            case 0:
                res = R.drawable.group_btn_jiaoxue_shape;
                break;
            case 1:
                res = R.drawable.group_btn_gongzuo_shape;
                break;
            case 2:
                res = R.drawable.group_btn_shenghuo_shape;
                break;
            case 3:
                res = R.drawable.group_btn_xingqu_shape;
                break;
            case 4:
                res = R.drawable.group_btn_yundong_shape;
                break;
            case 5:
                res = R.drawable.group_btn_jiaoyou_shape;
                break;
            case 6:
                res = R.drawable.group_btn_yule_shape;
                break;
            case 7:
                res = R.drawable.group_btn_other_shape;
                break;
            case 8:
                res = R.drawable.group_btn_hangye_shape;
                break;
            case 9:
                res = R.drawable.group_btn_youxi_shape;
                break;
        }
        return res;
    }

}
