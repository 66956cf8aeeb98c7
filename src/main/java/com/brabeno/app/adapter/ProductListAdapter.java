/*
 * Fills a ListView with product rows showing the first image, name, star rating, sales and comment
 * counts, the current and struck-through original price, and an optional weight. Rows are recycled
 * through a ViewHolder kept in the view tag. Tapping either the star area or the comment count
 * opens GoodsCommentListActivity with the row's product as the "product" extra.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.BusinessCircleClient.GoodsCommentListActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Product;
import com.brabeno.app.util.UIUtil;

import java.util.List;

public class ProductListAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Context context;
	/**
	 * Must be non-null; getCount and getView read it without checks.
	 */
	private List<Product> list;

	public ProductListAdapter(Context context, List<Product> list) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = new ViewHolder();

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.product_list_item, parent,
					false);
			holder.portrait = (ImageView) convertView
					.findViewById(R.id.prod_portrait);
			holder.name = (TextView) convertView.findViewById(R.id.prod_name);
			holder.ratingBar = (RatingBar) convertView
					.findViewById(R.id.prod_des);

			holder.soldCnt = (TextView) convertView.findViewById(R.id.prod_sold);

			holder.comment_count_tv = (TextView) convertView
					.findViewById(R.id.comment_count_tv);

			holder.price = (TextView) convertView.findViewById(R.id.prod_price);
			holder.originprice = (TextView) convertView
					.findViewById(R.id.prod_origin_price);
			holder.weight_tv = (TextView) convertView
					.findViewById(R.id.weight_tv);
			holder.starLayout =(LinearLayout) convertView.findViewById(R.id.star_layout);
			// The rating bar height is adjusted only when a row is inflated; recycled rows keep
			// that setting.
			UIUtil.setRatingBarHeight(context, holder.ratingBar,
					R.drawable.star_light);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Product product = list.get(position);
		List<ImageContainer> images = product.getImage();
		String url = "";
		// Uses the small version of the first image. If any part is missing or getUrl throws, url
		// stays empty and the loader still runs, replacing the image of a recycled row.
		if (images != null && images.size() > 0 && images.get(0).getSmall() != null) {
			try {
				url = images.get(0).getSmall().getUrl();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		ImageLoader.getInstance().displayImage(url, holder.portrait,
				App.getImageLoaderDisplayOpition());
		holder.name.setText(product.getName());

		// getScore is dereferenced without a null check, for both the stars and the comment count.
		holder.ratingBar.setRating((float) product.getScore().getStarCount());

		holder.soldCnt.setText("售" + product.getSalesCount());

		holder.comment_count_tv.setText("评"+product.getScore().getCommentCount());

		double price = product.getPrice();

		// Prices print as Java doubles, so 12 shows as 12.0.
		holder.price.setText("" + price);
		// A null original price becomes 0, and 0 clears the text: 25.5 shows as ¥25.5, while null
		// shows nothing.
		double originPrice = product.getOriginalPrice() ==null?0:product.getOriginalPrice();

		holder.originprice.setText("¥" + originPrice);
		if(originPrice == 0.0){
			holder.originprice.setText("");
		}
			
		// The strike-through flag is set on every bind, so every row's original price is crossed
		// out.
		holder.originprice.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG);

		// Both branches set visibility, so a recycled row never shows a previous product's weight;
		// the recipe content gets a g suffix.
		if (product.getRecipe() != null) {
			holder.weight_tv.setVisibility(View.VISIBLE);
			holder.weight_tv.setText(product.getRecipe().getContent() + "g");
		} else {

			holder.weight_tv.setVisibility(View.GONE);

		}

		// Listeners are reattached on each bind so they capture this row's product, not the one a
		// recycled view showed before.
		holder.starLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						GoodsCommentListActivity.class);
				intent.putExtra("product", product);
				context.startActivity(intent);
			}
		});
		holder.comment_count_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						GoodsCommentListActivity.class);
				intent.putExtra("product", product);
				context.startActivity(intent);

			}
		});

		return convertView;
	}

	class ViewHolder {
		public ImageView portrait;

		public TextView name;

		public RatingBar ratingBar;

		public TextView soldCnt;
		public TextView comment_count_tv;

		public TextView price;

		public TextView originprice;

		public TextView weight_tv;

		public LinearLayout starLayout;

	}

}
