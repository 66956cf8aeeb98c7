/*
 * Shows the floors of one premises with their room and bed counts and lets the user tick whole
 * floors or open a bed picker for a single floor. It then returns the chosen floor ids and bed ids
 * to the caller. onCreate reads the premises, sex and parent org from the launching Intent.
 * onResume rebuilds the adapter and, when sex and premisesId are set, fetches the floors; a
 * successful fetch posts refreshUI, which rebuilds floorPointsList, the per-row tick state the
 * adapter reads. Checkbox clicks go through addSelect and removeSelect, and row clicks start
 * RoomsAuthFloorSelcetActivity with request 1001. Tapping rightText packs selectRates and bedIds
 * into a result with code 1002 and finishes.
 */
package com.brabeno.app.activity.CollegeApartment.roomSourceAuth;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.FloorAuth;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.FloorPoints;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.PremisesAuth;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomsAuthFloorActivity extends NormalActivity{



    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView titleTxtBottom;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;
    @Bind(R.id.house_manage_title_layout)
    RelativeLayout houseManageTitleLayout;
    @Bind(R.id.floor_listView)
    ListView floorListView;

    /**
     * Recreated on every onResume by initViews; it reads floorAuthList and floorPointsList
     * directly, so those lists are its only data.
     */
    private FloorListAdapter adapter;
    private PremisesAuth premisesAuth;
    private String premisesId;
    /**
     * Floors ticked through their checkbox; refreshUI replaces each entry with the freshly fetched
     * floor that has the same id.
     */
    private List<FloorAuth> selectRates = new ArrayList<>();

    /**
     * Holds one entry per row of floorAuthList at the same index; mainState 1 means ticked and 0
     * means not. It stays empty until refreshUI runs, and until then getPoint reports 0 for every
     * row.
     */
    private List<FloorPoints> floorPointsList = new ArrayList<>();

    private Handler handler = new Handler();

    /**
     * -1 means the Intent carried no sex, and onResume then skips the fetch.
     */
    private int sex=-1;
    private List<FloorAuth> floorAuthList=new ArrayList<>();
    private String parentOrgId;
    /**
     * TAG and selectedPosition hold the last result from the bed picker and both stay -1 until
     * onActivityResult runs; refreshUI ticks the row at selectedPosition only when TAG is 1.
     */
    private int TAG = -1;
    private int selectedPosition = -1;
    /**
     * Union of every floor's picked bed ids, rebuilt from floorBedIds after each picker result.
     */
    private ArrayList<String> bedIds = new ArrayList<>();
    /**
     * Picked bed ids keyed by row position, so picking the same floor again replaces its earlier
     * list instead of adding to it.
     */
    private HashMap<Integer, ArrayList<String>> floorBedIds = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rooms_auth_floor_layout);
        ButterKnife.bind(this);
        premisesId=getIntent().getStringExtra("premisesId");
        premisesAuth= (PremisesAuth) getIntent().getSerializableExtra("item");
        sex=getIntent().getIntExtra("sex",-1);
        parentOrgId=getIntent().getStringExtra("parentOrgId");
    }

    @Override
    protected void onResume() {
        super.onResume();
        initTitle();
        initViews();
        // Android delivers onActivityResult before onResume when returning from the picker, so
        // this refetch rebuilds the rows using the TAG and selectedPosition just stored.
        if(sex!=-1&&!TextUtils.isEmpty(premisesId)) {
            getPremiseDetial();
        }
    }
    private void initTitle() {
    }

    private void initViews() {
        // The activity itself is the listener; onClick tells the two views apart by identity.
        closeButton.setOnClickListener(this);
        rightText.setOnClickListener(this);

        adapter = new FloorListAdapter();
        floorListView.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == closeButton) {
            finish();
        }  else if(v==rightText){

            // Floors that are null or have an empty id are left out of the result.
            ArrayList<String> floorIds = new ArrayList<>();
            if(selectRates.size()>0) {
                for (int i = 0; i < selectRates.size(); i++) {
                    FloorAuth floorAuth = selectRates.get(i);
                    if (floorAuth != null && !TextUtils.isEmpty(floorAuth.getId())) {
                        floorIds.add(floorAuth.getId());
                    }
                }
            }

            //进行床位的去重
            HashSet set = new HashSet();
            // The HashSet drops duplicates but also loses the order in which beds were picked.
            // bedIds is refilled in place, so the same list object goes into the Intent.
            set.addAll(bedIds);
            bedIds.clear();
            bedIds.addAll(set);


            Intent intent1 = new Intent();
            intent1.putStringArrayListExtra("bedIds",bedIds);
            // floorIds is put only when non-empty, so a caller gets null for it when no floor was
            // ticked; bedIds is always present, possibly empty.
            if(floorIds.size() > 0){
                intent1.putStringArrayListExtra("floorIds",floorIds);
            }
            // 1002 is also the result code this activity accepts from the picker in
            // onActivityResult.
            setResult(1002, intent1);
            finish();
        }
    }
    private void refreshUI() {
        // With no fetched floors this does nothing and the old rows stay as they are.
        if (floorAuthList != null && floorAuthList.size() > 0) {
            floorPointsList.clear();
            for (int i = 0; i < floorAuthList.size(); i++) {
                FloorPoints floorPoints = new FloorPoints();
                FloorAuth current = floorAuthList.get(i);
                boolean checked = false;
                for (int j = 0; j < selectRates.size(); j++) {
                    FloorAuth old = selectRates.get(j);
                    // It matches by id and then stores the current object in selectRates, so the
                    // item a later removeSelect receives from the adapter is the same instance
                    // that selectRates holds.
                    if (old != null && current != null && !TextUtils.isEmpty(current.getId()) && current.getId().equals(old.getId())) {
                        selectRates.set(j, current);
                        checked = true;
                    }
                }
                // Example: with TAG 1 and selectedPosition 2, row 2 is ticked even if it is not in
                // selectRates; with TAG 0 it is ticked only if its id was already selected.
                if(checked || (selectedPosition == i && TAG == 1)){
                    floorPoints.setMainState(1);
                }else {
                    floorPoints.setMainState(0);
                }
                floorPointsList.add(floorPoints);
            }
            adapter.notifyDataSetChanged();
        }
    }

    static class ViewHolder{
        @Bind(R.id.floor_num)
        TextView floorNum;
        @Bind(R.id.floor_all_rooms)
        TextView floorAllRooms;
        @Bind(R.id.floor_all_beds)
        TextView floorAllBeds;
        @Bind(R.id.floor_use_beds)
        TextView floorUseBeds;
        @Bind(R.id.floor_unuse_beds)
        TextView floorUnuseBeds;
        @Bind(R.id.floor_selects)
        TextView floorSelects;
        @Bind(R.id.checkbox)
        CheckBox checkbox;

        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }

    }

    class FloorListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return floorAuthList.size();
        }

        @Override
        public FloorAuth getItem(int position) {
            return floorAuthList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returns 0 while floorPointsList is empty; once the list is filled it must have an entry
         * at position, which refreshUI ensures by building one per floor.
         */
        public int getPoint(int position) {
            int mainState=0;
            if (floorPointsList.size() > 0) {
                FloorPoints p = floorPointsList.get(position);
                mainState = p.getMainState();
            }
            return  mainState;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled: the ViewHolder is stored as the view's tag on first inflation and
            // reused afterwards, so every field below has to be set on each call.
            if(convertView==null){
                convertView=getLayoutInflater().inflate(R.layout.auth_premises_floor_room_item,parent,false);
                convertView.setTag(new RoomsAuthFloorActivity.ViewHolder(convertView));
            }
            ViewHolder holder= (ViewHolder) convertView.getTag();
            final FloorAuth item=getItem(position);
            if(item!=null){
                holder.floorNum.setText(item.getFloorNum()+"F");
                holder.floorAllRooms.setText(String.valueOf(item.getRoomAllCount()));
                holder.floorAllBeds.setText(String.valueOf(item.getBedAllCount()));
                holder.floorUseBeds.setText(String.valueOf(item.getPersonCount()));
                holder.floorUnuseBeds.setText(String.valueOf(item.getNotAuthBedCount()));
                // Only the floor last returned from the picker shows the number of beds picked
                // there, taken from ids. Example: the picker returned 3 beds for row 1, so row 1
                // shows 3 and every other row shows 0.
                if(selectedPosition == position){
                    holder.floorSelects.setText(String.valueOf(ids.size())+"空床");
                }else {
                    holder.floorSelects.setText(String.valueOf(0)+"空床");
                }
                if (getPoint(position) == 0) {
                    holder.checkbox.setChecked(false);
                }else if (getPoint(position) == 1) {
                    holder.floorSelects.setText(item.getNotAuthBedCount()+"空床");
                    holder.checkbox.setChecked(true);
                } else {
                    holder.checkbox.setChecked(false);
                }
            }
            // Floors whose getNotAuthBedCount is 0 get no checkbox, so they can't be ticked from
            // the list, though a row click still opens the picker.
            if (item.getNotAuthBedCount() == 0) {
                holder.checkbox.setVisibility(View.GONE);
            } else {
                holder.checkbox.setVisibility(View.VISIBLE);
            }


            // A fresh listener is set on each call because a recycled view may now show a
            // different position. It toggles based on the state getPoint reports at click time.
            holder.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getPoint(position) == 0) {
                        addSelect(position, item);
                    } else {
                        removeSelect(position, item);
                    }
                }
            });

            //进行item的点击事件监听
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = -1;
                    if (getPoint(position) == 1 || getPoint(position) != 0) {
                    }
                    // The picker gets the row position, which it sends back as "position", and
                    // request code 1001, which onActivityResult checks.
                    startActivityForResult(new Intent(RoomsAuthFloorActivity.this, RoomsAuthFloorSelcetActivity.class)
                            .putExtra("premisesId", premisesId)
                            .putExtra("parentOrgId", parentOrgId)
                            .putExtra("position", position)
                            .putExtra("floorPosition", premisesAuth.getFloorPosition())
                            .putExtra("sex", sex)
                            .putExtra("tag", tag)
                            .putExtra("FloorRatesBean", item)
                        ,1001);
                }
            });



            return convertView;
        }


    }

    /**
     * Fetches the premises' floors, passing the user's token, college, premises, parent org and
     * sex as query parameters. showProcess is paired with stopProcess on both the success and the
     * failure callback.
     */
    private void getPremiseDetial() {
        showProcess();
        String mySendNoteUrl = "http://api.example:8080/api/app/housingAuthority/getAuthorityFloorByPremisesId";

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesId",premisesId);
        params.addQueryStringParameter("parentOrgId",parentOrgId);
        params.addQueryStringParameter("sex",sex+"");
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl,
                params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        stopProcess();
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject json = new JSONObject(result);
                            // A response whose code is not 200 ends here with no toast, leaving
                            // the list unchanged.
                            if (json.has("code") && json.optInt("code") == 200) {
                                if (json.has("body")) {
                                    JSONArray body = json.getJSONArray("body");
                                    List<FloorAuth> bodyData = JSONBuilder.getBuilder().jsonToObjects(body.toString(), FloorAuth.class);
                                    // Only a non-empty body replaces floorAuthList; an empty or
                                    // missing body keeps the previous floors and shows a toast.
                                    if (bodyData != null && bodyData.size() > 0) {
                                        floorAuthList.clear();
                                        floorAuthList.addAll(bodyData);
                                        // refreshUI is posted through the Handler created with the
                                        // activity, after floorAuthList has already been replaced.
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                refreshUI();
                                            }

                                        });

                                    } else {
                                        showCustomToast("没有更多数据了");

                                    }
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");

                    }
                }
        );
    }

    /**
     * 移除掉选中的当前的这个集合中的某一个选中项
     *
     * @param position
     * @param floorAuth
     */
    private void removeSelect(int position, FloorAuth floorAuth) {
        // Positions outside floorPointsList are ignored, which also covers floors that were never
        // fetched.
        if (floorPointsList.size() > 0 && floorPointsList.size() > position) {
            FloorPoints points = floorPointsList.get(position);
            points.setMainState(0);
            floorPointsList.set(position, points);
            selectRates.remove(floorAuth);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                    // The summary line shows the number of ticked floors and the number of beds in
                    // bedIds; unticking a floor leaves bedIds unchanged.
                    titleTxtBottom.setText("共选择了" + selectRates.size() + "楼层" +"共选择了"+bedIds.size()+"间房" );
                }

            });
        }
    }

    /**
     * 添加选中的当前的这个集合中的某一个选中项
     *
     * @param position
     * @param floorAuth
     */
    private void addSelect(int position, FloorAuth floorAuth) {
        // This is reached only when getPoint reports 0 for the row, so one tick adds the floor
        // once.
        if (floorPointsList.size() > 0 && floorPointsList.size() > position) {
            FloorPoints point = floorPointsList.get(position);
            point.setMainState(1);
            floorPointsList.set(position, point);
            selectRates.add(floorAuth);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                    // This summary uses the same format as removeSelect and onActivityResult, so
                    // all three must change together.
                    titleTxtBottom.setText("共选择了" + selectRates.size() + "楼层" +"共选择了"+bedIds.size()+"间房" );
                }

            });
        }
    }

    /**
     * Bed ids from the latest picker result; getView shows their count on the row at
     * selectedPosition.
     */
    ArrayList<String> ids = new ArrayList<>();
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from request 1001 that end with code 1002 are used; a cancelled picker
        // leaves all state unchanged.
        if(requestCode == 1001 && resultCode == 1002){
            // TAG defaults to 0 when the picker leaves it out, and then refreshUI does not tick
            // the row.
            TAG = data.getIntExtra("TAG", 0);
            selectedPosition = data.getIntExtra("position", -1);
            ids.clear();
            ids.addAll(data.getStringArrayListExtra("bedIds"));
            if(ids != null){
                // A copy is stored because ids is cleared and refilled on the next result.
                // Example: row 0 returns [a, b] and then row 2 returns [c], so bedIds holds a, b
                // and c; picking row 0 again with [a] replaces its entry and bedIds becomes a and
                // c, in the map's iteration order.
                floorBedIds.put(selectedPosition, new ArrayList<>(ids));
                bedIds.clear();
                for (ArrayList<String> floorIdList : floorBedIds.values()) {
                    bedIds.addAll(floorIdList);
                }
            }
            titleTxtBottom.setText("共选择了" + selectRates.size() + "楼层" +"共选择了"+bedIds.size()+"间房" );

        }
    }
}
