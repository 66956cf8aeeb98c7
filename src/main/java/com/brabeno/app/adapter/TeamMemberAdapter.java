/*
 * Binds TeamOfficer items to rows with a one-based index, a display name, sex, phone, organization
 * name and a project count. The project count reports taps to the listener with type 6. When edit
 * is true, the phone cell gets an edit background and a tap opens the input dialog built by
 * SimpleInputDialog. A non-empty entry is stored in the item through setPhone and the list is
 * redrawn, while an empty one only shows a toast. dialog, okButton and cancelButton are public
 * fields that each SimpleInputDialog call overwrites, and the button handlers dismiss whatever
 * dialog the field holds when they are tapped.
 */
package com.brabeno.app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.TeamOfficer;
import com.brabeno.app.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * @Description: 团队人员管理
 */

public class TeamMemberAdapter extends BaseAdapter {
    private Context context;
    private List<TeamOfficer> data;
    private SimpleDateFormat formatter;
    private LayoutInflater inflater = null;
    private OnAdapterClickListener onAdapterClickListener;
    private boolean isFromHomework = false;

    /**
     * The most recent dialog built by SimpleInputDialog, read by its cancel and OK handlers at tap
     * time.
     */
    public Dialog dialog = null;
    public Button okButton, cancelButton;
    /**
     * Chooses editable phone cells for every row; it takes effect on the next getView, for example
     * after notifyDataSetChanged.
     */
    public boolean edit=false;

    public TeamMemberAdapter(Context context, List<TeamOfficer> arrayList , OnAdapterClickListener onAdapterClickListener) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        this.data = arrayList;
        this.onAdapterClickListener=onAdapterClickListener;
    }

    /**
     * Same as the other constructor, but also sets edit; the other one leaves it false.
     */
    public TeamMemberAdapter(Context context, List<TeamOfficer> arrayList , OnAdapterClickListener onAdapterClickListener,boolean edit) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        this.data = arrayList;
        this.onAdapterClickListener=onAdapterClickListener;
        this.edit = edit;
    }


    /**
     * Calls size on the list, so it has to be non-null.
     */
    public int getCount() {
        return data.size();
    }

    public TeamOfficer getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent){
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.sr_member_list_item, null);

            holder.user_count=(TextView)convertView.findViewById(R.id.user_count);
            holder.user_count2=(TextView)convertView.findViewById(R.id.user_count2);
            holder.user_count3=(TextView)convertView.findViewById(R.id.user_count3);
            holder.user_count4=(TextView)convertView.findViewById(R.id.user_count4);
            holder.user_count5=(TextView)convertView.findViewById(R.id.user_count5);
            holder.user_count6=(TextView)convertView.findViewById(R.id.user_count6);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final TeamOfficer item = getItem(position);

        holder.user_count.setText(position + 1 + "");
        // Name fallback order: the employee name if the whole chain is present, then the alumni
        // name, then the nickname.
        if(item.getUser()!=null){
            if(item.getUser().getUserMember()!=null&&item.getUser().getUserMember().getEmployeeBean()!=null&& item.getUser().getUserMember().getEmployeeBean().getName()!=null){
                holder.user_count2.setText(""+item.getUser().getUserMember().getEmployeeBean().getName());
            }else if(item.getUser().getUserMember()!=null&&item.getUser().getUserMember().getAlumniInfo()!=null&&item.getUser().getUserMember().getAlumniInfo().getName()!=null){
                holder.user_count2.setText(item.getUser().getUserMember().getAlumniInfo().getName());
            }else {
                holder.user_count2.setText(""+ item.getUser().getNickName());
            }
            // Sex 0 shows "男" and 1 shows "女"; null or any other value clears the cell. The null
            // check comes first so the comparison never unboxes a null.
            if(item.getUser().getSex()!=null&&item.getUser().getSex()==0){
                holder.user_count3.setText("男");
            }else if(item.getUser().getSex()!=null&&item.getUser().getSex()==1){
                holder.user_count3.setText("女");
            }else{
                holder.user_count3.setText("");
            }

            if(item.getUser().getUserMember()!=null&&item.getUser().getUserMember().getEmployeeBean()!=null&& item.getUser().getUserMember().getEmployeeBean().getOrganization()!=null&& item.getUser().getUserMember().getEmployeeBean().getOrganization().getName()!=null){
                holder.user_count5.setText(""+item.getUser().getUserMember().getEmployeeBean().getOrganization().getName());
            }else{
                holder.user_count5.setText("");
            }

        }else{
            // With no user, every user-derived cell is cleared so a recycled row does not keep the
            // previous officer's values; the phone and count cells are set below either way.
            holder.user_count2.setText("");
            holder.user_count3.setText("");
            holder.user_count5.setText("");
        }

        //设置电话号码
        holder.user_count4.setTag(position);
        // Prefixing an empty string turns the phone value into text before it is shown.
        holder.user_count4.setText("" + item.getPhone());
        // Both branches set the background and the listener on every bind, so a recycled view
        // never keeps state from the other mode.
        if(edit) {//可编辑状态
            holder.user_count4.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.edit_bg));
            holder.user_count4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens with an empty hint and an empty field, whatever the current number is,
                    // and uses the phone keyboard type.
                    SimpleInputDialog(context, "请输入电话号码", "", "", new NormalActivity.OnDialogClick() {
                        @Override
                        public void onClick(String msg) {
                            if (TextUtils.isEmpty(msg)) {
                                ToastUtil.showS(context, "请输入电话号码");
                            } else {
                                // Changes the same object the list holds, and notifyDataSetChanged
                                // redraws the row with the new number; nothing here saves it
                                // elsewhere.
                                item.setPhone(msg);
                                notifyDataSetChanged();
                            }
                        }
                    }, InputType.TYPE_CLASS_PHONE);
                }
            });
        }else {//不可编辑状态
            // Removes the edit background and the tap handler in read-only mode.
            holder.user_count4.setBackgroundDrawable(null);
            holder.user_count4.setOnClickListener(null);
        }

        holder.user_count6.setText("" + item.getProjectCount());
        holder.user_count6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports a project-count tap with type 6 together with the officer and position.
                onAdapterClickListener.onClick(item,position,6);
            }
        });

        return convertView;
    }
    /**
     * Builds, shows and returns a modal input dialog and stores it and its buttons in the public
     * fields. OK passes the raw text to onDialogClick, which may be null, and cancel only closes
     * the dialog.
     */
    public Dialog SimpleInputDialog(Context context, String title, String hint, String content, final NormalActivity.OnDialogClick onDialogClick, final int inputType){
        View view = LayoutInflater.from(context).inflate(R.layout.simple_dialog_layout, null);
        TextView titleTv = (TextView)view.findViewById(R.id.dialog_title);
        titleTv.setText(title);
        final EditText editText = (EditText)view.findViewById(R.id.dialog_content);
        editText.setHint(hint);
        editText.setText(content);
        // Each tap on the field selects its whole text, so typing replaces it rather than adding
        // to it.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText(editText.getText().toString());
                editText.selectAll();
            }
        });
        // -1 means keep the input type set by the layout.
        if(inputType != -1){
            editText.setInputType(inputType);
        }
        cancelButton = (Button) view.findViewById(R.id.cancel_button);
        okButton = (Button) view.findViewById(R.id.ok_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses whatever the dialog field holds at tap time, which is the dialog most
                // recently built.
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback runs; the text is still read from the
                // captured EditText afterwards.
                dialog.dismiss();
                if(onDialogClick != null){
                    onDialogClick.onClick(editText.getText().toString());
                }
            }
        });
        dialog = new Dialog(context, R.style.dialog_style);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A touch outside does not close it, so the buttons or the back key are the ways out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.addContentView(view, layoutParams);
        dialog.show();
        return dialog;
    }
    class ViewHolder{
       public TextView user_count, user_count2 , user_count3 , user_count4 , user_count5 ,user_count6 ;
    }
}
