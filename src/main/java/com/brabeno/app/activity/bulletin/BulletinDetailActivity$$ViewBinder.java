/*
 * Connects BulletinDetailActivity's view fields to the views of a layout and routes taps on
 * thirteen image views to the activity's onClick. bind runs once per layout. For each id it calls
 * findRequiredView and casts the result into the matching field. For iv1–iv12 and iv_menu it also
 * attaches a debouncing listener that forwards the tapped view. unbind later clears the same
 * twenty-nine fields, so the ids and field names here must stay in step with the @Bind and
 * @OnClick annotations on the activity.
 */
package com.brabeno.app.activity.bulletin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * The type parameter T lets the binder serve BulletinDetailActivity and its subclasses. Every
 * write goes straight to the activity's package-visible fields, which is why the binder sits in
 * the same package.
 */
public class BulletinDetailActivity$$ViewBinder<T extends com.brabeno.app.activity.bulletin.BulletinDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are looked up in, and finder decides how. target is final
   * because the anonymous listeners below capture it. findRequiredView throws when an id is
   * absent, using the quoted description in its message, so the layout must contain every id
   * listed here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view is reused for every lookup, so each castView must directly follow its own
    // findRequiredView to cast the view just found.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvCollegeName, "field 'tvCollegeName'");
    target.tvCollegeName = finder.castView(view, R.id.tvCollegeName, "field 'tvCollegeName'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    // For views bound to both a field and onClick, the lookup description names both members, so a
    // missing view reports everything that needed it. The cast uses the field-only text.
    view = finder.findRequiredView(source, R.id.iv1, "field 'iv1' and method 'onClick'");
    target.iv1 = finder.castView(view, R.id.iv1, "field 'iv1'");
    // DebouncingOnClickListener swallows a click that arrives right after another debounced click,
    // so a quick double tap reaches onClick once. doClick passes the tapped view so onClick can
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvDesc1, "field 'tvDesc1'");
    target.tvDesc1 = finder.castView(view, R.id.tvDesc1, "field 'tvDesc1'");
    view = finder.findRequiredView(source, R.id.iv2, "field 'iv2' and method 'onClick'");
    target.iv2 = finder.castView(view, R.id.iv2, "field 'iv2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvDesc2, "field 'tvDesc2'");
    target.tvDesc2 = finder.castView(view, R.id.tvDesc2, "field 'tvDesc2'");
    view = finder.findRequiredView(source, R.id.iv3, "field 'iv3' and method 'onClick'");
    target.iv3 = finder.castView(view, R.id.iv3, "field 'iv3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvDesc3, "field 'tvDesc3'");
    target.tvDesc3 = finder.castView(view, R.id.tvDesc3, "field 'tvDesc3'");
    view = finder.findRequiredView(source, R.id.iv4, "field 'iv4' and method 'onClick'");
    target.iv4 = finder.castView(view, R.id.iv4, "field 'iv4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvDesc4, "field 'tvDesc4'");
    target.tvDesc4 = finder.castView(view, R.id.tvDesc4, "field 'tvDesc4'");
    view = finder.findRequiredView(source, R.id.iv5, "field 'iv5' and method 'onClick'");
    target.iv5 = finder.castView(view, R.id.iv5, "field 'iv5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvDesc5, "field 'tvDesc5'");
    target.tvDesc5 = finder.castView(view, R.id.tvDesc5, "field 'tvDesc5'");
    view = finder.findRequiredView(source, R.id.iv6, "field 'iv6' and method 'onClick'");
    target.iv6 = finder.castView(view, R.id.iv6, "field 'iv6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvDesc6, "field 'tvDesc6'");
    target.tvDesc6 = finder.castView(view, R.id.tvDesc6, "field 'tvDesc6'");
    view = finder.findRequiredView(source, R.id.iv7, "field 'iv7' and method 'onClick'");
    target.iv7 = finder.castView(view, R.id.iv7, "field 'iv7'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvDesc7, "field 'tvDesc7'");
    target.tvDesc7 = finder.castView(view, R.id.tvDesc7, "field 'tvDesc7'");
    view = finder.findRequiredView(source, R.id.iv8, "field 'iv8' and method 'onClick'");
    target.iv8 = finder.castView(view, R.id.iv8, "field 'iv8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvDesc8, "field 'tvDesc8'");
    target.tvDesc8 = finder.castView(view, R.id.tvDesc8, "field 'tvDesc8'");
    view = finder.findRequiredView(source, R.id.iv9, "field 'iv9' and method 'onClick'");
    target.iv9 = finder.castView(view, R.id.iv9, "field 'iv9'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvDesc9, "field 'tvDesc9'");
    target.tvDesc9 = finder.castView(view, R.id.tvDesc9, "field 'tvDesc9'");
    view = finder.findRequiredView(source, R.id.iv10, "field 'iv10' and method 'onClick'");
    target.iv10 = finder.castView(view, R.id.iv10, "field 'iv10'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvDesc10, "field 'tvDesc10'");
    target.tvDesc10 = finder.castView(view, R.id.tvDesc10, "field 'tvDesc10'");
    view = finder.findRequiredView(source, R.id.iv11, "field 'iv11' and method 'onClick'");
    target.iv11 = finder.castView(view, R.id.iv11, "field 'iv11'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvDesc11, "field 'tvDesc11'");
    target.tvDesc11 = finder.castView(view, R.id.tvDesc11, "field 'tvDesc11'");
    view = finder.findRequiredView(source, R.id.iv12, "field 'iv12' and method 'onClick'");
    target.iv12 = finder.castView(view, R.id.iv12, "field 'iv12'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvDesc12, "field 'tvDesc12'");
    target.tvDesc12 = finder.castView(view, R.id.tvDesc12, "field 'tvDesc12'");
    // The layout id iv_menu maps to the camel-case field ivMenu. Its tap reaches the same onClick,
    // which opens the popup menu.
    view = finder.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onClick'");
    target.ivMenu = finder.castView(view, R.id.iv_menu, "field 'ivMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each of the fields assigned in bind. It leaves the click listeners attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvTime = null;
    target.tvCollegeName = null;
    target.tvContent = null;
    target.iv1 = null;
    target.tvDesc1 = null;
    target.iv2 = null;
    target.tvDesc2 = null;
    target.iv3 = null;
    target.tvDesc3 = null;
    target.iv4 = null;
    target.tvDesc4 = null;
    target.iv5 = null;
    target.tvDesc5 = null;
    target.iv6 = null;
    target.tvDesc6 = null;
    target.iv7 = null;
    target.tvDesc7 = null;
    target.iv8 = null;
    target.tvDesc8 = null;
    target.iv9 = null;
    target.tvDesc9 = null;
    target.iv10 = null;
    target.tvDesc10 = null;
    target.iv11 = null;
    target.tvDesc11 = null;
    target.iv12 = null;
    target.tvDesc12 = null;
    target.ivMenu = null;
  }
}
