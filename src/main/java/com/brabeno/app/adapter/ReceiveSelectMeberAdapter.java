/*
 * Shows a list of employee or student records, each with a tickable checkbox, and tracks which
 * rows are ticked in a boolean array indexed by list position. getView fills each row from the
 * record type it finds, and ticking a row flips its flag, redraws the list and reports the record
 * to the OnClickLisener given to the constructor. getSelect later returns the ticked records in
 * position order. The flags follow positions, not records, so setSize should be called whenever
 * the list changes length.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReceiveSelectMeberAdapter extends BaseAdapter {
	
	private LayoutInflater inflater = null;
	private Context context;
	private List<Object> actList;
	private OnClickLisener onClickLisener;
	/**
	 * One tick flag per adapter position; getView reads it to pick the checkbox image, the
	 * checkbox click flips it, and getSelect scans it.
	 */
	private boolean[] selected;


	public  ReceiveSelectMeberAdapter(Context context,List<Object> arrayList,OnClickLisener onClickLisener){
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.actList = arrayList;
		this.onClickLisener = onClickLisener;
		// The flag array is sized once from the list passed in; later changes to that list's
		// length are not reflected here.
		selected = new boolean[arrayList.size()];
	}
	
	/**
	 * Replaces the flag array with a fresh one of the given length, so every earlier tick is
	 * cleared.
	 */
	public void setSize(int size){
		selected = new boolean[size];
	}
	
	 

	@Override
	public int getCount() {
		return actList.size();
	}

	@Override 
	public Object getItem(int position) {
		return actList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.receive_select_list_item, parent, false);
			holder = new ViewHolder(convertView);
		}
		// The ViewHolder constructor stores itself as the view's tag, so this fetches the holder
		// for freshly inflated and recycled views alike.
		holder = (ViewHolder) convertView.getTag();
		// Only OrganEmployeeBean and OrganStudentBean items are drawn; any other object leaves the
		// row showing whatever a recycled view last held.
		final Object object = this.getItem(position);
		if(object!=null&&object instanceof OrganEmployeeBean){
			final OrganEmployeeBean item = (OrganEmployeeBean) object;
			if(TextUtils.isEmpty(item.getEmployeeCode())){
				holder.num.setText(item.getEmployeeCode());;
			}else{
				holder.num.setText(item.getEmployeeCode());;
			}
			holder.name.setText(item.getName());
			// The manager field shows a sex label, where "0" picks one label and any other
			// non-empty value picks the other.
			if(!TextUtils.isEmpty(item.getSex())){
				holder.manager.setText("0".equals(item.getSex())?"男":"女");
			}
			// When a birthday is also present, the label becomes "sex/age", for example "sex/23".
			if(!TextUtils.isEmpty(item.getSex())&&!TextUtils.isEmpty(item.getBirthday())){
				SimpleDateFormat formatter=new SimpleDateFormat ("yyyy-MM-dd");
				Date dbDate = null;
				try {
					// A birthday not in yyyy-MM-dd form fails to parse, leaves dbDate null, and
					// the row falls back to the sex label alone.
					dbDate = formatter.parse(item.getBirthday());
				} catch (ParseException e) {
					e.printStackTrace();
				}
				if(dbDate==null){
					holder.manager.setText("0".equals(item.getSex())?"男":"女");
				}
				else{
					holder.manager.setText(("0".equals(item.getSex())?"男":"女")+"/"+getAge(dbDate));
				}
			}
			Drawable rightDrawable=context.getResources().getDrawable(R.drawable.ico_quanquan);
			rightDrawable.setBounds( 0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());//指定矩形范围
			
			// Records with no user id get a greyed checkbox and no click handler, so they can
			// never be ticked.
			if(TextUtils.isEmpty(item.getUserId())){
				holder.name.setCompoundDrawables(null,null, null,  null);
				holder.user_count.setImageResource(R.drawable.check_box_cannotchecked);
				holder.user_count.setOnClickListener(null);
			}else{
				holder.name.setCompoundDrawables(null,null, rightDrawable,  null);
				// The length check keeps an empty flag array (set by setSize(0)) from being
				// indexed.
				if(selected.length>0 && selected[position]){
					holder.user_count.setImageResource(R.drawable.check_box_checked);
				}else{
					holder.user_count.setImageResource(R.drawable.check_box_unchecked);
				}
				holder.user_count.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Flip this position's flag, redraw every row so the checkbox image
						// matches, then hand the record to the caller with type 0.
						selected[position] = !selected[position];
						ReceiveSelectMeberAdapter.this.notifyDataSetChanged();
						onClickLisener.onClick(item,0);
					}
				});
			}
		}else if(object!=null&&object instanceof OrganStudentBean){
			final OrganStudentBean item = (OrganStudentBean) object;
			if(TextUtils.isEmpty(item.getStudentNo())){
				holder.num.setText(item.getStudentNo());;
			}else{
				holder.num.setText(item.getStudentNo());;
			}
			holder.name.setText(item.getName());
			if(!TextUtils.isEmpty(item.getSex())){
				holder.manager.setText("0".equals(item.getSex())?"男":"女");
			}
			if(!TextUtils.isEmpty(item.getSex())&&!TextUtils.isEmpty(item.getBirthday())){
				SimpleDateFormat formatter=new SimpleDateFormat ("yyyy-MM-dd");
				Date dbDate = null;
				try {
					dbDate = formatter.parse(item.getBirthday());
				} catch (ParseException e) {
					e.printStackTrace();
				}
				if(dbDate==null){
					holder.manager.setText("0".equals(item.getSex())?"男":"女");
				}
				else{
					holder.manager.setText(("0".equals(item.getSex())?"男":"女")+"/"+getAge(dbDate));
				}
			}
			Drawable rightDrawable=context.getResources().getDrawable(R.drawable.ico_quanquan);
			rightDrawable.setBounds( 0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());//指定矩形范围
			
			if(TextUtils.isEmpty(item.getUserId())){
				holder.name.setCompoundDrawables(null,null, null,  null);
				holder.user_count.setImageResource(R.drawable.check_box_cannotchecked);
				holder.user_count.setOnClickListener(null);
			}else{
				holder.name.setCompoundDrawables(null,null, rightDrawable,  null);
				if(selected.length>0 && selected[position]){
					holder.user_count.setImageResource(R.drawable.check_box_checked);
				}else{
					holder.user_count.setImageResource(R.drawable.check_box_unchecked);
				}
				holder.user_count.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						selected[position] = !selected[position];
						ReceiveSelectMeberAdapter.this.notifyDataSetChanged();
						onClickLisener.onClick(item,0);
					}
				});
			}
		}		
		// These handlers do nothing when the name or manager field is tapped.
		holder.name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		holder.manager.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		return convertView;
	}
	
	/**
	 * Collects the items whose flag is set, walking positions from 0 upward, so the result keeps
	 * list order.
	 */
	public List<Object> getSelect(){
		List<Object>  datas = new ArrayList<Object>();
		for(int i=0;i<selected.length;i++){
			if(selected[i]){
				datas.add(getItem(i));
			}
		}
		return datas;
	}
	
	/**
	 * Whole years from birthDate to now: the year difference, less one when the current month is
	 * earlier than the birth month. For example, birth month 08 with current month 05 and a year
	 * gap of 24 gives 23. Only year and month are compared, and a null date throws.
	 */
	public static int getAge(Date birthDate) {         
        if (birthDate == null)         
            throw new RuntimeException("出生日期不能为null");         
        int age = 0 ;         
        Date now = new Date();         
    
        SimpleDateFormat format_y = new SimpleDateFormat("yyyy");         
        // Both months are formatted as two digits, so comparing them as strings gives the same
        // order as comparing them as numbers.
        SimpleDateFormat format_M = new SimpleDateFormat("MM");         {         
            String birth_year = format_y.format(birthDate);         
            String this_year = format_y.format(now);         
    
            String birth_month = format_M.format(birthDate);         
            String this_month = format_M.format(now);         
            // 初步，估算         
            age = Integer.parseInt(this_year) - Integer.parseInt(birth_year);         
            // 如果未到出生月份，则age - 1         
            if (this_month.compareTo(birth_month) < 0)         
                age -= 1;         
        }         
        // A birth date later in time than now would give a negative age, which is held at 0.
        if(age < 0)  age = 0;         
        return age;         
    } 
	
	/**
	 * Caches the four child views of a row so getView need not look them up again for each bind.
	 */
	class ViewHolder {
		
		TextView num;//编号
		
		TextView name;
		
		TextView manager;
		
		ImageView user_count;//选择
		
		public ViewHolder(View view) {
			num = (TextView) view.findViewById(R.id.num);
			name = (TextView) view.findViewById(R.id.name);
			user_count = (ImageView) view.findViewById(R.id.user_count);
			manager = (TextView) view.findViewById(R.id.manager);
			view.setTag(this);
		}
		
	}
	/**
	 * type is always 0 from this adapter, passed when a checkbox is toggled.
	 */
	public interface OnClickLisener{
		void onClick(Object item,int type);
	}
	
}
