/*
 * Shows one physical exam's details and its bookable time slots, and lets a user holding the
 * setting permission append a new slot. onCreate reads the exam id, name and user type from the
 * intent, binds the views, checks permission and calls getData. getData fetches the exam and, on a
 * 200 code, stores it in pExam and calls showDetail, which rebuilds the slot list grouped by date
 * under collapsible headers. Adding a slot goes through showSettingDialog, which validates input
 * against the last slot and passes a new ProjectExam to doAddProjectExam. When that post succeeds
 * it calls getData again, so the list is redrawn from the server's data.
 */
package com.brabeno.app.activity.BodyCheck;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.BodyCheck.model.PhysicalExam;
import com.brabeno.app.activity.BodyCheck.model.ProjectExam;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.UIUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * pExam is the state shared by the display and the click handlers. It stays null until the fetch
 * returns, so the handlers that read it check for null first.
 */
public class BodyCheckItemMgrDetailActivity extends NormalActivity {

    /**
     * The bound view fields are filled by the generated ViewBinder when initViews calls
     * ButterKnife.bind, and they are null before that call.
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.cal_report_btn)
    TextView calReportBtn;
    @Bind(R.id.phy_name_tv)
    TextView phyNameTv;
    @Bind(R.id.check_place_tv)
    TextView checkPlaceTv;
    @Bind(R.id.order_counts_tv)
    TextView orderCountsTv;
    @Bind(R.id.item_container)
    LinearLayout newItemContainer;
    @Bind(R.id.tv_attention)
    TextView tvAttention;
    @Bind(R.id.btn_print_qrcode)
    TextView btnPrintQRCode;
    @Bind(R.id.add_project_item_btn)
    LinearLayout addProjectBtn;

    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;


    /**
     * getStringExtra returns null when the extra is absent, which replaces this empty default. The
     * name is shown as is and passed on to the slot screen.
     */
    private String physicalName = "";
    /**
     * This id goes into every request and every screen launched from here. onCreate finishes the
     * activity when it is null or empty.
     */
    private String physicalExamId = "";
    private PhysicalExam pExam = null;
    /**
     * Set once in onCreate from judgePermission and read only by the add-slot button.
     */
    private boolean isTiJianSheZhi = false;
    /**
     * Defaults to 0 when the intent carries no extra. It is only forwarded to the order situation
     * screen.
     */
    private int userType=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_check_item_mgr_detail);

        // Extras are read before the check below, because that check depends on physicalExamId.
        physicalName = getIntent().getStringExtra("physicalName");
        physicalExamId = getIntent().getStringExtra("physicalExamId");
        userType = getIntent().getIntExtra("userType",0);
        // TextUtils.isEmpty treats null as empty, so a missing extra also takes the error branch,
        // which toasts and finishes. initViews must run before getData, because the response
        // handler writes into the bound views.
        if (!(TextUtils.isEmpty(physicalExamId))) {
            initViews();
            getPermission();
            getData();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }

    }

    private void getPermission() {
        // The result is cached here, so the rights are checked only once while the screen is open.
        isTiJianSheZhi = judgePermission(ResourceId.PHYSICAL_SETTING_OPERATE);
    }

    private void initViews() {
        // Binding happens here rather than in a field initializer, because setContentView must
        // have inflated the layout first.
        ButterKnife.bind(this);
    }


    /**
     * Fetches the exam by id with a GET that carries the token, user, college and exam id as query
     * parameters. Without a network it only toasts and never shows the progress indicator. On the
     * network path, every success, error and failure branch calls stopProcess so the indicator
     * does not stay up.
     */
    private void getData() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            // collegeId is read from a static field of BodyCheckMainActivity, which is state
            // shared with that screen.
            params.addQueryStringParameter("collegeId", BodyCheckMainActivity.collegeId);
            params.addQueryStringParameter("physicalExamId", physicalExamId);
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.GET,
                    "http://api.example:8080/api/app/physicalExam/getPhysicalExamById",
                    params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            try {
                                JSONObject obj = new JSONObject(result);
                                // getInt throws when code is missing or not a number. The catch
                                // below then only stops the indicator and logs, with no message to
                                // the user.
                                if (obj.getInt("code") == 200) {
                                    stopProcess();
                                    JSONObject body = obj.getJSONObject("body");

                                    // The body object is turned back into text and mapped onto
                                    // PhysicalExam. A null result shows a not-found toast and
                                    // leaves the views as they were.
                                    pExam = JSONBuilder.getBuilder().jsonToObject(body.toString(), PhysicalExam.class);
                                    if (pExam != null) {
                                        showDetail();
                                    } else {
                                        showCustomToast("信息不存在");
                                    }

                                } else {
                                    stopProcess();
                                    // Non-200 replies show the numeric code followed by the
                                    // server's message, for example 500 followed by its text.
                                    // optInt and optString give defaults instead of throwing.
                                    showCustomToast(obj.optInt("code")
                                            + " " + obj.optString("message"));
                                }
                            } catch (Exception e) {
                                // Any exception in the success path ends here, including one
                                // raised inside showDetail.
                                stopProcess();
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // Network or HTTP failures stop the indicator and show a retry toast.
                            // pExam keeps its previous value.
                            stopProcess();
                            showCustomToast("获取成员信息失败，稍后请重试");
                        }
                    });

        } else {
            showCustomToast("网络未连接");
        }

    }


    /**
     * Fills the header fields from pExam and rebuilds the slot list from scratch. Slots are walked
     * in list order. A new date header and a hidden day container start whenever a slot's date
     * differs from the one before it. Example: dates A, A, B give header A with two cards, then
     * header B with one. Dates A, B, A would give three groups, so grouping by day holds only when
     * the server sends the slots sorted by date.
     */
    private void showDetail() {

        tvTitle.setText(pExam.getExamName());
        phyNameTv.setText(physicalName);
        checkPlaceTv.setText(pExam.getLocation());

        // Shows the chosen count and the not-chosen count with a slash between them, in blue
        // underlined text. For example, 12 chosen and 8 not chosen reads 12/8. Tapping it opens
        // the order situation screen.
        orderCountsTv.setText(Html.fromHtml(("<font color=#5599e5 ><u> " + pExam.getAlreadyChoiceCount() + "/" + pExam.getNotChoiceCount() + " </u></font>")));
        tvAttention.setText(pExam.getAttention());
        final List<ProjectExam> itemTimeList = pExam.getProjectExams();

        // Clearing first keeps repeated calls, such as the reload after adding a slot, from
        // stacking duplicate groups.
        newItemContainer.removeAllViews();
        if(itemTimeList!=null && itemTimeList.size() > 0) {
            // Holds the container of the current date group, and each slot card is appended to it.
            // The first slot always creates a group, so this is set before any card is added.
            LinearLayout dayLayout = null;

            // The two icons are shared by all headers.
            final Drawable uIcon = this.getResources().getDrawable(R.drawable.content_hide);
            final Drawable dIcon = this.getResources().getDrawable(R.drawable.content_show);

            // setCompoundDrawables draws with the bounds already set on the drawable, so bounds
            // are given from each icon's minimum size first. Without them the icons would not
            // appear.
            uIcon.setBounds(0, 0, uIcon.getMinimumWidth(), uIcon.getMinimumHeight());
            dIcon.setBounds(0, 0, dIcon.getMinimumWidth(), dIcon.getMinimumHeight());

            for (int i = 0; i < itemTimeList.size(); i++) {
                final ProjectExam ie = itemTimeList.get(i);

                // The first slot always opens a group, and its header gets a 5dp top margin. Later
                // headers use 10dp so the groups stand apart.
                if (i == 0) {
                    final TextView dateTitle = new TextView(context);
                    dateTitle.setGravity(Gravity.LEFT);
                    dateTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    dateTitle.setTextColor(Color.parseColor("#333333"));
                    dateTitle.setBackgroundColor(Color.parseColor("#ffffff"));
                    dateTitle.setSingleLine(false);
                    // A TextView also applies its input filters in setText, so any header text
                    // past 20 characters is cut off.
                    dateTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                    dateTitle.setEllipsize(TextUtils.TruncateAt.END);
                    dateTitle.setText(Html.fromHtml("<font color=#666666 >体检时间:</font><font color=#666666 ><b>" + ie.getDate() + "   " + TimeUtils.getWeekOfDate(ie.getDate()) + "</b></font>"));
                    // Headers start collapsed with the content_show icon. The click handler swaps
                    // in content_hide while the group is expanded.
                    dateTitle.setCompoundDrawables(null, null, dIcon, null);
                    dateTitle.setCompoundDrawablePadding(dp2px(10));
                    LinearLayout.LayoutParams pt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    pt.gravity = Gravity.CENTER_VERTICAL;
                    pt.setMargins(0, dp2px(5), 0, dp2px(5));
                    dateTitle.setLayoutParams(pt);
                    newItemContainer.addView(dateTitle);

                    final LinearLayout dayItemsLayout = new LinearLayout(context);
                    LinearLayout.LayoutParams dayparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    dayItemsLayout.setOrientation(LinearLayout.VERTICAL);
                    dayItemsLayout.setGravity(Gravity.CENTER_VERTICAL);
                    dayItemsLayout.setLayoutParams(dayparams);
                    // GONE removes the group from layout, so only the date headers show until one
                    // is tapped.
                    dayItemsLayout.setVisibility(LinearLayout.GONE);

                    dateTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Toggles on the container's own visibility, so no extra state is kept
                            // per header. The icon is switched along with it to match.
                            if (dayItemsLayout.getVisibility() == LinearLayout.GONE) {
                                dayItemsLayout.setVisibility(LinearLayout.VISIBLE);
                                dateTitle.setCompoundDrawables(null, null, uIcon, null);
                            } else {
                                dayItemsLayout.setVisibility(LinearLayout.GONE);
                                dateTitle.setCompoundDrawables(null, null, dIcon, null);
                            }

                        }
                    });
                    newItemContainer.addView(dayItemsLayout);
                    dayLayout = dayItemsLayout;

                } else {
                    final ProjectExam lastPe = itemTimeList.get(i - 1);
                    // String equality on the date decides whether a new group starts. When the
                    // date matches, the card joins the current dayLayout.
                    if (!ie.getDate().equals(lastPe.getDate())) {

                        final TextView dateTitle = new TextView(context);
                        dateTitle.setGravity(Gravity.LEFT);
                        dateTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                        dateTitle.setTextColor(Color.parseColor("#333333"));
                        dateTitle.setBackgroundColor(Color.parseColor("#ffffff"));
                        dateTitle.setSingleLine(false);
                        dateTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                        dateTitle.setEllipsize(TextUtils.TruncateAt.END);
                        dateTitle.setText(Html.fromHtml("<font color=#666666 >体检时间:</font><font color=#666666 ><b>" + ie.getDate() + "   " + TimeUtils.getWeekOfDate(ie.getDate()) + "</b></font>"));
                        dateTitle.setCompoundDrawables(null, null, dIcon, null);
                        dateTitle.setCompoundDrawablePadding(dp2px(10));
                        LinearLayout.LayoutParams pt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        pt.gravity = Gravity.CENTER_VERTICAL;
                        // This branch differs from the first header only in its larger top margin.
                        pt.setMargins(0, dp2px(10), 0, dp2px(5));
                        dateTitle.setLayoutParams(pt);
                        newItemContainer.addView(dateTitle);

                        final LinearLayout dayItemsLayout = new LinearLayout(context);
                        LinearLayout.LayoutParams dayparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        dayItemsLayout.setOrientation(LinearLayout.VERTICAL);
                        dayItemsLayout.setGravity(Gravity.CENTER_VERTICAL);
                        dayItemsLayout.setLayoutParams(dayparams);
                        dayItemsLayout.setVisibility(LinearLayout.GONE);

                        dateTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (dayItemsLayout.getVisibility() == LinearLayout.GONE) {
                                    dayItemsLayout.setVisibility(LinearLayout.VISIBLE);
                                    dateTitle.setCompoundDrawables(null, null, uIcon, null);
                                } else {
                                    dayItemsLayout.setVisibility(LinearLayout.GONE);
                                    dateTitle.setCompoundDrawables(null, null, dIcon, null);
                                }

                            }
                        });
                        newItemContainer.addView(dayItemsLayout);
                        dayLayout = dayItemsLayout;
                    }
                }

                // Each slot becomes a card with two rows. The top row holds the time range, number
                // range and quota, and the bottom row holds the booked and checked counts. Both
                // rows use weights 6, 8 and 5 with zero widths so their columns line up.
                final LinearLayout insideLayout = new LinearLayout(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, dp2px(5));
                insideLayout.setLayoutParams(params);
                insideLayout.setPadding(0, dp2px(5), 0, dp2px(5));
                insideLayout.setOrientation(LinearLayout.VERTICAL);
                insideLayout.setGravity(Gravity.CENTER_VERTICAL);
                insideLayout.setBackgroundResource(R.drawable.dash_light_gray_rect_fill);

                LinearLayout line1Layout = new LinearLayout(context);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                line1Layout.setLayoutParams(params1);

                final TextView etNew = new TextView(BodyCheckItemMgrDetailActivity.this.context);
                etNew.setGravity(Gravity.CENTER);
                etNew.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                etNew.setSingleLine(false);
                etNew.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                etNew.setEllipsize(TextUtils.TruncateAt.END);
                String st = "";
                String et = "";
                // Times longer than five characters are cut to their first five, so 08:30:00 shows
                // as 08:30. Shorter values are used unchanged.
                if (ie.getStartTime().length() > 5) {
                    st = ie.getStartTime().substring(0, 5);

                } else {
                    st = ie.getStartTime();
                }
                if (ie.getEndTime().length() > 5) {
                    et = ie.getEndTime().substring(0, 5);

                } else {
                    et = ie.getEndTime();
                }

                String s1 = ie.getDate() + "　" + st + " - " + et;
                etNew.setText(Html.fromHtml(("<font color=#333333 >" + st + " - " + et + "</font>")));

                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 6);
                p.gravity = Gravity.CENTER_VERTICAL;
                p.setMargins(dp2px(2), 0, dp2px(5), 0);
                etNew.setLayoutParams(p);

                TextView tvNumbers = new TextView(BodyCheckItemMgrDetailActivity.this.context);
                tvNumbers.setGravity(Gravity.CENTER);
                tvNumbers.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tvNumbers.setTextColor(Color.parseColor("#333333"));
                tvNumbers.setSingleLine(false);
                tvNumbers.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                tvNumbers.setEllipsize(TextUtils.TruncateAt.END);
                // When the booked count equals the quota, the number range is drawn in bold, for
                // example when 30 of 30 places are taken. Otherwise it is plain.
                if (ie.getAlreadyChoiceCount() == ie.getAllowCount()) {
                    tvNumbers.setText(Html.fromHtml(("<font color=#666666 >号段: </font><font color=#333333 >(<b>" + ie.getStartNo() + " ~ " + ie.getEndNo() + "</b>)</font>")));
                } else {
                    tvNumbers.setText(Html.fromHtml(("<font color=#666666 >号段: </font><font color=#333333 >(" + ie.getStartNo() + " ~ " + ie.getEndNo() + ")</font>")));
                }

                LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 8);
                p1.gravity = Gravity.CENTER_VERTICAL;
                p1.setMargins(0, 0, dp2px(5), 0);
                tvNumbers.setLayoutParams(p1);

                TextView tvNum = new TextView(BodyCheckItemMgrDetailActivity.this.context);
                tvNum.setGravity(Gravity.CENTER);
                tvNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tvNum.setTextColor(Color.parseColor("#333333"));
                tvNum.setSingleLine(false);
                tvNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                tvNum.setEllipsize(TextUtils.TruncateAt.END);
                tvNum.setText(Html.fromHtml(("<font color=#666666 >名额数:</font><font color=#333333 >" + ie.getAllowCount() + "</font>")));
                LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 5);
                p2.gravity = Gravity.CENTER_VERTICAL;
                p2.setMargins(0, 0, dp2px(5), 0);
                tvNum.setLayoutParams(p2);

                line1Layout.addView(etNew);
                line1Layout.addView(tvNumbers);
                line1Layout.addView(tvNum);
                insideLayout.addView(line1Layout);


                LinearLayout line2Layout = new LinearLayout(context);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                line2Layout.setLayoutParams(params2);

                // tvNull is left without text and fills the first column, so the counts sit under
                // the number and quota columns.
                TextView tvNull = new TextView(BodyCheckItemMgrDetailActivity.this.context);
                tvNull.setGravity(Gravity.CENTER);
                tvNull.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tvNull.setSingleLine(false);
                tvNull.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                etNew.setText(Html.fromHtml(("<font color=#333333 >" + st + " - " + et + "</font>")));

                LinearLayout.LayoutParams np = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 6);
                np.gravity = Gravity.CENTER_VERTICAL;
                np.setMargins(dp2px(2), 0, dp2px(5), 0);
                tvNull.setLayoutParams(np);

                TextView tvOrdered = new TextView(BodyCheckItemMgrDetailActivity.this.context);
                tvOrdered.setGravity(Gravity.CENTER);
                tvOrdered.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tvOrdered.setTextColor(Color.parseColor("#333333"));
                tvOrdered.setSingleLine(false);
                tvOrdered.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                tvOrdered.setEllipsize(TextUtils.TruncateAt.END);
                // The booked count is drawn in blue and the checked count below it in red.
                tvOrdered.setText(Html.fromHtml(("<font color=#666666 >已预约:</font><font color=#5599e5 >" + ie.getAlreadyChoiceCount() + "</font>")));
                LinearLayout.LayoutParams op = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 8);
                op.gravity = Gravity.CENTER_VERTICAL;
                op.setMargins(0, 0, dp2px(5), 0);
                tvOrdered.setLayoutParams(op);


                TextView tvChecked = new TextView(BodyCheckItemMgrDetailActivity.this.context);
                tvChecked.setGravity(Gravity.CENTER);
                tvChecked.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tvChecked.setTextColor(Color.parseColor("#333333"));
                tvChecked.setSingleLine(false);
                tvChecked.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                tvChecked.setEllipsize(TextUtils.TruncateAt.END);
                tvChecked.setText(Html.fromHtml(("<font color=#666666 >已体检:</font><font color=#ff0000 >" + ie.getAlreadyCheckedCount() + "</font>")));
                LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 5);
                cp.gravity = Gravity.CENTER_VERTICAL;
                cp.setMargins(0, 0, dp2px(5), 0);
                tvChecked.setLayoutParams(cp);

                line2Layout.addView(tvNull);
                line2Layout.addView(tvOrdered);
                line2Layout.addView(tvChecked);

                insideLayout.addView(line2Layout);
                // Tapping a card opens the slot management screen with the whole exam, this slot's
                // id and the exam name. ie is final and declared per iteration, so each listener
                // keeps its own slot.
                insideLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(BodyCheckItemMgrDetailActivity.this.context, BodyCheckItemMgrActivity.class).putExtra("Item", pExam).putExtra("projectId", ie.getId()).putExtra("physicalName", physicalName));
                    }
                });
                // dayLayout was set by this iteration's header branch or by an earlier slot with
                // the same date.
                dayLayout.addView(insideLayout);
            }
        }
    }

    /**
     * One handler serves the four header controls and dispatches on view id. The report and QR
     * print screens need only the exam id, so they work before the fetch returns. The order count
     * and add actions do nothing until pExam is loaded.
     */
    @OnClick({R.id.cal_report_btn, R.id.order_counts_tv, R.id.add_project_item_btn, R.id.btn_print_qrcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cal_report_btn:
                startActivity(new Intent(context, BodyCheckAccountingActivity.class).putExtra("physicalExamId", physicalExamId));
                break;
            case R.id.order_counts_tv:
                if (pExam == null) {
                    break;
                }
                // acnt and ncnt carry the same chosen and not-chosen totals shown in the header
                // text.
                startActivity(new Intent(context, OrderSituationActivity.class).putExtra("physicalExamId", physicalExamId).putExtra("acnt", pExam.getAlreadyChoiceCount()).putExtra("ncnt", pExam.getNotChoiceCount()).putExtra("userType",userType));
                break;
            case R.id.add_project_item_btn:
                // Without permission only a toast is shown. With it, the new slot is seeded from
                // the last slot in list order, or the dialog opens blank when there are no slots.
                if (isTiJianSheZhi) {
                    if (pExam == null) {
                        break;
                    }
                    List<ProjectExam> timeItemList = pExam.getProjectExams();
                    if(timeItemList!=null && timeItemList.size()>0){
                        // Passing null for pE opens the dialog in add mode.
                        showSettingDialog(null, timeItemList.get(timeItemList.size()-1));
                    }else{
                        showSettingDialog(null, null);
                    }
                } else {
                    showCustomToast("对不起，您没有管理权限");
                }


                break;
            case R.id.btn_print_qrcode:
                startActivity(new Intent(context, PrintQRCodeForStuActivity.class).putExtra("physicalExamId", physicalExamId));
                break;
        }
    }


    /**
     * Opens the slot dialog in edit mode when pE is given, with the date and times locked, and in
     * add mode otherwise. In add mode, lastPE fills in its date and makes its end time the new
     * start time, so a last slot ending 10:00:00 fills in 10:00. On valid input the OK handler
     * always builds a new ProjectExam and posts it through doAddProjectExam.
     */
    private void showSettingDialog(final ProjectExam pE, final ProjectExam lastPE) {
        View view = LayoutInflater.from(context).inflate(R.layout.time_people_cnt_setting_dialog_layout, null);
        TextView title = (TextView) view.findViewById(R.id.edit_title_text);
        final TextView tvDate = (TextView) view.findViewById(R.id.tv_date);
        final TextView tvStartTime = (TextView) view.findViewById(R.id.tv_start_time);
        final TextView tvEndTime = (TextView) view.findViewById(R.id.tv_end_time);
        final EditText etNum = (EditText) view.findViewById(R.id.et_people_num);

        if (pE != null) {
            title.setText("编辑");
            // Disabled views do not run their click listeners, so in edit mode only the quota can
            // be changed.
            tvDate.setText(pE.getDate());
            tvStartTime.setText(pE.getStartTime().substring(0, 5));
            tvEndTime.setText(pE.getEndTime().substring(0, 5));
            (tvDate).setEnabled(false);
            (tvStartTime).setEnabled(false);
            (tvEndTime).setEnabled(false);
            tvDate.setTextColor(Color.parseColor("#999999"));
            tvStartTime.setTextColor(Color.parseColor("#999999"));
            tvEndTime.setTextColor(Color.parseColor("#999999"));
            etNum.setText(pE.getAllowCount() + "");
        } else {
            if (lastPE != null) {
                tvDate.setText(lastPE.getDate());
                tvStartTime.setText(lastPE.getEndTime().substring(0, 5));
            }
        }

        (tvDate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // UIUtil.isFastDoubleClick screens out quick repeat taps, so only one picker opens
                // per tap.
                if (!UIUtil.isFastDoubleClick()) {
                    showDateSelecterNormal(tvDate);
                }
             }
         });
        (tvStartTime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UIUtil.isFastDoubleClick()) {
                    showTimeSelecter(tvStartTime, null);
                }
            }
        });
        (tvEndTime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!UIUtil.isFastDoubleClick()) {
                    showTimeSelecter(tvEndTime, null);
                }
            }
        });


        TextView cancelButton = (TextView) view.findViewById(R.id.cancel_button);
        TextView okButton = (TextView) view.findViewById(R.id.ok_button);

        // dialog is not declared in this class. Both button handlers dismiss whatever dialog is
        // stored in it when they run.
        dialog = new Dialog(context, R.style.Theme_UMDialog);
        dialog.setContentView(view);
        // Touches outside the dialog do not close it, so input is dropped only through cancel or
        // back.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and only the first failure is shown: date, start,
                // end, start before end, date against the last slot, start against the last slot's
                // end on the same day, then the quota.
                if (!UIUtil.isFastDoubleClick()) {
                    String numstr = etNum.getText().toString().trim();
                    String datestr = tvDate.getText().toString().trim();
                    String startTimestr = tvStartTime.getText().toString().trim();
                    String endTimestr = tvEndTime.getText().toString().trim();
                    if (TextUtils.isEmpty(datestr)) {
                        showCustomToast("请设置日期");
                    } else if (TextUtils.isEmpty(startTimestr)) {
                        showCustomToast("请设置时间段开始时间");
                    } else if (TextUtils.isEmpty(endTimestr)) {
                        showCustomToast("请设置时间段结束时间");
                    } else if (compareHourMinString(startTimestr, endTimestr) <= 0) {
                        showCustomToast("时间段结束时间应晚于开始时间");
                    } else if (lastPE != null && DateTimePicker.compareDateByString(lastPE.getDate(), datestr) < 0) {
                        showCustomToast("日期应不早于上一时间段日期");
                    } else if (lastPE != null && lastPE.getDate().equals(datestr) && compareHourMinString(lastPE.getEndTime().substring(0, 5), startTimestr) < 0) {
                        showCustomToast("时间段开始时间应不早于上一时间段结束时间");
                    } else if (TextUtils.isEmpty(numstr)) {
                        showCustomToast("名额数不能为空");
                    } else if (Integer.parseInt(numstr) == 0) {
                        showCustomToast("名额数不能为0");
                    } else {
                        ProjectExam proE = new ProjectExam();
                        proE.setDate(datestr);
                        proE.setStartTime(startTimestr);
                        proE.setEndTime(endTimestr);
                        proE.setProjectId(physicalExamId);
                        proE.setCollegeId(BodyCheckMainActivity.collegeId);
                        proE.setAllowCount(Integer.parseInt(numstr));
                        // numbering continues after the previous slot's last number
                        int n = 1;
                        if (lastPE != null && !TextUtils.isEmpty(lastPE.getEndNo())) {
                            n = Integer.parseInt(lastPE.getEndNo()) + 1;
                        }
                        proE.setStartNo(n + "");
                        proE.setEndNo((Integer.parseInt(numstr) + n - 1) + "");
                        // The request is sent before the dialog closes. The list refreshes only
                        // when the server answers with code 200.
                        doAddProjectExam(proE);
                        // The keyboard is hidden while the window token is still valid, which is
                        // before the dialog is dismissed.
                        setSoftInputOff(v.getWindowToken());
                        dialog.dismiss();

                    }
                }

            }
        });

    }

    /**
     * Posts the slot as JSON inside a projectExams array, with the token as a query parameter and
     * a JSON content type. A 200 code calls getData to reload the whole exam. Any other code shows
     * the server's message, and a network failure shows a retry toast.
     */
    private void doAddProjectExam(ProjectExam projectExam) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            // The body is built by wrapping the serialized slot in text, giving
            // {"projectExams":[{...}]}, so the server receives a list with one element.
            params.setBodyEntity(new StringEntity("{\"projectExams\":[" + JSONBuilder.getBuilder().toJson(projectExam) + "]}", "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(projectExam).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        http.send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/app/physicalExam/createProjectExam",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        // onStart runs as the request begins and replaces the progress text that
                        // showProcess put up.
                        setProcessMsg("提交信息");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "do add projectExam **************************" + responseInfo.result);

                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            int retCode = obj.getInt("code");
                            // stopProcess runs before the branch so the indicator clears whatever
                            // the code is. getData then shows its own indicator for the reload.
                            stopProcess();
                            if (retCode == 200) {
                                getData();
                            } else {
                                showCustomToast(obj.optString("message"));
                            }

                        } catch (JSONException e) {
                            // A reply that is not valid JSON only stops the indicator and logs,
                            // with no toast.
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("提交失败，请稍后重试..");
                    }
                });


    }


}
