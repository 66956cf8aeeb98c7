/*
 * Lists FaceUser records of one member type for the current index college and opens a person's
 * basic-information screen on tap. getData sends the "memberType" extra with
 * AppConstants.indexCollegeId, replaces items with the parsed list and refreshes OrgPeopleAdapter.
 * Each row shows name, phone, role, sex, department and a photo. A tap routes by the user's own
 * memberType to the student, teacher or alumni screen.
 */
package com.brabeno.app.activity.facerecognition;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.facerecognition.bean.FaceUser;
import com.brabeno.app.activity.facerecognition.bean.FaceUserPhoto;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.activity.Administrator.AlumniBasicInforActivity;
import com.brabeno.app.activity.Administrator.StudentBasicInforActivity;
import com.brabeno.app.activity.Administrator.TeacherBasicInforActivity;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.NetworkState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 某类成员的人脸采集名单
 */
public class AdminFaceRecognizeUserListWithTypeActivity extends NormalActivity implements AdapterView.OnItemClickListener {
	private ListView listView;
	private TextView emptyTxt;
	private OrgPeopleAdapter adapter;
	private List<FaceUser> items = new ArrayList<FaceUser>();
	/**
	 * Defaults to 0 when the caller omits it, and is sent as the memberType query parameter, e.g.
	 * 1 as "1".
	 */
	private int memberType;
	private int unfaced;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_admin_face_recognize_user_list_with_type);
		memberType = getIntent().getIntExtra("memberType", 0);
		unfaced = getIntent().getIntExtra("unfaced", 0);
		setTitle("采集名单");
		listView = (ListView) findViewById(R.id.list_view);
		emptyTxt = (TextView) findViewById(R.id.tv_empty);
		adapter = new OrgPeopleAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		getData();
	}

	/**
	 * 获取列表数据
	 */
	private void getData() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("网络不可用，请检查网络");
			return;
		}
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		// The college comes from the global index college, not from the intent.
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("memberType", String.valueOf(memberType));
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://app.example:8080/api/app/face/user/list", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.optInt("code") == 200) {
								JSONArray array = obj.optJSONArray("body");
								// Accepts either an array body or an object wrapping a "list"
								// array; any other shape yields an empty list.
								if (array == null && obj.optJSONObject("body") != null) {
									array = obj.optJSONObject("body").optJSONArray("list");
								}
								// Cleared only on code 200, so an error reply keeps the people
								// already shown.
								items.clear();
								if (array != null) {
									items.addAll(JSONBuilder.getBuilder().jsonToObjects(array.toString(), FaceUser.class));
								}
								adapter.notifyDataSetChanged();
								emptyTxt.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
							} else {
								showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
							}
						} catch (JSONException e) {
							// A body that is not JSON is only logged; the list stays as it was.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("加载失败：" + msg);
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FaceUser faceUser = items.get(position);
		// A null or empty memberId shows a toast and opens nothing. Otherwise the target screen
		// gets a new bean with only the id set, plus isSaveButtonVisible false and the user's
		// collegeId.
		if (!TextUtils.isEmpty(faceUser.getMemberId())) {
			// 0 opens the student screen, 1 the teacher screen and 2 the alumni screen; any other
			// value does nothing and shows no message.
			switch (faceUser.getMemberType()) {
				case 0:
					OrganStudentBean organStudentBean = new OrganStudentBean();
					organStudentBean.setId(faceUser.getMemberId());
					startActivity(new Intent(this, StudentBasicInforActivity.class).putExtra("OrganStudentBean", organStudentBean)
							.putExtra("isSaveButtonVisible", false).putExtra("collegeId", faceUser.getCollegeId()));
					break;
				case 1:
					OrganEmployeeBean organEmployeeBean = new OrganEmployeeBean();
					organEmployeeBean.setId(faceUser.getMemberId());
					startActivity(new Intent(this, TeacherBasicInforActivity.class).putExtra("OrganEmployeeBean", organEmployeeBean)
							.putExtra("isSaveButtonVisible", false).putExtra("collegeId", faceUser.getCollegeId()));
					break;
				case 2:
					AlumniInfo alumniInfo = new AlumniInfo();
					alumniInfo.setId(faceUser.getMemberId());
					startActivity(new Intent(this, AlumniBasicInforActivity.class).putExtra("AlumniInfo", alumniInfo)
							.putExtra("isSaveButtonVisible", false).putExtra("collegeId", faceUser.getCollegeId()));
					break;
			}
		} else {
			showCustomToast("暂无详细信息");
		}
	}

	/**
	 * 人员条目，与主机人员名单(AdminFaceRecognizeUserListActivity)的条目相同(R.layout.org_people_list_item_for_face2)
	 */
	class OrgPeopleAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public FaceUser getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Inflated with the parent for layout params but not attached; the ListView
				// attaches the returned view itself.
				convertView = LayoutInflater.from(AdminFaceRecognizeUserListWithTypeActivity.this).inflate(R.layout.org_people_list_item_for_face2, parent, false);
			}
			// The name view shows the name alone, or the name and phone on two lines when a phone
			// is present.
			FaceUser ob = getItem(position);
			// The row layout's checkbox is hidden because this list has no selection.
			convertView.findViewById(R.id.cb).setVisibility(View.GONE);
			((TextView) convertView.findViewById(R.id.name_tv)).setText(TextUtils.isEmpty(ob.getPhone()) ? ob.getName() : ob.getName() + "\n" + ob.getPhone());
			// Sex 0 shows 男; any other value shows 女.
			String sex = ob.getSex() == 0 ? "男" : "女";
			TextView duty = (TextView) convertView.findViewById(R.id.duty_tv);
			// The role line pairs 学生, 教师 or 校友 with the sex for memberType 0, 1 or 2.
			switch (ob.getMemberType()) {
				case 0:
					duty.setText("学生\n" + sex);
					break;
				case 1:
					duty.setText("教师\n" + sex);
					break;
				case 2:
					duty.setText("校友\n" + sex);
					break;
			}
			((TextView) convertView.findViewById(R.id.unit_tv)).setText(ob.getDepartment());
			ImageView photo = (ImageView) convertView.findViewById(R.id.photo_tv);
			// The first photo is used only when isKoalaPhoto is true and a photo list exists.
			// Otherwise a fixed drawable resource is loaded through the same loader, so a recycled
			// row never keeps another user's photo.
			if (ob.isKoalaPhoto() && ob.getPhotos() != null) {
				ImageLoader.getInstance().displayImage(((FaceUserPhoto) ob.getPhotos().get(0)).getPhoto(), photo, App.getImageLoaderDisplayOpition());
			} else {
				ImageLoader.getInstance().displayImage("drawable://2130838301", photo, App.getImageLoaderDisplayOpition());
			}
			return convertView;
		}
	}
}
