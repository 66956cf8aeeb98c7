/*
 * Shows a welcome screen before the dictionary's main screen, with a per-user preference that lets
 * the user skip it on later visits. onCreate only sets the layout and a flag. The first onResume
 * after that reads the preference and moves straight on if the skip flag is set; otherwise it
 * wires the three click targets. The checkbox image toggles isChecked, and only the confirm text
 * saves the flag, and only while isChecked is true.
 */
package com.brabeno.app.activity.SchoolDictionary;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;

public class WelcomeActivity extends NormalActivity implements View.OnClickListener {
    /**
     * Set in onCreate and cleared by the first onResume, so title and view setup run once per
     * instance rather than on every return to the screen.
     */
    private boolean isOnCreate = false;
    /**
     * Starts true, so the first tap on the image shows the unchecked drawable.
     */
    private boolean isChecked = true;
    private int groupType;
    private String groupId;
    private ImageView img;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.sd_welcome);
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            isOnCreate = false;
            initTitle();
            initViews();
        }
    }

    private void initTitle() {
        SharedPreferences  sharedPreferences = getSharedPreferences("dic_show",
                Activity.MODE_PRIVATE);
        // The key ends with the user id, so each signed-in user keeps a separate skip flag in the
        // same preferences file; a missing key reads as false.
        boolean unShow = sharedPreferences.getBoolean("unShow"+ AppConstants.TOKENINFO.getUserId(),false);
        if(unShow){
            toNext();
        }
    }

    private void toNext(){
        startActivity(new Intent(context,DicMainActivity.class));
        // Finishing removes the welcome screen from the back stack, so Back from the main screen
        // does not come here.
        finish();
    }

    private void initViews() {
        findViewById(R.id.tv11).setOnClickListener(this);
        img = (ImageView) findViewById(R.id.iv);
        img.setOnClickListener(this);
        findViewById(R.id.tv12).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.tv11:
                toNext();
                break;
            case R.id.tv12:
                // With the box unchecked this tap does nothing: no flag is saved and the screen
                // stays open.
                if(isChecked){
                    SharedPreferences  mySharedPreferences= getSharedPreferences("dic_show",
                            Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = mySharedPreferences.edit();
                    editor.putBoolean("unShow"+AppConstants.TOKENINFO.getUserId(), true);
                    // commit writes synchronously before navigating, so the flag is already stored
                    // when any later instance reads it.
                    editor.commit();
                    toNext();
                }
                break;
            case R.id.iv:
                if(isChecked){
                    img.setImageResource(R.drawable.check_box_unchecked);
                    isChecked = !isChecked;
                }else{
                    isChecked = !isChecked;
                    img.setImageResource(R.drawable.check_box_checked);
                }
                break;
            default:break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
