/*
 * Backs a list view of groups: each row shows a group's portrait, name, member count, creation
 * date and description. Each row also has a button whose look and action depend on whether the
 * user already belongs to the group and on its classification. Row clicks and the join button
 * first read a login flag from the "userinfo" preferences, and send the user to the login screen
 * when it is false. A logged-in tap opens a group chat through RongIM, opens one of two info
 * screens, or shows an input dialog built by CustomDialog whose OK button posts a join request.
 * The dialog and its two buttons are kept in public fields, so CustomDialog must run before the
 * caller wires okButton and cancelButton.
 */
package com.brabeno.app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.GroupInfoActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.TeamInfoActivity;
import com.brabeno.app.model.Group;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupListAdapter extends BaseAdapter {

    Context context;
    /**
     * Held by reference, not copied; addItemLast appends to this same list, so the caller's list
     * and the adapter's share their contents.
     */
    List<Group> myGrouplist;
    /**
     * Set by each CustomDialog call, replacing any earlier dialog; the join listeners in getView
     * read it right after that call.
     */
    public Dialog dialog = null;
    /**
     * Point to the yes and no buttons of the most recently inflated dialog layout; null until
     * CustomDialog first runs.
     */
    public Button okButton, cancelButton;

    public GroupListAdapter(Context context, List<Group> myGrouplist) {
        super();
        this.context = context;
        this.myGrouplist = myGrouplist;
    }

    @Override
    public int getCount() {
        return myGrouplist.size();
    }

    @Override
    public Object getItem(int position) {
        return myGrouplist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        public CircleImageView pic;
        public TextView tv_name, tv_createtime, tv_describ, tv_count;
        public Button btn;
    }

    /**
     * Appends without calling notifyDataSetChanged, so the caller must trigger the refresh for the
     * new rows to appear.
     */
    public void addItemLast(List<Group> datas) {
        myGrouplist.addAll(datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is allocated on every call but replaced by the tagged one when a recycled
        // view is passed in.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.group_list_item, null);
            holder.pic = (CircleImageView) convertView
                    .findViewById(R.id.group_item_icon);
            holder.tv_name = (TextView) convertView
                    .findViewById(R.id.group_item_name);
            holder.tv_count = (TextView) convertView
                    .findViewById(R.id.group_item_count);
            holder.tv_describ = (TextView) convertView
                    .findViewById(R.id.group_item_describ);
            holder.tv_createtime = (TextView) convertView
                    .findViewById(R.id.group_item_createtime);
            holder.btn = (Button) convertView.findViewById(R.id.group_item_join);
            // Tagging the holder lets later calls with this recycled view skip the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Group g = myGrouplist.get(position);
        ImageContainer[] ics = g.getImage();
        // The portrait is loaded only when the group has at least one image and the first image
        // has a small variant.
        if (ics != null && ics.length > 0) {
            if (ics[0].getSmall() != null) {
                String profileUrl = ics[0].getSmall().getUrl();

                ImageLoader.getInstance().displayImage(
                        profileUrl,
                        holder.pic,
                        App.getPortraitImageLoaderDisplayOpition());

            }
        }
        holder.tv_name.setText(g.getName());
        // The member count is wrapped in parentheses, e.g. 12 is shown as "(12)".
        holder.tv_count.setText("(" + g.getMemberCount() + ")");
        String createtime = g.getCreateTime();
        // Null or empty gives empty text; otherwise only the first ten characters are kept, so a
        // value shaped like yyyy-MM-dd HH:mm:ss shows just its yyyy-MM-dd part.
        holder.tv_createtime.setText(createtime == null || "".equals(createtime) ? "" : createtime.substring(0, 10));
        // Only an exactly empty description gets the placeholder text; any other value, null
        // included, is passed straight to setText.
        holder.tv_describ.setText("".equals(g.getDescription()) ? "暂无相关介绍" : g.getDescription());
        // Members see the joined badge and the listener is cleared, so a recycled row cannot keep
        // the join action bound to another group.
        if (g.getIsUserInGroup() == 1) {
            holder.btn.setVisibility(View.VISIBLE);
            holder.btn.setBackgroundResource(R.drawable.group_joined);
            holder.btn.setOnClickListener(null);
        } else {
            // Classification 1 hides the join button; for such groups the row click opens the team
            // info screen instead.
            if (g.getClassification() == 1) {
                holder.btn.setVisibility(View.GONE);
            } else {
                holder.btn.setVisibility(View.VISIBLE);
                holder.btn.setBackgroundResource(R.drawable.add_school_guide_center_coord_img);
                holder.btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without the login flag, the user is sent to the login screen instead of
                        // seeing the dialog.
                        if (!checkUserState()) {
                            context.startActivity(new Intent(context, LoginActivity.class));
                        } else {
                            // CustomDialog fills dialog, okButton and cancelButton, which the
                            // following lines depend on; wiring them before this call would touch
                            // the previous dialog's views, or null on first use.
                            CustomDialog(context, "申请加入圈子", "", R.layout.custom_input_dialog);

                            final EditText input = (EditText) dialog.findViewById(R.id.view_input);
                            input.setHint("请输入请求信息");
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Blank or whitespace-only input shows a toast and keeps the
                                    // dialog open; otherwise the trimmed text is sent and the
                                    // dialog closes without waiting for the server's answer.
                                    if (input.getText().toString().trim().equals("")) {
                                        ToastUtil.showL(context, "输入不能为空");
                                    } else {
                                        applyGetInGroup(g.getId(), input.getText().toString().trim());
                                        dialog.dismiss();
                                    }
                                }
                            });
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                });
            }


        }

        // Members open the group chat; classification 1 opens the team info screen with id, name,
        // count, type and founder id; other groups open the group info screen with only the id.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkUserState()) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    if (g.getIsUserInGroup() == 1) {
                        RongIM.getInstance().startGroupChat(context, g.getId(), g.getName());
                    } else {
                        if (g.getClassification() == 1) {
                            Intent intent = new Intent(context, TeamInfoActivity.class);
                            intent.putExtra("groupId", g.getId());
                            intent.putExtra("groupName", g.getName());
                            // The count travels as a string by appending an empty string, e.g. 12
                            // becomes "12".
                            intent.putExtra("count", g.getMemberCount() + "");
                            intent.putExtra("type", g.getType());
                            intent.putExtra("founderId", g.getFounderId());
                            context.startActivity(intent);
                        } else {
                            context.startActivity(new Intent(context, GroupInfoActivity.class).putExtra("groupId", g.getId()));
                        }

                    }

                }
            }
        });


        return convertView;
    }

    /**
     * Reads the "hasLogin" boolean from the private "userinfo" preferences, defaulting to false
     * when the key is absent.
     */
    public boolean checkUserState() {
        SharedPreferences mSharedPreferences = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        return mSharedPreferences.getBoolean("hasLogin", false);
    }

    /*
        申请加入圈子使用该弹窗
     */
    public Dialog CustomDialog(Context context, String title, String content, int layout) {
        // A layout of 0 falls back to the plain dialog layout; whichever layout is used must
        // contain view_titletext, view_content, btn_yes and btn_no.
        if (layout == 0) {
            layout = R.layout.custom_dialog;
        }
        View view = LayoutInflater.from(context)
                .inflate(layout, null);
        // set the custom dialog components - text and button
        TextView titleTv = (TextView) view.findViewById(R.id.view_titletext);
        titleTv.setText(title);
        TextView contentTv = (TextView) view.findViewById(R.id.view_content);
        // A new Dialog is created on every call and stored in the field, overwriting the reference
        // to any earlier one.
        dialog = new Dialog(context, R.style.dialog_style);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);

        // The content view is shown only for non-empty text; equals on the literal returns false
        // for null, and the null check then hides it.
        if (!"".equals(content) && content != null) {
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText(content);
        } else {
            contentTv.setVisibility(View.GONE);
        }
        okButton = (Button) view.findViewById(R.id.btn_yes);
        cancelButton = (Button) view.findViewById(R.id.btn_no);
        // The inflated layout is added with wrap_content sizing, and the dialog is already showing
        // when it is returned, so callers attach button listeners to a visible dialog.
        dialog.addContentView(view, layoutParams);
        dialog.show();
        return dialog;
    }

    /**
     * 申请加入圈子
     *
     * @param groupId
     * @param str
     */
    private void applyGetInGroup(String groupId, String str) {
        // Sends the stored token id and user id plus the group id and message as query parameters
        // of a POST; the outcome is reported to the user only through toasts.
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("groupId", groupId);
        params.addQueryStringParameter("message", str);


        http.send(
                HttpRequest.HttpMethod.POST,
                "http://server.example:8080/api/social/group/member/request",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // A JSON code of 200 counts as success; any other code, including 0 when
                        // the field is missing, is shown together with the server's message. A
                        // response that is not valid JSON is only printed, so no toast appears.
                        Log.d("info", "group apply get in***" + responseInfo.result);
                        JSONObject obj;
                        try {
                            obj = new JSONObject(responseInfo.result);
                            Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                            if (obj.optInt("code") == 200) {
                                ToastUtil.showL(context, "已提交申请");
                            } else {
                                ToastUtil.showL(context, obj.optInt("code") + "  " + obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        ToastUtil.showL(context, "操作失败，请稍后重试");
                    }
                });
    }
}
