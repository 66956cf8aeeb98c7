/*
 * Binds the required iv_menu view into the target's ivMenu field and clears it on unbind;
 * findRequiredView throws when the layout lacks that id.
 */
package com.brabeno.app.activity.Lost;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class Activity_swzl_xiangqing$$ViewBinder<T extends Activity_swzl_xiangqing> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_menu, "field 'ivMenu'");
        target.ivMenu = finder.castView(view, R.id.iv_menu, "field 'ivMenu'");
    }

    @Override
    public void unbind(T target) {
        target.ivMenu = null;
    }
}
