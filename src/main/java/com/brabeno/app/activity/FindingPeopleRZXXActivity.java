/*
 * Shows a read-only list of people taken from a serialized FindBean passed in the launching Intent
 * under "findBean", with a back button that closes the screen. onCreate binds views through
 * ButterKnife and reads the bean. Only when the bean is present does it call initdata, which hands
 * the bean's detail list to FindingPeopleAdapter and attaches that adapter to the ListView. The
 * adapter builds each row from a member's name, organization, college and program, sex and member
 * type, and hides the row parts this screen does not use. Location callbacks and activity results
 * update the latitude, longitude and lastId fields.
 */
package com.brabeno.app.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.FindBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FindingPeopleRZXXActivity extends NormalActivity implements
		App.YDTLocationListener {

	@Bind(R.id.rzxx_layout_back)
	Button rzxxLayoutBack;
	@Bind(R.id.rzxx_layout_title)
	TextView rzxxLayoutTitle;
	@Bind(R.id.rzxx_layout_listview)
	ListView rzxxLayoutListview;

	private FindBean findBean;

	private static final int REQUEST_SET_PREFERENCE = 1000;

	/**
	 * Declared before adapter so it is already assigned when the adapter's field initializer runs;
	 * initdata may replace this reference with the bean's list.
	 */
	private List<FindBean.UserLookDetailVoListBean> userLookDetailVoList = new ArrayList<FindBean.UserLookDetailVoListBean>();;

	/**
	 * Fallback adapter over the empty list above; if the bean carries no detail list, it stays in
	 * use and the ListView shows zero rows.
	 */
	private FindingPeopleAdapter adapter = new FindingPeopleAdapter(userLookDetailVoList);

	private boolean isFromExpressionWall = false;;

	private double latitude = 0.0d;
	private double longitude = 0.0d;
	private String lastId = "";

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finding_people_rzxx);
		ButterKnife.bind(this);

		// getSerializableExtra returns null when the extra is absent; initdata is then skipped and
		// the ListView is left without an adapter.
		findBean = (FindBean) getIntent().getSerializableExtra("findBean");
		rzxxLayoutBack.setOnClickListener(this);
		if(findBean != null){
			initdata();
		}
	}

	private void initdata() {
		userLookDetailVoList = findBean.getUserLookDetailVoList();
		// A null list keeps the earlier adapter, which still points at the original empty list
		// even though this field is now null.
		if (userLookDetailVoList != null) {
			adapter = new FindingPeopleAdapter(userLookDetailVoList);
		}
		rzxxLayoutListview.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Compared by identity with the bound back button; clicks on other views only reach the
		// super call.
		if (v == rzxxLayoutBack) {
			finish();
		}
	}

	/**
	 * Plain holder for one row's child views; getView fills a fresh one on every call and does not
	 * attach it to the row.
	 */
	private class ViewHolder {
		CircleImageView headpic;
		TextView name;
		TextView infos;
		TextView schoolinfos;
		TextView sendBtn;
		TextView distance;
		ImageView sex;
		ImageView membertype;
		ImageView friend;
		ImageView quanquan;
	}

	class FindingPeopleAdapter extends BaseAdapter {

		private List<FindBean.UserLookDetailVoListBean> fList;

		public FindingPeopleAdapter(List<FindBean.UserLookDetailVoListBean> findinglist) {
			super();
			fList = findinglist;
		}

		public int getCount() {
			// Counts the list passed to the constructor, so that list must be non-null.
			return fList.size();
		}

		public Object getItem(int position) {
			return fList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder = new ViewHolder();
			// Inflates the row layout only when no recycled view is offered; a recycled row is
			// reused and its children are looked up again.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.finding_people_list_item_layout, null);
			}
			// The avatar, distance, send button, friend and circle icons are hidden on every row
			// regardless of data.
			holder.headpic = (CircleImageView) convertView
					.findViewById(R.id.finding_item_icon);
			holder.headpic.setVisibility(View.GONE);
			holder.name = (TextView) convertView
					.findViewById(R.id.finding_item_name);
			holder.infos = (TextView) convertView
					.findViewById(R.id.finding_item_infos);
			holder.schoolinfos = (TextView) convertView
					.findViewById(R.id.finding_item_school_infos);
			holder.distance = (TextView) convertView
					.findViewById(R.id.finding_item_distance);
			holder.distance.setVisibility(View.GONE);
			holder.sendBtn = (TextView) convertView
					.findViewById(R.id.finding_item_send_paper);
			holder.sendBtn.setVisibility(View.GONE);
			holder.sex = (ImageView) convertView
					.findViewById(R.id.finding_item_sex);
			holder.membertype = (ImageView)convertView.findViewById(R.id.finding_item_membertype);
			holder.friend = (ImageView)convertView.findViewById(R.id.finding_item_friend);
			holder.friend.setVisibility(View.GONE);
			holder.quanquan = (ImageView)convertView.findViewById(R.id.finding_item_quanquan);
			holder.quanquan.setVisibility(View.GONE);
			final FindBean.UserLookDetailVoListBean item = fList.get(position);
			// Name, organization, school and sex are filled only when the item has member info;
			// otherwise those views are not touched.
			if (item != null && item.getMemberInfo() != null) {
				FindBean.UserLookDetailVoListBean.MemberInfoBean memberInfoBean = item.getMemberInfo();

				if (memberInfoBean != null) {
					if(!TextUtils.isEmpty(memberInfoBean.getName())){
						holder.name.setText(memberInfoBean.getName());
					}else{
						holder.name.setVisibility(View.GONE);
					}
					FindBean.UserLookDetailVoListBean.MemberInfoBean.OrganizationBean organizationBean = memberInfoBean.getOrganization();
					// Cleared first so a reused row does not keep a previous organization name
					// when this member has none.
					holder.infos.setText("");
					if(organizationBean != null){
						if(!TextUtils.isEmpty(organizationBean.getName())){
							holder.infos.setText(organizationBean.getName());
						}
					}
					// The school line is shown only with a non-empty program. It joins the college
					// name looked up from the member's college id with the program, e.g. college
					// "A" and program "B" give "A B".
					if (!TextUtils.isEmpty(memberInfoBean.getProgram())) {
						String schoolNameValue = SelectCollegeActivity.getCollegeNameById(context, memberInfoBean.getCollegeId());
						holder.schoolinfos.setText(schoolNameValue
								+ " "
								+ memberInfoBean.getProgram());
					} else {
						holder.schoolinfos.setVisibility(View.GONE);
					}
					if (!TextUtils.isEmpty(memberInfoBean.getSex())) {
						holder.sex.setVisibility(View.VISIBLE);
						// The sex field is a numeric string: "1" picks the female icon and any
						// other number the male icon, while a non-numeric value makes
						// Integer.parseInt throw NumberFormatException.
						if (Integer.parseInt(memberInfoBean.getSex()) == 1) {
							holder.sex
									.setBackgroundResource(R.drawable.sexfemale);
						} else {
							holder.sex.setBackgroundResource(R.drawable.sexmale);
						}
					} else {
						holder.sex.setVisibility(View.GONE);
					}
				}
			}
			if(item != null){
				// Member type 0 hides the badge, and 1, 2 and 3 map to the student, employee and
				// alumni icons. Any other nonzero value shows the badge without setting a new
				// background.
				if(item.getMemberType() != 0){
					holder.membertype.setVisibility(View.VISIBLE);
					int type = item.getMemberType();
					if(type ==1){
						holder.membertype.setBackgroundResource(R.drawable.user_student);
					}else if(type ==2){
						holder.membertype.setBackgroundResource(R.drawable.user_employee);
					}else if(type ==3){
						holder.membertype.setBackgroundResource(R.drawable.user_alumni);
					}
				}else{
					holder.membertype.setVisibility(View.GONE);
				}
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
				}
			});
			return convertView;
		}

	}
	
	@Override
	public void getLocation(BDLocation location) {
		// Stores the latest coordinates; a null location leaves the previous values, initially
		// 0.0, unchanged.
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			Log.i("latitude", location.getLatitude() + "");
			Log.i("longitude", location.getLongitude() + "");
		} else {
			Log.i("location", "not get location");
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK answer to request code 1000 clears lastId back to the empty string; other
		// results are ignored.
		if (requestCode == REQUEST_SET_PREFERENCE) {
			if (resultCode == Activity.RESULT_OK) {
				lastId = "";
			}
		}
	}
	
}
