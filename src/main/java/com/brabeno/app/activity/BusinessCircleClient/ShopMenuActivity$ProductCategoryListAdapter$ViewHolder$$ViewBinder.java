/*
 * Binds the three views of one category row, two text views and the row's LinearLayout, into a
 * ViewHolder and clears them again on unbind. The holder's constructor triggers the binding once
 * for each inflated row, passing the row view as the source.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class ShopMenuActivity$ProductCategoryListAdapter$ViewHolder$$ViewBinder<T extends ShopMenuActivity.ProductCategoryListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.<TextView>castView(view, R.id.tv, "field 'tv'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.<TextView>castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.<LinearLayout>castView(view, R.id.ll, "field 'll'");
  }

  @Override public void unbind(T target) {
    target.tv = null;
    target.tv1 = null;
    target.ll = null;
  }
}
