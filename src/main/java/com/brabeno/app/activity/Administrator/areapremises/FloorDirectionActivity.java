/*
 * Lets the user pick which compass direction the top of a floor plan faces and returns the choice
 * to the caller. onCreate binds the views and reads an optional name extra. It then installs a
 * text watcher on the top label that keeps the left, bottom and right labels in step with it, and
 * sets the starting direction. Tapping the top label opens a selection dialog over the eight
 * directions. Commit returns the top label's text and tag as name and code with result 2102.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Arrays;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;

public class FloorDirectionActivity extends NormalActivity {
    @Bind(R.id.top_direction)
    TextView topDirection;
    @Bind(R.id.commit)
    TextView commit;
    @Bind(R.id.left_direction)
    TextView leftDirection;
    @Bind(R.id.bottom_direction)
    TextView bottomDirection;
    @Bind(R.id.right_direction)
    TextView rightDirection;
    @Bind(R.id.middle_direction)
    TextView middleDirection;
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;

    /**
     * Direction passed in by the caller; when it is empty the screen starts with 东.
     */
    String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floor_direction_layout);
        ButterKnife.bind(this);
        name = getIntent().getStringExtra("name");
        // The watcher must be attached before setViews changes the text; otherwise the side labels
        // would not be filled for the starting direction.
        initViews();
        setViews();
    }

    private void initViews(){
        topDirection.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String direction = topDirection.getText().toString();
                // Empty text is skipped, so clearing the label keeps the previous side labels.
                if(!TextUtils.isEmpty(direction)){
                    doSetDirection(direction);
                }
            }
        });
    }

    private void setViews(){
        if(!TextUtils.isEmpty(name)){
            topDirection.setText(name);
        }else{
            topDirection.setText("东");
        }
        // The tag holds the code for the starting direction. For example, "西" is index 2 in the
        // list and gets code "3"; a name that is not in the list gives a null tag.
        topDirection.setTag(codeOf(topDirection.getText().toString()));
    }

    private String codeOf(String direction){
        // The list order must match the str and code arrays in onClick, because the code is the
        // list index plus one.
        int i = Arrays.asList("东","南","西","北","东北","东南","西北","西南").indexOf(direction);
        return i < 0 ? null : String.valueOf(i + 1);
    }


    /**
     * Rotates the compass so the given direction is at the top, with its opposite at the bottom.
     * For example, 东 on top puts 北 left, 西 bottom and 南 right. Any other text leaves the labels
     * unchanged.
     */
    private void doSetDirection(String name) {
        if(name.equals("东")){
            leftDirection.setText("北");
            bottomDirection.setText("西");
            rightDirection.setText("南");
        }else if(name.equals("南")){
            leftDirection.setText("东");
            bottomDirection.setText("北");
            rightDirection.setText("西");
        }else if(name.equals("西")){
            leftDirection.setText("南");
            bottomDirection.setText("东");
            rightDirection.setText("北");
        }else if(name.equals("北")){
            leftDirection.setText("西");
            bottomDirection.setText("南");
            rightDirection.setText("东");
        }else if(name.equals("东北")){
            leftDirection.setText("西北");
            bottomDirection.setText("西南");
            rightDirection.setText("东南");
        }else if(name.equals("东南")){
            leftDirection.setText("东北");
            bottomDirection.setText("西北");
            rightDirection.setText("西南");
        }else if(name.equals("西北")){
            leftDirection.setText("西南");
            bottomDirection.setText("东南");
            rightDirection.setText("东北");
        }else if(name.equals("西南")){
            leftDirection.setText("东南");
            bottomDirection.setText("东北");
            rightDirection.setText("西北");
        }
    }
    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button, R.id.top_direction, R.id.commit})
    @Override
    public void onClick(View view){
        switch (view.getId()){
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case R.id.top_direction:
                // The codes line up index for index with the names, the same mapping codeOf uses.
                String[] str = {"东","南","西","北","东北","东南","西北","西南"};
                String[] code = {"1","2","3","4","5","6","7","8"};
                showSelectDialog(str,code,topDirection);
                break;
            case R.id.commit:
                Intent it = new Intent();
                it.putExtra("name",topDirection.getText().toString());
                // The code is whatever tag the top label holds at commit time, which is null for a
                // starting name that codeOf does not know.
                it.putExtra("code",(String) topDirection.getTag());
                setResult(2102,it);
                finish();
                break;
        }
    }
}
