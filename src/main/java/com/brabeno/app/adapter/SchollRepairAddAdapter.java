/*
 * Shows the media attached to a school repair request as tiles, mixing picked images and videos
 * with add-image and add-video tiles. Each entry's type code (1 image, 2 video, 3 add image, 4 add
 * video) decides how its tile is drawn and what a tap does. Tapping an image or video removes it,
 * while tapping an add tile opens MediaPickerActivity on the activity. Removals also update Bimp's
 * static state: removePhoto for images, and clearing Bimp.videos for a video. The list is the
 * caller's own, held by reference, so every change made here is visible to the activity.
 */
package com.brabeno.app.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairAddActivity;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.ToastUtil;

import java.util.List;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

public class SchollRepairAddAdapter extends RecyclerView.Adapter<SchollRepairAddAdapter.ViewHolder>{
    private SchoolRepairAddActivity context;
    /**
     * Mixed list of media entries and add tiles; the click handlers change it in place.
     */
    private List<MediaItem> photos;
    public SchollRepairAddAdapter(SchoolRepairAddActivity context, List<MediaItem> dataset) {
        this.context = context;
        this.photos = dataset;
    }

    @Override
    public int getItemCount() {
        return this.photos.size();
    }

    // 类型: 1图片 2视频 3添加图片 4添加视频
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Only video tiles get the play overlay.
        if(photos.get(position).getType() ==2){
            holder.iv_play.setVisibility(View.VISIBLE);
        }else {
            holder.iv_play.setVisibility(View.GONE);
        }
        if(photos.get(position).getType() ==1){
         // Images and videos both load from their original Uri with the app-wide ImageLoader
         // options, and both can be deleted.
         ImageLoader.getInstance().displayImage(photos.get(position).getUriOrigin().toString(),holder.iv_image, App.getImageLoaderDisplayOpition());
         holder.iv_delete.setVisibility(View.VISIBLE);
        }else if(photos.get(position).getType() ==2){
            ImageLoader.getInstance().displayImage(photos.get(position).getUriOrigin().toString(),holder.iv_image, App.getImageLoaderDisplayOpition());
            holder.iv_delete.setVisibility(View.VISIBLE);
        }else if(photos.get(position).getType() ==3){
            // Add tiles use fixed drawables and hide delete, so their Uri is never loaded.
            holder.iv_image.setImageResource(R.drawable.upload_image);
            holder.iv_delete.setVisibility(View.GONE);
        }else if(photos.get(position).getType() ==4){
            holder.iv_image.setImageResource(R.drawable.upload_video);
            holder.iv_delete.setVisibility(View.GONE);
        }
        // position is captured at bind time; each branch that changes the list calls
        // notifyDataSetChanged, so all rows rebind with matching positions.
        holder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(photos.get(position).getType() ==1){
                    //点击图片操作
                    Bimp.removePhoto(photos.get(position));
                    photos.remove(position);
                    notifyDataSetChanged();
                }else if(photos.get(position).getType() ==2){
                    //点击video操作
                    photos.remove(position);
                    // Removing a video puts an add-video tile back at the front and clears Bimp's
                    // stored videos.
                    photos.add(0,new MediaItem(4,Uri.parse("addVideo")));
                    notifyDataSetChanged();
                    if( Bimp.videos!=null){
                        Bimp.videos.clear();
                    }
                }else if(photos.get(position).getType() ==3){
                    //点击+ 添加 照片
                    if (photos.size()<=11){
                        MediaOptions.Builder builder = new MediaOptions.Builder();
                        MediaOptions options = builder.canSelectMultiPhoto(true).setMaxCount(9).build();
                        if (options != null) {
                            MediaPickerActivity.open(context, 100, options);
                        }
                    }else{
                        ToastUtil.showL(context,"最多9张图片");
                    }
                }else if(photos.get(position).getType() ==4){
                    //点击+ 添加 视频
                    MediaOptions.Builder builder = new MediaOptions.Builder();
                    // Video picking allows a single video, with the duration limit given to the
                    // builder.
                    MediaOptions options = builder.selectVideo()
                            .setMaxVideoDuration(15000).canSelectMultiVideo(false)
                            .build();
                    if (options != null) {
                        MediaPickerActivity.open(context, 100, options);
                    }
                }
            }
        });
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(photos.get(position).getType() ==1){
                         // The delete button removes the entry only when Bimp reports the photo
                         // removed, but redraws either way.
                         if(Bimp.removePhoto(photos.get(position))){
                             photos.remove(position);
                         }
                    notifyDataSetChanged();
                }else if(photos.get(position).getType() ==2){
                    //点击video操作
                    photos.remove(position);
                    photos.add(0,new MediaItem(4,Uri.parse("addVideo")));
                    notifyDataSetChanged();
                    if( Bimp.videos!=null){
                        Bimp.videos.clear();
                    }
                }

            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View.inflate with a null root drops the item root's layout params, so the layout manager
        // supplies default ones.
        View view = View.inflate(parent.getContext(), R.layout.work_reply_imageview_item, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_image;
        public ImageView iv_play;
        public ImageView iv_delete;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }

}
