/*
 * Edits one building type in a form and hands it back to the calling screen without saving it
 * anywhere. onCreate reads the item, position, name and type extras, sets the title and pre-fills
 * the form from an existing item. The right text checks both fields and returns the bean with
 * result code 1102. The left button finishes with no result set. Whether the result is a new bean
 * or an edited one depends on the item and position extras, and the caller's request code decides
 * how it is applied.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.activity.Administrator.areapremises.bean.PremiseTypeBean;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;

public class ManagePremiseTypeAddActivity extends NormalActivity
{
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(com.brabeno.app.R.id.premise_add_type_name)
    EditText premiseAddTypeName;
    @Bind(com.brabeno.app.R.id.premise_add_type_sort)
    EditText premiseAddTypeSort;
    private PremiseTypeBean item;
    /**
     * -1 means no position was passed. Together with a null item, it marks the add case.
     */
    private int position = -1;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.premise_type_add_layout);
        ButterKnife.bind(this);
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        item = (PremiseTypeBean) getIntent().getSerializableExtra("item");
        position = getIntent().getIntExtra("position", -1);
        name = getIntent().getStringExtra("name");
        int type = getIntent().getIntExtra("type", -1);
        // Types 1001 and 1002 pick fixed titles, but a non-empty name extra is applied afterwards
        // and takes over. The list screen sends a name only when editing.
        if (type == 1001)
        {
            titleTxt.setText("添加房间");
        }
        else if (type == 1002)
        {
            titleTxt.setText("添加管理员类型");
        }
        if (!TextUtils.isEmpty(name))
        {
            titleTxt.setText(name);
        }
        setViews();
    }

    private void setViews()
    {
        // With no item, as when adding, the fields keep whatever the layout gives them.
        if (item != null)
        {
            premiseAddTypeName.setText(item.getValue());
            premiseAddTypeSort.setText(item.getSort() + "");
        }
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (v == leftButton)
        {
            finish();
        }
        else if (v == rightText)
        {
            // Both fields must be non-empty. The sort field must also hold text that
            // Integer.valueOf can parse as an int, such as 3.
            if (TextUtils.isEmpty(premiseAddTypeName.getText()))
            {
                showCustomToast("类型名称不能为空");
            }
            else if (TextUtils.isEmpty(premiseAddTypeSort.getText()))
            {
                showCustomToast("排序码不能为空");
            }
            else
            {
                // A null item with a negative position builds a new bean tagged with the current
                // college id. Otherwise the passed item is updated in place and returned with its
                // position, which the caller uses to overwrite its own list element.
                if(item == null && position < 0)
                {
                    PremiseTypeBean premiseTypeBean = new PremiseTypeBean();
                    premiseTypeBean.setSort(Integer.valueOf(premiseAddTypeSort.getText().toString()));
                    premiseTypeBean.setValue(premiseAddTypeName.getText().toString());
                    premiseTypeBean.setCollegeId(AppConstants.indexCollegeId);
                    Intent intent = new Intent();
                    intent.putExtra("premiseTypeBean",premiseTypeBean);
                    setResult(1102,intent);
                    finish();
                }
                else
                {
                    item.setSort(Integer.valueOf(premiseAddTypeSort.getText().toString()));
                    item.setValue(premiseAddTypeName.getText().toString());
                    Intent intent = new Intent();
                    intent.putExtra("premiseTypeBean",item);
                    intent.putExtra("position",position);
                    setResult(1102,intent);
                    finish();
                }
            }
        }
    }
}
