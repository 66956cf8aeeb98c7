/*
 * Lets the user set filter conditions for finished repairs (a date range, repair team, area,
 * building, project category and sub-project) and returns them to the calling screen. Starting
 * values come from intent extras. Each spinner's entries are fetched with a GET request, and the
 * id passed in is preselected. Picking an area loads that area's buildings, and picking a category
 * loads its sub-projects, so those two lists depend on their parent spinner. Spinner listeners
 * write the chosen ids into string fields, and the search button puts them, together with the two
 * date texts, into the result intent.
 */
package com.brabeno.app.activity.SchoolRepairPrint;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Area;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.Project;
import com.brabeno.app.model.ProjectCategory;
import com.brabeno.app.model.Team;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.MyLandCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RepairFinishedConditionFilterActivity extends NormalActivity {

	/**
	 * The shown dates live only as view text, and the search button reads them back from here
	 * rather than from the startDate and endDate fields.
	 */
	private TextView startDateTv,endDateTv;
	
	/**
	 * Every spinner's items are built from the matching list below in the same order, so a spinner
	 * position is used directly as an index into that list.
	 */
	private Spinner 
	team_spinner, // 承修组
	area_spinner, // 区域
	building_spinner, // 楼宇
	category_spinner, // 项目大类
	project_spinner; // 项目小类
	/**
	 * The first entry always has the empty id. It is either the "全部" entry or a "none available"
	 * placeholder, and real teams follow it only after a non-empty successful reply.
	 */
	private List<Team> teamList = new ArrayList<Team>();
	private List<Area> areaList = new ArrayList<Area>();
	/**
	 * These are refilled each time the area selection changes, through getPremises.
	 */
	private List<Premises> premisesList = new ArrayList<Premises>();//楼宇
	private List<ProjectCategory> categoryList = new ArrayList<ProjectCategory>();//项目大类
	/**
	 * These are refilled each time the category selection changes, through getProjects.
	 */
	private List<Project> projectList = new ArrayList<Project>();//项目小类
	
	/**
	 * Each id is seeded from the intent extras and is null when an extra is absent. Null never
	 * matches an entry, so the spinner then starts at position 0. Spinner listeners overwrite
	 * these ids, and onClick sends them back.
	 */
	private String teamId,areaId,premisesId,categoryId,projectId,startDate,endDate;//用于接口搜索的参数
	
	/**
	 * The search button, which ends the screen with the result.
	 */
	private Button finishButton;
	/**
	 * initViews must run before initDate and the fetches, because both use the view fields it
	 * assigns. The three fetches are asynchronous, so their spinners fill in later. Buildings and
	 * sub-projects are not requested here; they load only through the area and category selection
	 * listeners.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finished_repair_condition_filter_layout);
		// The extras have to be read before initDate and the fetches, which use them to fill in
		// text and pick the initial spinner positions.
		startDate=getIntent().getStringExtra("startDate");
		endDate=getIntent().getStringExtra("endDate");
		teamId=getIntent().getStringExtra("teamId");
		areaId=getIntent().getStringExtra("areaId");
		premisesId=getIntent().getStringExtra("premisesId");
		categoryId=getIntent().getStringExtra("categoryId");
		projectId=getIntent().getStringExtra("projectId");
		initViews();
		initDate();
		getAllTeam();
		getArea();
		getCategory();
	}

	private void initViews() {
		startDateTv=(TextView) findViewById(R.id.startDateTv);
		endDateTv=(TextView) findViewById(R.id.endDateTv);
		startDateTv.setOnClickListener(this);
		endDateTv.setOnClickListener(this);
		
		team_spinner=(Spinner)findViewById(R.id.team_spinner);
		
		area_spinner=(Spinner)findViewById(R.id.area_spinner);
		building_spinner=(Spinner)findViewById(R.id.building_spinner);
		
		category_spinner=(Spinner)findViewById(R.id.category_spinner);
		project_spinner=(Spinner)findViewById(R.id.project_spinner);
		
		// This id comes from the com.brabeno.app.sxsfdx R class. The case label in onClick uses
		// the same class, so the two have to stay the same for the button to be recognised.
		finishButton=(Button) findViewById(com.brabeno.app.sxsfdx.R.id.search_btn);
		finishButton.setOnClickListener(this);
	}
	  /**
	   * A date view's text changes only when its extra is non-empty; otherwise the layout's own
	   * text stays and is what search sends back.
	   */
	  private void initDate() {
		  if(!TextUtils.isEmpty(startDate)){
			  startDateTv.setText(startDate);
		  }
		  if(!TextUtils.isEmpty(endDate)){
			  endDateTv.setText(endDate);
		  }
	}
	/**
	 * The date views open the calendar picker. The search button sends RESULT_OK with all seven
	 * values and closes the screen. Any other id is ignored after the superclass handles it.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.endDateTv:
			pickDate(R.id.endDateTv);
			break;
		case R.id.startDateTv:
			pickDate(R.id.startDateTv);
			break;
		
		case com.brabeno.app.sxsfdx.R.id.search_btn:
			// The dates are read from the views at click time, so a date picked in the dialog is
			// included even though the fields were never updated.
			startDate=startDateTv.getText().toString();
			endDate=endDateTv.getText().toString();
			Intent finishIntent=new Intent();
			finishIntent.putExtra("startDate", startDate);
			finishIntent.putExtra("endDate",endDate);
			// These ids may still be null if an extra was missing and no spinner listener ever
			// fired; null is then stored as the extra.
			finishIntent.putExtra("teamId", teamId);
			finishIntent.putExtra("areaId", areaId);
			finishIntent.putExtra("premisesId", premisesId);
			finishIntent.putExtra("categoryId", categoryId);
			finishIntent.putExtra("projectId", projectId);
			// The result must be set before finish() so the caller receives it.
			setResult(RESULT_OK, finishIntent);
			finish();
			break;
		
		default:
			break;
		}
	}
	/**
	 * Opens the calendar dialog for the view with the given id. The chosen day is written back
	 * into that view as year-MM-dd with zero padding, for example month 3 and day 5 become "03"
	 * and "05".
	 */
	private void pickDate(int id){
		// The view is final so the anonymous listener below can capture it and write into the same
		// view that was clicked.
		final TextView tv = (TextView) findViewById(id);
		dialog = new MyLandCalendarDialog(this, "选择日期",
				new OnChooseListener() {
			
			@Override
			public void onDaySelecte(int day, int month,
									 int year, String week) {
				Log.i("filter"," dialog="+dialog);
				// The dialog is closed before the text is written. The null check keeps the
				// callback from throwing if the field was cleared.
				if(dialog!=null){
					dialog.dismiss();
				}
				String mon = "";
				String d = "";
				// The month is used exactly as the listener passes it, with no offset added. Only
				// values below 10 get a leading zero, so 12 stays "12".
				if(month<10){
					mon = "0"+month;
				}
				else
				{
					mon = month+"";
				}
				if(day<10){
					d = "0"+day;
				}
				else
				{
					d = day+"";
				}
				tv.setText(year+"-"+mon+"-"+d);
			}
		});
		// Touches outside the dialog do not close it, so the view is updated only through a day
		// being selected.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	
	// 获取承修组
	private void getAllTeam() {
		// Requests the repair teams for the current user and college, then rebuilds team_spinner
		// from teamList whatever the outcome.
		String url = "http://repair.example:8080/api/app/repair/setting/team/get";
		RequestParams params = HttpTools.getRequestParams();
		// The user id and college id are read from the AppConstants globals, so both must be set
		// before this screen opens.
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		HttpUtils http = HttpTools.getHttpUtils();
		// The call returns at once. The list and the spinner change only later, inside onSuccess
		// or onFailure.
		http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result = responseInfo.result.toString();
					JSONObject json = new JSONObject(result);
					if (json != null && json.has("code")) {
						// Only code 200 with a non-empty body array replaces the list with "全部"
						// followed by the teams. Every other outcome inserts the "无可用承修组"
						// placeholder at index 0 without clearing. For example, [全部, A] becomes
						// [placeholder, 全部, A].
						if (json.optInt("code") == 200) {
							if (json.has("body")) {
								// getJSONArray throws JSONException when body is not an array. The
								// catch below handles that the same way as a bad code.
								JSONArray bodyArray = json.getJSONArray("body");
								List<Team> objects = JSONBuilder.getBuilder()
										.jsonToObjects(bodyArray.toString(), Team.class);
								if(objects != null && objects.size() != 0) {
									teamList.clear();
									Team initData = new Team();
									initData.setId("");
									initData.setName("全部");
									teamList.add(0, initData);
									teamList.addAll(objects);
								} else {
									Team initData = new Team();
									initData.setId("");
									initData.setName("无可用承修组");
									teamList.add(0, initData);
								}
							} else {
								Team initData = new Team();
								initData.setId("");
								initData.setName("无可用承修组");
								teamList.add(0, initData);
							}
						}else {
							Team initData = new Team();
							initData.setId("");
							initData.setName("无可用承修组");
							teamList.add(0, initData);
						}
					}
					else {
						Team initData = new Team();
						initData.setId("");
						initData.setName("无可用承修组");
						teamList.add(0, initData);
					}
				} catch (JSONException e) {
					Team initData = new Team();
					initData.setId("");
					initData.setName("无可用承修组");
					teamList.add(0, initData);
					e.printStackTrace();
				} finally {
					// The finally block runs after the try and after the JSONException catch, so
					// the spinner is rebuilt on every path that reaches onSuccess. The names array
					// is filled in list order, which keeps spinner positions and list indices
					// aligned.
					String[] strs = new String[teamList.size()];
					int position = 0;
					for (int i = 0; i < teamList.size(); i++) {
						strs[i] = teamList.get(i).getName();
						// The position becomes the last index whose id equals teamId. An empty
						// teamId matches every empty-id entry, so [无可用承修组, 全部] selects index 1.
						if(teamId != null && teamId.equals(teamList.get(i).getId())) {
							position = i;
						}
					}
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(RepairFinishedConditionFilterActivity.this, R.layout.custom_simple_item_text_layout, strs);
					team_spinner.setAdapter(adapter);
					// The selection is set before the listener is attached. After that, each user
					// choice copies that entry's id into teamId.
					team_spinner.setSelection(position);
					team_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent, View view,
												   int position, long id) {
							// The index is valid because the adapter was built from this list at
							// the same size and has not been replaced since.
							teamId = teamList.get(position).getId();
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				// Failure skips parsing and inserts the placeholder ahead of any existing entries.
				// It then rebuilds the spinner and listener just as the finally block does.
				Team initData = new Team();
				initData.setId("");
				initData.setName("无可用承修组");
				teamList.add(0, initData);
				String[] strs = new String[teamList.size()];
				int position = 0;
				for (int i = 0; i < teamList.size(); i++) {
					strs[i] = teamList.get(i).getName();
					if(teamId != null && teamId.equals(teamList.get(i).getId())) {
						position = i;
					}
				}
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(RepairFinishedConditionFilterActivity.this, R.layout.custom_simple_item_text_layout, strs);
				team_spinner.setAdapter(adapter);
				team_spinner.setSelection(position);
				team_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
											   int position, long id) {
						teamId = teamList.get(position).getId();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
			}
		});
	}
	// 获取区域
	private void getArea() {
		// Requests the areas. The area listener also drives getPremises, so each area selection
		// reloads the building spinner.
		String url = "http://repair.example:8080/api/app/repair/setting/area/get";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result = responseInfo.result.toString();
					JSONObject json = new JSONObject(result);
					// This uses the same outcome rules as the team fetch: only a non-empty
					// code-200 body clears and refills, and other outcomes prepend "无可用区域".
					if (json != null && json.has("code")) {
						if (json.optInt("code") == 200) {
							if (json.has("body")) {
								JSONArray bodyArray = json.getJSONArray("body");
								List<Area> objects = JSONBuilder.getBuilder()
										.jsonToObjects(bodyArray.toString(), Area.class);
								if(objects != null && objects.size() != 0) {
									areaList.clear();
									Area initData = new Area();
									initData.setId("");
									initData.setName("全部");
									areaList.add(0, initData);
									areaList.addAll(objects);
								} else {
									Area initData = new Area();
									initData.setId("");
									initData.setName("无可用区域");
									areaList.add(0, initData);
								}
							} else {
								Area initData = new Area();
								initData.setId("");
								initData.setName("无可用区域");
								areaList.add(0, initData);
							}
						} else {
							Area initData = new Area();
							initData.setId("");
							initData.setName("无可用区域");
							areaList.add(0, initData);
						}
					} else {
						Area initData = new Area();
						initData.setId("");
						initData.setName("无可用区域");
						areaList.add(0, initData);
					}
				} catch (JSONException e) {
					Area initData = new Area();
					initData.setId("");
					initData.setName("无可用区域");
					areaList.add(0, initData);
					e.printStackTrace();
				} finally {
					// The preselection takes the last index whose id matches areaId, or 0 when
					// nothing matches or areaId is null.
					String[] strs = new String[areaList.size()];
					int position = 0;
					for (int i = 0; i < areaList.size(); i++) {
						strs[i] = areaList.get(i).getName();
						if(areaId != null && areaId.equals(areaList.get(i).getId())) {
							position = i;
						}
					}
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(RepairFinishedConditionFilterActivity.this, R.layout.custom_simple_item_text_layout, strs);
					area_spinner.setAdapter(adapter);
					area_spinner.setSelection(position);
					area_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent, View view,
												   int position, long id) {
							// The field is updated first and then passed to getPremises. An empty
							// id, such as the "全部" entry's, makes getPremises build its list
							// locally without a request.
							areaId = areaList.get(position).getId();
							getPremises(areaId);
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				// Failure here prepends an entry whose id and name are both empty, then rebuilds
				// the spinner the same way.
				Area initData = new Area();
				initData.setId("");
				initData.setName("");
				areaList.add(0, initData);
				String[] strs = new String[areaList.size()];
				int position = 0;
				for (int i = 0; i < areaList.size(); i++) {
					strs[i] = areaList.get(i).getName();
					if(areaId != null && areaId.equals(areaList.get(i).getId())) {
						position = i;
					}
				}
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(RepairFinishedConditionFilterActivity.this, R.layout.custom_simple_item_text_layout, strs);
				area_spinner.setAdapter(adapter);
				area_spinner.setSelection(position);
				area_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
											   int position, long id) {
						// This works the same as the success-path listener, so a user choice still
						// loads buildings after a failed area fetch.
						areaId = areaList.get(position).getId();
						getPremises(areaId);
					}
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
			}
		});
	}
	// 获取楼宇
	private void getPremises(String areaId) {
		// The parameter hides the areaId field. An empty area id resets the list to a single "全部"
		// entry and skips the network, so the building spinner then offers only that entry.
		if(TextUtils.isEmpty(areaId)) {
			premisesList.clear();
			Premises initData = new Premises();
			initData.setId("");
			initData.setName("全部");
			premisesList.add(0, initData);
			String[] strs = new String[premisesList.size()];
			int position = 0;
			for (int i = 0; i < premisesList.size(); i++) {
				strs[i] = premisesList.get(i).getName();
				// premisesId is kept across area changes. If it is not found in the new list,
				// position 0 is shown, but the field keeps its old value until the listener fires.
				if(premisesId != null && premisesId.equals(premisesList.get(i).getId())) {
					position = i;
				}
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.custom_simple_item_text_layout, strs);
			building_spinner.setAdapter(adapter);
			building_spinner.setSelection(position);
			building_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
										   int position, long id) {
					premisesId = premisesList.get(position).getId();
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		} else {

			// This request is sent only when an area with a non-empty id has been chosen, and it
			// passes that id as the areaId query parameter.
			String url = "http://repair.example:8080/api/app/repair/setting/area/premises/get";
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			// The college id here comes from AppConstants.indexCollegeId, while the team, area and
			// category requests use USERINFO's college id.
			params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
			params.addQueryStringParameter("areaId", areaId);
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					try {
						String result = responseInfo.result.toString();
						JSONObject json = new JSONObject(result);
						if (json != null && json.has("code")) {
							if (json.optInt("code") == 200) {
								if (json.has("body")) {
									JSONArray bodyArray = json.getJSONArray("body");
									List<Premises> objects = JSONBuilder.getBuilder()
											.jsonToObjects(bodyArray.toString(), Premises.class);
									// A non-empty reply replaces the previous area's buildings, an
									// empty one leaves the placeholder alone. Other outcomes insert
									// the placeholder at index 0 ahead of the existing entries.
									if(objects != null && objects.size() != 0) {
										premisesList.clear();
										Premises initData = new Premises();
										initData.setId("");
										initData.setName("全部");
										premisesList.add(0, initData);
										premisesList.addAll(objects);
									} else {
										// In this branch an empty body also clears the list, so a
										// code-200 reply with no buildings leaves only the "无可用楼宇"
										// entry.
										premisesList.clear();
										Premises initData = new Premises();
										initData.setId("");
										initData.setName("无可用楼宇");
										premisesList.add(0, initData);
									}
								} else {
									// A missing body, a non-200 code or a parse error prepends the
									// placeholder and keeps the buildings loaded for the earlier
									// area below it.
									Premises initData = new Premises();
									initData.setId("");
									initData.setName("无可用楼宇");
									premisesList.add(0, initData);
								}
							} else {
								Premises initData = new Premises();
								initData.setId("");
								initData.setName("无可用楼宇");
								premisesList.add(0, initData);
							}
						} else {
							Premises initData = new Premises();
							initData.setId("");
							initData.setName("无可用楼宇");
							premisesList.add(0, initData);
						}
					} catch (JSONException e) {
						Premises initData = new Premises();
						initData.setId("");
						initData.setName("无可用楼宇");
						premisesList.add(0, initData);
						e.printStackTrace();
					} finally {
						// The rebuild runs on every onSuccess path and matches premisesId the same
						// way the team spinner matches teamId.
						String[] strs = new String[premisesList.size()];
						int position = 0;
						for (int i = 0; i < premisesList.size(); i++) {
							strs[i] = premisesList.get(i).getName();
							if(premisesId != null && premisesId.equals(premisesList.get(i).getId())) {
								position = i;
							}
						}
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(RepairFinishedConditionFilterActivity.this, R.layout.custom_simple_item_text_layout, strs);
						building_spinner.setAdapter(adapter);
						building_spinner.setSelection(position);
						building_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
							@Override
							public void onItemSelected(AdapterView<?> parent, View view,
													   int position, long id) {
								// This only records the building id; nothing further is loaded
								// from a building choice.
								premisesId = premisesList.get(position).getId();
							}
							@Override
							public void onNothingSelected(AdapterView<?> parent) {
							}
						});
					}
				}
				@Override
				public void onFailure(HttpException e, String s) {
					// Failure clears the list first, so the spinner shows only "无可用楼宇", and a
					// stored premisesId falls back to position 0 unless it is empty.
					premisesList.clear();
					Premises initData = new Premises();
					initData.setId("");
					initData.setName("无可用楼宇");
					premisesList.add(0, initData);
					String[] strs = new String[premisesList.size()];
					int position = 0;
					for (int i = 0; i < premisesList.size(); i++) {
						strs[i] = premisesList.get(i).getName();
						if(premisesId != null && premisesId.equals(premisesList.get(i).getId())) {
							position = i;
						}
					}
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(RepairFinishedConditionFilterActivity.this, R.layout.custom_simple_item_text_layout, strs);
					building_spinner.setAdapter(adapter);
					building_spinner.setSelection(position);
					building_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent, View view,
												   int position, long id) {
							premisesId = premisesList.get(position).getId();
						}
						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
				}
			});
		}
	}
	// 获取项目大类
	private void getCategory() {
		// Requests project categories, adding isActive=1 to the usual user and college parameters.
		// The category listener drives getProjects the way the area listener drives getPremises.
		String url = "http://repair.example:8080/api/app/repair/setting/project/category/get";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("isActive", "1");
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result = responseInfo.result.toString();
					JSONObject json = new JSONObject(result);
					if (json != null && json.has("code")) {
						if (json.optInt("code") == 200) {
							if (json.has("body")) {
								JSONArray bodyArray = json.getJSONArray("body");
								List<ProjectCategory> objects = JSONBuilder.getBuilder()
										.jsonToObjects(bodyArray.toString(), ProjectCategory.class);
								// This follows the same rules as the team and area fetches: a
								// non-empty code-200 body clears and refills the list, and every
								// other outcome prepends "无可用大类" without clearing.
								if(objects != null && objects.size() != 0) {
									categoryList.clear();
									ProjectCategory initData = new ProjectCategory();
									initData.setId("");
									initData.setName("全部");
									categoryList.add(0, initData);
									categoryList.addAll(objects);
								} else {
									ProjectCategory initData = new ProjectCategory();
									initData.setId("");
									initData.setName("无可用大类");
									categoryList.add(0, initData);
								}
							} else {
								ProjectCategory initData = new ProjectCategory();
								initData.setId("");
								initData.setName("无可用大类");
								categoryList.add(0, initData);
							}
						} else {
							ProjectCategory initData = new ProjectCategory();
							initData.setId("");
							initData.setName("无可用大类");
							categoryList.add(0, initData);
						}
					} else {
						ProjectCategory initData = new ProjectCategory();
						initData.setId("");
						initData.setName("无可用大类");
						categoryList.add(0, initData);
					}
				} catch (JSONException e) {
					ProjectCategory initData = new ProjectCategory();
					initData.setId("");
					initData.setName("无可用大类");
					categoryList.add(0, initData);
					e.printStackTrace();
				} finally {
					// The spinner rebuild and the categoryId preselection follow the same
					// last-match rule as the other spinners.
					String[] strs = new String[categoryList.size()];
					int position = 0;
					for (int i = 0; i < categoryList.size(); i++) {
						strs[i] = categoryList.get(i).getName();
						if(categoryId != null && categoryId.equals(categoryList.get(i).getId())) {
							position = i;
						}
					}
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(RepairFinishedConditionFilterActivity.this, R.layout.custom_simple_item_text_layout, strs);
					category_spinner.setAdapter(adapter);
					category_spinner.setSelection(position);
					category_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent, View view,
												   int position, long id) {
							// Each selection, including a user's first choice, stores the id and
							// reloads the sub-project spinner for it.
							categoryId = categoryList.get(position).getId();
							getProjects(categoryId);
						}
						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				// Failure prepends the placeholder without clearing. Its empty id still lets the
				// listener call getProjects, which then shows only "全部".
				ProjectCategory initData = new ProjectCategory();
				initData.setId("");
				initData.setName("无可用大类");
				categoryList.add(0, initData);
				String[] strs = new String[categoryList.size()];
				int position = 0;
				for (int i = 0; i < categoryList.size(); i++) {
					strs[i] = categoryList.get(i).getName();
					if(categoryId != null && categoryId.equals(categoryList.get(i).getId())) {
						position = i;
					}
				}
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(RepairFinishedConditionFilterActivity.this, R.layout.custom_simple_item_text_layout, strs);
				category_spinner.setAdapter(adapter);
				category_spinner.setSelection(position);
				category_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
											   int position, long id) {
						categoryId = categoryList.get(position).getId();
						getProjects(categoryId);
					}
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
			}
		});
	}
	// 获取项目小类
	private void getProjects(String categoryId) {
		// The parameter hides the categoryId field. An empty category id gives a local
		// single-entry "全部" list with no request.
		if(TextUtils.isEmpty(categoryId)) {
			projectList.clear();
			Project initData = new Project();
			initData.setId("");
			initData.setName("全部");
			projectList.add(0, initData);
			String[] strs = new String[projectList.size()];
			int position = 0;
			for (int i = 0; i < projectList.size(); i++) {
				strs[i] = projectList.get(i).getName();
				// projectId carries over from the previous category. An id absent from the new
				// list shows position 0, but the field keeps its value until a selection event
				// changes it.
				if(projectId != null && projectId.equals(projectList.get(i).getId())) {
					position = i;
				}
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(RepairFinishedConditionFilterActivity.this, R.layout.custom_simple_item_text_layout, strs);
			project_spinner.setAdapter(adapter);
			project_spinner.setSelection(position);
			project_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
										   int position, long id) {
					projectId = projectList.get(position).getId();
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		} else {
			// This is sent only for a non-empty category id, and it passes that id and isActive=1
			// as query parameters.
			String url = "http://repair.example:8080/api/app/repair/setting/project/get";
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			// The college id comes from indexCollegeId here, as in getPremises, not from USERINFO.
			params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
			params.addQueryStringParameter("categoryId", categoryId);
			params.addQueryStringParameter("isActive", "1");
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					try {
						String result = responseInfo.result.toString();
						JSONObject json = new JSONObject(result);
						if (json != null && json.has("code")) {
							if (json.optInt("code") == 200) {
								if (json.has("body")) {
									JSONArray bodyArray = json.getJSONArray("body");
									List<Project> objects = JSONBuilder.getBuilder()
											.jsonToObjects(bodyArray.toString(), Project.class);
									if(objects != null && objects.size() != 0) {
										projectList.clear();
										Project initData = new Project();
										initData.setId("");
										initData.setName("全部");
										projectList.add(0, initData);
										projectList.addAll(objects);
									} else {
										// An empty body clears the list here too, leaving only
										// "无可用项目小类" rather than the previous category's
										// sub-projects.
										projectList.clear();
										Project initData = new Project();
										initData.setId("");
										initData.setName("无可用项目小类");
										projectList.add(0, initData);
									}
								} else {
									// Without a body, with a non-200 code or after a parse error,
									// the placeholder is prepended and the earlier sub-projects
									// stay in the list below it.
									Project initData = new Project();
									initData.setId("");
									initData.setName("无可用项目小类");
									projectList.add(0, initData);
								}
							} else {
								Project initData = new Project();
								initData.setId("");
								initData.setName("无可用项目小类");
								projectList.add(0, initData);
							}
						} else {
							Project initData = new Project();
							initData.setId("");
							initData.setName("无可用项目小类");
							projectList.add(0, initData);
						}
					} catch (JSONException e) {
						Project initData = new Project();
						initData.setId("");
						initData.setName("无可用项目小类");
						projectList.add(0, initData);
						e.printStackTrace();
					} finally {
						// The rebuild runs after every onSuccess path, which keeps project_spinner
						// positions aligned with projectList.
						String[] strs = new String[projectList.size()];
						int position = 0;
						for (int i = 0; i < projectList.size(); i++) {
							strs[i] = projectList.get(i).getName();
							if(projectId != null && projectId.equals(projectList.get(i).getId())) {
								position = i;
							}
						}
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(RepairFinishedConditionFilterActivity.this, R.layout.custom_simple_item_text_layout, strs);
						project_spinner.setAdapter(adapter);
						project_spinner.setSelection(position);
						project_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
							@Override
							public void onItemSelected(AdapterView<?> parent, View view,
													   int position, long id) {
								projectId = projectList.get(position).getId();
							}
							@Override
							public void onNothingSelected(AdapterView<?> parent) {
							}
						});
					}
				}
				@Override
				public void onFailure(HttpException e, String s) {
					// Failure clears the list, so only the "无可用项目小类" entry is offered.
					projectList.clear();
					Project initData = new Project();
					initData.setId("");
					initData.setName("无可用项目小类");
					projectList.add(0, initData);
					String[] strs = new String[projectList.size()];
					int position = 0;
					for (int i = 0; i < projectList.size(); i++) {
						strs[i] = projectList.get(i).getName();
						if(projectId != null && projectId.equals(projectList.get(i).getId())) {
							position = i;
						}
					}
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(RepairFinishedConditionFilterActivity.this, R.layout.custom_simple_item_text_layout, strs);
					project_spinner.setAdapter(adapter);
					project_spinner.setSelection(position);
					project_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent, View view,
												   int position, long id) {
							projectId = projectList.get(position).getId();
						}
						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
				}
			});
		}
	}
	
}
