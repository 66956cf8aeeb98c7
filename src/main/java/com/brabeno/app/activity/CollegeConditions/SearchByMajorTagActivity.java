/*
 * Shows hot faculties as tappable tags above a text box. Either a tag tap or Enter with a
 * non-empty name opens CollegeListActivity. onCreate sets the layout and binds views, then starts
 * the request and attaches listeners; binding must come first because both steps use etSearch and
 * tagview. The tags appear only when the response arrives.
 */
package com.brabeno.app.activity.CollegeConditions;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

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
import com.brabeno.app.model.CollegeDictionary;
import com.brabeno.app.model.Tag;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.TagListView;
import com.brabeno.app.view.TagView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchByMajorTagActivity extends NormalActivity {
    @Bind(R.id.etSearch)
    EditText etSearch;
    @Bind(R.id.tagview)
    TagListView tagview;
    /**
     * Built from the hot-faculty response, appended to, then passed whole to tagview. Only
     * getHotFaculty fills it, once per onCreate.
     */
    private List<Tag> mTags = new ArrayList<Tag>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_major_tag);
        ButterKnife.bind(this);
        getHotFaculty();
        addListener();
    }

    /**
     * Sends a GET with only the token. It does no network check and shows no progress indicator,
     * unlike SearchByMajorActivity.getData. A failure shows the raw error and message as a toast.
     */
    private void getHotFaculty() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://social.app.example:8080/api/social/college/faculty/getHotFaculty",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            // The response code is not checked here; only a null list from the
                            // builder skips tag building.
                            List<CollegeDictionary> collegeDictionaries = JSONBuilder.getBuilder().jsonToObjects(object.optString("body"), CollegeDictionary.class);
                            if (collegeDictionaries != null) {
                                for (CollegeDictionary collegeDictionary : collegeDictionaries) {
                                    Tag tag = new Tag();
                                    // The tag id is the dictionary id converted to an Integer. A
                                    // tag tap later turns it back into a string for MAJOR_CODE.
                                    tag.setId(Integer.valueOf(collegeDictionary.getId()));
                                    tag.setChecked(false);
                                    tag.setTitle(collegeDictionary.getName());
                                    tag.setTextColorResId(Color.parseColor("#666666"));
                                    tag.setBackgroundResId(R.drawable.gray_text_bg);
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
                        showCustomToast(error + " " + msg);
                    }
                });

    }

    private void addListener() {

        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on key release means one Enter press launches once, not on both key
                // down and key up.
                if(event.getAction() == KeyEvent.ACTION_UP){
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            String searchName = etSearch.getText().toString().trim();
                            // The text is trimmed, so whitespace-only input counts as empty and
                            // gets the toast instead.
                            if (!TextUtils.isEmpty(searchName)) {
                                startActivity(new Intent(SearchByMajorTagActivity.this, CollegeListActivity.class).putExtra("From","MAJOR_NAME").putExtra("MAJOR_NAME", searchName));
                            } else {
                                showCustomToast("请先输入专业名称");
                            }
                            break;
                    }
                }
                // Returning false leaves the event unconsumed, so the EditText's own key handling
                // still runs.
                return false;
            }

        });


        tagview.setOnTagClickListener(new TagListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView tagView, Tag tag) {
                // Uses the same extras as a major tap in SearchByMajorActivity: From=MAJOR_CODE
                // plus code and name. CollegeListActivity therefore treats a hot tag like a chosen
                // major, with the tag id as the code.
                startActivity(new Intent(SearchByMajorTagActivity.this, CollegeListActivity.class).putExtra("From","MAJOR_CODE").putExtra("MAJOR_CODE", String.valueOf(tag.getId())).putExtra("MAJOR_NAME",tag.getTitle()));

            }
        });
    }

}
