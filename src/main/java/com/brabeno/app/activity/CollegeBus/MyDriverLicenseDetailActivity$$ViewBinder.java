/*
 * Binds the driver licence detail activity's views. bind looks up 25 views by id in the source,
 * casts each one into the matching field of the target, and adds a debouncing click listener to
 * ivPic, ivAttachPic and btnUpdate. All three listeners forward to target.onViewClicked. unbind
 * sets the same 25 fields back to null, so the activity stops holding them.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * The type parameter is bounded by the activity, so any subclass of MyDriverLicenseDetailActivity
 * is bound with this same code.
 */
public class MyDriverLicenseDetailActivity$$ViewBinder<T extends MyDriverLicenseDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails, naming the description string, when the id is missing from the
   * layout, so every id listed here must exist in the layout the activity inflates.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each setOnClickListener must come right after its own
    // lookup, or the listener lands on whichever view was found most recently.
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    // tv_sex and tv_phone come from the com.brabeno.app.sxsfdx R class, unlike the other fields;
    // these ids must match the ones in the activity's @Bind annotations.
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, com.brabeno.app.sxsfdx.R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_nation, "field 'tvNation'");
    target.tvNation = finder.castView(view, R.id.tv_nation, "field 'tvNation'");
    view = finder.findRequiredView(source, R.id.tv_height, "field 'tvHeight'");
    target.tvHeight = finder.castView(view, R.id.tv_height, "field 'tvHeight'");
    view = finder.findRequiredView(source, R.id.tv_weight, "field 'tvWeight'");
    target.tvWeight = finder.castView(view, R.id.tv_weight, "field 'tvWeight'");
    view = finder.findRequiredView(source, R.id.tv_blood, "field 'tvBlood'");
    target.tvBlood = finder.castView(view, R.id.tv_blood, "field 'tvBlood'");
    // The description names both the field and the click method, so a failed lookup reports both
    // uses of this id.
    view = finder.findRequiredView(source, R.id.ivPic, "field 'ivPic' and method 'onViewClicked'");
    target.ivPic = finder.castView(view, R.id.ivPic, "field 'ivPic'");
    // DebouncingOnClickListener collapses rapid repeat taps, so one burst of taps on the thumbnail
    // starts only one photo screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The clicked view is passed through unchanged, because onViewClicked decides what to do
        // by switching on its id.
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, com.brabeno.app.sxsfdx.R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_idcard, "field 'tvIdcard'");
    target.tvIdcard = finder.castView(view, R.id.tv_idcard, "field 'tvIdcard'");
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'");
    target.tvBirthday = finder.castView(view, R.id.tv_birthday, "field 'tvBirthday'");
    view = finder.findRequiredView(source, R.id.tv_native, "field 'tvNative'");
    target.tvNative = finder.castView(view, R.id.tv_native, "field 'tvNative'");
    view = finder.findRequiredView(source, R.id.tv_party, "field 'tvParty'");
    target.tvParty = finder.castView(view, R.id.tv_party, "field 'tvParty'");
    view = finder.findRequiredView(source, R.id.tv_culture, "field 'tvCulture'");
    target.tvCulture = finder.castView(view, R.id.tv_culture, "field 'tvCulture'");
    view = finder.findRequiredView(source, R.id.tv_collegemajor, "field 'tvCollegemajor'");
    target.tvCollegemajor = finder.castView(view, R.id.tv_collegemajor, "field 'tvCollegemajor'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_drivelicense, "field 'tvDrivelicense'");
    target.tvDrivelicense = finder.castView(view, R.id.tv_drivelicense, "field 'tvDrivelicense'");
    view = finder.findRequiredView(source, R.id.tv_dispatchorg, "field 'tvDispatchorg'");
    target.tvDispatchorg = finder.castView(view, R.id.tv_dispatchorg, "field 'tvDispatchorg'");
    view = finder.findRequiredView(source, R.id.tv_allow_type, "field 'tvAllowType'");
    target.tvAllowType = finder.castView(view, R.id.tv_allow_type, "field 'tvAllowType'");
    view = finder.findRequiredView(source, R.id.tv_license_time, "field 'tvLicenseTime'");
    target.tvLicenseTime = finder.castView(view, R.id.tv_license_time, "field 'tvLicenseTime'");
    view = finder.findRequiredView(source, R.id.tv_valid_date, "field 'tvValidDate'");
    target.tvValidDate = finder.castView(view, R.id.tv_valid_date, "field 'tvValidDate'");
    view = finder.findRequiredView(source, R.id.iv_attach_pic, "field 'ivAttachPic' and method 'onViewClicked'");
    target.ivAttachPic = finder.castView(view, R.id.iv_attach_pic, "field 'ivAttachPic'");
    // The attachment image shares onViewClicked with the thumbnail and the update button, and the
    // id tells them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_isvip, "field 'tvIsvip'");
    target.tvIsvip = finder.castView(view, R.id.tv_isvip, "field 'tvIsvip'");
    view = finder.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'onViewClicked'");
    target.btnUpdate = finder.castView(view, R.id.btn_update, "field 'btnUpdate'");
    // The update button uses the same debouncing, so a quick double tap does not open two dialogs
    // or start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
    target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
  }

  /**
   * Clears every field that bind set, in the same order. After this the activity's view fields
   * read as null, so no callback may touch them after unbind.
   */
  @Override
  public void unbind(T target) {
    target.tvName = null;
    target.tvSex = null;
    target.tvNation = null;
    target.tvHeight = null;
    target.tvWeight = null;
    target.tvBlood = null;
    target.ivPic = null;
    target.tvPhone = null;
    target.tvIdcard = null;
    target.tvBirthday = null;
    target.tvNative = null;
    target.tvParty = null;
    target.tvCulture = null;
    target.tvCollegemajor = null;
    target.tvAddress = null;
    target.tvDrivelicense = null;
    target.tvDispatchorg = null;
    target.tvAllowType = null;
    target.tvLicenseTime = null;
    target.tvValidDate = null;
    target.ivAttachPic = null;
    target.tvIsvip = null;
    target.btnUpdate = null;
    target.childLayout = null;
    target.scrollView = null;
  }
}
