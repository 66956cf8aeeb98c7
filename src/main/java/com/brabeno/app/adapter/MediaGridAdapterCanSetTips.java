/*
 * Shows a grid of picked photos, with a trailing add tile while under the limit, and can show a
 * caption editor for each photo in a separate LinearLayout. The caller's list is held by
 * reference. getView loads thumbnails with Universal Image Loader, and a delete removes the item
 * from that list. Once setTipsLayout has supplied the caption containers and display metrics,
 * setPhotos and deletes rebuild the editors through autoAddTips. getPhotos copies typed captions
 * back into each item's desc, so call it before reading or replacing the list.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.CustomMediaItem;
import com.brabeno.app.util.LogForYJP;

import java.util.ArrayList;
import java.util.List;

public class MediaGridAdapterCanSetTips extends BaseAdapter {
    public static final int MEDIA_TYPE_PHOTO = 0;
    public static final int MEDIA_TYPE_VIDEO = 1;

    /**
     * Static, as is MAX_PHOTO, so every instance shares the values from the most recently
     * constructed adapter.
     */
    private static Context mContext;
    /**
     * Not reassigned anywhere in this class, so getView always takes the photo branch.
     */
    private static int mediaType = 0;
    private static int MAX_PHOTO = 4;
    private LayoutInflater inflater;
    private List<CustomMediaItem> photos = new ArrayList<CustomMediaItem>();
    private static MediaGridAdapterCanSetTips photoGridAdapter = null;
    private LinearLayout tipsLayout = null;
    private LinearLayout tipsBlock = null;
    private DisplayMetrics dm;
    /**
     * Fraction of the screen width given to each caption title box; on a 1080 px wide display the
     * box is (int)(1080*0.15) = 162 px.
     */
    private float tipsTitleWidthPercentage = 0.15f;

    /**
     * Keeps the caller's list by reference, so a deletion here is seen by the caller, and changes
     * made by the caller show up on the next refresh; maxCount sets the static limit for every
     * instance.
     */
    public MediaGridAdapterCanSetTips(Context context, List<CustomMediaItem> photos, int maxCount) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.photos = photos;
        MAX_PHOTO = maxCount;
    }

    @Override
    public int getCount() {

        // Adds one cell for the add tile while under the limit: with MAX_PHOTO 4, three photos
        // give 4 cells (index 3 is the add tile), and four photos give 4 cells with no add tile.
        return photos.size() < MAX_PHOTO ? photos.size() + 1 : photos.size();
    }

    @Override
    public Object getItem(int arg0) {

        return photos.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {

        return arg0;
    }

    @Override
    public View getView(final  int position, View arg1, ViewGroup arg2) {
        final int coord = position;
        // A fresh cell is inflated on each call and arg1 is not reused, so each cell's listeners
        // are bound to the position it was built for.
        View view = inflater.inflate(R.layout.item_published_grida, arg2, false);
        MediaGridAdapterCanSetTips.ViewHolder holder = new MediaGridAdapterCanSetTips.ViewHolder();
        holder.image = (ImageView) view.findViewById(R.id.item_grida_image);
        holder.videoPlayBtn = (ImageButton) view.findViewById(R.id.video_paly_btn);
        holder.deleteVideoBtn = (ImageButton) view.findViewById(R.id.video_item_delete_btn);
        holder.deletePhotoBtn = (ImageButton) view.findViewById(R.id.photo_item_delete_btn);
        holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captions are rebuilt from the list after the removal, so typed text is first
                // saved to desc through getPhotos.
                getPhotos();
                // After the removal, notifyDataSetChanged rebuilds every cell, so the remaining
                // cells pick up their shifted positions.
                photos.remove(coord);
                if(tipsLayout!=null){
                    autoAddTips();
                }
                notifyDataSetChanged();
            }
        });
        holder.deleteVideoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        if (mediaType == MEDIA_TYPE_PHOTO) {
            // The position equal to the list size is the trailing add tile, which shows the add
            // icon with no delete button.
            if (position == photos.size()) {
                holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
                holder.deletePhotoBtn.setVisibility(View.GONE);
            } else {
                ImageAware imageAware = new ImageViewAware(holder.image, false);
                LogForYJP.i("ImageLoader", "getView: " + photos.get(position).getMediaItem().getUriOrigin().toString());
                ImageLoader.getInstance().displayImage(photos.get(position).getMediaItem().getUriOrigin().toString(), imageAware, App.getImageLoaderDisplayOpition());
                holder.deletePhotoBtn.setVisibility(View.VISIBLE);
            }
        } else if (mediaType == MEDIA_TYPE_VIDEO) {
        }
        return view;
    }
    /**
     * Must run before captions can appear, because autoAddTips dereferences tipsBlock, tipsLayout
     * and dm. It only refreshes the grid; the editors are built on the next setPhotos or delete.
     */
    public void setTipsLayout(LinearLayout tipsblock, LinearLayout tipslay,DisplayMetrics dm) {
        tipsBlock = tipsblock;
        tipsLayout = tipslay;
        this.dm = dm;
        notifyDataSetChanged();
    }

    /**
     * Matches editors to items by index through the ids set in autoAddTips, so the rows must still
     * follow list order. Items without an editor keep their desc. Returns the held list object
     * itself.
     */
    public List<CustomMediaItem> getPhotos() {
        if (tipsLayout!=null&&photos != null && photos.size() > 0) {
            for (int i = 0;i<photos.size();i++){
                EditText et = (EditText) tipsLayout.findViewById(i);
                CustomMediaItem customMediaItem = photos.get(i);
                if(et!=null){
                    customMediaItem.setDesc(et.getText().toString().trim());
                    // Removing and re-inserting at i leaves the item at the same index, so the
                    // loop indices stay valid.
                    photos.remove(i);
                    photos.add(i,customMediaItem);
                }
            }
        }
        return photos;
    }

    private class ViewHolder {
        private ImageView image;
        private ImageButton videoPlayBtn;
        private ImageButton deleteVideoBtn;
        private ImageButton deletePhotoBtn;
    }
    /**
     * Editors are rebuilt from each new item's desc, so text typed into the old editors is lost
     * unless getPhotos ran first.
     */
    public void setPhotos(List<CustomMediaItem> photos){
        this.photos =photos;
        notifyDataSetChanged();
        if(tipsLayout!=null){
            autoAddTips();
        }
    }
    /**
     * Each photo adds two children to tipsLayout, a row and a divider, and the row's editor is
     * prefilled from desc. A null or empty list clears the rows and hides tipsBlock.
     */
    public void autoAddTips(){
        if (photos != null && photos.size() > 0) {

            int num  = photos.size();
            // Old rows go first, so editor ids 0..n-1 occur once each when getPhotos looks them
            // up.
            tipsLayout.removeAllViews();
            tipsBlock.setVisibility(View.VISIBLE);
            for(int i=0;i<num;i++){
                LinearLayout insideLayout = new LinearLayout(mContext);
                LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                insideLayout.setLayoutParams(pp);
                insideLayout.setPadding(15,0,5,0);
                insideLayout.setGravity(Gravity.CENTER_VERTICAL);
                LinearLayout titlay = new LinearLayout(mContext);
                titlay.setLayoutParams(new LinearLayout.LayoutParams((int) (dm.widthPixels*tipsTitleWidthPercentage), LinearLayout.LayoutParams.WRAP_CONTENT));
                titlay.setOrientation(LinearLayout.HORIZONTAL);
                titlay.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                final TextView tv_title = new TextView(mContext);
                tv_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
                tv_title.setTextColor(Color.BLACK);
                tv_title.setText("图片"+(i+1)+": ");
                titlay.addView(tv_title);
                insideLayout.addView(titlay);
                final EditText et_tip = new EditText(mContext);
                LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tipParams.setMargins(0,0,20,0);
                et_tip.setLayoutParams(tipParams);
                // the index is the id, getPhotos() reads the text back by it
                et_tip.setId(i);
                et_tip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                et_tip.setSingleLine(false);
                InputFilter[] filters = { new InputFilter.LengthFilter(5000) }; //限制最长输入5000汉字
                et_tip.setFilters(filters);
                // Only a non-empty desc is written; otherwise the editor stays empty and shows its
                // hint.
                if(photos!=null && photos.size() > i && photos.get(i)!=null && !TextUtils.isEmpty(photos.get(i).getDesc())){
                    et_tip.setText(photos.get(i).getDesc());
                }
                LogForYJP.i("autoAddTips","i: "+i);
                LogForYJP.i("autoAddTips","autoAddTips: "+et_tip.getText().toString());
                et_tip.setHint("添加图片说明");
                et_tip.setTextColor(Color.BLACK);
                insideLayout.addView(et_tip);

                View line = new View(mContext);
                // Divider 1 px high across the full width, added after each row.
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                line.setBackgroundColor(Color.parseColor("#eeeeee"));
                line.setLayoutParams(lineParams);

                tipsLayout.addView(insideLayout);
                tipsLayout.addView(line);
            }
        } else {
            tipsLayout.removeAllViews();
            tipsBlock.setVisibility(View.GONE);
        }
    }
}
