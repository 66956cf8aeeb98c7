/*
 * Backs two grids, one for photos and one for videos. getMediaApaterByType creates at most one
 * adapter of each kind and refills it, and each kind keeps its items in a static list that every
 * caller shares. For photos it also builds a caption row per image inside the LinearLayout given
 * to setTipsLayout, and keeps the row texts in tips as name/content maps. Tapping a row opens
 * SetSceneNameContentActivity with this adapter as its listener, and the result comes back through
 * getSceneInfo. saveInputs reads row texts into tips, autoAddTips and refillContent write data
 * back into rows, and notifyDataSetChanged chains these steps so edits survive list changes.
 */
package com.brabeno.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.SetSceneNameContentActivity;
import com.brabeno.app.model.SchoolIntroduceImage;
import com.brabeno.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaGridAdapterOfSchoolSceneAdd extends BaseAdapter implements SceneSettedListener {
    public static final int MEDIA_TYPE_PHOTO = 0;
    public static final int MEDIA_TYPE_VIDEO = 1;

    private static Context mContext;
    /**
     * Static and set on each getMediaApaterByType call; each instance keeps the type it was
     * created for in ownType.
     */
    private static int mediaType = 0;
    private final int ownType = mediaType;
    private static int MAX_PHOTO = 4;
    private static int MAX_VIDEO = 1;
    private LayoutInflater inflater;
    /**
     * Public and static, so every adapter and any outside code read and write the same lists;
     * getPhotos and getVideos return these list objects themselves.
     */
    public static List<SchoolIntroduceImage> photos = new ArrayList<SchoolIntroduceImage>();
    public static List<SchoolIntroduceImage> videos = new ArrayList<SchoolIntroduceImage>();
    private static MediaGridAdapterOfSchoolSceneAdd photoGridAdapter = null;
    private static MediaGridAdapterOfSchoolSceneAdd videoGridAdapter = null;
    private LinearLayout tipsLayout = null;
    private LinearLayout tipsBlock = null;
    private List<Map<String,String>> tips = new ArrayList<Map<String,String>>();

    private MediaGridAdapterOfSchoolSceneAdd(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Synchronized on the class, so concurrent calls don't interleave their writes to the static
     * fields. Each call replaces the chosen list's contents with mediaItems and sets that kind's
     * limit. The adapter of that kind is created once and then reused, while mContext is replaced
     * on every call.
     */
    public static synchronized MediaGridAdapterOfSchoolSceneAdd getMediaApaterByType(int mediatype, int maxCount, List<SchoolIntroduceImage> mediaItems, Context context) {
        mediaType = mediatype;
        mContext = context;
        switch (mediaType) {
            case MEDIA_TYPE_PHOTO:
                if (photoGridAdapter == null) {
                    photoGridAdapter = new MediaGridAdapterOfSchoolSceneAdd(mContext);
                }
                MAX_PHOTO = maxCount;
                photos.clear();
                photos.addAll(mediaItems);
                break;
            case MEDIA_TYPE_VIDEO:
                if (videoGridAdapter == null) {
                    videoGridAdapter = new MediaGridAdapterOfSchoolSceneAdd(mContext);
                }
                MAX_VIDEO = maxCount;
                videos.clear();
                videos.addAll(mediaItems);
                break;
            // For any other type both lists stay as they are, a toast is shown, and the return
            // below hands back the video adapter.
            default:
                ToastUtil.showS(mContext,"mediaType错误");
                break;
        }
        return mediaType == MEDIA_TYPE_PHOTO ? photoGridAdapter : videoGridAdapter;
    }

    public static List<SchoolIntroduceImage> getPhotos() {
        return photos;
    }
    public static List<SchoolIntroduceImage> getVideos() {
        return videos;
    }

    /**
     * The parameter shadows the static mediaType and picks which shared list and which shared
     * adapter to refresh, whichever instance it is called on. Refreshing the photo adapter also
     * rebuilds its caption rows through the notifyDataSetChanged override.
     */
    public void updateAdapter(int mediaType, List<SchoolIntroduceImage> mediaItems) {
        switch (mediaType) {
            case MEDIA_TYPE_PHOTO:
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

    private void cleanPhotos() {
        if (photos != null) photos.clear();
        // Captions are cleared together with the photos because tips entries are matched to photos
        // by index.
        if(tips!=null)tips.clear();
    }

    private void cleanVideos() {
        if (videos != null) videos.clear();
    }

    /**
     * Clears both shared lists, so the other adapter's data is emptied too; no refresh is issued
     * here.
     */
    public void cleanMediaItems() {
        cleanPhotos();
        cleanVideos();
    }

    @Override
    public int getCount() {
        int count = 0;
        // An ownType other than photo or video yields 0 cells.
        switch (ownType) {
            case MEDIA_TYPE_PHOTO:
                // The trailing add cell is present unless the list holds exactly the limit: with
                // MAX_PHOTO 4, three photos give 4 cells and four photos also give 4.
                count = photos.size() == MAX_PHOTO ? photos.size() : photos.size() + 1;
                break;
            case MEDIA_TYPE_VIDEO:
                count = videos.size() == MAX_VIDEO ? videos.size() : videos.size() + 1;
                break;
        }
        return count;
    }

    @Override
    public Object getItem(int arg0) {

        return ownType == MEDIA_TYPE_PHOTO ? photos.get(arg0) : videos.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {

        return arg0;
    }

    @Override
    public View getView(final int position, View arg1, ViewGroup arg2) {
        final int coord = position;
        View view = inflater.inflate(R.layout.item_published_grida, arg2, false);
        ViewHolder holder = new ViewHolder();
        holder.image = (ImageView) view.findViewById(R.id.item_grida_image);
        holder.videoPlayBtn = (ImageButton) view.findViewById(R.id.video_paly_btn);
        holder.deleteVideoBtn = (ImageButton) view.findViewById(R.id.video_item_delete_btn);
        holder.deletePhotoBtn = (ImageButton) view.findViewById(R.id.photo_item_delete_btn);
        holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveInputs counts rows, not photos, so it still reads one entry per old row.
                // deltip then drops the deleted entry, and the rebuild in notifyDataSetChanged
                // lays the rest over the new rows. Example: rows A, B, C with coord 1 leave tips
                // A, C on two rows.
                photos.remove(coord);
                saveInputs();
                deltip(coord);
                // Refreshes the shared photo adapter, which is not necessarily this instance.
                photoGridAdapter.notifyDataSetChanged();
            }
        });
        holder.deleteVideoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videos.remove(coord);
                videoGridAdapter.notifyDataSetChanged();
            }
        });
        if (ownType == MEDIA_TYPE_PHOTO) {
            if (position == photos.size()) {
                holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
                holder.deletePhotoBtn.setVisibility(View.GONE);
                // Hides the add tile when its position equals MAX_PHOTO, unless that limit is 0.
                if (position == (MAX_PHOTO))
                    if(position!=0){
                        holder.image.setVisibility(View.GONE);
                    }
            } else {
                ImageAware imageAware = new ImageViewAware(holder.image, false);
                if(photos.get(position).getLargeImageId()!=null&&!"".equals(photos.get(position).getLargeImageId())) {
                    ImageLoader.getInstance().displayImage(photos.get(position).getImage().getSmall().getUrl(), imageAware, App.getImageLoaderDisplayOpition());
                }else{
                    ImageLoader.getInstance().displayImage("file://"+photos.get(position).getImage().getSmall().getUrl(), imageAware, App.getImageLoaderDisplayOpition());
                }
                holder.deletePhotoBtn.setVisibility(View.VISIBLE);
            }
        } else if (ownType == MEDIA_TYPE_VIDEO) {
            if (position == videos.size()) {
                holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
                holder.deleteVideoBtn.setVisibility(View.GONE);
                holder.videoPlayBtn.setVisibility(View.GONE);
                // Unlike the photo branch, this hides the tile even when MAX_VIDEO is 0.
                if (position == (MAX_VIDEO))
                    holder.image.setVisibility(View.GONE);
            } else {
                ImageAware imageAware = new ImageViewAware(holder.image, false);
                // Reads from videos at the video position.
                if(videos.get(position).getLargeImageId()!=null&&!"".equals(videos.get(position).getLargeImageId())) {
                    ImageLoader.getInstance().displayImage(videos.get(position).getImage().getSmall().getUrl(), imageAware, App.getImageLoaderDisplayOpition());
                }else{
                    ImageLoader.getInstance().displayImage("file://"+videos.get(position).getImage().getSmall().getUrl(), imageAware, App.getImageLoaderDisplayOpition());
                }
                holder.deleteVideoBtn.setVisibility(View.VISIBLE);
                holder.videoPlayBtn.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }
    /**
     * Receives the edited name and content for a row. An existing entry at position is replaced;
     * otherwise the map is inserted at position, which requires position to be no larger than
     * tips.size(). Example: with 3 entries and position 1, entry 1 is swapped. refillContent then
     * writes every entry into its row.
     */
    @Override
    public void getSceneInfo(int position, Map<String, String> info) {
        if(tips.size()>0 && position<tips.size()) {
            tips.remove(position);
        }
        tips.add(position,info);
        refillContent();
    }
    /**
     * Only stores the containers; rows appear on the next autoAddTips or notifyDataSetChanged, and
     * both containers must be set before autoAddTips runs.
     */
    public void setTipsLayout(LinearLayout tipsblock, LinearLayout tipslay) {
        tipsBlock = tipsblock;
        tipsLayout = tipslay;
    }

    /**
     * Reads the rows first, so the result matches what is shown, including edits delivered through
     * getSceneInfo.
     */
    public List<Map<String,String>> getTips() {
        saveInputs();
        return tips;
    }

    private class ViewHolder {
        private ImageView image;
        private ImageButton videoPlayBtn;
        private ImageButton deleteVideoBtn;
        private ImageButton deletePhotoBtn;
    }

    /**
     * Discards tips and rebuilds one entry per photo from its name and desc, turning null into
     * empty text, so edited text is lost unless a copy was kept first, as notifyDataSetChanged
     * does. Each photo adds two children to tipsLayout, a row and a divider, which is why
     * saveInputs halves the child count to get the row count.
     */
    public void autoAddTips() {
        if (photos != null && photos.size() > 0) {

            int num  = photos.size();
            tipsLayout.removeAllViews();
            tips.clear();
            tipsBlock.setVisibility(View.VISIBLE);
            for(int i=0;i<num;i++){
                final int position = i;
                String name = photos.get(i).getName() == null ? "" :photos.get(i).getName();
                String content = photos.get(i).getDesc() == null ? "" :photos.get(i).getDesc();
                if(name!=null){
                    Map<String,String> map = new HashMap<String,String>();
                    map.put("name",name);
                    map.put("content",content);
                    tips.add(map);
                }

                // row view ids: title 44444+i, name 55555+i, content 11111+i; saveInputs() and refillContent() look them up
                RelativeLayout insideLayout = new RelativeLayout(mContext);
                RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,dip2px(mContext,50));
                insideLayout.setLayoutParams(pp);
                insideLayout.setPadding(15,0,5,0);

                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                param.addRule(RelativeLayout.CENTER_VERTICAL);
                final TextView tv_title = new TextView(mContext);
                tv_title.setId(44444+i);
                tv_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
                tv_title.setTextColor(Color.BLACK);
                tv_title.setText("第" + (i + 1) + "张景点图");
                tv_title.setLayoutParams(param);
                insideLayout.addView(tv_title);

                // Right-aligned 35 dp arrow icon; the name text is laid out between it and the
                // title.
                RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(dip2px(mContext,35),dip2px(mContext,35));
                param2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                param2.addRule(RelativeLayout.CENTER_VERTICAL);
                ImageView imageView = new ImageView(mContext);
                imageView.setId(i+2);
                imageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.title_back));
                imageView.setLayoutParams(param2);
                insideLayout.addView(imageView);

                RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                param3.addRule(RelativeLayout.LEFT_OF,imageView.getId());
                param3.addRule(RelativeLayout.RIGHT_OF,tv_title.getId());
                param3.setMargins(dip2px(mContext,5),0,0,0);
                param3.addRule(RelativeLayout.CENTER_VERTICAL);
                TextView sceneNameText = new TextView(mContext);
                sceneNameText.setId(55555+i);
                sceneNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
                sceneNameText.setTextColor(Color.BLACK);
                sceneNameText.setGravity(Gravity.LEFT);
                if(!"".equals(name)){
                    sceneNameText.setText(name);
                }else{
                    // getText does not return the hint, so a row with no name is saved back as an
                    // empty string.
                    sceneNameText.setHint("添加名称及描述");
                }
                sceneNameText.setLayoutParams(param3);
                insideLayout.addView(sceneNameText);

                // Placed left of the name but kept hidden; it only holds the description so that
                // saveInputs and refillContent can read and write it with the row.
                RelativeLayout.LayoutParams param4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                param4.addRule(RelativeLayout.LEFT_OF,sceneNameText.getId());
                param4.addRule(RelativeLayout.CENTER_VERTICAL);
                TextView sceneContentText = new TextView(mContext);
                sceneContentText.setId(i+11111);
                sceneContentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
                sceneContentText.setTextColor(Color.BLACK);
                if(!"".equals(content)){
                    sceneContentText.setText(content);
                }else{
                    sceneContentText.setHint("");
                }
                sceneContentText.setLayoutParams(param4);
                sceneContentText.setVisibility(View.GONE);
                insideLayout.addView(sceneContentText);

                // Registers this adapter statically on the activity, then passes the row index and
                // the row's current texts. mContext must be an Activity here, or the cast throws.
                insideLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SetSceneNameContentActivity.setListener(MediaGridAdapterOfSchoolSceneAdd.this);
                        Intent intent = new Intent((Activity) mContext, SetSceneNameContentActivity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("title", "编辑第" + (position+1) + "张图片说明");
                        if(tips.size()>0 && position<tips.size()) {
                            intent.putExtra("name", tips.get(position).get("name")==null? "":tips.get(position).get("name"));
                            intent.putExtra("content", tips.get(position).get("content")==null? "":tips.get(position).get("content"));
                        }
                        mContext.startActivity(intent);
                    }
                });
                View line = new View(mContext);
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

    /**
     * Rounds to the nearest pixel: 35 dp at density 1.5 gives 35*1.5+0.5 = 53.0, so 53, and 50 dp
     * at density 2.75 gives 138.0, so 138.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Replaces tips with the texts currently in the rows, one map per row, taking childCount/2 as
     * the row count. Each row index below that count needs its name and content views, or the
     * lookup returns null. Does nothing before setTipsLayout.
     */
    public void saveInputs(){
        if(tipsLayout!=null){
            int i = tipsLayout.getChildCount()/2;
            tips.clear();
            for(int j=0;j<i;j++){
                TextView nameText = (TextView)tipsLayout.findViewById(55555+j);
                TextView contentText = (TextView)tipsLayout.findViewById(j+11111);
                String name = nameText.getText().toString().trim();
                String content = contentText.getText().toString().trim();
                Map<String,String> map = new HashMap<String, String>();
                if(name==null)name="";
                map.put("name",name);
                if(content==null)content="";
                map.put("content",content);
                tips.add(map);
            }
            Log.i("info","tips="+ tips.toString());
        }
    }
    /**
     * When tips is non-empty, delPos must be a valid index.
     */
    private void deltip(int delPos){
        if(tips.size()>0){
            tips.remove(delPos);
        }
    }
    /**
     * Writes each tips entry into the row with the matching ids, so tipsLayout must be set and
     * must hold at least as many rows as there are entries; missing keys become empty text.
     */
    private void refillContent(){
        int i = tipsLayout.getChildCount()/2;
        if(tips.size()>0){
            for(int j=0;j<tips.size();j++){
                TextView nameText = (TextView)tipsLayout.findViewById(55555+j);
                TextView contentText = (TextView)tipsLayout.findViewById(j+11111);
                String name = tips.get(j).get("name");
                String content = tips.get(j).get("content");
                if(name==null)name="";
                nameText.setText(name);
                if(content==null)content="";
                contentText.setText(content);
            }
        }
    }
    /**
     * After the grid refresh, the caption rows are rebuilt from the current photos, and the
     * entries saved before the rebuild are laid back over the first rows, so edited text outlasts
     * list changes. Example: 3 saved entries and 2 photos keep the first two entries; 3 saved
     * entries and 4 photos keep three and take the fourth from the new photo.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if(tipsLayout!=null){
            List<Map<String,String>> kept = new ArrayList<Map<String,String>>(tips);
            autoAddTips();
            for(int j=0;j<kept.size()&&j<tips.size();j++){
                tips.set(j,kept.get(j));
            }
            refillContent();
        }
    }
}
