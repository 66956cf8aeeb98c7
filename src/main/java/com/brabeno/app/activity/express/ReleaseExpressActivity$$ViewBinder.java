/*
 * Binds the express release screen's layout views to the activity's fields and routes their clicks
 * to the activity's single onClick handler. bind looks up each view by resource id in the given
 * source, casts it to the field's type and stores it on the target. For the clickable rows it also
 * attaches a click listener that forwards the clicked view to target.onClick, which then switches
 * on the view id. unbind clears the same view fields that bind stored, and it must only run after
 * bind.
 */
package com.brabeno.app.activity.express;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class ReleaseExpressActivity$$ViewBinder<T extends ReleaseExpressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, and each view is cast into its field before the
    // next lookup overwrites it.
    View view;
    // findRequiredView fails with an error that quotes this description when the id is missing
    // from the layout, so every id bound here must exist in activity_express_release.
    view = finder.findRequiredView(source, R.id.tvReceiverName, "field 'tvReceiverName'");
    // castView casts the found view to the field's declared type, here TextView, and reports the
    // same description if the view has another type.
    target.tvReceiverName = finder.castView(view, R.id.tvReceiverName, "field 'tvReceiverName'");
    view = finder.findRequiredView(source, R.id.tvReceiverAddress, "field 'tvReceiverAddress'");
    target.tvReceiverAddress = finder.castView(view, R.id.tvReceiverAddress, "field 'tvReceiverAddress'");
    view = finder.findRequiredView(source, R.id.tvReceiverMobile, "field 'tvReceiverMobile'");
    target.tvReceiverMobile = finder.castView(view, R.id.tvReceiverMobile, "field 'tvReceiverMobile'");
    view = finder.findRequiredView(source, R.id.tvSendName, "field 'tvSendName'");
    target.tvSendName = finder.castView(view, R.id.tvSendName, "field 'tvSendName'");
    view = finder.findRequiredView(source, R.id.tvSendAddress, "field 'tvSendAddress'");
    target.tvSendAddress = finder.castView(view, R.id.tvSendAddress, "field 'tvSendAddress'");
    view = finder.findRequiredView(source, R.id.tvSendMobile, "field 'tvSendMobile'");
    target.tvSendMobile = finder.castView(view, R.id.tvSendMobile, "field 'tvSendMobile'");
    view = finder.findRequiredView(source, R.id.tvCollege, "field 'tvCollege'");
    target.tvCollege = finder.castView(view, R.id.tvCollege, "field 'tvCollege'");
    view = finder.findRequiredView(source, R.id.tvSendPoint, "field 'tvSendPoint'");
    target.tvSendPoint = finder.castView(view, R.id.tvSendPoint, "field 'tvSendPoint'");
    // This is the weight input, an EditText rather than a TextView; validate later reads its text
    // directly.
    view = finder.findRequiredView(source, R.id.etWeight, "field 'etWeight'");
    target.etWeight = finder.castView(view, R.id.etWeight, "field 'etWeight'");
    view = finder.findRequiredView(source, R.id.tvSendCompany, "field 'tvSendCompany'");
    target.tvSendCompany = finder.castView(view, R.id.tvSendCompany, "field 'tvSendCompany'");
    // Only the views are bound here. The checked-change listeners on the two radio groups are
    // attached afterwards by the activity's addListener.
    view = finder.findRequiredView(source, R.id.rgDeclarationValue, "field 'rgDeclarationValue'");
    target.rgDeclarationValue = finder.castView(view, R.id.rgDeclarationValue, "field 'rgDeclarationValue'");
    view = finder.findRequiredView(source, R.id.llDeclarationValue, "field 'llDeclarationValue'");
    target.llDeclarationValue = finder.castView(view, R.id.llDeclarationValue, "field 'llDeclarationValue'");
    view = finder.findRequiredView(source, R.id.etDeclarationValue, "field 'etDeclarationValue'");
    target.etDeclarationValue = finder.castView(view, R.id.etDeclarationValue, "field 'etDeclarationValue'");
    view = finder.findRequiredView(source, R.id.tvSendType, "field 'tvSendType'");
    target.tvSendType = finder.castView(view, R.id.tvSendType, "field 'tvSendType'");
    view = finder.findRequiredView(source, R.id.rgFragile, "field 'rgFragile'");
    target.rgFragile = finder.castView(view, R.id.rgFragile, "field 'rgFragile'");
    view = finder.findRequiredView(source, R.id.tvProvince, "field 'tvProvince'");
    target.tvProvince = finder.castView(view, R.id.tvProvince, "field 'tvProvince'");
    view = finder.findRequiredView(source, R.id.tvCity, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tvCity, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tvArea, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tvArea, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.tvServiceCharge, "field 'tvServiceCharge'");
    target.tvServiceCharge = finder.castView(view, R.id.tvServiceCharge, "field 'tvServiceCharge'");
    view = finder.findRequiredView(source, R.id.llServiceCharge, "field 'llServiceCharge'");
    target.llServiceCharge = finder.castView(view, R.id.llServiceCharge, "field 'llServiceCharge'");
    view = finder.findRequiredView(source, R.id.tvPickTime, "field 'tvPickTime'");
    target.tvPickTime = finder.castView(view, R.id.tvPickTime, "field 'tvPickTime'");
    // This row is both stored in a field and made clickable, so its description names the field
    // and the method.
    view = finder.findRequiredView(source, R.id.llPickTime, "field 'llPickTime' and method 'onClick'");
    target.llPickTime = finder.castView(view, R.id.llPickTime, "field 'llPickTime'");
    // The debouncing listener passes a click on to doClick only when another click has not just
    // been handled, which cuts down double taps that would open the same picker twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Every row forwards to the same target.onClick, which picks the action from p0.getId().
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llReceiverAddress, "field 'llReceiverAddress' and method 'onClick'");
    target.llReceiverAddress = finder.castView(view, R.id.llReceiverAddress, "field 'llReceiverAddress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llReceiverMobile, "field 'llReceiverMobile' and method 'onClick'");
    target.llReceiverMobile = finder.castView(view, R.id.llReceiverMobile, "field 'llReceiverMobile'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llSendAddress, "field 'llSendAddress' and method 'onClick'");
    target.llSendAddress = finder.castView(view, R.id.llSendAddress, "field 'llSendAddress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llSendMobile, "field 'llSendMobile' and method 'onClick'");
    target.llSendMobile = finder.castView(view, R.id.llSendMobile, "field 'llSendMobile'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The title bar's right-hand "submit" view gets only a click listener and no field, because
    // the activity never touches it except through onClick.
    view = finder.findRequiredView(source, R.id.tv_titlebar_right, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llCollege, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llSendPoint, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llSendCompany, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llSendType, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llSendName, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The id is used exactly as spelled, llReveiverName, to match the @OnClick list and the switch
    // case in the activity. Clicking it opens the receiver address picker.
    view = finder.findRequiredView(source, R.id.llReveiverName, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llProvince, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llCity, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llArea, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * unbind nulls every view field that bind assigned, so the activity no longer holds the views
   * after teardown.
   */
  @Override
  public void unbind(T target) {
    // Only fields are cleared. The click listeners set in bind stay on the views, and none of the
    // click-only rows has a field to clear.
    target.tvReceiverName = null;
    target.tvReceiverAddress = null;
    target.tvReceiverMobile = null;
    target.tvSendName = null;
    target.tvSendAddress = null;
    target.tvSendMobile = null;
    target.tvCollege = null;
    target.tvSendPoint = null;
    target.etWeight = null;
    target.tvSendCompany = null;
    target.rgDeclarationValue = null;
    target.llDeclarationValue = null;
    target.etDeclarationValue = null;
    target.tvSendType = null;
    target.rgFragile = null;
    target.tvProvince = null;
    target.tvCity = null;
    target.tvArea = null;
    target.tvServiceCharge = null;
    target.llServiceCharge = null;
    target.tvPickTime = null;
    target.llPickTime = null;
    target.llReceiverAddress = null;
    target.llReceiverMobile = null;
    target.llSendAddress = null;
    target.llSendMobile = null;
  }
}
