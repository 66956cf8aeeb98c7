/*
 * Income and expense statement screen with three tabs, each showing one swipe-menu list.
 * ButterKnife fills the annotated fields in onCreate after the layout is set. init() then builds
 * the TabHost, links three buttons to tab indexes 0 to 2, and moves an underline drawable to the
 * button of whichever tab becomes current.
 */
package com.brabeno.app.xiaoli.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

/*
收支明细
 */
public class ReceiptAndDisbursementStatementActivity extends NormalActivity {
    /**
     * Mirrors the index last chosen through a button; only the click handlers write it.
     */
    private int currentTab = 0;
    @Bind(R.id.tabhost)
    TabHost tabHost;
    @Bind(R.id.tv_tab_1)
    Button tvTab1;
    @Bind(R.id.tv_tab_2)
    Button tvTab2;
    @Bind(R.id.tv_tab_3)
    Button tvTab3;
    @Bind(R.id.linearLayout1)
    LinearLayout linearLayout1;
    @Bind(android.R.id.tabs)
    TabWidget tabs;
    @Bind(R.id.listView1)
    XSwipeMenuListView listView1;
    @Bind(R.id.listView2)
    XSwipeMenuListView listView2;
    @Bind(R.id.listView3)
    XSwipeMenuListView listView3;
    @Bind(android.R.id.tabcontent)
    FrameLayout tabcontent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_and_disbursement_statement);
        // Has to follow setContentView, since binding looks up the ids in the inflated layout.
        ButterKnife.bind(this);
        init();
    }

    private void init(){
        setTitle("收支明细");
        tvTab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentTab = 0;
                tabHost.setCurrentTab(0);
            }
        });
        tvTab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentTab = 1;
                tabHost.setCurrentTab(1);
            }
        });
        tvTab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentTab = 2;
                tabHost.setCurrentTab(2);
            }
        });
        // setCompoundDrawables draws nothing without bounds, so the drawable is given its minimum
        // size once here, and the same instance is then moved between buttons.
        final Drawable drawable = getResources().getDrawable(R.drawable.tab_base);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The TabHost is found by id rather than hosted by a TabActivity, so tabs cannot be added
        // until setup() has located its tabs and tabcontent children.
        tabHost.setup(); //must be
        // The tags "tab1" to "tab3" are matched in the change listener below. Indexes follow
        // insertion order, so tab1 is index 0, as the buttons use.
        tabHost.addTab(tabHost
                .newTabSpec("tab1")
                .setIndicator("1")
                .setContent(R.id.listView1));

        tabHost.addTab(tabHost
                .newTabSpec("tab2")
                .setIndicator("2")
                .setContent(R.id.listView2));

        tabHost.addTab(tabHost
                .newTabSpec("tab3")
                .setIndicator("3")
                .setContent(R.id.listView3));
        // Registered after the tabs are added, so it runs only on later changes; clicking the
        // button of the tab that is already current does not call it.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                // Only the button for the new tab gets the drawable at its bottom, and the other
                // two are cleared, so just one underline shows.
                if (tabId.equals("tab1")) {
                    tvTab1.setCompoundDrawables(null, null, null, drawable);
                    tvTab2.setCompoundDrawables(null, null, null, null);
                    tvTab3.setCompoundDrawables(null, null, null,null);
                } else if (tabId.equals("tab2")) {
                    tvTab1.setCompoundDrawables(null, null, null, null);
                    tvTab2.setCompoundDrawables(null, null, null, drawable);
                    tvTab3.setCompoundDrawables(null, null, null,null);
                } else if (tabId.equals("tab3")) {
                    tvTab1.setCompoundDrawables(null, null, null, null);
                    tvTab2.setCompoundDrawables(null, null, null, null);
                    tvTab3.setCompoundDrawables(null, null, null,drawable);
                }
            }
        });
    }
}
