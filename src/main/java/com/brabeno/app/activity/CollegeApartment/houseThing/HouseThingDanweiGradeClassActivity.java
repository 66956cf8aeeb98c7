/*
 * Shows a two-level list of apartment figures for one major, with grades as groups and their
 * classes as children, each row giving premises, room and person counts. On creation it reads the
 * majorId extra and, if present, fetches the grades using the session token, user id and current
 * college id, filling apartmentFacultyList, which the inner adapter reads directly. Tapping a
 * grade row fetches its classes the first time, stores them on that grade and toggles the group.
 * Tapping a person count on either level opens the search screen with a one-element list holding
 * that grade id or class id.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseThingSearchActivity;
import com.brabeno.app.activity.CollegeApartment.houseThing.bean.ApartmentClass;
import com.brabeno.app.activity.CollegeApartment.houseThing.bean.ApartmentGrade;
import com.brabeno.app.activity.CollegeApartment.houseThing.bean.FacultyMajorGradeClass;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.SwitchGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HouseThingDanweiGradeClassActivity extends NormalActivity implements SwitchGroup.ItemHander {

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(com.brabeno.app.R.id.title_name)
    TextView titleName;
    @Bind(com.brabeno.app.R.id.listview)
    ExpandableListView listview;
    private MyAdapter adapter;
    /**
     * Grades shown as list groups, in server order. The adapter indexes this list by group
     * position, and each grade's class list, once fetched, supplies that group's children. The
     * list is replaced only when a fetch returns at least one grade.
     */
    private List<ApartmentGrade> apartmentFacultyList = new ArrayList<ApartmentGrade>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.house_thing_danwei_layout);
        // Binding must come before initViews, which uses the injected listview and leftButton.
        ButterKnife.bind(this);
        initViews();
        String majorId = getIntent().getStringExtra("majorId");
        // Without a majorId extra no request is sent and the list stays empty.
        if (!TextUtils.isEmpty(majorId)) {
            getApartmentGrade(majorId);
        }
    }

    /**
     * The adapter is created empty and attached once; later fetches only change the backing list
     * and call notifyDataSetChanged.
     */
    private void initViews() {
        adapter = new MyAdapter();
        listview.setAdapter(adapter);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sends a GET with query parameters; the reply is a JSON object whose code must be 200 and
     * whose body array is mapped to ApartmentGrade objects. A non-200 code shows the server's
     * message, and a missing body shows a format error. An empty array leaves the current list
     * untouched and shows a notice.
     */
    private void getApartmentGrade(String majorId) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("majorId", majorId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://social.campus.example:8080/api/app/personManage/getApartmentGrade",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String result = responseInfo.result;
                        try {
                            JSONObject object = new JSONObject(result);
                            // getInt throws when code is absent or not numeric; the catch below
                            // then shows the exception message instead of a server message.
                            if (object.getInt("code") == 200) {
                                if (object.has("body")) {
                                    List<ApartmentGrade> data = JSONBuilder.getBuilder()
                                            .jsonToObjects(object.getJSONArray("body").toString(), ApartmentGrade.class);
                                    if (data != null && data.size() > 0) {
                                        // Clearing before addAll replaces the grades instead of
                                        // appending, so a repeated call does not duplicate groups.
                                        apartmentFacultyList.clear();
                                        apartmentFacultyList.addAll(data);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        showCustomToast("暂无数据");
                                    }
                                } else {
                                    ToastUtil.showS(context, "数据格式错误");
                                }
                            } else {
                                ToastUtil.showS(context, object.optString("message"));
                            }
                            stopProcess();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showS(context, e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On transport failure the spinner stops and the library's error text is
                        // shown; the list keeps its previous contents.
                        stopProcess();
                        ToastUtil.showS(context, s);
                    }
                });

    }

    /**
     * Fetches the classes of the grade with gradeId and, on success, attaches them to the grade at
     * groupPosition, then toggles that group using isExpanded. groupPosition must still index the
     * same grade when the reply arrives, because the list is addressed by position.
     */
    private void getApartmentMajor(final int groupPosition, final boolean isExpanded, String gradeId) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("gradeId", gradeId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://social.campus.example:8080/api/app/personManage/getApartmentClass",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String result = responseInfo.result;
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.getInt("code") == 200) {
                                if (object.has("body")) {
                                    List<ApartmentClass> data = JSONBuilder.getBuilder()
                                            .jsonToObjects(object.getJSONArray("body").toString(), ApartmentClass.class);
                                    if (data != null && data.size() > 0) {
                                        // The grade object is changed in place; the set call
                                        // stores the same reference back at the same index.
                                        ApartmentGrade apartmentGrade = apartmentFacultyList.get(groupPosition);
                                        apartmentGrade.setApartmentClassList(data);
                                        apartmentFacultyList.set(groupPosition, apartmentGrade);
                                        adapter.notifyDataSetChanged();
                                        // Example: collapsed group 2 is tapped, so isExpanded is
                                        // false, and once the classes arrive group 2 is expanded.
                                        openPositionListViewChild(isExpanded, groupPosition);
                                    } else {
                                        // The grade's class list stays null or empty here, so the
                                        // next tap on that row sends the request again.
                                        showCustomToast("暂无数据");
                                    }
                                } else {
                                    ToastUtil.showS(context, "数据格式错误");
                                }
                            } else {
                                ToastUtil.showS(context, object.optString("message"));
                            }
                            stopProcess();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showS(context, e.getMessage());
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        ToastUtil.showS(context, s);
                    }
                });

    }

    /**
     * Inverts the given state: true collapses the group and false expands it. The bound check
     * skips positions outside the current groups; for example, position 5 with 5 groups does
     * nothing.
     */
    private void openPositionListViewChild(boolean isexPand, int expandPosition) {
        if (isexPand) {
            if (expandPosition < adapter.getGroupCount()) {
                listview.collapseGroup(expandPosition);
            }
        } else {
            if (expandPosition < adapter.getGroupCount()) {
                listview.expandGroup(expandPosition);
            }
        }
    }

    /**
     * Expands each group from first to last, up to the adapter's current group count.
     */
    private void openListViewChild() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listview.expandGroup(i);
        }
    }

    /**
     * Reads apartmentFacultyList directly on every call, so any change to that list must be
     * followed by notifyDataSetChanged.
     */
    class MyAdapter extends BaseExpandableListAdapter {
        public MyAdapter() {
        }

        @Override
        public int getGroupCount() {
            return apartmentFacultyList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A grade with a null or empty class list reports no children, so its group shows
            // nothing when expanded until classes are fetched.
            if (apartmentFacultyList.get(groupPosition) != null
                    && apartmentFacultyList.get(groupPosition).getApartmentClassList() != null && apartmentFacultyList.get(groupPosition).getApartmentClassList().size() > 0)
                return apartmentFacultyList.get(groupPosition).getApartmentClassList().size();
            return 0;
        }

        @Override
        public ApartmentGrade getGroup(int groupPosition) {
            return apartmentFacultyList.get(groupPosition);
        }

        @Override
        public ApartmentClass getChild(int groupPosition, int childPosition) {
            // Returns null when the grade or its class list is missing or empty; getChildView
            // checks for null and then skips filling the row.
            return (apartmentFacultyList.get(groupPosition) != null
                    && apartmentFacultyList.get(groupPosition).getApartmentClassList() != null && apartmentFacultyList.get(groupPosition).getApartmentClassList().size() > 0) ?
                    apartmentFacultyList.get(groupPosition).getApartmentClassList().get(childPosition) : null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Positions serve as ids. Child ids restart at 0 in each group, so they are distinct
            // only within one group.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A newly inflated row gets its GroupHolder here, which stores itself as the
                // view's tag; a recycled row already carries one for getTag below.
                convertView = getLayoutInflater()
                        .inflate(com.brabeno.app.R.layout.house_thing_danwei_item, parent, false);
                new GroupHolder(convertView);
            }
            GroupHolder holder = (GroupHolder) convertView.getTag();
            final ApartmentGrade item = getGroup(groupPosition);
            if (item != null) {
                if (!TextUtils.isEmpty(item.getGradeName()))
                    holder.item_name.setText(item.getGradeName());
                // Appending an empty string turns each count into text before it is set.
                holder.item_premises_count.setText(item.getPremisesCount() + "");
                holder.item_room_count.setText(item.getRoomCount() + "");
                holder.item_person_count.setText(item.getPersonCount() + "");

                // The listener is replaced on every bind, so a recycled row always acts on the
                // grade it currently shows.
                holder.item_person_count.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        // Only the grade id is set; the search screen receives a list with this
                        // one entry under the extra key list.
                        FacultyMajorGradeClass facultyMajorGradeClass = new FacultyMajorGradeClass();
                        facultyMajorGradeClass.setGradeId(item.getGradeId());
                        ArrayList<FacultyMajorGradeClass> list = new ArrayList<>();
                        list.add(facultyMajorGradeClass);
                        Intent intent = new Intent(HouseThingDanweiGradeClassActivity.this, HouseThingSearchActivity.class);
                        intent.putExtra("list",list);
                        startActivity(intent);
                    }
                });

                // Classes are loaded on first click, afterwards the group just toggles
                convertView.setOnClickListener(new View.OnClickListener() {
                    // isExpanded is the value captured when this row was last bound; it is passed
                    // on so the fetch callback toggles the group in the right direction.
                    @Override
                    public void onClick(View v) {
                        if (item.getApartmentClassList() != null && item.getApartmentClassList().size() > 0) {
                            openPositionListViewChild(isExpanded, groupPosition);
                        } else {
                            getApartmentMajor(groupPosition, isExpanded, item.getGradeId());
                        }
                    }
                });
            }
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater()
                        .inflate(com.brabeno.app.R.layout.house_thing_danwei_item, parent, false);
                // The white background is set only when a child row is first inflated, which sets
                // child rows apart from group rows; reuse keeps it.
                convertView.setBackgroundColor(Color.WHITE);
                new GroupHolder(convertView);
            }
            GroupHolder holder = (GroupHolder) convertView.getTag();
            final ApartmentClass item = getChild(groupPosition, childPosition);
            if (item != null) {
                if (!TextUtils.isEmpty(item.getClassName()))
                    holder.item_name.setText(item.getClassName());
                holder.item_premises_count.setText(item.getPremisesCount() + "");
                holder.item_room_count.setText(item.getRoomCount() + "");
                holder.item_person_count.setText(item.getPersonCount() + "");

                holder.item_person_count.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        FacultyMajorGradeClass facultyMajorGradeClass = new FacultyMajorGradeClass();
                        // Child rows pass the class id instead of the grade id, so the search
                        // screen gets a class rather than a grade.
                        facultyMajorGradeClass.setClassId(item.getClassId());
                        ArrayList<FacultyMajorGradeClass> list = new ArrayList<>();
                        list.add(facultyMajorGradeClass);
                        Intent intent = new Intent(HouseThingDanweiGradeClassActivity.this, HouseThingSearchActivity.class);
                        intent.putExtra("list",list);
                        startActivity(intent);
                    }
                });
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children report as selectable, but this adapter sets no row-level click for them;
            // taps act only through the person count view.
            return true;
        }

    }

    /**
     * Holds the four text views of the row layout shared by groups and children. The constructor
     * attaches itself as the view's tag, which both getGroupView and getChildView rely on when
     * they cast getTag.
     */
    class GroupHolder {
        public TextView item_person_count;
        public TextView item_room_count;
        public TextView item_premises_count;
        public TextView item_name;

        public GroupHolder(View view) {
            item_person_count = (TextView) view.findViewById(com.brabeno.app.R.id.item_person_count);
            item_room_count = (TextView) view.findViewById(com.brabeno.app.R.id.item_room_count);
            item_premises_count = (TextView) view.findViewById(com.brabeno.app.R.id.item_premises_count);
            item_name = (TextView) view.findViewById(com.brabeno.app.R.id.item_name);
            view.setTag(this);
        }
    }

}
