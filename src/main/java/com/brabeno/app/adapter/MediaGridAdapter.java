/*
 * Backs a grid of picked photos or videos that ends in an "add" cell while the list is below its
 * maximum, and for photos also a column of caption editors built in code. Both adapter instances,
 * the media lists, the maximum counts, the current media type and the context are static:
 * getMediaApaterByType sets this shared state and returns the instance for a type, and the latest
 * call decides which list getCount, getItem and getView read. Captions live in tips: saveInputs
 * copies them out of the editors, and notifyDataSetChanged rebuilds the editors with autoAddTips
 * and writes saved text back with refillContent, so saveInputs has to run before any refresh that
 * should keep typed text. Captions only appear once setTipsLayout has supplied the containers.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.Log;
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import vn.soltarix.mediapicker.MediaItem;

public class MediaGridAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	/**
	 * Shared by both instances, so getCount and getView on either adapter follow the type of the
	 * most recent getMediaApaterByType call.
	 */
	private static int mediaType = 0;
	public static final int MEDIA_TYPE_PHOTO = 0;
	public static final int MEDIA_TYPE_VIDEO = 1;
	/**
	 * Both limits are replaced by maxCount on each getMediaApaterByType call for their type.
	 */
	private static int MAX_PHOTO =4 ;
	private static int MAX_VIDEO = 1;
	private static Context mContext;
 	/**
 	 * Static and mutable; getPhotos and getVideos return these same lists, and both adapters read
 	 * them.
 	 */
 	public static List<MediaItem> photos = new ArrayList<MediaItem>();
 	public static List<MediaItem> videos = new ArrayList<MediaItem>();
 	
 	private LinearLayout tipsLayout =null; //内部容器
    private LinearLayout tipsBlock =null;  //外部容器
 	private float tipsTitleWidthPercentage = 0.15f; // 标题占容器宽度的比例
    private DisplayMetrics dm;

    /**
     * Caption text by photo index: entry i belongs to photos.get(i) and to the caption editor
     * whose id is i.
     */
    private List<String> tips = new ArrayList<String>();

 	private static MediaGridAdapter photoGridAdapter = null;
 	private static MediaGridAdapter videoGridAdapter = null;

 	private MediaGridAdapter(Context context) {
 		inflater = LayoutInflater.from(context);
	}

    /**
     * Example: (MEDIA_TYPE_PHOTO, 9, three items, ctx) creates the photo adapter on first use
     * only, sets MAX_PHOTO to 9 and replaces photos with those three items. An unknown type only
     * shows a toast and changes no list, and since the return tests only for MEDIA_TYPE_PHOTO it
     * yields videoGridAdapter.
     */
    public synchronized static MediaGridAdapter getMediaApaterByType(int mediatype, int maxCount, List<MediaItem> mediaItems, Context context){
        mediaType = mediatype;
        mContext = context;
 		switch (mediaType) {
		case MEDIA_TYPE_PHOTO:
			if(photoGridAdapter == null){
				photoGridAdapter = new MediaGridAdapter(mContext);
			}
			MAX_PHOTO = maxCount;
			photos.clear();
			photos.addAll(mediaItems);
			break;
		case MEDIA_TYPE_VIDEO:
			if(videoGridAdapter == null){
				videoGridAdapter = new MediaGridAdapter(mContext);
			}
			MAX_VIDEO = maxCount;
			videos.clear();
			videos.addAll(mediaItems);
			break;
			
		default:
			ToastUtil.showS(mContext,"mediaType错误");
			break;
		}
		return mediaType == MEDIA_TYPE_PHOTO? photoGridAdapter:videoGridAdapter;
	}

    /**
     * 获取photos列表
     * 注意：photos不是局部变量，不能通过这个方法修改photos列表
     * @return photos列表
     */
    public static List<MediaItem> getPhotos() {
        return photos;
    }

    /**
     * 获取videos列表
     * 注意：videos不是局部变量，不能通过这个方法修改videos列表
     * @return videos列表
     */
    public static List<MediaItem> getVideos() {
        return videos;
    }

    /**
     * 通过传入的mediaItem列表更新相应的列表并刷新Adapter
     * @param mediaType 要操作的Adapter类型
     * @param mediaItems 要设置的列表
     */
    public void updateAdapter(int mediaType, List<MediaItem> mediaItems) {
        switch (mediaType) {
            case MEDIA_TYPE_PHOTO:
                // Captures typed captions before the refresh below rebuilds the editors, which
                // would otherwise come back with only the text last saved in tips.
                photoGridAdapter.saveInputs();
                photos.clear();
                photos.addAll(mediaItems);
                photoGridAdapter.notifyDataSetChanged();
                break;
            case MEDIA_TYPE_VIDEO:
                videos.clear();
                videos.addAll(mediaItems);
                videoGridAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

 	/**
 	 * Captions are indexed by photo, so they are cleared together with the photos.
 	 */
 	private void cleanPhotos(){
 		if(photos != null){
 			photos.clear();
 		}
 		if(tips != null){
            tips.clear();
        }
 	}
 	
 	private void cleanVideos(){
 		if(videos != null){
 			videos.clear();
 		}
 	}
 	
 	/**
 	 * Clears both lists and the captions without notifying; the caller refreshes the grid
 	 * afterwards.
 	 */
 	public void cleanMediaItems(){
        cleanPhotos();
        cleanVideos();
 	}
 	
        @Override
	public int getCount() {
            // Example: MAX_PHOTO 4 with 3 photos gives 4 cells, the last being the add cell; with
            // 4 photos it gives 4 cells and no add cell.
            if(mediaType == MEDIA_TYPE_PHOTO){
                return photos.size() < MAX_PHOTO? photos.size() + 1: photos.size();
            }else{
                return videos.size() < MAX_VIDEO? videos.size() + 1: videos.size();
            }
	}

	@Override
	public Object getItem(int position) {
		// Only valid below the list size; the trailing add cell has no item and its position would
		// throw here.
		return mediaType == MEDIA_TYPE_PHOTO ? photos.get(position): videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    private class ViewHolder {
        private ImageButton videoPlayBtn;
        private ImageButton deleteVideoBtn;
        private ImageButton deletePhotoBtn;
        private ImageView image;
    }
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {

     	final int coord = position;
         	// A new cell is inflated on every call and convertView is not used, so the visibility
         	// set below never carries over from another position.
         	View view = inflater.inflate(R.layout.item_published_grida,
				parent, false);
		ViewHolder holder = new ViewHolder();
		holder.image = (ImageView) view.findViewById(R.id.item_grida_image);
		holder.videoPlayBtn = (ImageButton) view.findViewById(R.id.video_paly_btn);
		holder.deleteVideoBtn = (ImageButton) view.findViewById(R.id.video_item_delete_btn);
        holder.deletePhotoBtn = (ImageButton) view.findViewById(R.id.photo_item_delete_btn);
     	// Order matters. Example: photos A, B, C with captions a, b, c, delete index 1: saveInputs
     	// still sees three editors and stores [a, b, c], deltip leaves [a, c], and the refresh
     	// builds two editors filled with a and c. Running deltip before saveInputs would have its
     	// removal overwritten.
     	holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photos.remove(coord);
                saveInputs();
				deltip(coord);
                photoGridAdapter.notifyDataSetChanged(); // 再刷新  删除和添加  都要刷新
			}
		});

     	// Videos have no captions, so only the list changes before the refresh.
     	holder.deleteVideoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				videos.remove(coord);
				videoGridAdapter.notifyDataSetChanged();
			}
		});
		
     	if(mediaType == MEDIA_TYPE_PHOTO){
     		// Position equal to the list size is the add cell, which getCount only includes while
     		// the list is below its maximum.
     		if(position == photos.size()){
     			holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
     			holder.deletePhotoBtn.setVisibility(View.GONE);
     		} else{
				ImageAware imageAware = new ImageViewAware(holder.image,false);
		        // The thumbnail is loaded from the item's origin URI through the shared image
		        // loader with the app's display options.
		        ImageLoader.getInstance().displayImage(photos.get(position).getUriOrigin().toString(), imageAware, App.getImageLoaderDisplayOpition());
				holder.deletePhotoBtn.setVisibility(View.VISIBLE);
     		}
     	}else if(mediaType == MEDIA_TYPE_VIDEO){
			if (position == videos.size()) {
				holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
				holder.deleteVideoBtn.setVisibility(View.GONE);
				holder.videoPlayBtn.setVisibility(View.GONE);
			} else {
				ImageAware imageAware = new ImageViewAware(holder.image,false);
				ImageLoader.getInstance().displayImage(videos.get(position).getUriOrigin().toString(), imageAware, App.getImageLoaderDisplayOpition());
				holder.deleteVideoBtn.setVisibility(View.VISIBLE);
                holder.videoPlayBtn.setVisibility(View.VISIBLE);
			}
		}
         return view;
    }

    /**
     * 设置tips Layout
     */
    public void setTipsLayout(LinearLayout tipsblock, LinearLayout tipslay, DisplayMetrics dm) {
        tipsBlock = tipsblock;
        tipsLayout = tipslay;
        this.dm = dm;
    }

    /**
     * Saves first so the returned list matches the editors' current text; it is the live tips
     * list, not a copy.
     */
    public List<String> getTips() {
        saveInputs();
        return tips;
    }

    /**
     * 自动添加图片描述容器
     */
    public void autoAddTips() {
        // Every photo adds exactly two children to tipsLayout, a row and a divider line, which
        // saveInputs and refillContent rely on when they divide the child count by two.
        if (photos != null && photos.size() > 0) {
            int num = photos.size();

            tipsLayout.removeAllViews();
            tipsBlock.setVisibility(View.VISIBLE);
            for (int i = 0; i < num; ++i) {

                LinearLayout insideLayout = new LinearLayout(mContext);
                insideLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                insideLayout.setPadding(15, 0, 5, 0);
                insideLayout.setGravity(Gravity.CENTER_VERTICAL);

                LinearLayout titlay = new LinearLayout(mContext);
                // The title column is a fixed share of the screen width, e.g. 1080 px wide gives
                // (int) (1080 * 0.15) = 162 px.
                titlay.setLayoutParams(new LinearLayout.LayoutParams((int) (dm.widthPixels * tipsTitleWidthPercentage), ViewGroup.LayoutParams.WRAP_CONTENT));
                titlay.setOrientation(LinearLayout.HORIZONTAL);
                titlay.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

                TextView tv_title = new TextView(mContext);
                tv_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                tv_title.setTextColor(Color.BLACK);
                tv_title.setText("图片" + (i + 1) + ": ");
                titlay.addView(tv_title);
                insideLayout.addView(titlay);

                EditText et_tip = new EditText(mContext);
                LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tipParams.setMargins(0, 0, 20, 0);
                et_tip.setLayoutParams(tipParams);
                // The id is the photo index 0..n-1, which is how saveInputs and refillContent find
                // the editor for each caption.
                et_tip.setId(i);
                et_tip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                et_tip.setSingleLine(false);
                // Caps each caption at 5000 characters.
                InputFilter[] filters2 = {new InputFilter.LengthFilter(5000)};
                et_tip.setFilters(filters2);
                et_tip.setText("");
                et_tip.setHint("添加图片说明");
                et_tip.setTextColor(Color.BLACK);
                insideLayout.addView(et_tip);

                View line = new View(mContext);
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                line.setBackgroundColor(Color.parseColor("#eeeeee"));
                line.setLayoutParams(lineParams);

                tipsLayout.addView(insideLayout);
                tipsLayout.addView(line);
            }
        } else {
            // With no photos the rows are removed and the whole caption block is hidden.
            tipsLayout.removeAllViews();
            tipsBlock.setVisibility(View.GONE);
        }
    }

    /**
     * 保存图片编辑框内的提示内容
     */
    public void saveInputs() {
        if (tipsLayout != null) {
            // Each photo has a row plus a divider, so e.g. 6 children means 3 editors; text is
            // trimmed before being stored.
            int tipNum = tipsLayout.getChildCount() / 2;
            tips.clear();
            for (int i = 0; i < tipNum; ++i) {
                EditText et = (EditText) tipsLayout.findViewById(i);
                tips.add(et.getText().toString().trim());
            }
            Log.i("info", "tips=" + tips.toString());
        }
    }

    /**
     * Removes the caption at the deleted photo's index; the size check only skips the case where
     * no captions were saved.
     */
    private void deltip(int delPos) {
        if(tips.size() > 0){
            tips.remove(delPos);
        }
    }

    /**
     * 重新向图片编辑框填充保存过的数据
     */
    private void refillContent() {
        // Number of caption editors currently built, one per row-and-divider pair.
        int i = tipsLayout.getChildCount() / 2;
        if (tips.size() > 0) {
            // Only indexes that still have an editor are refilled.
            for (int j = 0; j < tips.size() && j < i; ++j) {
                EditText et = (EditText) tipsLayout.findViewById(j);
                et.setText(tips.get(j));
            }
        }
    }

    /**
     * 数据发生改变时重新刷新图片编辑框
     */
 	@Override
 	public void notifyDataSetChanged() {
 		// Caption rows are rebuilt and then refilled from tips, so callers save typed text
 		// with saveInputs first.
 		super.notifyDataSetChanged();
 		// Editors are rebuilt only after setTipsLayout has supplied the containers; the grid
 		// itself refreshes either way.
 		if(tipsLayout != null) {
            autoAddTips();
            refillContent();
        }
 	}
}
