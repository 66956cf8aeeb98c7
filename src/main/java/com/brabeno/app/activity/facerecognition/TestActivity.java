/*
 * Logs the repeated digit sum of the number typed into a field each time the button is pressed.
 */
package com.brabeno.app.activity.facerecognition;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;

public class TestActivity extends NormalActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_lay);

        final EditText editText = (EditText) findViewById(R.id.number_et);
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is treated as "0", which logs "0=0".
                String number = TextUtils.isEmpty(editText.getText().toString())?"0":editText.getText().toString();
                resolve(number.toCharArray());
            }
        });



    }

    // 逐位相加并打印算式，结果大于10时继续对结果求各位之和
    private void resolve(char[] chars){
        // Builds the sum as an expression such as "1+2+3=6" and logs it at the last char, then
        // breaks. Every char must be a digit, or Long.parseLong throws.
        StringBuffer result = new StringBuffer();
        long count = 0;
        for(int i = 0;i < chars.length;i++){
            long  a = Long.parseLong(""+chars[i]);
            count +=a;
            if (i < chars.length-1){
                result.append(chars[i]+"+");
            }else{
                result.append(chars[i]+"="+count);
                Log.i("结果",result.toString());
                break;
            }

        }
        // Recurses only while the sum exceeds 10: "99" logs "9+9=18" then "1+8=9", while "55"
        // stops at "5+5=10".
        if(count > 10){
            resolve((count+"").toCharArray());
        }

    }

}
