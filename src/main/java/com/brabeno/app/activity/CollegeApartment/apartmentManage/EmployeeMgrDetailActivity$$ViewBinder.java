/*
 * Binds the employee detail screen's view fields to views found in its inflated layout, and clears
 * them again. bind looks up each id through the Finder, casts the view to its field's type and
 * stores it on the target; the back button's view also gets a click listener that calls the
 * target's onViewClicked. unbind nulls the same fields, so a field added to one method must be
 * added to the other. bind can only succeed after the layout has been set, since every lookup
 * searches views that already exist.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 员工详情
 */

public class EmployeeMgrDetailActivity$$ViewBinder<T extends EmployeeMgrDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView throws if no view with that id exists, and each castView throws if the
     * view is not of the field's type; the quoted description only names the field in that error,
     * so one missing view stops the whole binding at that point.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each result is stored on the target right away, so
        // overwriting it on the next lookup loses nothing.
        View view;
        // This single lookup feeds both the leftButton field and the click handler, which is why
        // its description names the field and the method together.
        view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.left_button, "field 'leftButton' and method 'onViewClicked'");
        target.leftButton = finder.castView(view, com.brabeno.app.sxsfdx.R.id.left_button, "field 'leftButton'");
        // ButterKnife's debouncing listener ignores further clicks until the main thread has
        // re-enabled it, so a quick double tap on the back button calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Delegates to the activity's handler, which closes the screen.
                target.onViewClicked();
            }
        });
        // titleTxt uses an id from the io.rong.imkit R class, and several other views use the
        // com.brabeno.app.sxsfdx R class. Each of these ids must resolve to a view in the same
        // inflated layout.
        view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        // castView returns the type of the field it is assigned to, so changing a field's declared
        // view class needs no change here as long as the layout's view is of that class.
        target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.tv_title2, "field 'tvTitle2'");
        target.tvTitle2 = finder.castView(view, com.brabeno.app.sxsfdx.R.id.tv_title2, "field 'tvTitle2'");
        view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.right_text, "field 'rightText'");
        target.rightText = finder.castView(view, com.brabeno.app.sxsfdx.R.id.right_text, "field 'rightText'");
        // From here most ids come from the app's own imported R class, while tvSex and tvPhone
        // again use the other package's R class; each id mirrors the @Bind annotation on the
        // matching field of the activity.
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
        target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.tv_sex, "field 'tvSex'");
        target.tvSex = finder.castView(view, com.brabeno.app.sxsfdx.R.id.tv_sex, "field 'tvSex'");
        view = finder.findRequiredView(source, R.id.tv_minzu, "field 'tvMinzu'");
        target.tvMinzu = finder.castView(view, R.id.tv_minzu, "field 'tvMinzu'");
        view = finder.findRequiredView(source, R.id.tv_birthy, "field 'tvBirthy'");
        target.tvBirthy = finder.castView(view, R.id.tv_birthy, "field 'tvBirthy'");
        view = finder.findRequiredView(source, R.id.tv_employeeCode, "field 'tvEmployeeCode'");
        target.tvEmployeeCode = finder.castView(view, R.id.tv_employeeCode, "field 'tvEmployeeCode'");
        view = finder.findRequiredView(source, R.id.tv_beginTime, "field 'tvBeginTime'");
        target.tvBeginTime = finder.castView(view, R.id.tv_beginTime, "field 'tvBeginTime'");
        view = finder.findRequiredView(source, R.id.tv_jobTitle, "field 'tvJobTitle'");
        target.tvJobTitle = finder.castView(view, R.id.tv_jobTitle, "field 'tvJobTitle'");
        view = finder.findRequiredView(source, R.id.tv_jobName, "field 'tvJobName'");
        target.tvJobName = finder.castView(view, R.id.tv_jobName, "field 'tvJobName'");
        view = finder.findRequiredView(source, R.id.tv_employeeTitle, "field 'tvEmployeeTitle'");
        target.tvEmployeeTitle = finder.castView(view, R.id.tv_employeeTitle, "field 'tvEmployeeTitle'");
        view = finder.findRequiredView(source, R.id.tv_nation, "field 'tvNation'");
        target.tvNation = finder.castView(view, R.id.tv_nation, "field 'tvNation'");
        view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, com.brabeno.app.sxsfdx.R.id.tv_phone, "field 'tvPhone'");
        view = finder.findRequiredView(source, R.id.tv_employeeStatus, "field 'tvEmployeeStatus'");
        target.tvEmployeeStatus = finder.castView(view, R.id.tv_employeeStatus, "field 'tvEmployeeStatus'");
        view = finder.findRequiredView(source, R.id.tv_employeeType, "field 'tvEmployeeType'");
        target.tvEmployeeType = finder.castView(view, R.id.tv_employeeType, "field 'tvEmployeeType'");
        view = finder.findRequiredView(source, R.id.tv_zhengjian_type, "field 'tvZhengjianType'");
        target.tvZhengjianType = finder.castView(view, R.id.tv_zhengjian_type, "field 'tvZhengjianType'");
        view = finder.findRequiredView(source, R.id.tv_zhengjian_number, "field 'tvZhengjianNumber'");
        target.tvZhengjianNumber = finder.castView(view, R.id.tv_zhengjian_number, "field 'tvZhengjianNumber'");
        view = finder.findRequiredView(source, R.id.tv_jiguan, "field 'tvJiguan'");
        target.tvJiguan = finder.castView(view, R.id.tv_jiguan, "field 'tvJiguan'");
        view = finder.findRequiredView(source, R.id.tv_is_marry, "field 'tvIsMarry'");
        target.tvIsMarry = finder.castView(view, R.id.tv_is_marry, "field 'tvIsMarry'");
        view = finder.findRequiredView(source, R.id.tv_zhengzhimianmao, "field 'tvZhengzhimianmao'");
        target.tvZhengzhimianmao = finder.castView(view, R.id.tv_zhengzhimianmao, "field 'tvZhengzhimianmao'");
        view = finder.findRequiredView(source, R.id.tv_xuexing, "field 'tvXuexing'");
        target.tvXuexing = finder.castView(view, R.id.tv_xuexing, "field 'tvXuexing'");
        view = finder.findRequiredView(source, R.id.tv_shengao, "field 'tvShengao'");
        target.tvShengao = finder.castView(view, R.id.tv_shengao, "field 'tvShengao'");
        view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
        target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
        view = finder.findRequiredView(source, R.id.tv_youbian, "field 'tvYoubian'");
        target.tvYoubian = finder.castView(view, R.id.tv_youbian, "field 'tvYoubian'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
        view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
        target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    }

    /**
     * Drops the target's references to each of the 29 views set in bind, so views from a released
     * layout are no longer reachable through these fields; the click listener set in bind stays on
     * the back button's view.
     */
    @Override
    public void unbind(T target) {
        target.leftButton = null;
        target.titleTxt = null;
        target.tvTitle2 = null;
        target.rightText = null;
        target.ivIcon = null;
        target.tvName = null;
        target.tvSex = null;
        target.tvMinzu = null;
        target.tvBirthy = null;
        target.tvEmployeeCode = null;
        target.tvBeginTime = null;
        target.tvJobTitle = null;
        target.tvJobName = null;
        target.tvEmployeeTitle = null;
        target.tvNation = null;
        target.tvPhone = null;
        target.tvEmployeeStatus = null;
        target.tvEmployeeType = null;
        target.tvZhengjianType = null;
        target.tvZhengjianNumber = null;
        target.tvJiguan = null;
        target.tvIsMarry = null;
        target.tvZhengzhimianmao = null;
        target.tvXuexing = null;
        target.tvShengao = null;
        target.tvEmail = null;
        target.tvYoubian = null;
        target.tvAddress = null;
        target.tvDesc = null;
    }

}
