/*
 * Binds the seven view fields of ManagerAuthFragment from an inflated layout and clears them again
 * on unbind. Each lookup goes through ButterKnife's finder, which throws if the id is missing from
 * the layout, so the layout must contain all seven ids. The search field's id comes from the
 * com.brabeno.app.sxsfdx R class, and the other six come from com.brabeno.app.R.
 */
package com.brabeno.app.activity.Administrator.doorLockManage.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.sxsfdx.R;

public class ManagerAuthFragment$$ViewBinder<T extends ManagerAuthFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Runs first, so a layout missing search_edit fails before any other field is touched.
    view = finder.findRequiredView(source, R.id.search_edit, "field 'mSearchEdit'");
    target.mSearchEdit = (EditText) finder.castView(view, R.id.search_edit, "field 'mSearchEdit'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.search_layout, "field 'mSearchLayout'");
    target.mSearchLayout = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.search_layout, "field 'mSearchLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.under_search_layout, "field 'mUnderSearchLayout'");
    // No castView here because mUnderSearchLayout is declared as a plain View, so any view type
    // with this id is accepted.
    target.mUnderSearchLayout = view;
    view = finder.findRequiredView(source, com.brabeno.app.R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = (SwipeMenuRecyclerView) finder.castView(view, com.brabeno.app.R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.remove_auth, "field 'mRemoveAuth'");
    target.mRemoveAuth = (TextView) finder.castView(view, com.brabeno.app.R.id.remove_auth, "field 'mRemoveAuth'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_auth, "field 'mAddAuth'");
    target.mAddAuth = (TextView) finder.castView(view, com.brabeno.app.R.id.add_auth, "field 'mAddAuth'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.bottom_layout, "field 'mBottomLayout'");
    target.mBottomLayout = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.bottom_layout, "field 'mBottomLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops references to the destroyed view hierarchy, so a stale
    // fragment does not hold on to it.
    target.mSearchEdit = null;
    target.mSearchLayout = null;
    target.mUnderSearchLayout = null;
    target.mRecyclerView = null;
    target.mRemoveAuth = null;
    target.mAddAuth = null;
    target.mBottomLayout = null;
  }
}
