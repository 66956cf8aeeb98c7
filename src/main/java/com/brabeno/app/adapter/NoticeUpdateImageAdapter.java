/*
 * Backs a grid of attached CollegeNoticeImage photos plus a trailing add slot, and mirrors the
 * photos in a separate block of caption fields. A single static adapter instance and the static
 * photos list are shared by every caller, and getMediaApaterByType copies new data into that list.
 * Any change then flows through notifyDataSetChanged, which redraws the grid. Once setTipsLayout
 * has supplied the containers, it also rebuilds one caption row per photo and refills each row
 * from that photo's explain. Deleting a photo first saves the typed captions into the photos, so
 * they survive the rebuild.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.CollegeNoticeImage;
import com.brabeno.app.util.LogForYJP;

import java.util.ArrayList;
import java.util.List;

public class NoticeUpdateImageAdapter extends BaseAdapter {
	/**
	 * Grid size at which the add slot is hidden. It is overwritten by each getMediaApaterByType
	 * call and shared by all users.
	 */
	private static int MAX_PHOTO = 4;
	public static final int MEDIA_TYPE_PHOTO = 0;
	private static Context mContext;
	public static List<CollegeNoticeImage> photos = new ArrayList<CollegeNoticeImage>();
	private static NoticeUpdateImageAdapter photoGridAdapter = null;
	private LayoutInflater inflater;
	private LinearLayout tipsLayout = null;
	private LinearLayout tipsBlock = null;
	private DisplayMetrics dm;
	private float tipsTitleWidthPercentage = 0.15f;
	private static final String TAG = "NoticeUpdateImageAdapter";

	/**
	 * get adapter 获取相应的适配器，现在只处理photo
	 * 
	 * @param max
	 *            最多显示多少个item
	 * @param list
	 *            数据
	 * @param context
	 *            上下文
	 * @return 相应的Adapter
	 */
	public synchronized static NoticeUpdateImageAdapter getMediaApaterByType(int max, List<CollegeNoticeImage> list,
			Context context) {
		// The inflater is built from the context of the first call only. mContext, which is used
		// to create caption views, is replaced on every call.
		mContext = context;
		if (photoGridAdapter == null) {
			photoGridAdapter = new NoticeUpdateImageAdapter(mContext);
		}
		MAX_PHOTO = max;
		// The list is cleared before copying, so passing the list returned by getPhotos ends with
		// no photos.
		photos.clear();
		photos.addAll(list);
		photoGridAdapter.notifyDataSetChanged();
		return photoGridAdapter;
	}

	/**
	 * get the photolist
	 */
	public static List<CollegeNoticeImage> getPhotos() {
		return photos;
	}

	private NoticeUpdateImageAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * replace the data
	 * 
	 * @param list
	 *            the source list
	 */
	public void setList(List<CollegeNoticeImage> list) {
		photos.clear();
		photos.addAll(list);
		photoGridAdapter.notifyDataSetChanged();
	}

	/**
	 * clear photos data
	 */
	private void cleanPhotos() {
		if (photos != null) {
			photos.clear();
		}
	}

	/**
	 * clear all array
	 */
	public void cleanMediaItems() {
		cleanPhotos();
	}

	@Override
	public int getCount() {
		// One more than the photo count, for the add slot at the end. With 2 photos the grid has
		// positions 0 and 1 for images and 2 for adding.
		return photos.size()  + 1;
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final int coord = position;
		// Each call inflates a fresh view and ignores convertView, so nothing from a previous row
		// carries over.
		View view = inflater.inflate(R.layout.item_published_grida, parent, false);
		ViewHolder holder = new ViewHolder();
		holder.image = (ImageView) view.findViewById(R.id.item_grida_image);
		holder.deletePhotoBtn = (ImageButton) view.findViewById(R.id.photo_item_delete_btn);
		// set listener to delete btn
		holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Captions are saved while the caption rows still match the photos one to one,
				// because the later rebuild blanks every field and refills it from explain.
				// Deleting index 1 of 3 saves three captions, removes one photo and rebuilds two
				// rows filled from what were photos 0 and 2.
				saveInputs();
				photos.remove(coord);
				photoGridAdapter.notifyDataSetChanged();
			}
		});
		// add and delete
		if (position == photos.size()) {
			holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
			holder.deletePhotoBtn.setVisibility(View.GONE);
			// Once the grid holds MAX_PHOTO photos, the add slot lands exactly at MAX_PHOTO and is
			// hidden. With a limit of 4 and 4 photos, position 4 disappears.
			if (position == MAX_PHOTO) {
				holder.image.setVisibility(View.GONE);
			}
		} else {
			ImageAware imageAware = new ImageViewAware(holder.image, false);
			// Shows the small version of the photo's first image.
			ImageLoader.getInstance().displayImage(photos.get(position).getImage().get(0).getSmall().getUrl().toString(),
					imageAware, App.getImageLoaderDisplayOpition());
			holder.deletePhotoBtn.setVisibility(View.VISIBLE);
		}

		return view;
	}

	/**
	 * Must be called before captions appear; until tipsLayout is set, notifyDataSetChanged only
	 * redraws the grid.
	 */
	public void setTipsLayout(LinearLayout tipsblock, LinearLayout tipslay, DisplayMetrics dm) {
		this.tipsBlock = tipsblock;
		this.tipsLayout = tipslay;
		this.dm = dm;
		photoGridAdapter.notifyDataSetChanged();
	}

	/**
	 * Each photo adds two children to tipsLayout, a caption row and a one-pixel divider. Its
	 * EditText gets the photo's index as id, so saveInputs and refillContent can find it. Both
	 * branches use tipsLayout and tipsBlock, so call this only after setTipsLayout.
	 */
	public void autoAddTips() {
		if (photos != null && photos.size() > 0) {
			int num = photos.size();
			tipsLayout.removeAllViews();
			tipsBlock.setVisibility(View.VISIBLE);
			for (int i = 0; i < num; i++) {
				LinearLayout insideLayout = new LinearLayout(mContext);
				LayoutParams insideLayoutParam = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				insideLayout.setLayoutParams(insideLayoutParam);
				insideLayout.setPadding(15, 0, 5, 0);
				insideLayout.setGravity(Gravity.CENTER_VERTICAL);
				LinearLayout titlay = new LinearLayout(mContext);
				// The label column takes 15 percent of the screen width, for example 162 pixels on
				// a 1080-pixel-wide screen.
				LayoutParams params = new LayoutParams((int) (dm.widthPixels * tipsTitleWidthPercentage),
						LayoutParams.WRAP_CONTENT);
				titlay.setLayoutParams(params);
				titlay.setOrientation(LinearLayout.HORIZONTAL);
				titlay.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				TextView tv_title = new TextView(mContext);
				tv_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				tv_title.setTextColor(Color.BLACK);
				tv_title.setText("图片" + (i + 1) + ": ");
				titlay.addView(tv_title);
				insideLayout.addView(titlay);
				EditText et_tip = new EditText(mContext);
				LayoutParams params2 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				params2.setMargins(0, 0, 20, 0);
				et_tip.setLayoutParams(params2);
				et_tip.setId(i);
				et_tip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				et_tip.setSingleLine(false);
				InputFilter[] filters = { new InputFilter.LengthFilter(5000) };
				et_tip.setFilters(filters);
				et_tip.setText("");

				et_tip.setHint("添加图片说明");
				et_tip.setTextColor(Color.BLACK);
				insideLayout.addView(et_tip);
				View line = new View(mContext);
				LayoutParams params3 = new LayoutParams(LayoutParams.FILL_PARENT, 1);
				line.setBackgroundColor(Color.parseColor("#eeeeee"));
				line.setLayoutParams(params3);
				tipsLayout.addView(insideLayout);
				tipsLayout.addView(line);
			}
		} else {
			tipsLayout.removeAllViews();
			tipsBlock.setVisibility(View.GONE);
		}
	}

	public void saveInputs() {
		if (tipsLayout != null) {
			// Half the child count is the number of caption rows, because each row is followed by
			// a divider.
			int tipNum = tipsLayout.getChildCount() / 2;
			for (int i = 0; i < tipNum; i++) {
				EditText et = ((EditText) tipsLayout.findViewById(i));
				CollegeNoticeImage collegeNoticeImage=photos.get(i);
				collegeNoticeImage.setExplain(et.getText().toString().trim());
				photos.set(i,collegeNoticeImage );
			}
			LogForYJP.i(TAG,"saveInputs: "+photos);
		}
	}

	private void deltip(int delPos) {
		if (photos != null && photos.size() > 0) {
			for (int i = 0; i < photos.size(); i++) {
				if (delPos == i) {
					CollegeNoticeImage item=photos.get(i);
					item.setExplain(null);
					photos.set(i,item);
				}
			}
		}
	}

	private void refillContent() {
		if (photos != null && photos.size() > 0) {

			for (int i = 0; i < photos.size(); i++) {
				EditText et = ((EditText) tipsLayout.findViewById(i));
				et.setText(photos.get(i).getExplain());
			}
		}
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if (tipsLayout != null) {
			autoAddTips();
			refillContent();
		}
	}

	private class ViewHolder {
		private ImageView image;
		private ImageButton deletePhotoBtn;
	}

}
