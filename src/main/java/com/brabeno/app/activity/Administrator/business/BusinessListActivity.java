/*
 * Shows an administrator a paged list of businesses, split into three audit-status tabs and
 * fetched from a remote endpoint. The views are built on the first resume after creation. Building
 * them also starts a location lookup, and each location fix triggers a fetch, so the first page
 * arrives through that callback. The selected tab index, the per-tab page counters and the shared
 * data list link the tab clicks, pull-to-refresh, load-more and the HTTP callback. Switching tabs
 * or refreshing clears the list and resets that tab's page to 1, while each response appends rows
 * and advances the page. The inner adapter renders the rows, and each row's phone icon can place a
 * call.
 */
package com.brabeno.app.activity.Administrator.business;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Business;
import com.brabeno.app.model.BusinessReponse;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class BusinessListActivity extends NormalActivity implements View.OnClickListener,
		App.YDTLocationListener {

	/**
	 * Request code checked in onActivityResult; a result for it reloads only when the result code
	 * equals ADD_BACK.
	 */
	private static final int ADD = 1000;
	private static final int ADD_BACK = 1001;
	/**
	 * Set in onCreate and cleared on the first onResume, so the title and views are set up once
	 * per creation rather than on every resume.
	 */
	private boolean isOnCreate = false;
	private TextView title;
	private XSwipeMenuListView listView;
	private MyAdapter adapter;
	private List<Business> data;
	private LinearLayout tab;

	/**
	 * Index of the selected tab (0 to 2); it is sent as auditStatus and selects which pageNum slot
	 * a request uses and advances.
	 */
	private int currentIndex;
	/**
	 * Next page to request for each of the three tabs, all reset to 1 in initViews; the length
	 * must stay in step with the tab count in addTab.
	 */
	int[] pageNum = new int[3];
	private BusinessReponse businessAuditCountVo;
	private double latitude;
	private double longitude;
	private String address;
	private TextView tv_current_loc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.business_list);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// initialise the views only on the first resume after creation
		if (isOnCreate) {
			isOnCreate = false;
			initTitle();
			initViews();
		}
	}

	/**
	 * Shows the back button and the title, and wires the back button to onClick. It wires the
	 * right-hand text too but leaves it hidden.
	 */
	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("商户列表");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);
		TextView right_text =  (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
		right_text.setVisibility(View.GONE);
		right_text.setText("我的发布");
		right_text.setTextColor(Color.WHITE);
		right_text.setOnClickListener(this);
	}

	/**
	 * Registers this activity for location callbacks before starting the lookup, so getLocation
	 * can receive the fix and load the first page. The list, adapter and swipe menu are then set
	 * up, and tab 0 is drawn without fetching.
	 */
	private void initViews() {
		App.getInstance().setYDTLocationListener(this);
		App.getInstance().startGetCurrentLocation(this);
		for (int i = 0; i < pageNum.length; i++) {
			pageNum[i] = 1;
		}
		data = new ArrayList<>();
		listView = (XSwipeMenuListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
		adapter = new MyAdapter(this);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// A refresh restarts the current tab from page 1 and empties the list first, so
				// the response replaces the rows rather than appending to them.
				pageNum[currentIndex] = 1;
				data.clear();
				adapter.notifyDataSetChanged();
				getData();
			}

			@Override
			public void onLoadMore() {
				// Load-more sends the already advanced page counter, so it appends the next page
				// to the current rows.
				getData();
			}
		});

		// 打开详情页
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					final int position, long id) {
				// Any row opens the detail screen; no row data is put on the intent.
				Intent i = new Intent(context, BusinessDetailActivity.class);
				startActivity(i);
			}
		});

		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "open" item
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				openItem.setBackground(new ColorDrawable(Color
						.parseColor("#f0ad2a")));
				// set item width
				openItem.setWidth(dp2px(90));
				// set item title
				openItem.setTitle("解锁");
				// set item title fontsize
				openItem.setTitleSize(18);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);

				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color
						.parseColor("#a2a2a2")));
				// set item width
				deleteItem.setWidth(dp2px(90));
				// set item title fontsize
				deleteItem.setTitleSize(18);
				deleteItem.setTitle("锁定");
				// set item title font color
				deleteItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(deleteItem);
				// The grey item is added first, so it gets menu index 0 in onMenuItemClick, and
				// the orange item gets index 1.
				menu.addMenuItem(openItem);
			}
		};
		// set creator
		listView.setMenuCreator(creator);
		// listener item click event
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
				// The position indexes the same data list the adapter shows, so it matches the
				// swiped row.
				final Business business = data.get(position);
				switch (index) {
				case 0:
					// delete
					CustomDialog(context, "提示", "确认删除该工作安排？", 0);
					okButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

						}
					});
					cancelButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Cancel only dismisses the dialog; the list and data are left
							// unchanged.
							dialog.dismiss();
						}
					});
					break;
				case 1:
					CustomDialog(context, "提示", "确认撤销该工作安排？", 0);
					okButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
					cancelButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					break;
				}
			}
		});

		tv_current_loc = (TextView) findViewById(R.id.tv_current_loc);
		tab = (LinearLayout) findViewById(R.id.tab);
		addTab(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.left_button:
			finish();
			break;
		case R.id.tv_tab_1:
			// The tag set in addTab holds the tab index as an Integer. All three tab views share
			// the id tv_tab_1, so this one case handles every tab.
			int index = (Integer) v.getTag();
			currentIndex = index;
			// Redraws the tabs so the clicked one is highlighted, then clears the rows and resets
			// that tab's page before fetching page 1.
			addTab(index);
			data.clear();
			adapter.notifyDataSetChanged();
			pageNum[currentIndex] = 1;
			getData();
			break;
		case R.id.title_left_text:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Fetches the current tab's next page and appends it to the rows already shown; the list
		// is not cleared.
		if (requestCode == ADD && resultCode == ADD_BACK) {
			getData();
		}
	}

	private void setData() {
		getData();
	}

	/**
	 * Ends both the load-more and refresh indicators, since a response may answer either gesture.
	 */
	private void stopListViewLoadMore() {
		listView.stopLoadMore();
		listView.stopRefresh();
	}

	/**
	 * Rebuilds all three tab views each time instead of updating them, then colours the one at
	 * index as selected: white text with a yellow underline, while the others get grey text and a
	 * clear underline.
	 */
	private void addTab(int index) {
		tab.removeAllViews();
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		// Each tab gets a third of the screen width; for example, a 1080-pixel display gives three
		// tabs of 360 pixels each.
		int width = wm.getDefaultDisplay().getWidth();
		for (int i = 0; i < 3; i++) {
			RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this)
					.inflate(R.layout.paper_tab_layout, null, true);
			layout.setBackgroundColor(Color.parseColor("#589be2"));
			TextView tabButton = (TextView) layout.findViewById(R.id.tv_tab_1);
			tabButton.setOnClickListener(this);
			tabButton.setTag(i);
			TextView tabLine = (TextView) layout.findViewById(R.id.tv_tab_bottom_text);
			switch (i) {
			case 0:
				tabButton.setText("未审批");
				break;
			case 1:
				tabButton.setText("已通过");
				break;
			case 2:
				tabButton.setText("未通过");
				break;
			case 3:
				tabButton.setText("本日");
				break;
			}
			if (i == index) {
				tabButton.setTextColor(Color.WHITE);
				tabLine.setBackgroundColor(Color.parseColor("#fbda6b"));
			} else {
				tabButton.setTextColor(Color.parseColor("#eeeeee"));
				tabLine.setBackgroundColor(Color.TRANSPARENT);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 3,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			tab.addView(layout, params);
		}
	}

	@Override
	public void getLocation(BDLocation location) {
		// A null fix is ignored. Each non-null fix stores the coordinates, shows the address and
		// loads a page, so repeated fixes each fetch and append the next page.
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			address = location.getAddrStr();
			if(tv_current_loc != null) {
				// Padding with spaces keeps a little room around the address; when the address is
				// null, only blank padding is shown.
				tv_current_loc.setText(address == null ? "   " : "   "+address+"   ");
			}
			getData();
		}
	}

	/**
	 * Requests the current tab's current page. The callback reads currentIndex when the response
	 * arrives, so if the tab changes in between, the other tab's counter is the one advanced.
	 */
	private void getData() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		// The audit status sent is the tab index itself: 0, 1 or 2.
		params.addQueryStringParameter("auditStatus", currentIndex + "");
		params.addQueryStringParameter("pageNum", pageNum[currentIndex] + "");
		HttpTools.request(context,
				"http://api.example:8080/api/admin/business/getWithAuditCount",
				params, HttpRequest.HttpMethod.GET, BusinessReponse.class,
				null, true, new CallBack<BusinessReponse>() {
					@Override
					public void onBack(BusinessReponse item, List<BusinessReponse> arr, int code) {
						stopListViewLoadMore();
						// The page counter advances even when the response has no rows or is null;
						// for example, after page 3 comes back empty, the next load-more asks for
						// page 4.
						pageNum[currentIndex]++;
						if (item != null && item.getBusinessList() != null
								&& item.getBusinessList().size() > 0) {
							data.addAll(item.getBusinessList());
							if(title != null) {
								// The count in the title is the size of this response's page only,
								// not the total shown; after 20 rows, a page of 10 more sets the
								// title to 10.
								title.setText("商户列表("+item.getBusinessList().size()+")");
							}
						}
						adapter.notifyDataSetChanged();
						// Holds the latest response, which may be null.
						businessAuditCountVo = item;
					}

					@Override
					public void onFail(String msg) {
						stopListViewLoadMore();
					}
				});
	}

	/**
	 * Reads the activity's data list directly, so callers must call notifyDataSetChanged after
	 * changing that list.
	 */
	class MyAdapter extends BaseAdapter {
		private Context context;

		public MyAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = ((LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.business_list_item, parent, false);
				// The ViewHolder constructor stores itself as the view's tag, which the getTag
				// call below relies on.
				new ViewHolder(convertView);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			final Business item = (Business) getItem(position);
			if (item != null) {
				holder.tv.setText(item.getName());
				holder.tv2.setText(item.getAddress());
				holder.tv3.setText(item.getCreateTime());
			} else {
				holder.tv.setText("");
				holder.tv2.setText("");
				holder.tv3.setText("");

			}

			// Loads the business image through the shared image loader, or shows the launcher icon
			// when the row is null.
			if (item != null) {
				ImageLoader.getInstance().displayImage(
						item.getSmallImageUrl(),
						holder.img,
						App.getPortraitImageLoaderDisplayOpition());
			} else {
				holder.img.setImageResource(R.drawable.ic_launcher);
			}
			// A new listener is set on every bind, so a recycled view always calls the number of
			// the row now shown.
			holder.img12.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Calls only when a mobile number exists. Without CALL_PHONE permission, it
					// shows a toast instead of placing the call.
					if (item != null && item.getMobile() != null) {
						String number = item.getMobile();
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
						if (ActivityCompat.checkSelfPermission(context,
								Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
							showCustomToast("没有打电话的权限");
						} else {
							startActivity(intent);
						}
					}else{
						showCustomToast("电话号码为空哦.");
					}

				}
			});
			return convertView;
		}

		class ViewHolder {

			TextView tv;
			TextView tv2;
			TextView tv3;
			CircleImageView img;
			ImageView img12;

			public ViewHolder(View view) {
				tv = (TextView) view.findViewById(R.id.tv);
				tv2 = (TextView) view.findViewById(R.id.tv2);
				tv3 = (TextView) view.findViewById(R.id.tv3);
				img = (CircleImageView) view.findViewById(R.id.img);
				img12 = (ImageView) view.findViewById(R.id.img12);
				view.setTag(this);
			}
		}

	}

}
