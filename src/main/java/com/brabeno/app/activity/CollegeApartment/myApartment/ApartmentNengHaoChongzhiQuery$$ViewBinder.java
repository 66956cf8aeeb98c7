/*
 * Looks up each view the charge-record query screen needs by id in the given source and stores it,
 * cast to its declared widget type, in the matching field of the target activity. unbind clears
 * exactly the fields that bind set, so the two methods must be kept in step when a field is added
 * or removed. bind has to run after the activity's content view exists, because every lookup is
 * required and fails when its id is absent.
 */
package com.brabeno.app.activity.CollegeApartment.myApartment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class ApartmentNengHaoChongzhiQuery$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.myApartment.ApartmentNengHaoChongzhiQuery>
        implements ButterKnife.ViewBinder<T> {

    /**
     * Each field takes two calls: findRequiredView fails with the quoted field name when the id is
     * missing, then castView converts the view to the field's type, so a layout that uses a
     * different widget class for an id fails here rather than later.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The title bar ids come from the sxsfdx and rong imkit R classes, while the query widgets
        // use com.brabeno.app.R. Each id must match the layout set in onCreate.
        view = (View) finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
        target.leftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'leftButton'");
        view = (View) finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = (TextView) finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        view = (View) finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
        target.tvTitle2 = (TextView) finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");

        // Both the search text and its surrounding LinearLayout are bound because the activity
        // treats a click on either one as a search request.
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.apartment_nenghao_chongzhi_query_start_time, "field 'apartmentNenghaoChongzhiQueryStartTime'");
        target.apartmentNenghaoChongzhiQueryStartTime = (TextView) finder.castView(view, com.brabeno.app.R.id.apartment_nenghao_chongzhi_query_start_time, "field 'apartmentNenghaoChongzhiQueryStartTime'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.apartment_nenghao_chongzhi_query_end_time, "field 'apartmentNenghaoChongzhiQueryEndTime'");
        target.apartmentNenghaoChongzhiQueryEndTime = (TextView) finder.castView(view, com.brabeno.app.R.id.apartment_nenghao_chongzhi_query_end_time, "field 'apartmentNenghaoChongzhiQueryEndTime'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.apartment_nenghao_chongzhi_query_search, "field 'apartmentNenghaoChongzhiQuerySearch'");
        target.apartmentNenghaoChongzhiQuerySearch = (TextView) finder.castView(view, com.brabeno.app.R.id.apartment_nenghao_chongzhi_query_search, "field 'apartmentNenghaoChongzhiQuerySearch'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.apartment_nenghao_chongzhi_query_search_layout, "field 'apartmentNenghaoChongzhiQuerySearchLayout'");
        target.apartmentNenghaoChongzhiQuerySearchLayout = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.apartment_nenghao_chongzhi_query_search_layout, "field 'apartmentNenghaoChongzhiQuerySearchLayout'");
        // The list field needs the custom swipe list type, since the activity calls its
        // pull-refresh methods and not only the plain ListView ones.
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.apartment_nenghao_chongzhi_query_list, "field 'listView'");
        target.listView = (XSwipeMenuListView) finder.castView(view, com.brabeno.app.R.id.apartment_nenghao_chongzhi_query_list, "field 'listView'");
    }

    /**
     * Nulls the same eight fields that bind assigned, so the activity drops its view references;
     * any use of those fields after this throws NullPointerException.
     */
    @Override
    public void unbind(T target) {
        target.leftButton = null;
        target.titleTxt = null;
        target.tvTitle2 = null;

        target.apartmentNenghaoChongzhiQueryStartTime = null;
        target.apartmentNenghaoChongzhiQueryEndTime = null;
        target.apartmentNenghaoChongzhiQuerySearch = null;
        target.apartmentNenghaoChongzhiQuerySearchLayout = null;
        target.listView = null;
    }
}
