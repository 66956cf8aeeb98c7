/*
 * Shows a two-pane picker: the left list holds faculties and the right list holds the majors of
 * the selected faculty. On create it fetches the whole faculty/major dictionary in one request,
 * and rebuildData splits it by code length into faculties with child majors. Tapping a faculty
 * swaps the right list's adapter and moves the highlight; tapping a major opens
 * CollegeListActivity with that major's code and name. The search box does not search here; a tap
 * opens SearchByMajorTagActivity. The fields adapter and childAdapter are replaced on each load,
 * and childAdapter is also replaced on each faculty tap.
 */
package com.brabeno.app.activity.CollegeConditions;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchByMajorActivity extends NormalActivity implements AdapterView.OnItemClickListener {

    /**
     * parentListView holds faculties and childListView holds majors. Both use this activity as
     * their item click listener, and onItemClick tells them apart by view id.
     */
    private ListView parentListView;
    private ListView childListView;
    private EditText etSearch;
    /**
     * Null until a load returns a non-empty body. Parent list clicks use it, and they can only
     * happen once the parent list has been given this adapter.
     */
    private MajorAdapter adapter;
    private MajorChildAdapter childAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_major);

        initView();

        // Passing null sends no name filter, so the query carries only the token.
        getData(null);
    }

    private void initView() {
        parentListView = (ListView) findViewById(R.id.parent_list);
        childListView = (ListView) findViewById(R.id.child_list);
        etSearch = (EditText) findViewById(R.id.etSearch);

        // The box works as a button: a tap opens the tag search screen, where typed search and
        // hot-faculty tags are handled.
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SearchByMajorActivity.this, SearchByMajorTagActivity.class));
            }
        });

        parentListView.setOnItemClickListener(this);
        childListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both adapters return a Major from getItem, so this cast holds for whichever list was
        // tapped.
        Major major = (Major) parent.getAdapter().getItem(position);
        switch (parent.getId()) {
            case R.id.parent_list:
                // Replaces the right-hand list with the tapped faculty's majors, as built by
                // rebuildData.
                childAdapter = new MajorChildAdapter(major.getChilds());
                childListView.setAdapter(childAdapter);
                // Moves the highlight. notifyDataSetInvalidated makes the list redraw its rows, so
                // getView repaints the old and new selection backgrounds.
                adapter.setSelectItem(position);
                adapter.notifyDataSetInvalidated();
                break;
            case R.id.child_list:
                LogForYJP.i(TAG, "onItemClick: " + major);
                // Sends "From"="MAJOR_CODE" plus the major's code and name.
                // SearchByMajorTagActivity sends the same keys for a tag tap.
                startActivity(new Intent(this, CollegeListActivity.class).putExtra("From", "MAJOR_CODE").putExtra("MAJOR_CODE", major.getCode()).putExtra("MAJOR_NAME", major.getName()));
                break;
        }
    }

    /**
     * The name filter is added only when it is non-null and non-empty. Without a network
     * connection it shows a toast and sends nothing. The progress indicator is shown before
     * sending and hidden first in both callbacks, so it is gone even when parsing later fails.
     */
    private void getData(String name) {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            if (name != null && !"".equals(name)) {
                params.addQueryStringParameter("name", name);
            }
            http.send(HttpRequest.HttpMethod.GET,
                    "http://social.app.example:8080/api/social/college/faculty/getFaculty",
                    params, new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            stopProcess();
                            String result = responseInfo.result.toString();
                            try {
                                JSONObject object = new JSONObject(result);
                                // Only code 200 counts as success; any other code is shown as a
                                // toast together with the server's message. A JSONException is
                                // only printed, and the lists keep their previous contents.
                                if (object.optInt("code") == 200) {
                                    JSONArray obj = object.getJSONArray("body");
                                    Log.i("info", "list->" + obj.toString());
                                    List<CollegeDictionary> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), CollegeDictionary.class);
                                    if (tmplist != null && tmplist.size() != 0) {
                                        List<Major> majors = rebuildData(tmplist);
                                        adapter = new MajorAdapter(majors);
                                        parentListView.setAdapter(adapter);
                                        // Preselects the first faculty's majors, so the right list
                                        // matches MajorAdapter's default highlight at position 0.
                                        // If no entry has a four-character code, majors is empty
                                        // and the right list keeps whatever it showed before.
                                        if (majors != null && majors.size() > 0) {
                                            childAdapter = new MajorChildAdapter(majors.get(0).getChilds());
                                            childListView.setAdapter(childAdapter);
                                        }
                                    } else {
                                        showCustomToast("没有更多数据了");
                                    }
                                } else {
                                    showCustomToast(object.optInt("code") + " " + object.optString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String msg) {
                            stopProcess();
                            showCustomToast("获取数据失败");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

    // Four-digit codes are faculties; longer codes starting with a faculty code are its majors.
    private List<Major> rebuildData(List<CollegeDictionary> tmplist) {
        // The first pass keeps entries with exactly four-character codes as faculties, in server
        // order. The second pass scans the full list once per faculty. Example: codes 0101,
        // 010101, 010102, 0201 give faculty 0101 with two majors and faculty 0201 with none.
        // Entries with shorter codes are dropped, and so are longer codes whose first four
        // characters match no faculty.
        List<Major> parent = new ArrayList<>();
        List<Major> childs;
        for (CollegeDictionary collegeDictionary : tmplist) {
            String faculty = collegeDictionary.getCode();
            if (faculty.length() == 4) {
                Major major = new Major();
                major.setId(collegeDictionary.getId());
                major.setDescription(collegeDictionary.getDescription());
                major.setCode(collegeDictionary.getCode());
                major.setCodeType(collegeDictionary.getCodeType());
                major.setName(collegeDictionary.getName());
                parent.add(major);
            }
        }
        for (Major major : parent) {
            childs = new ArrayList<>();
            String faculty = major.getCode();
            for (CollegeDictionary collegeDictionary : tmplist) {
                String code = collegeDictionary.getCode();
                // The length check leaves out the faculty itself, whose code also passes
                // startsWith.
                if (code.startsWith(faculty)) {
                    if (code.length() > 4) {
                        Major majorchild = new Major();
                        majorchild.setId(collegeDictionary.getId());
                        majorchild.setDescription(collegeDictionary.getDescription());
                        majorchild.setCode(collegeDictionary.getCode());
                        majorchild.setCodeType(collegeDictionary.getCodeType());
                        majorchild.setName(collegeDictionary.getName());
                        childs.add(majorchild);
                    }
                }

            }
            // Every faculty gets a list, possibly empty, so MajorChildAdapter never receives null
            // from this method.
            major.setChilds(childs);
        }
        return parent;
    }

    class MajorAdapter extends BaseAdapter {
        private List<Major> dates;
        /**
         * Starts at 0 to match the first faculty, whose majors getData shows initially.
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

        public void setSelectItem(int selectItemPosition) {
            selectPositon = selectItemPosition;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(SearchByMajorActivity.this).inflate(R.layout.select_major_item_layout, null);
            }

            TextView majorName = (TextView) convertView.findViewById(R.id.major_name_text);

            Major major = dates.get(position);
            majorName.setText(major.getName());
            // Both branches set a background because convertView may be a recycled row still
            // painted for another position.
            if (selectPositon == position) {
                convertView.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#eeeeee"));
            }

            return convertView;
        }
    }

    /**
     * Right-hand list of one faculty's majors. It uses the same row layout as MajorAdapter but has
     * no highlight, so rows keep the layout's own background.
     */
    class MajorChildAdapter extends BaseAdapter {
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
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(SearchByMajorActivity.this).inflate(R.layout.select_major_item_layout, null);
            }

            TextView majorName = (TextView) convertView.findViewById(R.id.major_name_text);

            Major major = dates.get(position);
            majorName.setText(major.getName());
            return convertView;
        }
    }
}
