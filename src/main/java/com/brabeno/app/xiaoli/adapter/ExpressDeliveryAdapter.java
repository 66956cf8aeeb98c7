/*
 * Binds DeliveryResp items to rows that show the message text, its date, and a button that is
 * enabled only for items created today. Tapping the button builds a SendSMSResp from the row's
 * text and passes it to SMSHelper. getMsgContent fills a pickup-request template with the courier
 * and area part of the text, and getTel pulls the phone numbers out of it. Rows are recycled
 * through ViewHolder tags, and data, mInflater and context come from CTHAdapter.
 */
package com.brabeno.app.xiaoli.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.util.DateUtils;
import com.brabeno.app.xiaoli.entity.DeliveryResp;
import com.brabeno.app.xiaoli.entity.SendSMSResp;
import com.brabeno.app.xiaoli.utils.SMSHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressDeliveryAdapter extends CTHAdapter<DeliveryResp>{
	
	

	public ExpressDeliveryAdapter(Context context, List<DeliveryResp> data) {
		super(context, data);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.express_delivery_item, null);
			viewHolder = new ViewHolder();
			viewHolder.btn_call = (Button)convertView.findViewById(R.id.btn_call);
			viewHolder.txt_content = (TextView)convertView.findViewById(R.id.txt_content);
			viewHolder.txt_date = (TextView)convertView.findViewById(R.id.txt_date);
			convertView.setTag(viewHolder);
		}
		else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		DeliveryResp deliveryResp = data.get(position);
		// The null check covers only the text; a null item gets the disabled button below.
		if(deliveryResp != null){
			viewHolder.txt_content.setText(deliveryResp.getContent());
			viewHolder.txt_date.setText(DateUtils.phpToString(deliveryResp.getCreationtime(), DateUtils.DATE_FORMAT_CHINADAY));
			// The listener is rebuilt on each bind, so a recycled row sends the SMS for its
			// current position.
			viewHolder.btn_call.setOnClickListener(new SendSMSListener(position));
		}
		
		// Attaching a click listener makes a view clickable, so the disabling branch must run
		// after the listener is set above. A null item also lands here and gets the disabled look.
		if (deliveryResp != null && isToday(deliveryResp.getCreationtime())) {
			viewHolder.btn_call.setClickable(true);
			viewHolder.btn_call.setBackgroundResource(R.drawable.btn_delivery_selector);
		} else {
			viewHolder.btn_call.setClickable(false);
			viewHolder.btn_call.setBackgroundResource(R.drawable.btn_delivery_unable);
		}
		
		return convertView;
	}
	
	public class SendSMSListener implements View.OnClickListener{
		
		int position = 0;
		
		public SendSMSListener(int clickPisition) {
			position = clickPisition;
		}

		@Override
		public void onClick(View v) {
			// The item is read from data at click time, using the position captured at bind time.
			DeliveryResp deliveryResp = data.get(position);
			SendSMSResp sendSMSResp = new SendSMSResp();
			sendSMSResp.setMsg(getMsgContent(deliveryResp.getContent()));
			List<String> list = new ArrayList<String>();
			// getTel may return several numbers joined by commas, but they are added as one list
			// entry.
			list.add(getTel(deliveryResp.getContent()));
			sendSMSResp.setPhone(list);
			new SMSHelper(context).SendMsg(sendSMSResp);
		}
		
	}
	
	
	class ViewHolder{
		Button btn_call;
		TextView txt_content;
		TextView txt_date;
	}
	
	
	
	/*
	* 获取短信内容里面的电话号码,返回短信内容里面的手机号，并将获取到的手机号用逗号（，）隔开，以便于查找多个匹配数字
	* */
	private String getTel(String sParam) {
		// An empty text returns an empty string before the regex runs.
		if(sParam.length()<=0)
			return "";
		// Matches 1 or 861, then a digit from 3 to 9, then nine more digits. For example,
		// "13800000000" inside the text yields that 11-digit string, and two such numbers yield
		// "13800000000,13900000000".
		String regex = "(1|861)(3|4|5|6|7|8|9)\\d{9}$*"; //获取一串数字，11或者13的数字 
		Pattern pattern = Pattern.compile(regex); 
		Matcher matcher = pattern.matcher(sParam);
		StringBuffer bf = new StringBuffer(); 
		while(matcher.find()){ 
			bf.append(matcher.group()).append(","); 
		} 
		int len = bf.length(); 
		if(len>0){ 
			// Removes the trailing comma left by the last append.
			bf.deleteCharAt(len-1); 
		} 
		return bf.toString();
	}
	
	/*
	* 从短信内容里面取出物流公司和区号，填入代取快递的短信模板并返回
	* */
	private String getMsgContent(String content){

		String msgContent = "";
		// The greedy group takes everything after the 快递通知： prefix up to the last 区 on that line.
		String regex="快递通知：(.*区)";
		Pattern pattern = Pattern.compile(regex); //“.*”表示取得“:”后面的信息
		Matcher matcher = pattern.matcher(content);
		if(matcher.find()){
			String oldsubstring = matcher.group(1).toString(); //matcher.group(1)表示返回整个“:”后面的正则表达式
			String strs = oldsubstring+"";
			// Any "{" characters are stripped from the captured text before it is put into the
			// template.
			strs = strs.replace("{", "");
			msgContent = "请代取快递, ［物流公司 区号］，请配送到 栋数(  ) 宿舍号(  )。【校里Uni】";
			msgContent = msgContent.replaceAll("［物流公司 区号］", strs);
		}
		// When the regex finds nothing, msgContent stays empty, so an unmatched text gives an
		// empty message.
		if("".equals(content))
			msgContent = "";
		return msgContent;
	}
	
	private boolean isToday(String date) {
		// Returns true only when the two strings are equal, so DATE_FORMAT_DAY must produce the
		// same yyyy-MM-dd form as the formatter below.
		String targetDate = DateUtils.phpToString(date,DateUtils.DATE_FORMAT_DAY);
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
		String nowDay = df.format(new Date());
		if(nowDay.equals(targetDate)){
			return true;
		} else {
			return false;
		}
	}
	
}
