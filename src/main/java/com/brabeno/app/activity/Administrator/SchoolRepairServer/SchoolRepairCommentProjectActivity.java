/*
 * Lets an administrator edit the list of evaluation dimensions (name, weight, standard) that
 * arrives in the intent extra "EvaluateProjectSettings", then hands the edited list back to the
 * caller. Each dimension is shown as a BranchComment row inside addBranchLayout. The mBcs map
 * links each row to its item id, so commit() can read the edited text back. Items received from
 * the caller stay in mList, and rows added on this screen go into newList under placeholder ids
 * "new1", "new2" and so on. Deleting an existing row sends a DELETE request at once, while saving
 * only returns the list through setResult, and only when the weights add up to 100.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.EvaluateProjectSetting;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.LogForYJP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//评价项目
public class SchoolRepairCommentProjectActivity extends NormalActivity {
    private String TAG = SchoolRepairCommentProjectActivity.class.getSimpleName();

    private ScrollView scrollview;
    private TextView tvAdd;
    private LinearLayout addBranchLayout;
    private LinearLayout llRemarks;
    /**
     * Items received from the caller; commit() writes the edited values back into these same
     * objects.
     */
    private ArrayList<EvaluateProjectSetting> mList;//当前的数据
    /**
     * Maps each row by the item's id for existing entries, or by the "new"+i placeholder for added
     * ones; if an item has no row in the map, its fields stay unchanged on save.
     */
    private Map<String, BranchComment> mBcs = new HashMap<String, BranchComment>();
    private ArrayList<EvaluateProjectSetting> newList = new ArrayList<>();//当前需新增的数据
    /**
     * Only ever increases, so a placeholder key is never reused after its row is deleted; e.g.
     * add, add, delete the second, then add gives the keys "new1" and "new3".
     */
    private int i = 0;//用来记录点击添加的次数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_repair_comment_project);
        initView();
        initData();
    }

    private void initView() {
        setTitle("评价项目");
        setRightTitle("保存");

        TextView tvRight = (TextView) findViewById(R.id.tv_titlebar_right);
        tvRight.setOnClickListener(this);

        tvAdd = (TextView) findViewById(R.id.add);
        tvAdd.setOnClickListener(this);

        addBranchLayout = (LinearLayout) findViewById(R.id.add_branch_layout);
        scrollview = (ScrollView) findViewById(R.id.scrollview);

        // The remarks block comes from a separate layout and is kept as the last child of
        // addBranchLayout; each routine that appends rows first removes the last child and re-adds
        // this view afterwards, so it stays below the rows.
        llRemarks = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_school_repair_comment_declare, null).findViewById(R.id.ll_remarks);
        llRemarks.setVisibility(View.GONE);
        addBranchLayout.addView(llRemarks);

        // Posted so the scroll runs after layout, when getMeasuredHeight includes the newly added
        // views; scrolling to the full height brings the bottom into view.
        scrollview.post(new Runnable() {
            @Override
            public void run() {
                scrollview.smoothScrollTo(0, addBranchLayout.getMeasuredHeight());
            }
        });
    }

    private void initData() {
        // A null or empty extra leaves only the remarks block on screen, and commit() then sums
        // only the rows added later.
        mList = (ArrayList<EvaluateProjectSetting>) getIntent().getSerializableExtra("EvaluateProjectSettings");

        if (mList != null && mList.size() > 0) {
            // Removes the remarks block added in initView so the rows go above it; the block is
            // re-added after the loop.
            addBranchLayout.removeViewAt(addBranchLayout.getChildCount() - 1);
            for (EvaluateProjectSetting item : mList) {
                final BranchComment bc = new BranchComment(context);
                bc.getEtDimension().setText(item.getName());
                bc.getEtWeight().setText(item.getWeight() + "");
                bc.getEtStandard().setText(item.getStandard());
                bc.getTvDelete().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomDialog(SchoolRepairCommentProjectActivity.this,
                                "提示",
                                "确定要删除这条评价吗？", 0);
                        // okButton, cancelButton and dialog are set up by CustomDialog in the base
                        // class, so these listeners must be attached after that call.
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                                // The server delete is sent now, not on save, and the row, the map
                                // entry and the list item are dropped without waiting for the
                                // response.
                                deleteEvaluateObjectSetting(item.getId());
                                addBranchLayout.removeView(bc);
                                mBcs.remove(item.getId());
                                mList.remove(item);
                                scrollview.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        scrollview.smoothScrollTo(0, addBranchLayout.getMeasuredHeight());
                                    }
                                });
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                    }
                });
                addBranchLayout.addView(bc);
                mBcs.put(item.getId(), bc);
                scrollview.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollview.smoothScrollTo(0, addBranchLayout.getMeasuredHeight());
                    }
                });
            }
            addBranchLayout.addView(llRemarks);
            scrollview.post(new Runnable() {
                @Override
                public void run() {
                    scrollview.smoothScrollTo(0, addBranchLayout.getMeasuredHeight());
                }
            });
        }
    }

    /**
     * Sends a DELETE for one evaluation setting, with token, user, college and evaluation id as
     * query parameters; both outcomes are only logged, so the screen does not react to the result.
     */
    private void deleteEvaluateObjectSetting(final String id) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("evaluateId", id);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.DELETE, "http://server.example:8080/api/app/repair/system/setting/deleteEvaluateObjectSetting", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, responseInfo.result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogForYJP.i(TAG, error + " " + msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add:
                // Same pattern as initData: take off the remarks block (the last child), append
                // the new row, then put the remarks block back.
                addBranchLayout.removeViewAt(addBranchLayout.getChildCount() - 1);
                final BranchComment bc = new BranchComment(context);
                addBranchLayout.addView(bc);
                // Placeholder item that only carries the "new"+i key; commit() builds a fresh
                // object from the row's text instead of returning this one.
                final EvaluateProjectSetting newItem = new EvaluateProjectSetting();
                i++;
                mBcs.put("new" + i, bc);
                newItem.setId("new" + i);
                newList.add(newItem);
                // Rows added on this screen are removed locally only, and no server request is
                // made for them.
                bc.getTvDelete().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addBranchLayout.removeView(bc);
                        mBcs.remove(newItem.getId());
                        newList.remove(newItem);
                        scrollview.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollview.smoothScrollTo(0, addBranchLayout.getMeasuredHeight());
                            }
                        });
                    }
                });
                addBranchLayout.addView(llRemarks);
                scrollview.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollview.smoothScrollTo(0, addBranchLayout.getMeasuredHeight());
                    }
                });
                break;
            case R.id.tv_titlebar_right:
                commit();
                break;
            default:
                break;
        }
    }

    @Override
    public void back(View v) {
        super.back(v);
    }

    /**
     * Rebuilds the result from the rows: existing items are updated in place, and each new row
     * becomes a new object tagged with the current college id. A blank field keeps the item's
     * previous value, and weight text must parse as an integer or Integer.valueOf throws. The
     * weights of all items are summed; for example, rows of 40, 35 and 25 give 100 and finish with
     * RESULT_OK, while 40 and 35 give 75, show a toast and keep the screen open.
     */
    private void commit() {
        ArrayList<EvaluateProjectSetting> resultList = new ArrayList<>();
        int count = 0;
        if (mBcs != null) {
            EvaluateProjectSetting item;
            BranchComment branchComment;
            //服务器原有的项目
            for (int i = 0; mList != null && i < mList.size(); i++) {
                item = mList.get(i);
                branchComment = mBcs.get(item.getId());
                if (branchComment != null && !TextUtils.isEmpty(branchComment.getEtDimension().getText())) {
                    item.setName(branchComment.getEtDimension().getText().toString().trim());
                }
                if (branchComment != null && !TextUtils.isEmpty(branchComment.getEtWeight().getText())) {
                    item.setWeight(Integer.valueOf(branchComment.getEtWeight().getText().toString().trim()));
                }
                if (branchComment != null && !TextUtils.isEmpty(branchComment.getEtStandard().getText())) {
                    item.setStandard(branchComment.getEtStandard().getText().toString().trim());
                }
                count += item.getWeight();
                resultList.add(item);
            }
            //新增的项目
            for (int i = 0; i < newList.size(); i++) {
                item = newList.get(i);
                branchComment = mBcs.get(item.getId());
                // The placeholder id is not copied, so new entries are returned without an id set
                // by this code.
                EvaluateProjectSetting newItem = new EvaluateProjectSetting();
                if (branchComment != null && !TextUtils.isEmpty(branchComment.getEtDimension().getText())) {
                    newItem.setName(branchComment.getEtDimension().getText().toString().trim());
                }
                if (branchComment != null && !TextUtils.isEmpty(branchComment.getEtWeight().getText())) {
                    newItem.setWeight(Integer.valueOf(branchComment.getEtWeight().getText().toString().trim()));
                }
                if (branchComment != null && !TextUtils.isEmpty(branchComment.getEtStandard().getText())) {
                    newItem.setStandard(branchComment.getEtStandard().getText().toString().trim());
                }
                newItem.setCollegeId(AppConstants.indexCollegeId);
                count += newItem.getWeight();
                resultList.add(newItem);
            }

        }
        if (count != 100) {
            showCustomToast("所有评价维度的权重之和需等于100！");
        } else {
            Intent intent = new Intent();
            // Returned under the same key the screen was opened with.
            intent.putExtra("EvaluateProjectSettings", resultList);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
