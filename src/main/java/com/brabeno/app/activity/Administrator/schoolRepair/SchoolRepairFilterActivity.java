/*
 * A filter form whose choices are collected and handed to a search-result screen. Date fields are
 * filled through a calendar dialog, status fields through a selection dialog, and the other fields
 * by launching picker activities. Each picker is sent the previous choice and returns a
 * Serializable model under a numeric request code. Each picked entity's id is kept in its
 * TextView's tag, and the model itself is kept in a field so that dependent pickers can be given a
 * parent id. For example, premises needs an area, project needs a category, and accept and
 * maintainer need a team. The search button turns the date texts and the tags into intent extras.
 * It then starts one of three result activities, chosen by the review flags passed in at launch.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.util.LogUtils;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Area;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.ProductCategory;
import com.brabeno.app.model.Project;
import com.brabeno.app.model.Team;
import com.brabeno.app.model.TeamOfficer;
import com.brabeno.app.model.TeamWorker;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;

/**
 * Click handling goes through NormalActivity's onClick. This class registers itself as the
 * listener and calls super first.
 */
public class SchoolRepairFilterActivity extends NormalActivity {
    /**
     * These ids come from com.brabeno.app.sxsfdx.R and io.rong.imkit.R, not this package's R. The
     * ViewBinder resolves the same ids.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView right_text;
    @Bind(R.id.start_time_tv)
    TextView start_time_tv;
    @Bind(R.id.end_time_tv)
    TextView end_time_tv;
    @Bind(R.id.repair_unit_time_tv)
    TextView repair_unit_time_tv;
    @Bind(R.id.repair_area_tv)
    TextView repair_area_tv;
    @Bind(R.id.repair_premises_tv)
    TextView repair_premises_tv;
    @Bind(R.id.repair_project_tv)
    TextView repair_project_tv;
    @Bind(R.id.repair_project2_tv)
    TextView repair_project2_tv;
    @Bind(R.id.repair_states_tv)
    TextView repair_states_tv;
    @Bind(R.id.repair_accept_tv)
    TextView repair_accept_tv;
    @Bind(R.id.repair_maintainer_tv)
    TextView repair_maintainer_tv;
    /**
     * Two dialog holders exist because the click listeners inside pickDate read these fields when
     * they run. That way each listener dismisses whichever dialog of its kind was stored last.
     */
    private MyCalendarDialog cDialog, canlendarDialog;
    private LayoutInflater inflater;
    private Context mContext;

    @Bind(R.id.review_states_lay)
    RelativeLayout review_states_lay;
    @Bind(R.id.repair_review_states_tv)
    TextView repair_review_states_tv;

    /**
     * These are the last models returned by the pickers, or null when nothing was picked or the
     * picker returned none. Each is sent back to its picker as the current selection. team, area
     * and productCategory also gate the pickers that depend on them.
     */
    private Team team;
    private Area area;
    private Premises premises;
    private ProductCategory productCategory;
    private Project project;
    private TeamOfficer teamOfficer;
    private TeamWorker teamWorker;

    /**
     * names and codes are parallel arrays of 11 entries: names[i] is the label shown for repair
     * status codes[i]. They must stay the same length and order.
     */
    private String[] names = {"未受理", "受理中", "已派工", "维修工已接单", "维修中", "待返修", "待上报材料", "已完工", "已取消", "已结束", "已关闭"};
    private String[] codes = {"officerResponse", "officerAudit", "workerResponse", "workerOnsiteCheckin",
            "workerFinish", "userRework", "workerPartsUpload", "userAudit", "cancel", "end", "close"};

    /**
     * These flags are set only from the launching intent. Either one shows the review-status
     * section, and they decide which result activity receives the search.
     */
    private boolean review = false;
    private boolean myReview = false;

    /**
     * These are parallel arrays for the review-status dialog. The codes "0", "1" and "2" line up
     * with the three labels.
     */
    private String[] reviewnames = {"未审核", "已通过", "未通过"};
    private String[] reviewcodes = {"0", "1", "2"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_repair_filter_activity_layout);
        // The flags are read before initViews runs, because initViews uses them to decide whether
        // the review section is visible.
        review = getIntent().getBooleanExtra("review", false);
        myReview = getIntent().getBooleanExtra("myReview", false);
        // Binding must come after setContentView so the views exist, and before initTitle and
        // initViews, which use the bound fields.
        ButterKnife.bind(this);
        mContext = this;
        inflater = LayoutInflater.from(mContext);
        initTitle();
        initViews();

    }


    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("报修筛选");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);

        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("搜索");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
        right_text.setOnClickListener(this);
    }

    private void initViews() {
        start_time_tv.setOnClickListener(this);
        end_time_tv.setOnClickListener(this);
        repair_unit_time_tv.setOnClickListener(this);
        repair_area_tv.setOnClickListener(this);
        repair_premises_tv.setOnClickListener(this);
        repair_project_tv.setOnClickListener(this);
        repair_project2_tv.setOnClickListener(this);
        repair_states_tv.setOnClickListener(this);
        repair_accept_tv.setOnClickListener(this);
        repair_maintainer_tv.setOnClickListener(this);
        repair_review_states_tv.setOnClickListener(this);

        // The review-status row is hidden unless the screen was opened for reviews or for the
        // user's own reviews.
        if (!review && !myReview) {
            review_states_lay.setVisibility(View.GONE);
        } else {
            review_states_lay.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text: {
                // Dates are read from the visible text, which is either empty or in the yyyy-MM-dd
                // form written by pickDate.
                String startTime = start_time_tv.getText().toString();
                String endTime = end_time_tv.getText().toString();
                // The other filters are read from view tags, which hold picked ids or status
                // codes. A view that was never set has a null tag and sends "". A picker that
                // returned nothing sets the tag to "", so both cases look the same to the result
                // screen.
                String unit = repair_unit_time_tv.getTag() == null ? "" : repair_unit_time_tv.getTag().toString();
                String area = repair_area_tv.getTag() == null ? "" : repair_area_tv.getTag().toString();
                String premises = repair_premises_tv.getTag() == null ? "" : repair_premises_tv.getTag().toString();
                String category = repair_project_tv.getTag() == null ? "" : repair_project_tv.getTag().toString();
                String project = repair_project2_tv.getTag() == null ? "" : repair_project2_tv.getTag().toString();
                String state = repair_states_tv.getTag() == null ? "" : repair_states_tv.getTag().toString();
                String accept = repair_accept_tv.getTag() == null ? "" : repair_accept_tv.getTag().toString();
                String maintainer = repair_maintainer_tv.getTag() == null ? "" : repair_maintainer_tv.getTag().toString();
                // Unlike the other filters, an untouched review-status view sends "-1" rather than
                // "".
                String reviewstates = (repair_review_states_tv.getTag() == null ? "-1" : repair_review_states_tv.getTag().toString());

                LogUtils.i("startTime:" + startTime);
                LogUtils.i("endTime:" + endTime);
                LogUtils.i("unit:" + unit);
                LogUtils.i("area:" + area);
                LogUtils.i("premises:" + premises);
                LogUtils.i("category:" + category);
                LogUtils.i("project:" + project);
                LogUtils.i("state:" + state);
                LogUtils.i("accept:" + accept);
                LogUtils.i("maintainer:" + maintainer);
                LogUtils.i("reviewstates:" + reviewstates);

                Intent intent = new Intent();
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                intent.putExtra("unit", unit);
                intent.putExtra("area", area);
                intent.putExtra("premises", premises);
                intent.putExtra("category", category);
                intent.putExtra("project", project);
                intent.putExtra("state", state);
                intent.putExtra("accept", accept);
                intent.putExtra("maintainer", maintainer);
                intent.putExtra("reviewstates", reviewstates);
                // review is checked first, so if both flags are true the review result screen is
                // opened.
                if(review){
                    intent.setClass(this, SchoolRepairReviewSearchResultActivity.class);
                }else if(myReview){
                    intent.setClass(this, SchoolRepairMyReviewSearchResultActivity.class);
                }else{
                    intent.setClass(this, SchoolRepairSearchResultActivity.class);
                }

                startActivity(intent);
            }
            break;
            // Both date fields open the calendar with the reset option enabled.
            case R.id.start_time_tv:
                pickDate(v.getId(), true);
                break;
            case R.id.end_time_tv:
                pickDate(v.getId(), true);
                break;
            case R.id.repair_unit_time_tv:
                // Request codes 1000 through 7000 identify the picker in onActivityResult. Each
                // picker receives the current model so it can show the existing choice.
                startActivityForResult(new Intent(this, SelectRepairUnitActivity.class).putExtra("team", team), 1000);
                break;
            case R.id.repair_area_tv:
                startActivityForResult(new Intent(this, SelectRepairAreaActivity.class).putExtra("area", area), 2000);
                break;
            case R.id.repair_premises_tv:
                // Premises are listed by area id, so the picker opens only after an area is
                // chosen. Otherwise a toast asks for the area first.
                if (area == null) {
                    showCustomToast("请选择承修区域");
                } else {
                    startActivityForResult(new Intent(this, SelectRepairPremisesActivity.class).putExtra("premises", premises).putExtra("areaId", area.getId()), 3000);
                }
                break;
            case R.id.repair_project_tv:
                startActivityForResult(new Intent(this, SelectRepairProjectActivity.class).putExtra("productCategory", productCategory), 4000);
                break;
            case R.id.repair_project2_tv:
                // The sub-project picker needs the chosen category's id, so this follows the same
                // rule as premises and area.
                if (productCategory == null) {
                    showCustomToast("请选择项目大类");
                } else {
                    startActivityForResult(new Intent(this, SelectRepairProject2Activity.class).putExtra("project", project).putExtra("categoryId", productCategory.getId()), 5000);
                }
                break;
            case R.id.repair_states_tv:
                showSelectDialog(names, codes, repair_states_tv);
                break;
            case R.id.repair_accept_tv:
                // Both the acceptor and maintainer pickers are filtered by team id, so they
                // require a picked team.
                if (team == null) {
                    showCustomToast("请选择承修单位");
                } else {
                    startActivityForResult(new Intent(this, SelectRepairAcceptActivity.class).putExtra("teamOfficer", teamOfficer).putExtra("teamId", team.getId()), 6000);
                }
                break;
            case R.id.repair_maintainer_tv:
                if (team == null) {
                    showCustomToast("请选择承修单位");
                } else {
                    startActivityForResult(new Intent(this, SelectRepairMaintainerActivity.class).putExtra("teamWorker", teamWorker).putExtra("teamId", team.getId()), 7000);
                }
                break;
            case R.id.repair_review_states_tv:
                showSelectDialog(reviewnames, reviewcodes, repair_review_states_tv);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only when the picker returns RESULT_OK. A cancelled picker leaves
        // the previous model, text and tag unchanged.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            // This assumes the result intent is present whenever the result is OK.
            team = (Team) data.getSerializableExtra("team");
            if (team != null) {
                repair_unit_time_tv.setText(team.getName());
                repair_unit_time_tv.setTag(team.getId());
            } else {
                // When the picker returns no model, the field shows "不限" and the tag becomes "",
                // so the search sends an empty unit.
                repair_unit_time_tv.setText("不限");
                repair_unit_time_tv.setTag("");
            }
        } else if (requestCode == 2000 && resultCode == RESULT_OK) {
            area = (Area) data.getSerializableExtra("area");
            if (area != null) {
                repair_area_tv.setText(area.getName());
                repair_area_tv.setTag(area.getId());
            } else {
                repair_area_tv.setText("不限");
                repair_area_tv.setTag("");
            }
        } else if (requestCode == 3000 && resultCode == RESULT_OK) {
            premises = (Premises) data.getSerializableExtra("premises");
            if (premises != null) {
                repair_premises_tv.setText(premises.getName());
                repair_premises_tv.setTag(premises.getId());
            } else {
                repair_premises_tv.setText("不限");
                repair_premises_tv.setTag("");
            }
        } else if (requestCode == 4000 && resultCode == RESULT_OK) {
            productCategory = (ProductCategory) data.getSerializableExtra("productCategory");
            if (productCategory != null) {
                repair_project_tv.setText(productCategory.getName());
                repair_project_tv.setTag(productCategory.getId());
            } else {
                repair_project_tv.setText("不限");
                repair_project_tv.setTag("");
            }
        } else if (requestCode == 5000 && resultCode == RESULT_OK) {
            project = (Project) data.getSerializableExtra("project");
            if (project != null) {
                repair_project2_tv.setText(project.getName());
                repair_project2_tv.setTag(project.getId());
            } else {
                repair_project2_tv.setText("不限");
                repair_project2_tv.setTag("");
            }
        } else if (requestCode == 6000 && resultCode == RESULT_OK) {
            teamOfficer = (TeamOfficer) data.getSerializableExtra("teamOfficer");
            if (teamOfficer != null) {
                // Without an attached user the label is blank, but the officer's id is still
                // stored in the tag and still filters the search.
                if (teamOfficer.getUser() != null) {
                    repair_accept_tv.setText(teamOfficer.getUser().getNickName());
                } else {
                    repair_accept_tv.setText("");
                }
                repair_accept_tv.setTag(teamOfficer.getId());
            } else {
                repair_accept_tv.setText("不限");
                repair_accept_tv.setTag("");
            }
        } else if (requestCode == 7000 && resultCode == RESULT_OK) {
            // This works like the officer branch: the worker's id goes into the tag, and the
            // user's nickname is shown when a user is present.
            teamWorker = (TeamWorker) data.getSerializableExtra("teamWorker");
            if (teamWorker != null) {
                if (teamWorker.getUser() != null) {
                    repair_maintainer_tv.setText(teamWorker.getUser().getNickName());
                }else{
                    repair_maintainer_tv.setText("");
                }
                repair_maintainer_tv.setTag(teamWorker.getId());
            } else {
                repair_maintainer_tv.setText("不限");
                repair_maintainer_tv.setTag("");
            }
        }

    }

    /**
     * Opens a calendar dialog for the TextView with the given id, starting from that view's
     * current text. isShowReset adds a reset action that clears the field.
     */
    private void pickDate(int id, boolean isShowReset) {
        final TextView tv = (TextView) findViewById(id);
        if (isShowReset) {
            // The dialog is assigned to the field before show(), so by the time either listener
            // runs, the field holds this dialog and can dismiss it.
            canlendarDialog = new MyCalendarDialog(this, tv.getText().toString(), new OnChooseListener() {
                @Override
                public void onDaySelecte(int day, int month, int year, String week) {
                    Log.i("info", " dialog=" + canlendarDialog);
                    if (canlendarDialog != null) {
                        canlendarDialog.dismiss();
                    }
                    // Month and day are zero-padded to two digits. For example, month 3 and day 12
                    // become "03" and "12", which gives year-03-12.
                    String monStr = month < 10 ? ("0" + month) : month + "";
                    String dayStr = day < 10 ? ("0" + day) : day + "";
                    tv.setText(year + "-" + monStr + "-" + dayStr);
                }
            }, new MyCalendarDialog.OnResetListener() {
                @Override
                public void onClick(View v) {
                    if (canlendarDialog != null) {
                        canlendarDialog.dismiss();
                    }
                    // Reset clears the text, so the search sends an empty string for this date.
                    tv.setText("");
                }
            });
            canlendarDialog.show();
        } else {
            // This variant has no reset listener, so once a date is chosen it can only be replaced
            // by another date.
            cDialog = new MyCalendarDialog(this, tv.getText().toString(), new OnChooseListener() {
                @Override
                public void onDaySelecte(int day, int month, int year, String week) {
                    if (cDialog != null) {
                        cDialog.dismiss();
                    }
                    String monStr = month < 10 ? ("0" + month) : month + "";
                    String dayStr = day < 10 ? ("0" + day) : day + "";
                    tv.setText(year + "-" + monStr + "-" + dayStr);
                }
            });
            cDialog.show();
        }
    }
}
