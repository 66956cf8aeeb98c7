/*
 * Compound view for one branch-comment row. It inflates view_branch_comment into itself and keeps
 * handles to that layout's three input fields and its delete label. Callers reach those handles
 * through the accessors and may attach an id string with setIdTag. The view itself sets no
 * listeners and holds no text of its own.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabeno.app.R;

//分支意见
public class BranchComment extends LinearLayout {
    private Context mContext;
    private EditText etDimension;
    private EditText etWeight;
    private EditText etStandard;
    private TextView tvDelete;

    /**
     * Free string the owner can attach to tell rows apart; the view never reads it.
     */
    private String idTag;

    public BranchComment(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Inflated with a null parent, so the layout params are set after addView to make the row
        // fill the width and wrap its height.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_branch_comment, null);
        addView(linearLayout);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        etDimension = (EditText) linearLayout.findViewById(R.id.et_dimension);
        etWeight = (EditText) linearLayout.findViewById(R.id.et_weight);
        etStandard = (EditText) linearLayout.findViewById(R.id.et_standard);
        tvDelete = (TextView) linearLayout.findViewById(com.brabeno.app.sxsfdx.R.id.tv_delete);

    }

    public TextView getTvDelete() {
        return tvDelete;
    }

    /**
     * The setters only swap the stored reference; the inflated view it pointed to stays in the
     * layout.
     */
    public void setTvDelete(TextView tvDelete) {
        this.tvDelete = tvDelete;
    }

    public EditText getEtDimension() {
        return etDimension;
    }

    public void setEtDimension(EditText etDimension) {
        this.etDimension = etDimension;
    }

    public EditText getEtWeight() {
        return etWeight;
    }

    public void setEtWeight(EditText etWeight) {
        this.etWeight = etWeight;
    }

    public EditText getEtStandard() {
        return etStandard;
    }

    public void setEtStandard(EditText etStandard) {
        this.etStandard = etStandard;
    }

    public String getIdTag() {
        return idTag;
    }

    public void setIdTag(String idTag) {
        this.idTag = idTag;
    }
}
