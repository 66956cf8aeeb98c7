/*
 * Backs a ListView of phone-book contacts, where each Friend's status code decides the row's
 * action label, its colors and whether a selection checkbox appears. A parallel list of
 * ContactCheckState entries, rebuilt whenever the data is set, holds a checked flag for each row
 * by index. Each checkbox change recomputes a capped list of selected friends and broadcasts it.
 * Tapping the action label sends a friend request, accepts one, shows a notice or opens an SMS
 * invite. The two network calls update the tapped label according to the server's JSON code.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.brabeno.app.chatcontacts.Friend;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MobileBaseContactsAdapter extends BaseAdapter
{
	/**
	 * Stays null when the constructor gets a null context; the inflater is then null too, and
	 * getView cannot run.
	 */
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Replaced by reference in setData.
	 */
	private List<Friend> friendList = new ArrayList<Friend>();
	/**
	 * Rebuilt from scratch on each checkbox change and sent in the broadcast; it holds at most 20
	 * friends.
	 */
	private List<Friend> checkedFriend = new ArrayList<Friend>();
	/**
	 * Entry i belongs to row i of friendList, so both lists must always have the same size.
	 */
	private List<ContactCheckState> list = new ArrayList<MobileBaseContactsAdapter.ContactCheckState>();

	public MobileBaseContactsAdapter(Context mContext, List<Friend> data)
	{
		super();
		if(mContext!=null){
			this.mContext = mContext;
			mInflater = LayoutInflater.from(mContext);
		}
		this.friendList = data;
		// Every row starts unchecked.
		for (int i = 0; i < friendList.size(); i++)
		{
			list.add(new ContactCheckState(i, ContactCheckState.TYPE_NOCHECKED));
		}
	}

	/**
	 * Replacing the data resets every check, since old states would point at different rows.
	 * notifyDataSetChanged is still needed for the list to redraw.
	 */
	public void setData(List<Friend> data)
	{
		this.friendList = data;
		list.clear();
		for (int i = 0; i < friendList.size(); i++)
		{
			list.add(new ContactCheckState(i, ContactCheckState.TYPE_NOCHECKED));
		}
	}

	@Override
	public int getCount()
	{
		return friendList.size();
	}

	@Override
	public Object getItem(int arg0)
	{
		return friendList.get(arg0);
	}

	@Override
	public long getItemId(int arg0)
	{
		// The position doubles as the id, so ids change whenever the data changes.
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// A fresh row is inflated on every call and convertView is not reused, so nothing from an
		// earlier row carries over.
		View v = mInflater.inflate(R.layout.mobile_contacts_item_layout, null);
		CircleImageView photo = (CircleImageView) v.findViewById(R.id.de_ui_friend_icon);
		TextView name = (TextView) v.findViewById(R.id.de_ui_friend_name);
		final TextView unreadnum = (TextView) v.findViewById(R.id.de_unread_num);
		TextView phone = (TextView) v.findViewById(R.id.de_ui_friend_phone);
		CheckBox cb = (CheckBox) v.findViewById(R.id.check_box_button);
		TextView firstName = (TextView) v.findViewById(R.id.the_first_name);

		final Friend friend = friendList.get(position);
		// This is the default second line; statuses 0 and 1 overwrite it with the registration
		// age.
		phone.setText("手机号:" + friend.getFriend().getPhone());
		// A non-empty alias is appended in parentheses: nickname N with alias A shows "N(A)".
		if (friend.getAlias() != null && !"".equals(friend.getAlias()))
		{
			name.setText(friend.getFriend().getNickName() + "(" + friend.getAlias() + ")");
		}
		else
		{
			name.setText(friend.getFriend().getNickName());
		}
		if (friend.getFriend().getSmallPortrait() != null)
		{
			ImageLoader.getInstance().displayImage(friend.getFriend().getSmallPortrait(), photo, App.getImageLoaderDisplayOpition());
		}
		// The labels map the codes as follows: 0 add, 1 already added, 2 accept an incoming
		// request, 3 waiting for the other side, 5 deleted, 9 invite, and 99 selectable with no
		// label. Any other value keeps the layout defaults.
		switch (friend.isStatus())
		{
			case 0 :
				unreadnum.setText("添加");
				String zhuceTime = friend.getFriend().getCreateTime();
				// The registration time string is converted to milliseconds and shown as time
				// elapsed from now; a missing value shows an unknown placeholder instead.
				if (zhuceTime != null && !"".equals(zhuceTime))
				{
					phone.setText("注册时间:" + TimeUtils.getBeforeTimeFromNow(TimeUtils.getMillSecondsByStringDate(zhuceTime)));
					unreadnum.setBackgroundDrawable(this.mContext.getResources().getDrawable(R.drawable.add_friend_text_rectangle_bg));
					unreadnum.setTextColor(this.mContext.getResources().getColor(R.color.white));
				}
				else
				{
					phone.setText("注册时间:未知");
					unreadnum.setTextColor(this.mContext.getResources().getColor(R.color.white));
				}
				break;
			case 1 :
				unreadnum.setText("已添加");
				String zhuceTime2 = friend.getFriend().getCreateTime();
				if (zhuceTime2 != null && !"".equals(zhuceTime2))
				{
					phone.setText("注册时间:" + TimeUtils.getBeforeTimeFromNow(TimeUtils.getMillSecondsByStringDate(zhuceTime2)));
				}
				else
				{
					phone.setText("注册时间:未知");
				}
				break;
			case 3 :
				unreadnum.setText("等待验证");
				break;
			case 2 :
				unreadnum.setText("同意");
				break;
			case 5 :
				unreadnum.setText("已删除");
				break;
			case 9 :
				unreadnum.setText("邀请");
				unreadnum.setBackgroundDrawable(this.mContext.getResources().getDrawable(R.drawable.yaoqing_friend_text_rectangle_bg));
				unreadnum.setTextColor(this.mContext.getResources().getColor(R.color.white));
				cb.setVisibility(View.VISIBLE);
				firstName.setVisibility(View.VISIBLE);
				photo.setVisibility(View.GONE);
				// An initial-letter badge replaces the photo, so the nickname must be non-empty or
				// substring throws.
				firstName.setText(friend.getFriend().getNickName().substring(0, 1));
				cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				{

					@Override
					public void onCheckedChanged(CompoundButton arg0, boolean arg1)
					{
						// Stores the new state for this row, then rebuilds the selection by
						// scanning every state in index order.
						if (arg1)
						{
							list.get(position).type = ContactCheckState.TYPE_CHECKED;
						}
						else if (!arg1)
						{
							list.get(position).type = ContactCheckState.TYPE_NOCHECKED;
						}
						checkedFriend.clear();
						for (int j = 0; j < list.size(); j++)
						{
							if (list.get(j).type == ContactCheckState.TYPE_CHECKED)
							{
								// The cap is 20. With 22 rows checked, rows are added in index
								// order until 20 are held, and each of the remaining two shows the
								// limit toast instead of being added.
								if (checkedFriend.size() == 20)
								{
									ToastUtil.showS(mContext, "人数已达到上限");
								}
								else
								{
									checkedFriend.add(friendList.get(j));
								}
							}
						}
						// Broadcasts the whole selection under the check-friend action. The
						// ArrayList is Serializable, but its Friend elements must be too for the
						// extra to be written.
						Intent intent = new Intent();
						intent.setAction("com.ydt.check.friend");
						intent.putExtra("checked", (Serializable) checkedFriend);
						mContext.sendBroadcast(intent);
						Log.i("checkedFriend", checkedFriend.toArray().toString());
					}
				});
				// The listener is already attached, so restoring the stored state here also fires
				// it and sends the selection again.
				if (list.get(position).type == ContactCheckState.TYPE_CHECKED)
				{
					cb.setChecked(true);

				}
				else
				{
					cb.setChecked(false);
				}
				break;
			// Same selection handling as status 9, except the action label is hidden.
			case 99 :
				unreadnum.setVisibility(View.GONE);
				cb.setVisibility(View.VISIBLE);
				firstName.setVisibility(View.VISIBLE);
				photo.setVisibility(View.GONE);
				firstName.setText(friend.getFriend().getNickName().substring(0, 1));
				cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				{

					@Override
					public void onCheckedChanged(CompoundButton arg0, boolean arg1)
					{
						if (arg1)
						{
							list.get(position).type = ContactCheckState.TYPE_CHECKED;
						}
						else if (!arg1)
						{
							list.get(position).type = ContactCheckState.TYPE_NOCHECKED;
						}
						checkedFriend.clear();
						for (int j = 0; j < list.size(); j++)
						{
							if (list.get(j).type == ContactCheckState.TYPE_CHECKED)
							{
								if (checkedFriend.size() == 20)
								{
									ToastUtil.showS(mContext, "人数已达到上限");
								}
								else
								{
									checkedFriend.add(friendList.get(j));
								}
							}
						}
						Intent intent = new Intent();
						intent.setAction("com.ydt.check.friend");
						intent.putExtra("checked", (Serializable) checkedFriend);
						mContext.sendBroadcast(intent);
						Log.i("checkedFriend", checkedFriend.toArray().toString());
					}
				});
				if (list.get(position).type == ContactCheckState.TYPE_CHECKED)
				{
					cb.setChecked(true);
					
				}
				else
				{
					cb.setChecked(false);
				}
				break;
			default :
				break;
		}
		// Branches on the same status codes as the label; 99 and unlisted codes do nothing on tap.
		unreadnum.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View refreshView)
			{
				switch (friend.isStatus())
				{
					case 0 :
						addFriend(friend.getFriend().getId(), unreadnum);
						break;
					case 1 :
						ToastUtil.showS(mContext, "已经是好友了");
						break;
					case 3 :
						ToastUtil.showS(mContext, "等待对方验证");
						break;
					case 2 :
						AcceptRequestAddFriend(friend.getFriend().getId(), unreadnum);
						break;
					case 5 :
						ToastUtil.showS(mContext, "已被删除");
						break;
					case 9 :
						// Opens the messaging app, prefilled with the contact's number and an
						// invitation text, through the legacy SMS MIME type.
						Intent sendIntent = new Intent(Intent.ACTION_VIEW);
						sendIntent.putExtra("address", friend.getFriend().getPhone());
						sendIntent.putExtra("sms_body", "邀请你加入优圈，体验不一样的掌上大学。下载地址：http://www.campus.example:8080/api/download");
						sendIntent.setType("vnd.android-dir/mms-sms");
						mContext.startActivity(sendIntent);
						break;
					default :
						break;
				}

			}
		});

		return v;
	}

	/**
	 * Sends a POST friend request carrying the session token, the user id, the target id and a
	 * greeting built from the current nickname. On code 200 the tapped label switches to the
	 * waiting text.
	 */
	private void addFriend(String id, final TextView textView)
	{

		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("friendId", id);
		params.addQueryStringParameter("message", AppConstants.USERINFO.getNickName() + "请求添加您为好友");

		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "http://social.campus.example:8080/api/social/friend/create", params, new RequestCallBack<String>()
		{
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{

				try
				{
					String result = responseInfo.result;
					JSONObject jsonObject = new JSONObject(result);
					// Codes not listed are ignored. A body without an integer "code" throws
					// JSONException, which is only printed.
					int retCode = jsonObject.getInt("code");
					if (retCode == 10402)
					{
						ToastUtil.showS(mContext, "已经是好友了");
					}
					else if (retCode == 10407)
					{
						ToastUtil.showS(mContext, "不能加自己为好友哦");
					}
					else if (retCode == 403)
					{
						ToastUtil.showS(mContext, "访问被禁止");
					}
					else if (retCode == 404)
					{
						ToastUtil.showS(mContext, "无法网络服务");
					}
					else if (retCode == 200)
					{
						ToastUtil.showS(mContext, "请求成功，请等待对方同意");
						textView.setText("等待验证");
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException arg0, String arg1)
			{
				// Transport failures show a generic send-failure toast.
				ToastUtil.showS(mContext, "发送请求失败");
			}
		});
	}

	/**
	 *接受别人的添加
	 */
	private void AcceptRequestAddFriend(String id, final TextView textView)
	{

		// Accepts a pending request with a PUT that uses the same session parameters. Code 200
		// changes the label to the added text, while 10403 and 10404 report a missing or expired
		// request.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("friendId", id);

		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.PUT, "http://social.campus.example:8080/api/social/friend/accept", params, new RequestCallBack<String>()
		{
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				try
				{
					String result = responseInfo.result;
					JSONObject jsonObject = new JSONObject(result);
					// As in addFriend, unlisted codes are ignored and parse errors are only
					// printed.
					int retCode = jsonObject.getInt("code");
					if (retCode == 10403)
					{
						ToastUtil.showS(mContext, "好友请求不存在");
					}
					else if (retCode == 403)
					{
						ToastUtil.showS(mContext, "访问被禁止");
					}
					else if (retCode == 10404)
					{
						ToastUtil.showS(mContext, "好友请求超时");
					}
					else if (retCode == 200)
					{
						ToastUtil.showS(mContext, "对方成功添加您为好友");
						textView.setText("已添加");
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException arg0, String arg1)
			{
				ToastUtil.showS(mContext, "发送请求失败");
			}
		});
	}

	/**
	 * The code looks up each flag by its index in the list, not by the stored position.
	 */
	class ContactCheckState
	{
		public static final int TYPE_CHECKED = 1;//已经选中
		public static final int TYPE_NOCHECKED = 0;//没有选中
		int position;
		int type;

		public ContactCheckState(int position, int type)
		{
			super();
			this.position = position;
			this.type = type;
		}

	}

}
