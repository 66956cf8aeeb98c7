/*
 * RecyclerView adapter that shows a list of MediaItem entries in one of two layouts, chosen by the
 * type string given at construction. A type of "-1" gives a circular photo-only row. Any other
 * value gives an image tile with play and delete badges and a click action. The type is read in
 * onCreateViewHolder, in the ViewHolder constructor and in onBindViewHolder, so all three stay in
 * step: a holder built for "-1" has only iv_photo set, while other holders have only iv_image,
 * iv_play and iv_delete set. setItemClickAble chooses whether a tap opens the album screen or the
 * single-photo viewer.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.MyInfoAblumActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.activities.PhotoActivity;

public class MyIDinfoAdapter extends RecyclerView.Adapter<MyIDinfoAdapter.ViewHolder> {
    private List<MediaItem> photos;
    private Context context;
    private String type;
    /**
     * Starts true, so tiles open the album screen until setItemClickAble(false) is called.
     */
    private boolean itemClickAble = true;
    private String name;

    public MyIDinfoAdapter(Context context, List<MediaItem> dataset,String type,String name){
        this.context=context;
        this.photos=dataset;
        this.type=type;
        this.name = name;
    }


    @Override
    public int getItemCount() {
        // The list must be non-null, because size() is called on it without a check.
        return photos.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // type must be non-null, because equals is called on it; only the exact string "-1"
        // selects the circular layout.
        if (!type.equals("-1")) {
            // type 1: image, 2: video, 3: upload-image placeholder, 4: upload-video placeholder
            if (photos.get(position).getType()==2) {
                viewHolder.iv_play.setVisibility(View.VISIBLE);
            }else {
                viewHolder.iv_play.setVisibility(View.GONE);
            }
            // The delete badge is shown only for videos (type 2). Images and both upload
            // placeholders hide it. An item whose type is outside 1 to 4 sets neither the image
            // nor the badge, so a recycled holder keeps what its last binding left.
            if (photos.get(position).getType()==1) {
                ImageLoader.getInstance().displayImage(photos.get(position).getUriOrigin().toString(), viewHolder.iv_image, App.getImageLoaderDisplayOpition());
                viewHolder.iv_delete.setVisibility(View.GONE);
            }else if (photos.get(position).getType()==2) {
                ImageLoader.getInstance().displayImage(photos.get(position).getUriOrigin().toString(), viewHolder.iv_image, App.getImageLoaderDisplayOpition());
                viewHolder.iv_delete.setVisibility(View.VISIBLE);
            }else if(photos.get(position).getType()==3){
                viewHolder.iv_image.setImageResource(R.drawable.upload_image);
                viewHolder.iv_delete.setVisibility(View.GONE);
            }else if(photos.get(position).getType()==4){
                viewHolder.iv_image.setImageResource(R.drawable.upload_video);
                viewHolder.iv_delete.setVisibility(View.GONE);
            }
            viewHolder.iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickAble) {
                        // max is 10 minus the list size, counting placeholder items too; for
                        // example, 3 items give max 7, and 12 items give -2.
                        context.startActivity(new Intent(context, MyInfoAblumActivity.class)
                                .putExtra("type", type).putExtra("name",name).putExtra("max",10-photos.size()));
                    }else {
                        // With clicks disabled, the tapped item's original URI goes to
                        // PhotoActivity under "photo". position is the one captured when this row
                        // was bound.
                        Intent intent = new Intent(context,PhotoActivity.class);
                        intent.putExtra("photo", photos.get(position).getUriOrigin());
                        context.startActivity(intent);
                    }
                }
            });
        }else {

            // In circular mode only the image is loaded and no click listener is attached.
            ImageLoader.getInstance().displayImage(photos.get(position).getUriOrigin().toString(), viewHolder.iv_photo, App.getImageLoaderDisplayOpition());

        }
    }

    public void setItemClickAble(boolean itemClickAble) {
        this.itemClickAble = itemClickAble;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The layout chosen here must match the branch in the ViewHolder constructor, since both
        // test the same type value.
        if (type.equals("-1")) {
            View circleView = View.inflate(viewGroup.getContext(), R.layout.ablum_photo_list_item, null);
            ViewHolder viewHolder = new ViewHolder(circleView);
            return viewHolder;
        }else {
        View view = View.inflate(viewGroup.getContext(), R.layout.work_reply_imageview_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
        }
    }

    /**
     * 里面的内容实际上是想当于从ViewGroup中抽取出来的item的东西
     * 最好的好处是方便你设置监听
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_image;
        public ImageView iv_delete;
        public CircleImageView iv_photo;
        public ImageView iv_play;
        public ViewHolder(View itemView) {
            super(itemView);
            // The holder is a non-static inner class, so it reads the adapter's type to decide
            // which views to look up.
            if (type.equals("-1")) {
                iv_photo = (CircleImageView) itemView.findViewById(R.id.iv_photo);
            }else {
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            }
        }
    }
}
