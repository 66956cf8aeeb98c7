/*
 * Collects the labor hours and materials used on one repair task and submits them to the server.
 * On its first resume it reads the Repair from the intent, takes the on-site time window from the
 * repair's activity records, and builds two lists. Workers come from a team picker (request 1601)
 * and parts from a material picker (request 1701); onActivityResult appends each pick. Two inner
 * adapters render these lists and edit hours and quantities in place on the shared objects. The
 * submit text totals the cost and asks for confirmation, then update sends both lists as JSON in a
 * PUT; on code 200 it returns the lists to the caller with result 1302, broadcasts a change and
 * finishes.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.SchoolRepairServer.SchoolRepairMaterialChild;
import com.brabeno.app.activity.Administrator.SchoolRepairServer.SchoolRepairSelectMemberActivity;
import com.brabeno.app.activity.Administrator.SchoolRepairServer.SchoolRepairTeamOfficerActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ActivityVo;
import com.brabeno.app.model.Labor;
import com.brabeno.app.model.Part;
import com.brabeno.app.model.Parts;
import com.brabeno.app.model.Repair;
import com.brabeno.app.model.Team;
import com.brabeno.app.model.TeamWorker;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.WrapScrollViewListView;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 维修工时录入
 */
public class SchoolRepairTimeCostAddActivity extends NormalActivity implements
		OnClickListener {
	private WrapScrollViewListView listView1, listView2;
	private Adapter1 laborAdapter;
	private Adapter2 partsAdapter;
	private Repair repair;
	/**
	 * Worker rows picked from the team screen; each may carry a Labor whose hours Adapter1 edits
	 * and whose rate times hours counts toward the submitted total.
	 */
	private ArrayList<TeamWorker> data1;
	private List<ActivityVo> activities;
	/**
	 * Task ids come from the intent, and update prefers currUploadTaskId; rel holds the message
	 * shown after a successful submit.
	 */
	private String taskId, currUploadTaskId, rel;
	/**
	 * Epoch milliseconds of the on-site check-in start and the worker-finish end; each stays 0
	 * when no matching activity is found or its time fails to parse.
	 */
	private long startTime, endTime;
	/**
	 * The repair's team, passed to the worker and member pickers so they can offer its members.
	 */
	private Team item;
	private ArrayList<Parts> data2;
	/**
	 * Makes the setup in onResume run only on the first resume after creation.
	 */
	private boolean isOnCreate;
	/**
	 * Parses activity start and end times; text that fails to parse leaves the matching time
	 * unchanged.
	 */
	private SimpleDateFormat sp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.sr_time_cost_add_layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs again each time a picker screen returns. Without this flag, initViews
		// would replace data1 and data2 with empty lists and drop every row already picked.
		if (isOnCreate) {
			isOnCreate = false;
			repair = (Repair) getIntent().getSerializableExtra("item");
			if (repair != null) {
				item = repair.getTeam();
				activities = repair.getActivities();
				// Every activity is checked against both names; if several share a name, the last
				// one parsed sets the time.
				for (ActivityVo activityVo : activities) {
					if (activityVo.getActivityName().equals("workerFinish")) {
						try {
							endTime = sp.parse(activityVo.getEndTime())
									.getTime();
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
					if (activityVo.getActivityName().equals(
							"workerOnsiteCheckin")) {
						try {
							startTime = sp.parse(activityVo.getStartTime())
									.getTime();
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
				}
			}
			// Both task ids are read even when no Repair was passed.
			taskId = getIntent().getStringExtra("taskId");
			currUploadTaskId = getIntent().getStringExtra("currUploadTaskId");
			initTitle();
			initViews();
		}
	}

	private void initTitle() {
		// The title-bar views are looked up through R classes from other packages.
		ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);
		// The escaped backslash puts one literal backslash between the two words of the title.
		title.setText("维修工时\\材料录入");

		TextView rightText = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
		rightText.setText("提交");
		rightText.setTextSize(18);
		rightText.setTextColor(Color.WHITE);
		rightText.setVisibility(View.VISIBLE);
		rightText.setOnClickListener(this);
	}

	/**
	 * Must run before any picker result arrives, since the adapters and onActivityResult read
	 * data1 and data2.
	 */
	private void initViews() {
		data1 = new ArrayList<TeamWorker>();
		data2 = new ArrayList<Parts>();
		listView1 = (WrapScrollViewListView) findViewById(R.id.listView1);
		listView2 = (WrapScrollViewListView) findViewById(R.id.listView2);
		laborAdapter = new Adapter1();
		listView1.setAdapter(laborAdapter);
		partsAdapter = new Adapter2();
		listView2.setAdapter(partsAdapter);
		// Each footer row works as an add button for its list; both footers use the same layout
		// and differ only in their text.
		LinearLayout head1 = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.work_set_receiver_listview_footer, null, true);
		head1.setBackgroundColor(Color.WHITE);
		TextView textView = (TextView) head1.findViewById(R.id.tv_name);
		textView.setText("新增工时");
		listView1.addFooterView(head1);
		LinearLayout head2 = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.work_set_receiver_listview_footer, null, true);
		head2.setBackgroundColor(Color.WHITE);
		TextView textView2 = (TextView) head2.findViewById(R.id.tv_name);
		textView2.setText("新增材料");
		listView2.addFooterView(head2);
		head1.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 1601 is matched in onActivityResult, and the team is passed so the
				// picker can list that team's workers.
				Intent intent = new Intent(context,
						SchoolRepairTeamOfficerActivity.class).putExtra("type",
						1).putExtra("type2", 1).putExtra("title", "维修工选择");
				Bundle bundle = new Bundle();
				bundle.putSerializable("item", item);
				intent.putExtras(bundle);
				startActivityForResult(intent, 1601);
			}
		});

		head2.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						SchoolRepairMaterialChild.class);
				// Request code 1701 is matched in onActivityResult to append the chosen part.
				startActivityForResult(intent, 1701);
			}
		});

		LinearLayout head3 = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.sr_listview_header, null, true);
		TextView textView3 = (TextView) head3.findViewById(R.id.title);
		textView3.setText("工时:工时必须小于等于实际花费时间");
		listView1.addHeaderView(head3);

		LinearLayout head4 = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.sr_listview_header, null, true);
		TextView textView4 = (TextView) head4.findViewById(R.id.title);
		textView4.setText("材料:请录入维修使用材料及数量");
		listView2.addHeaderView(head4);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.left_button:
			finish();
			break;
		case R.id.right_button:
			Intent intent = new Intent(this,
					SchoolRepairSelectMemberActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("item", item);
			intent.putExtras(bundle);
			startActivityForResult(intent, 1102);
			break;
		case R.id.title_left_text:
			finish();
			break;
		case com.brabeno.app.sxsfdx.R.id.right_text:
			// Totals labor as rate times hours for each worker that has a Labor, plus price times
			// quantity for each part. Example: one worker at rate 50 for 2 hours gives 100, and
			// one part at 3.5 with quantity 4 gives 14, so the dialog shows 114.0.
			double sumMoney = 0.00;
			for (int i = 0; i < data1.size(); i++) {
				if (data1.get(i) != null && data1.get(i).getLabor() != null) {
					sumMoney += (data1.get(i).getLabor().getRate() * data1
							.get(i).getLabor().getHours());
				}
			}
			for (int i = 0; i < data2.size(); i++) {
				sumMoney += (data2.get(i).getPrice() * data2.get(i)
						.getQuantity());
			}
			CustomDialog(context, "请确认", "当前材料与人工费用共" + sumMoney
					+ "元,确认提交吗?", 0);
			// okButton and dialog are inherited from NormalActivity; confirming sends the data and
			// then closes the dialog.
			okButton.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					update("");
					dialog.dismiss();
				}
			});
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1402 is accepted from either picker, and any other result leaves the
		// lists unchanged. Each accepted pick is appended, so picking the same worker or part
		// twice adds two rows.
		if (requestCode == 1701 && resultCode == 1402) {
			Parts object = (Parts) data.getExtras().getSerializable("item");
			data2.add(object);
			partsAdapter.notifyDataSetChanged();
		} else if (requestCode == 1601 && resultCode == 1402) {
			TeamWorker object = (TeamWorker) data.getExtras().getSerializable(
					"item");
			data1.add(object);
			laborAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Task, college, user and token go in the query string; the option code and both lists go in
	 * the JSON body.
	 */
	private void update(String id) {
		String optionStr = "7";
		String mySendNoteUrl = "http://api.example:8080/api/app/repair/complete";
		// 创建RequestParams对象,封装请求数据
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		// currUploadTaskId takes precedence over taskId; if both are empty, a toast is shown and
		// no request is sent.
		if (!TextUtils.isEmpty(currUploadTaskId)) {
			params.addQueryStringParameter("taskId", currUploadTaskId);
		} else if (!TextUtils.isEmpty(taskId)) {
			params.addQueryStringParameter("taskId", taskId);
		} else {
			showCustomToast("id为空");
			return;
		}

		Map<String, Object> map = new HashMap<String, Object>();
		// Parsed to an int so the option is serialized as a JSON number.
		map.put("option", Integer.parseInt(optionStr));
		List<Labor> data3 = new ArrayList<Labor>();
		// Copies each worker's user id into their Labor. Workers with no Labor, meaning no hours
		// were entered, are left out of laborList.
		for (TeamWorker teamw : data1) {
			if (teamw.getUser() != null && teamw.getLabor() != null) {
				teamw.getLabor().setUserId(teamw.getUser().getId());
			}
			if (teamw.getLabor() != null) {
				data3.add(teamw.getLabor());
			}
		}
		map.put("laborList", data3);
		List<Part> partList = new ArrayList<Part>();
		if (data2 != null && data2.size() > 0) {
			// Builds a Part from each Parts row and replaces each null string field with an empty
			// string; numeric fields are copied as they are.
			for (Parts parts : data2) {
				Part p = new Part();
				p.setName(parts.getName() == null ? "" : parts.getName());
				p.setCreateTime(parts.getCreateTime() == null ? "" : parts
						.getCreateTime());
				p.setId(parts.getId() == null ? "" : parts.getId());
				p.setManufacturer(parts.getManufacturer() == null ? "" : parts
						.getManufacturer());
				p.setPrice(parts.getPrice());
				p.setQuantity(parts.getQuantity());
				p.setSortNo(parts.getSortNo());
				p.setUnit(parts.getUnit() == null ? "" : parts.getUnit());
				p.setStandard(parts.getStandard() == null ? "" : parts
						.getStandard());
				p.setStatus(parts.getStatus());
				partList.add(p);
			}
		}
		map.put("partsList", partList);
		rel = "提交成功";
		// Marks the body as JSON to match the serialized map set just below.
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder()
					.toJson(map), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		Logs.log(params);
		// 创建HttpUtils对象,用于发送请求
		HttpUtils http = HttpTools.getHttpUtils();
		// 发送请求
		http.send(HttpMethod.PUT, mySendNoteUrl, params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString();
							Logs.log(TAG + "**************************" + result);
							JSONObject jo = new JSONObject(result);
							// Success requires a code field equal to 200. If a code and a message
							// are present, both are shown as "code : message"; otherwise a generic
							// failure toast appears.
							if (jo != null && jo.has("code")
									&& jo.optInt("code") == 200) {
								SimpleDialog(context, "提示", rel, null);
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								// Returns both lists to the calling screen with result code 1302.
								bundle.putSerializable("data1", data1);
								bundle.putSerializable("data2", data2);
								intent.putExtras(bundle);
								setResult(1302, intent);
								startNofication();
								finish();
							} else if (jo != null && jo.has("code")
									&& jo.has("message")) {
								showCustomToast(jo.optInt("code") + " : "
										+ jo.optString("message"));
							} else {
								showCustomToast("提交失败，稍后请重试");
							}
							stopProcess();
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {

						stopProcess();
						showCustomToast("提交失败，稍后请重试");
					}
				});
	}

	private void startNofication() {
		// Broadcasts the DIARY_MEMBER_CHANGE action after a successful submit.
		Intent i = new Intent("DIARY_MEMBER_CHANGE");
		sendBroadcast(i);
	}

	/**
	 * Renders data1 directly. Hour edits change the shared TeamWorker objects, so the next total
	 * and submit see them without any copying.
	 */
	public class Adapter1 extends BaseAdapter {
		private LayoutInflater inflater = null;

		public Adapter1() {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return data1.size();
		}

		@Override
		public TeamWorker getItem(final int position) {
			return data1.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.sr_labor_list_item,
						parent, false);
				holder = new ViewHolder(convertView);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The row's worker is captured as final so the hours dialog below edits this exact
			// object.
			final TeamWorker item = getItem(position);
			// Row numbers shown are 1-based.
			holder.tv.setText(position + 1 + "");
			holder.tv4.setText("小时");
			if (item != null) {
				// The display name is the alumni name if present, then the employee name, then the
				// nickname.
				if (item.getUser() != null) {
					if (item.getUser().getUserMember() != null
							&& item.getUser().getUserMember().getAlumniInfo() != null
							&& item.getUser().getUserMember().getAlumniInfo()
									.getName() != null) {
						holder.tv2.setText(item.getUser().getUserMember()
								.getAlumniInfo().getName());
					} else if (item.getUser().getUserMember() != null
							&& item.getUser().getUserMember().getEmployeeBean() != null
							&& item.getUser().getUserMember().getEmployeeBean()
									.getName() != null) {
						holder.tv2.setText(""
								+ item.getUser().getUserMember()
										.getEmployeeBean().getName());
					} else {
						holder.tv2.setText(""
								+ item.getUser()
										.getNickName());
					}
				} else {
					holder.tv2.setText("");
				}
				// Hours are written only when the worker has a Labor.
				if (item.getLabor() != null) {
					holder.tv3.setText(item.getLabor().getHours() + "");
				}
			} else {
				holder.tv2.setText("");
				holder.tv3.setText("");
			}
			// Tapping the underlined hours cell opens a decimal number dialog.
			holder.tv3
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							SimpleInputDialog(context, "请输入工时", "", "",
									new OnDialogClick() {
										@Override
										public void onClick(String msg) {
											if (!TextUtils.isEmpty(msg)) {
												// 比较实际工时，与填写工时
												double inputTime;
												// Text that does not parse as a number shows a toast
												// and changes nothing.
												try {
													inputTime = Double
															.valueOf(msg);
												} catch (NumberFormatException e) {
													showCustomToast("请输入有效工时");
													return;
												}
												// Converts hours to milliseconds and compares them
												// with the on-site window. Example: check-in at
												// 08:00 and finish at 10:00 give 7,200,000 ms, so 2
												// is accepted and 2.5 (9,000,000 ms) is rejected.
												// When both times are 0, any positive entry is
												// rejected.
												inputTime = inputTime * 60 * 60
														* 1000;
												if (inputTime > endTime
														- startTime) {
													showCustomToast("输入工时不能大于实际工时");
													return;
												}
												// Creates a Labor when the worker has none yet; only
												// hours are set here, not a rate.
												if (item.getLabor() != null) {
													item.getLabor().setHours(
															Double.parseDouble(
																	msg));
												} else {
													Labor labor = new Labor();
													labor.setHours(Double
															.parseDouble(msg));
													item.setLabor(labor);
												}
												notifyDataSetChanged();
											}
										}
									}, InputType.TYPE_CLASS_NUMBER
											| InputType.TYPE_NUMBER_FLAG_DECIMAL);
						}
					});
			return convertView;
		}

		/**
		 * Cached on the row view as its tag so recycled rows skip the findViewById lookups; the
		 * underline marks the hours cell as tappable.
		 */
		class ViewHolder {
			TextView tv, tv2, tv3, tv4;

			public ViewHolder(View view) {
				tv = (TextView) view.findViewById(R.id.tv);
				tv2 = (TextView) view.findViewById(R.id.tv2);
				tv3 = (TextView) view.findViewById(R.id.tv3);
				tv4 = (TextView) view.findViewById(R.id.tv4);
				tv3.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				tv3.getPaint().setAntiAlias(true);//抗锯齿  
				view.setTag(this);
			}

		}
	}

	/**
	 * Renders data2 with name, quantity, standard, unit price and subtotal, plus a delete control
	 * for each row.
	 */
	public class Adapter2 extends BaseAdapter {
		private LayoutInflater inflater = null;

		public Adapter2() {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return data2.size();
		}

		@Override
		public Parts getItem(final int position) {
			return data2.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.sr_parts_list_item,
						parent, false);
				holder = new ViewHolder(convertView);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final Parts item = getItem(position);
			if (item != null) {
				holder.tv2.setText(item.getName());				
				holder.tv22.setText(item.getQuantity()+"");
				holder.tv32.setText(item.getStandard()+"");
				holder.tv42.setText(item.getPrice()+"");
				// Subtotal is price times quantity; for example, 3.5 and 4 show 14.0.
				holder.tv52.setText((item.getPrice()*item.getQuantity())+"");
				holder.tv23.setText(item.getUnit()+"");
				// Fixed labels are set on every bind so recycled rows show the same units.
				holder.tv33.setText("");
				holder.tv43.setText("元");
				holder.tv53.setText("元");
			} else {
				// Clears the fields so a recycled row does not keep another part's values.
				holder.tv2.setText("");
				holder.tv22.setText("");
				holder.tv32.setText("");
				holder.tv42.setText("");
				holder.tv52.setText("");
				holder.tv23.setText("");
				holder.tv33.setText("");
				holder.tv43.setText("元");
				holder.tv53.setText("元");
			}
			holder.del.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Asks before deleting. The confirm listener removes the row at the position
					// captured when this row was bound.
					CustomDialog(context, "提示", "是否删除" + item.getName()
							+ "?", 0);
					okButton.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							data2.remove(position);
							notifyDataSetChanged();
							dialog.dismiss();
						}
					});
				}
			});
			// Tapping the underlined quantity opens a whole-number dialog; an empty entry leaves
			// the quantity unchanged.
			holder.tv22.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					SimpleInputDialog(context, "请输入数量", "", "",
							new OnDialogClick() {
								@Override
								public void onClick(String msg) {
									if (!TextUtils.isEmpty(msg)) {
										item.setQuantity(Integer
												.parseInt(msg));
										notifyDataSetChanged();
									}
								}
							}, InputType.TYPE_CLASS_NUMBER);
				}
			});
			return convertView;
		}

		/**
		 * Holds the part row's cells and marks the quantity cell as tappable with an underline.
		 */
		class ViewHolder {
			TextView tv2, tv22, tv32,tv42,tv52, tv23,tv33,tv43,tv53, del;

			public ViewHolder(View view) {
				tv2 = (TextView) view.findViewById(R.id.tv2);
				tv22 = (TextView) view.findViewById(R.id.tv22);
				tv32 = (TextView) view.findViewById(R.id.tv32);
				tv42 = (TextView) view.findViewById(R.id.tv42);
				tv52 = (TextView) view.findViewById(R.id.tv52);
				tv23 = (TextView) view.findViewById(R.id.tv23);
				tv33 = (TextView) view.findViewById(R.id.tv33);
				tv43 = (TextView) view.findViewById(R.id.tv43);
				tv53 = (TextView) view.findViewById(R.id.tv53);
				del = (TextView) view.findViewById(R.id.del);
				tv22.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				tv22.getPaint().setAntiAlias(true);//抗锯齿  
				view.setTag(this);
			}

		}
	}
}
