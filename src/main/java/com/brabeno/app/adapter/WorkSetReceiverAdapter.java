/*
 * Binds a list of GroupMemberConfig entries to rows that show a member's portrait, display name,
 * weight and reporter count. Taps on the portrait, weight or count go to a caller-supplied
 * listener as a (position, code) pair. Rows are recycled through a ViewHolder kept in each view's
 * tag. The row's delete icon is hidden when the row is created and is never shown again.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.GroupMemberConfig;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class WorkSetReceiverAdapter extends BaseAdapter {
	  private LayoutInflater inflater = null;  
	  private Context context;
	  private List<GroupMemberConfig> actList;
	  private onPositionClickListener listener;
	  
	  public WorkSetReceiverAdapter(Context context,List<GroupMemberConfig> arrayList, onPositionClickListener listener ) {  
		  inflater = LayoutInflater.from(context);  
		  this.context = context;
		  this.actList = arrayList;
		  this.listener = listener;
		}  
	  
	  @Override  
	   public int getCount() {  
		  return actList.size();  
		}  
	    
	  @Override  
	   public GroupMemberConfig getItem(int position) {  
	   return actList.get(position);  
	   } 
	  
	  @Override  
	   public long getItemId(int position) {  
	   return position;  
	   }  
	  
	  /**
	   * Holds one row's child views and applies the row's fixed styling once, when the row is
	   * inflated.
	   */
	  class ViewHolder {
	        CircleImageView iv_photo;//头像
	        TextView tv_name;
	        TextView tv_data;
	        TextView tv_act_person_num;
	        ImageView iv_delete;
	        
	        public ViewHolder(View view) {
	        	iv_photo = (CircleImageView) view.findViewById(R.id.iv_photo);
	            tv_name = (TextView) view.findViewById(R.id.tv_name);
	            tv_data = (TextView) view.findViewById(R.id.tv_data);
	            tv_act_person_num = (TextView) view.findViewById(R.id.tv_act_person_num);
	            iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
	            // Set only at creation, so the underline stays on a recycled row without being set
	            // again.
	            tv_act_person_num.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	            // Nothing in getView changes this, so every row in this list keeps its delete icon
	            // hidden.
	            iv_delete.setVisibility(View.GONE);
	            view.setTag(this);
	        }

	    } 
	  
	  @Override  
	   public View getView(final int position, View convertView, ViewGroup parent) {  
		  ViewHolder holder;
		  if (convertView == null) {  
			  convertView = inflater.inflate(R.layout.work_set_receiver_listview_item, parent, false); 
	            holder = new ViewHolder(convertView);
	          }  
		  // On a new row this returns the holder just built; on a recycled row it returns the
		  // holder stored when the row was first inflated.
		  holder = (ViewHolder)convertView.getTag();
		  
		  
		  // Listeners are set again on each bind so a recycled row reports its current position.
		  // The codes are 1 for portrait, 2 for weight and 3 for reporter count.
		  holder.iv_photo.setOnClickListener(new View.OnClickListener() {

	            @Override
	            public void onClick(View v) {
	            	listener.onClick(position, 1);
	            }
	        });
		  holder.tv_data.setOnClickListener(new View.OnClickListener() {

	            @Override
	            public void onClick(View v) {
	            	listener.onClick(position, 2);
	            }
	        });
		  holder.tv_act_person_num.setOnClickListener(new View.OnClickListener() {

	            @Override
	            public void onClick(View v) {
	            	listener.onClick(position, 3);
	            }
	        });
		  
		  GroupMemberConfig bean = getItem(position);
		  if (bean != null) {
			  holder.tv_data.setText(String.valueOf(bean.getWeight()));
			  // A count of zero or below shows the add-people prompt; otherwise the count gets the
			  // "人" suffix, so 3 becomes "3人".
			  if(bean.getReporterCount() <= 0){
					  holder.tv_act_person_num.setText("添加人员");
					  
				  }else{
					  holder.tv_act_person_num.setText(bean.getReporterCount()+"人");
				  }
			  // Uses the Universal Image Loader singleton with the app's portrait options when a
			  // user is attached; otherwise it loads a fixed drawable URI with default options.
			  if(bean.getGroupUser() != null && bean.getGroupUser().getUser() != null){
				 ImageLoader.getInstance().displayImage(bean.getGroupUser().getUser().getSmallPortrait(), holder.iv_photo, App.getPortraitImageLoaderDisplayOpition());
			  }else{
				  ImageLoader.getInstance().displayImage("drawable://2130838301", holder.iv_photo);
			  }
			  
			  // An alias takes precedence over the nickname, but only when a nickname exists.
			  // Example: alias null and nickname set, so the nickname is shown.
			  if(bean.getGroupUser() != null && bean.getGroupUser().getUser() != null && bean.getGroupUser().getUser().getNickName() != null){
				  holder.tv_name.setText(bean.getGroupUser().getAlias()==null?bean.getGroupUser().getUser().getNickName():bean.getGroupUser().getAlias());
			  }else{
				  // Clears the name so a recycled row does not keep the previous member's name.
				  holder.tv_name.setText("");
			  }
		  }
		  return convertView;  
	   }  
	  
	  public interface onPositionClickListener {
			public void onClick(int position, int id);
			  
		  }

}
