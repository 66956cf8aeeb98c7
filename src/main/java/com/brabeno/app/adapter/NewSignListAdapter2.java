/*
 * Fills the nested list inside a published sign's row, one row per sign group with a sign-in block
 * and a sign-out block, each shown only if the group has that step. A completed block shows grey
 * text with the recorded time and a coloured result label; an open block shows a white prompt on
 * the blue_text_bg_all2 background. Tapping either block opens NewSignActivity with the parent
 * Sign, the group and signGroupType 0 for sign-in or 1 for sign-out.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.newSign.NewSignActivity;
import com.brabeno.app.model.Sign;
import com.brabeno.app.model.SignGroup;

import java.text.SimpleDateFormat;
import java.util.List;

public class NewSignListAdapter2 extends BaseAdapter {

    private LayoutInflater inflater=null;
    private Context context;
    private List<SignGroup> signList;
    /**
     * The parent sign shared by every row, forwarded unchanged in each tap's intent.
     */
    private Sign sign;
    private SimpleDateFormat formatter;

    public NewSignListAdapter2(Context context,Sign sign, List<SignGroup> signList) {

        this.inflater=LayoutInflater.from(context);
        this.context=context;
        this.signList=signList;
        this.sign = sign;
        formatter = new SimpleDateFormat ("yyyy-MM-dd");

    }
    public int getCount() {
        // A null list yields no rows, so getView, which reads the list directly, is not reached.
        return signList == null? 0: signList.size();
    }

    public Object getItem(int position) {

        return signList == null? null: signList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView,  ViewGroup parent) {


        ViewHolder viewHolder=new ViewHolder();
        // Child views are found once per inflated row and cached in the tag for reuse.
        if (convertView==null) {
            convertView=inflater.inflate(R.layout.new_sign_item_item, parent, false);
            viewHolder.sign_lay1 = (LinearLayout)convertView.findViewById(R.id.sign_lay1);
            viewHolder.sign_item_issign1 = (TextView)convertView.findViewById(R.id.sign_item_issign1);
            viewHolder.sign_lay2 = (LinearLayout)convertView.findViewById(R.id.sign_lay2);
            viewHolder.sign_item_issign2 = (TextView)convertView.findViewById(R.id.sign_item_issign2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder=(ViewHolder) convertView.getTag();
        }
        final SignGroup body = signList.get(position);
        if(body.isSignin()){
            viewHolder.sign_lay1.setVisibility(View.VISIBLE);
            if(body.isSignedin()){
                // A missing time becomes an empty string so the markup does not contain the word
                // null.
                String signinTime = body.getSigninTime() == null ? "":body.getSigninTime();
                // The markup is grey text with a line break before the time, then the result label
                // appended right after it.
                StringBuffer sb = new StringBuffer("<font color=#999999>已签到<br>"+signinTime+"</font>");
                // Result 0 gives a green label, 1 to 3 red ones; any other value adds no label,
                // leaving only the grey text and time. For result 1 and time 08:55 the text reads
                // 已签到, then 08:55迟到 on the next line.
                switch (body.getSigninResult()){
                    case 0:
                        sb.append("<font color=#006400>正常</font>");
                        break;
                    case 1:
                        sb.append("<font color=red>迟到</font>");
                        break;
                    case 2:
                        sb.append("<font color=red>早退</font>");
                        break;
                    case 3:
                        sb.append("<font color=red>外出</font>");
                        break;
                }
                viewHolder.sign_item_issign1.setText(Html.fromHtml(sb.toString()));
                context.getResources().getColor(R.color.rc_notice_text);
                // Clearing the background and selection undoes the prompt style a recycled row may
                // still carry.
                viewHolder.sign_item_issign1.setBackgroundDrawable(null);
                viewHolder.sign_item_issign1.setSelected(false);
            }else{
                // The open prompt uses white text on the blue background and is marked selected.
                viewHolder.sign_item_issign1.setText("签到");
                viewHolder.sign_item_issign1.setTextColor(Color.WHITE);
                viewHolder.sign_item_issign1.setSelected(true);
                viewHolder.sign_item_issign1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.blue_text_bg_all2));
            }
        }else {
            // Hiding the block explicitly keeps a recycled row from showing the previous group's
            // block.
            viewHolder.sign_lay1.setVisibility(View.GONE);
        }

        if(body.isSignout()){
            viewHolder.sign_lay2.setVisibility(View.VISIBLE);
            if(body.isSignedout()){
                String signoutTime = body.getSignoutTime() == null ? "":body.getSignoutTime();
                // The sign-out block reuses the same markup and result codes as the sign-in block,
                // with its own label.
                StringBuffer sb = new StringBuffer("<font color=#999999>已签退<br>"+signoutTime+"</font>");
                switch (body.getSignoutResult()){
                    case 0:
                        sb.append("<font color=#006400>正常</font>");
                        break;
                    case 1:
                        sb.append("<font color=red>迟到</font>");
                        break;
                    case 2:
                        sb.append("<font color=red>早退</font>");
                        break;
                    case 3:
                        sb.append("<font color=red>外出</font>");
                        break;
                }
                viewHolder.sign_item_issign2.setText(Html.fromHtml(sb.toString()));
                context.getResources().getColor(R.color.rc_notice_text);
                viewHolder.sign_item_issign2.setBackgroundDrawable(null);
                viewHolder.sign_item_issign2.setSelected(false);
            }else{
                viewHolder.sign_item_issign2.setText("签退");
                viewHolder.sign_item_issign2.setTextColor(Color.WHITE);
                viewHolder.sign_item_issign2.setSelected(true);
                viewHolder.sign_item_issign2.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.blue_text_bg_all2));
            }
        }else {
            viewHolder.sign_lay2.setVisibility(View.GONE);
        }
        // Both listeners are attached on every bind whether or not the block is visible, replacing
        // any from the row's previous group.
        viewHolder.sign_lay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // signGroupType 0 marks the sign-in step; the sign-out listener below sends 1 to
                // the same activity.
                context.startActivity(new Intent(context, NewSignActivity.class).putExtra("sign",sign)
                        .putExtra("signGroup", body).putExtra("signGroupType",0));
            }
        });
        viewHolder.sign_lay2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, NewSignActivity.class).putExtra("sign",sign)
                        .putExtra("signGroup", body).putExtra("signGroupType",1));
            }
        });
        return convertView;

    }

    /**
     * Caches the two blocks and their status labels.
     */
    public class ViewHolder{

        public LinearLayout sign_lay1;
        public LinearLayout sign_lay2;
        public TextView sign_item_issign1;
        public TextView sign_item_issign2;

    }
}
