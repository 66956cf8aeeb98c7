/*
 * Feeds a list of CollegeModuleSet entries to a draggable grid, one cell per entry, and lets the
 * user switch entries on or off and reorder them. onCreateView inflates a cell and wraps it in
 * MyVH, and onBindView fills that cell: it picks an icon and label by module code, sets the switch
 * from the display flag and tags the cell with its list position. Tapping a cell reads that tag
 * back to flip both the switch and the entry's display value. onExchange moves an entry once a
 * drag ends. Both kinds of edit go straight into the list passed to the constructor, so the caller
 * sees the new order and flags without any copy-back step.
 */
package com.brabeno.app.widget.draggridview;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brabeno.app.R;
import com.brabeno.app.model.CollegeModuleSet;

import java.util.Collections;
import java.util.List;

/**
 * The BaseAdapter extended here comes from this package, not from android.widget, since none is
 * imported; its contract is the parameterless getItem and getItemId plus the onCreateView,
 * onBindView and onExchange hooks.
 */
public class HomeDragAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Held by reference, so reordering and display changes made by this adapter mutate the
	 * caller's list.
	 */
	private List<CollegeModuleSet> moduleSetList;
	/**
	 * The context supplies the inflater for new cells and the drawables used while binding.
	 */
	public HomeDragAdapter(Context context, List<CollegeModuleSet> moduleList) {
		mContext = context;
		moduleSetList = moduleList;
	}

	@Override
	public int getCount() {
		// One cell per list entry; an empty list gives an empty grid.
		return moduleSetList.size();
	}

	@Override
	public Object getItem() {
		// Returns nothing useful; binding and click handling reach entries through moduleSetList
		// by position instead.
		return null;
	}

	@Override
	public long getItemId() {
		return 0;
	}

	@Override
	public BaseAdapter.ViewHolder onCreateView(ViewGroup parent) {
		// Each new cell comes from app_grid_item_layout; MyVH resolves its child views once so
		// later binds can reuse them.
		View view = LayoutInflater.from(mContext).inflate(R.layout.app_grid_item_layout, null);
		MyVH vh = new MyVH(view);
		return vh;
	}

	@Override
	public void onBindView( final int position, BaseAdapter.ViewHolder viewHolder) {
		// Stored as a boxed Integer so the click handler in MyVH can recover the list index with
		// toString and parseInt; a cell must be bound before it is clicked, or it has no tag to
		// read.
		viewHolder.itemView.setTag(position);
		CollegeModuleSet module = moduleSetList.get(position);
		// Each known module code picks a fixed drawable and a fixed label, and every branch then
		// applies the same display rule to the switch.
		switch (module.getModuleCode()){
			case 13://投票
				((MyVH)viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.toupiao_icon));
				((MyVH)viewHolder).app_name.setText("投票");
				// Only display 0 unchecks the switch; any other value, such as 1 or 2, shows it
				// checked.
				if(module.getDisplay() == 0){
					((MyVH)viewHolder).app_switch.setChecked(false);
				}else{
					((MyVH)viewHolder).app_switch.setChecked(true);
				}
                break;
			case 41://找学校
				((MyVH)viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.look_college));
				((MyVH)viewHolder).app_name.setText("找学校");
				if(module.getDisplay() == 0){
					((MyVH)viewHolder).app_switch.setChecked(false);
				}else{
					((MyVH)viewHolder).app_switch.setChecked(true);
				}
				break;
			case 45://大事记
				((MyVH)viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.dsj_icon));
				((MyVH)viewHolder).app_name.setText("大事记");
				if(module.getDisplay() == 0){
					((MyVH)viewHolder).app_switch.setChecked(false);
				}else{
					((MyVH)viewHolder).app_switch.setChecked(true);
				}
				break;
			case 58://物流查询
				((MyVH)viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.express_icon));
				((MyVH)viewHolder).app_name.setText("物流查询");
				if(module.getDisplay() == 0){
					((MyVH)viewHolder).app_switch.setChecked(false);
				}else{
					((MyVH)viewHolder).app_switch.setChecked(true);
				}
				break;
			case 48://我的餐卡
				((MyVH)viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.my_dinner_card_ico));
				((MyVH)viewHolder).app_name.setText("我的餐卡");
				if(module.getDisplay() == 0){
					((MyVH)viewHolder).app_switch.setChecked(false);
				}else{
					((MyVH)viewHolder).app_switch.setChecked(true);
				}
				break;
			case 49://校车订座
				((MyVH)viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.school_bus_book));
				((MyVH)viewHolder).app_name.setText("校车订座");
				if(module.getDisplay() == 0){
					((MyVH)viewHolder).app_switch.setChecked(false);
				}else{
					((MyVH)viewHolder).app_switch.setChecked(true);
				}
				break;
			case 50://公寓水电表
				((MyVH)viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.apartment_energy_ico));
				((MyVH)viewHolder).app_name.setText("公寓水电表");
				if(module.getDisplay() == 0){
					((MyVH)viewHolder).app_switch.setChecked(false);
				}else{
					((MyVH)viewHolder).app_switch.setChecked(true);
				}
				break;
			case 60://营养美食
				((MyVH)viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.dinner_food_ico));
				((MyVH)viewHolder).app_name.setText("营养美食");
				if(module.getDisplay() == 0){
					((MyVH)viewHolder).app_switch.setChecked(false);
				}else{
					((MyVH)viewHolder).app_switch.setChecked(true);
				}
				break;
			case 57://四六级查询
				((MyVH)viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.cet_icon));
				((MyVH)viewHolder).app_name.setText("四六级查询");
                if(module.getDisplay() == 0){
                    ((MyVH)viewHolder).app_switch.setChecked(false);
                }else{
                    ((MyVH)viewHolder).app_switch.setChecked(true);
                }
                break;
			case 61://一路同行 go together
				((MyVH)viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.go_together_ico));
				((MyVH)viewHolder).app_name.setText("一路同行");
                if(module.getDisplay() == 0){
                    ((MyVH)viewHolder).app_switch.setChecked(false);
                }else{
                    ((MyVH)viewHolder).app_switch.setChecked(true);
                }
                break;

			case 12://活动
				((MyVH)viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.huodong_icon));
				((MyVH)viewHolder).app_name.setText("活动");
				if(module.getDisplay() == 0){
					((MyVH)viewHolder).app_switch.setChecked(false);
				}else{
					((MyVH)viewHolder).app_switch.setChecked(true);
				}
				break;
			case 4://圈视界
				((MyVH)viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.xiaoyuan_daoyou));
				((MyVH)viewHolder).app_name.setText("圈视界");
				if(module.getDisplay() == 0){
					((MyVH)viewHolder).app_switch.setChecked(false);
				}else{
					((MyVH)viewHolder).app_switch.setChecked(true);
				}
				break;
			case 5://新鲜事
				((MyVH)viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.xinxianshi_icon));
				((MyVH)viewHolder).app_name.setText("新鲜事");
				if(module.getDisplay() == 0){
					((MyVH)viewHolder).app_switch.setChecked(false);
				}else{
					((MyVH)viewHolder).app_switch.setChecked(true);
				}
				break;
			case 8://校园词典
				((MyVH)viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.xiaoyuan_cidian));
				((MyVH)viewHolder).app_name.setText("校园词典");
				if(module.getDisplay() == 0){
					((MyVH)viewHolder).app_switch.setChecked(false);
				}else{
					((MyVH)viewHolder).app_switch.setChecked(true);
				}
				break;
			case 14://二手市场
				((MyVH)viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ershoushichang));
				((MyVH)viewHolder).app_name.setText("二手市场");
				if(module.getDisplay() == 0){
					((MyVH)viewHolder).app_switch.setChecked(false);
				}else{
					((MyVH)viewHolder).app_switch.setChecked(true);
				}
				break;
			case 2://热门话题
				((MyVH)viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tieba));
				((MyVH)viewHolder).app_name.setText("热门话题");
				if(module.getDisplay() == 0){
					((MyVH)viewHolder).app_switch.setChecked(false);
				}else{
					((MyVH)viewHolder).app_switch.setChecked(true);
				}
				break;
			case 38://校情
				((MyVH)viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.xiaoqing));
				((MyVH)viewHolder).app_name.setText("校情");
				if(module.getDisplay() == 0){
					((MyVH)viewHolder).app_switch.setChecked(false);
				}else{
					((MyVH)viewHolder).app_switch.setChecked(true);
				}
				break;
			case 28://找人
				((MyVH)viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.zhaoren));
				((MyVH)viewHolder).app_name.setText("找人");
				if(module.getDisplay() == 0){
					((MyVH)viewHolder).app_switch.setChecked(false);
				}else{
					((MyVH)viewHolder).app_switch.setChecked(true);
				}
				break;
			case 70://拍照识人
				((MyVH)viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.face_recognize));
				((MyVH)viewHolder).app_name.setText("拍照识人");
				if(module.getDisplay() == 0){
					((MyVH)viewHolder).app_switch.setChecked(false);
				}else{
					((MyVH)viewHolder).app_switch.setChecked(true);
				}
				break;
			case 52://文献共享
				((MyVH)viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.file_share_icon));
				((MyVH)viewHolder).app_name.setText("文献共享");
                if(module.getDisplay() == 0){
                    ((MyVH)viewHolder).app_switch.setChecked(false);
                }else{
                    ((MyVH)viewHolder).app_switch.setChecked(true);
                }
                break;
			case 59://门禁记录
				((MyVH)viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.entrance_record_ico));
				((MyVH)viewHolder).app_name.setText("门禁记录");
                if(module.getDisplay() == 0){
                    ((MyVH)viewHolder).app_switch.setChecked(false);
                }else{
                    ((MyVH)viewHolder).app_switch.setChecked(true);
                }
                break;
			// Codes without a case, such as 3, get the placeholder drawable and keep the name
			// carried by the module itself.
			default://敬请期待
				((MyVH)viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.jingqingqidai));
				((MyVH)viewHolder).app_name.setText(module.getModuleName());
                if(module.getDisplay() == 0){
                    ((MyVH)viewHolder).app_switch.setChecked(false);
                }else{
                    ((MyVH)viewHolder).app_switch.setChecked(true);
                }
				break;
		}

	}

	CollegeModuleSet tempnew;
	CollegeModuleSet tempold;
	/**
	 * Reorders only when isEnd is true, so calls made while the drag is still moving change
	 * nothing; equal start and end positions also leave the list untouched.
	 */
	@Override
	public void onExchange(int startPosition, int endPosition, boolean isEnd) {
		Log.i("onExchange", "form:"+startPosition + "to:"+ endPosition + "isEnd:"+isEnd);
		CollegeModuleSet set = moduleSetList.get(endPosition);

		if(isEnd){
			// Moving up: adjacent swaps from startPosition to endPosition carry the item at
			// startPosition up to endPosition. For example, start 5 and end 2 swap (5,4), (4,3),
			// (3,2), which moves the item at 5 to 2 and shifts 2..4 down by one.
			if(startPosition>endPosition){
				for(int i =startPosition;i>endPosition;i--){
					Collections.swap(moduleSetList,i,i-1);
				}
			}else if(startPosition<endPosition){
				// Moving down mirrors the case above: start 1 and end 4 swap (1,2), (2,3), (3,4),
				// so the item at 1 lands at 4 and entries 2..4 shift up to 1..3.
				for(int i =startPosition;i<endPosition;i++){
					Collections.swap(moduleSetList,i,i+1);
				}
			}
		}
	}


	/**
	 * Caches the icon, name and switch views of one cell and makes the whole cell a tap target for
	 * its switch.
	 */
	class MyVH extends BaseAdapter.ViewHolder {
		ImageView app_icon;
		TextView app_name;
		ToggleButton app_switch;
		public  MyVH(View view) {
			super(view);
			app_icon = (ImageView) view.findViewById(R.id.app_icon);
			app_name = (TextView) view.findViewById(R.id.app_name);
			app_switch = (ToggleButton) view.findViewById(R.id.app_switch);
			// The switch is shown on every cell this adapter creates, whatever the layout's
			// default visibility is.
			app_switch.setVisibility(View.VISIBLE);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ToggleButton app_switch = (ToggleButton) itemView.findViewById(R.id.app_switch);
					boolean isOpen = app_switch.isChecked();
					// The index comes from the tag onBindView set, so it names whichever entry was
					// last bound into this cell.
					int index = Integer.parseInt(itemView.getTag().toString());
					CollegeModuleSet moduleset = moduleSetList.get(index);
					// Flips view and model together. The model gets 1 rather than its old value,
					// so an entry bound with display 2 becomes 0 on one tap and 1 on the next.
					if(isOpen){
						app_switch.setChecked(false);
						// This write lands on the entry inside the shared list, so the caller
						// reads the new flag with no extra callback.
						moduleset.setDisplay(0);
					}else{
						app_switch.setChecked(true);
						moduleset.setDisplay(1);
					}
				}
			});

		}
	}
}
