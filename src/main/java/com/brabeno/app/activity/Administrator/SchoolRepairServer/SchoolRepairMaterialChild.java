/*
 * Lists repair materials as a pull-to-refresh list with swipe-to-delete, limited to one category
 * when the launching intent carries parentId and titled with parentName. getSchoolRepairParts
 * replaces partsList from the server response, and ProjectAdapter redraws from that field. What a
 * row tap does depends on parentId. With a category, it opens AddSchoolRepairParts for that part
 * and category. Without one, the screen acts as a picker: it returns the tapped Parts as "item"
 * with result code 1402 and finishes. The add button opens AddSchoolRepairParts carrying the
 * category.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.brabeno.app.model.AuthCountVo;
import com.brabeno.app.model.Parts;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 维修材料列表
 *
 */
public class SchoolRepairMaterialChild extends NormalActivity implements XSwipeMenuListView.IXListViewListener, AdapterView.OnItemClickListener {

    private XSwipeMenuListView listView;
	private Context mContext;
    /**
     * Starts empty so the adapter can be attached before the first response. It is replaced on
     * each successful fetch and shrinks by one on a successful delete.
     */
    private List<Parts> partsList = new ArrayList<>();
    private ProjectAdapter adapter;
    /**
     * Category id from the intent. It filters the fetch, goes to the add screen, and decides
     * whether a row tap edits a part or returns it.
     */
    private String parentId;
    /**
     * Used only as the title text.
     */
    private String parentName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_repair_material_child_layout);
		mContext = this;
        // Both extras are read before initTitle, which needs parentName, and before onResume,
        // which needs parentId.
        parentName = getIntent().getStringExtra("parentName");
        parentId = getIntent().getStringExtra("parentId");
		initTitle();
		initViews();
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on every return, so edits made in AddSchoolRepairParts appear. A
        // null parentId counts as empty, so no filter is sent.
        getSchoolRepairParts(parentId);
    }

	private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView leftTextView = (TextView) findViewById(R.id.title_lefttext);
        TextView titleText = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        ImageButton rightButton = (ImageButton) findViewById(R.id.right_button);
        rightButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.add_school_snice_btn));
        leftButton.setVisibility(View.VISIBLE);
        leftTextView.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setTextSize(18);
        titleText.setTextColor(Color.WHITE);
        // A missing or empty parentName falls back to the default title.
        if (!TextUtils.isEmpty(parentName))
            titleText.setText(parentName);
        else
        titleText.setText("维修材料管理");
        rightButton.setVisibility(View.VISIBLE);

        leftButton.setOnClickListener(this);
        leftTextView.setOnClickListener(this);
        // title_lefttext is hidden and has no case in onClick, so its listener does nothing.
        rightButton.setOnClickListener(this);
    }

	private void initViews() {
        listView = (XSwipeMenuListView) findViewById(R.id.service_list);
        // Only pull-to-refresh is active. The request has no paging parameters and onLoadMore is
        // empty.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);

        // Each row gets a single delete item, so the menu handler acts only on index 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                    // create "delete" item
                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            getApplicationContext());
                    // set item background
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                            0x3F, 0x25)));
                    // set item width
                    deleteItem.setWidth(dp2px(90));
                    // set item title
                    deleteItem.setTitle("删除");
                    // set item title fontsize
                    deleteItem.setTitleSize(18);
                    // set item title font color
                    deleteItem.setTitleColor(Color.WHITE);
                    // add to menu
                    menu.addMenuItem(deleteItem);
            }
        };

        // set creator
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Here position indexes partsList directly, with no offset.
                final Parts item = partsList.get(position);
                switch (index) {
                case 0:
                    // delete
                    deleteById(position, item.getId());
                    break;
                }
            }
        });
        adapter = new ProjectAdapter();
        // The adapter is attached after the swipe menu and listeners are configured.
        listView.setAdapter(adapter);
	}

    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.left_button:
			finish();
			break;
		case R.id.right_button:
            Intent intent = new Intent(this, AddSchoolRepairParts.class);
            // Passes the current category, which may be null when this screen was opened as a
            // picker.
            intent.putExtra("categoryId", parentId);
            startActivity(intent);
			break;
		}
	}


    /**
     * The parameter shadows the field, and callers pass the field itself. categoryId is added only
     * when it is non-empty.
     */
    private void getSchoolRepairParts(String parentId) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        if (!TextUtils.isEmpty(parentId))
            params.addQueryStringParameter("categoryId", parentId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        String urlStr = "http://repair-server.example:8080/api/app/repair/setting/parts/get";
        httpUtils.send(HttpRequest.HttpMethod.GET, urlStr, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Called in both callbacks, so the refresh header closes on success, on error
                // codes and on failure.
                listView.stopRefresh();
                String result = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(result);
                    // Requires code 200 and a body. Any other code toasts the code and message. A
                    // JSON error, including a missing "code", is caught and its message toasted.
                    if (obj.getInt("code") == 200) {
                        if (obj.has("body")) {
                            // The whole list is replaced, so repeated fetches never stack rows.
                            // The adapter reads this field, so the new list shows at once.
                            partsList = JSONBuilder.getBuilder().jsonToObjects(obj.getString("body"), Parts.class);
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showL(mContext, "未获取维修项目：no value for body");
                        }
                    } else {
                        ToastUtil.showL(mContext, "未获取维修项目："+obj.getInt("code")+"=="+obj.getString("message"));
                    }
                } catch (Exception e) {
                    ToastUtil.showL(mContext, "未获取维修项目："+e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                listView.stopRefresh();
                ToastUtil.showL(mContext, "未获取维修项目："+s);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Clearing blanks the list while the request runs. A failed request leaves it empty.
        partsList.clear();
        adapter.notifyDataSetChanged();
        getSchoolRepairParts(parentId);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both branches treat click positions as one ahead of partsList indexes, so a click at
        // position 1 picks partsList.get(0).
        if(!TextUtils.isEmpty(parentId)) {
            Parts parts = partsList.get(position-1);
            Intent intent = new Intent(this, AddSchoolRepairParts.class);
            intent.putExtra("parts", parts);
            intent.putExtra("categoryId", parentId);
            startActivity(intent);
        } else {
            Parts parts = partsList.get(position-1);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The part goes into the result under "item" for whichever screen started this one for
            // a result.
            bundle.putSerializable("item", parts);
            intent.putExtras(bundle);
            // The result is set before finish so that it reaches the caller.
            setResult(1402, intent);
            finish();
        }
    }


    class ProjectAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The adapter holds no copy and always reads the outer partsList.
            return partsList.size();
        }

        @Override
        public Object getItem(int position) {
            return partsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the row position, not the part's id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled row views are reused, and their children are looked up on each call.
            if(convertView == null)
                convertView = LayoutInflater.from(mContext).inflate(R.layout.school_repair_project_item_layout, null);
            TextView numberText = (TextView) convertView.findViewById(R.id.number);
            TextView nameText = (TextView) convertView.findViewById(R.id.name);
            TextView guigeText = (TextView) convertView.findViewById(R.id.guige);
            TextView danweiText = (TextView) convertView.findViewById(R.id.danwei);
            TextView priceText = (TextView) convertView.findViewById(R.id.price);

            Parts part = partsList.get(position);
            // Row numbers start at 1.
            numberText.setText(""+(position+1));
            // Values are shown untrimmed. A null value shows as empty text.
            nameText.setText(part.getName());
            guigeText.setText(part.getStandard());
            danweiText.setText(part.getUnit());

            int scale =2;//设置位数
            // 4 is BigDecimal's legacy int constant for HALF_UP rounding.
            int roundingMode =4;//表示四舍五入，可以选择其他舍值方式，例如去尾，等等.
            BigDecimal bd = new BigDecimal(part.getPrice());
            // Rounds to two decimals, so a price of 0.5 becomes 0.50.
            bd = bd.setScale(scale,roundingMode);
            // The value then goes through float and its default string, so 0.50 becomes "0.5" and
            // 100.00 becomes "100.0".
            float num =bd.floatValue();
            String priceString = "" + num;
            // One digit after the point is padded to two: "0.5" becomes "0.50" and "100.0" becomes
            // "100.00".
            if (priceString.indexOf(".") != -1) {
                String suffix = priceString.substring(priceString.indexOf("."), priceString.length());
                if (suffix.length() == 2) {
                    priceString = priceString + "0";
                }
            }
            // "100.00" becomes "100". After that, one trailing zero after a point is removed, so
            // "0.50" becomes "0.5", while "1.25" is unchanged.
            priceString = priceString.replace(".00","");
            if (priceString.length() > 1 && priceString.contains(".") && priceString.substring(priceString.length() - 1, priceString.length()).equals("0")) {
                priceString = priceString.substring(0, priceString.length() - 1);
            }
            priceText.setText("" + priceString);
            return convertView;
        }
    }

    /**
     * Sends userId, tokenId, collegeId and the part id as partsIds, and captures the swiped row
     * index for the callback.
     */
    private void deleteById(final int postion, String id) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("partsIds", id);

        HttpTools.request(context,
                "http://repair-server.example:8080/api/app/repair/setting/parts/delete", params, HttpRequest.HttpMethod.DELETE, AuthCountVo.class, null, false, new CallBack<AuthCountVo>() {
                    @Override
                    public void onBack(AuthCountVo item, List<AuthCountVo> arr, int code) {
                        // The row is removed locally only on code 200. Other codes and onFail
                        // leave the list untouched and show nothing.
                        if (code == 200) {
                            partsList.remove(postion);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                    }
                });
    }

}
