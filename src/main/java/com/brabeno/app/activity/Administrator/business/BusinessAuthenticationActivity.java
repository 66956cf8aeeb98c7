/*
 * Shows an administrator's list of merchants split into four audit-status tabs, and lets the admin
 * approve or reject applications and lock or unlock approved merchants through swipe menus. Each
 * tab has its own list, adapter and page counter. Setup runs once, on the first onResume after
 * onCreate: it wires the list, starts a location request and loads the first page of the current
 * tab. getData sends the tab's audit status, the most specific chosen region and that tab's page
 * number, then replaces or appends to the tab's list and rebuilds the tab bar with per-status
 * counts. The province, city and area pickers fetch their options from the server and narrow later
 * requests. Successful approve, reject, lock or unlock requests and the BUSINESS_APROVE broadcast
 * all reset every page counter and rebuild the tabs.
 */
package com.brabeno.app.activity.Administrator.business;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Business;
import com.brabeno.app.model.BusinessReponse;
import com.brabeno.app.model.ProvinceModel;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.PopUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessAuthenticationActivity extends NormalActivity implements OnClickListener , App.YDTLocationListener{
    /**
     * Last list response, read by addTab for its per-status count map; every getData response
     * overwrites it, even a null one.
     */
    private BusinessReponse businessReponse;
    private LinearLayout tab;
    /**
     * True from onCreate until the first onResume, so the view setup and first load in onResume
     * run once per activity instance and not on every return to the screen.
     */
    private boolean isOnCreate = false;
    private TextView title;
    /**
     * Selected tab, 0 to 3; it picks the list, adapter and page counter used by getData and by the
     * swipe menu click handler.
     */
    private int currentIndex;
    /**
     * Next page to request for each tab, starting at 1; getData's callback increments the entry
     * for currentIndex after each response, so a value of 2 right after the increment means the
     * first page just arrived.
     */
    int[] pageNum = new int[4];
    private XSwipeMenuListView listView;
    /**
     * One list and adapter per tab, data for tab 0 through data3 for tab 3; getData attaches the
     * matching adapter to the shared list view when that tab's first page arrives.
     */
    private List<Business> data;
    private MyAdapter adapter;
    private List<Business> data1;
    private MyAdapter adapter1;
    private List<Business> data2;
    private MyAdapter adapter2;
    private List<Business> data3;
    private MyAdapter adapter3;
    /**
     * Set from each non-null location fix in getLocation; address is also shown in tv_current_loc.
     */
    private double latitude;
    private double longitude;
    private String address;
    private TextView tv_current_loc;
    /**
     * Pickers for the three region levels; each is created anew whenever its option list is
     * fetched, and stays null until a fetch returns a non-empty list.
     */
    private PopUtil provincePopUtil;
    private PopUtil cityPopUtil;
    private PopUtil areaPopUtil;
    /**
     * Selected region codes, null meaning no filter at that level; getData sends the most specific
     * non-null one as district, and picking a higher level clears the lower codes.
     */
    private String currentProvince;
    private String currentCity;
    private String currentArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout and the broadcast receiver are set up here; view wiring waits for
        // onResume, and the receiver registered here is released in onDestroy.
        isOnCreate = true;
        setContentView(R.layout.business_list);
        registerReceiver();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs setup and the first load on the first resume only; later resumes keep the existing
        // lists and page counters.
        if (isOnCreate) {
            isOnCreate = false;
            initTitle();
            initViews();
            getData();
        }
    }

    /**
     * Shows the back button and the right-hand text link, both handled by this activity's onClick.
     */
    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        title = (TextView) findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("商户认证列表");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);
        TextView right_text = (TextView) findViewById(R.id.right_text);
        right_text.setVisibility(View.VISIBLE);
        right_text.setText("查看推荐店家");
        right_text.setTextColor(Color.WHITE);
        right_text.setOnClickListener(this);
    }

    /**
     * Request and result codes checked in onActivityResult, where a result of ADD_BACK for request
     * ADD triggers a reload.
     */
    private static final int ADD = 1000;
    private static final int ADD_BACK = 1001;
    /**
     * Must run before getData, because it creates the lists, adapters and page counters that the
     * response callback writes into, and assigns tab and tv_current_loc.
     */
    private void initViews() {
        findViewById(R.id.tab0).setVisibility(View.VISIBLE);
        findViewById(R.id.province).setOnClickListener(this);
        findViewById(R.id.city).setOnClickListener(this);
        findViewById(R.id.area).setOnClickListener(this);//初始化
        // Registering the listener before starting the request lets each fix reach getLocation,
        // which resets the current tab to page 1 and reloads it.
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(this);
        for (int i = 0; i < pageNum.length; i++) {
            pageNum[i] = 1;
        }
        data = new ArrayList<Business>();
        data1 = new ArrayList<Business>();
        data2 = new ArrayList<Business>();
        data3 = new ArrayList<Business>();
        listView = (XSwipeMenuListView) findViewById(R.id.listView);
        adapter = new MyAdapter(this,data);
        adapter1 = new MyAdapter(this,data1);
        adapter2 = new MyAdapter(this,data2);
        adapter3 = new MyAdapter(this,data3);
        // Tab 0's adapter is attached first; getData replaces it with the current tab's adapter
        // when that tab's first page arrives.
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            // Pull-to-refresh restarts the current tab at page 1, so the response clears the tab's
            // list instead of appending to it.
            @Override
            public void onRefresh() {

                // 开始下拉刷新
                pageNum[currentIndex] = 1;
                getData();
            }

            // Load-more reuses the current page counter, which the previous response already
            // advanced to the next page.
            @Override
            public void onLoadMore() {
                // 开始加载更多
                getData();
            }
        });

        //初始化
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Merchants with audit status 0 have no application to show, so only the others open
            // the detail screen, with the Business passed as the serializable extra named item.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Business item  = (Business)parent.getItemAtPosition(position);
                Intent i = new Intent(context,BusinessAuthenticationDetailActivity.class);
                if (item != null && item.getAuditStatus() != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item",item);
                    i.putExtras(bundle);
                    startActivity(i);
                } else {
                    showCustomToast("该商家未申请认证，暂无申请信息");
                }
            }
        });


        // Builds each row's swipe buttons from the adapter's view type: approve and reject for
        // audit status 1 or 3, lock or unlock for audit status 2. A view type of -1 matches no
        // case, so those rows get no buttons.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                switch (menu.getViewType()) {
                    // The approve button is added before the reject button, so in onMenuItemClick
                    // index 0 means approve and index 1 means reject; swapping the two addMenuItem
                    // calls would swap the actions.
                    case SHOWAUTHMENU:
                        //商户认证按钮

                        SwipeMenuItem openItem = new SwipeMenuItem(
                                getApplicationContext());
                        // set item background
                        openItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                        // set item width
                        openItem.setWidth(dp2px(90));
                        // set item title
                        openItem.setTitle("不通过");
                        // set item title fontsize
                        openItem.setTitleSize(18);
                        // set item title font color
                        openItem.setTitleColor(Color.WHITE);
                        //create "delete" item
                        SwipeMenuItem deleteItem = new SwipeMenuItem(
                                getApplicationContext());
                        // set item background
                        deleteItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));

                        // set item width
                        deleteItem.setWidth(dp2px(90));
                        deleteItem.setTitleSize(18);
                        deleteItem.setTitle("通过");
                        deleteItem.setTitleColor(Color.WHITE);
                        // add to menu
                        menu.addMenuItem(deleteItem);
                        menu.addMenuItem(openItem);
                        break;
                    case SHOWLOCKMENU:
                        SwipeMenuItem frozenItem = new SwipeMenuItem(
                                getApplicationContext());
                        frozenItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                        frozenItem.setWidth(dp2px(90));
                        frozenItem.setTitle("冻结");
                        frozenItem.setTitleSize(18);
                        frozenItem.setTitleColor(Color.WHITE);
                        menu.addMenuItem(frozenItem);
                        break;
                    case SHOWUNLOCK:
                        SwipeMenuItem unfrozenItem = new SwipeMenuItem(
                                getApplicationContext());
                        unfrozenItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                        unfrozenItem.setWidth(dp2px(90));
                        unfrozenItem.setTitle("解冻");
                        unfrozenItem.setTitleSize(18);
                        unfrozenItem.setTitleColor(Color.WHITE);
                        menu.addMenuItem(unfrozenItem);
                        break;
                }
            }
        };
        // set creator
        listView.setMenuCreator(creator);

        // step 2. listener item click event
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {

            // position indexes the current tab's list, since that tab's adapter is the one
            // attached once its first page has loaded; index is the button's order within the
            // menu.
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                Business item = null;
                switch (currentIndex) {
                    case 0:item = data.get(position);break;
                    case 1:item = data1.get(position);break;
                    case 2:item = data2.get(position);break;
                    case 3:item = data3.get(position);break;
                }
                final Business finalItem = item;
                // The same view type that chose the buttons in the creator chooses the action
                // here, so both switches must stay in step with getItemViewType.
                switch (menu.getViewType()) {
                    case SHOWAUTHMENU:
                        switch (index) {
                            // Confirmation dialog for approving; its OK and cancel buttons are
                            // configured after CustomDialog returns, and OK dismisses the dialog
                            // and calls setApprove with the merchant id.
                            case 0:
                                CustomDialog(context,"认证通过确认","是否确认通过["+finalItem.getName()+"]的认证申请？点击确认，该商铺将成为认证立商户。",0);
                                okButton.setText("通过认证");
                                okButton.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        dialog.dismiss();
                                        setApprove(finalItem.getId());
                                    }
                                });
                                cancelButton.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        dialog.dismiss();
                                    }
                                });
                                break;
                            case 1:
                                // Rejection asks for a reason; only a non-null entry dismisses the
                                // dialog and is sent to setDisApprove as the reason.
                                SimpleInputDialog(context,"驳回认证确认","请输入拒绝理由，商家将收到白推，比如商家提供的信息不合格，需要提供额外资料（500字以内）","", new OnDialogClick() {
                                    @Override
                                    public void onClick(String edittext) {
                                        okButton.setText("驳回认证");
                                        if (edittext != null) {
                                            dialog.dismiss();
                                            setDisApprove(finalItem.getId(),edittext);
                                        }
                                    }
                                }, -1);
                                cancelButton.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        dialog.dismiss();
                                    }
                                });
                                break;
                        }
                        break;
                    case SHOWLOCKMENU:
                        switch (index) {
                            case 0:
                                // Lock dialog: the entered text is passed as the description in
                                // setState's request to the lock endpoint.
                                SimpleInputDialog(context, "是否冻结？", "", "", new OnDialogClick() {
                                    @Override
                                    public void onClick(String edittext) {
                                        setState(finalItem.getId(),"http://server.example:8080/api/admin/business/lock",edittext);
                                    }
                                },-1);
                                okButton.setText("确定");
                                cancelButton.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        dialog.dismiss();
                                    }
                                });
                                break;
                        }
                        break;
                    case SHOWUNLOCK:
                        switch (index) {
                            case 0:
                                // Same flow as locking, but setState sends the request to the
                                // unlock endpoint.
                                SimpleInputDialog(context, "是否解冻？", "", "", new OnDialogClick() {
                                    @Override
                                    public void onClick(String edittext) {
                                        setState(finalItem.getId(),"http://server.example:8080/api/admin/business/unlock",edittext);
                                    }
                                },-1);
                                okButton.setText("确定");
                                cancelButton.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        dialog.dismiss();
                                    }
                                });
                                break;
                        }
                        break;
                }
            }
        });
        // tab must be assigned before addTab, which clears it and refills it with the four status
        // tabs.
        tv_current_loc = (TextView)findViewById(R.id.tv_current_loc);
        tab = (LinearLayout) findViewById(R.id.tab);
        addTab(0);
    }

    /**
     * Single click handler for the title buttons, the tab labels built by addTab and the three
     * region pickers.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_text:
                Intent intent = new Intent(context,BusinessRecommandActivity.class);
                startActivity(intent);
                break;
            // Every tab label shares the id tv_tab_1, so the tab is identified by the index addTab
            // stored as its tag; that tab then restarts at page 1, and its first-page response
            // attaches its adapter.
            case R.id.tv_tab_1:
                int index = (int) v.getTag();
                currentIndex = index;
                addTab(currentIndex);
                data.clear();
                adapter.notifyDataSetChanged();
                pageNum[currentIndex] = 1;
                getData();
                break;
            // Each region button toggles its picker: with no picker yet, or one whose getState()
            // is 0, the options are fetched again and a new picker is shown; otherwise the picker
            // is hidden.
            case R.id.province://省点击
                if (provincePopUtil != null) {
                    if (provincePopUtil.getState() == 0) {
                        getProvince();
                    } else {
                        provincePopUtil.hidePopWindow();
                    }
                } else {
                    getProvince();
                }
                break;
            case R.id.city:
                if (cityPopUtil != null) {
                    if (cityPopUtil.getState() == 0) {
                        getCity();
                    } else {
                        cityPopUtil.hidePopWindow();
                    }
                } else {
                    getCity();
                }
                break;
            case R.id.area:
                if (areaPopUtil != null) {
                    if (areaPopUtil.getState() == 0) {
                        getArea();
                    } else {
                        areaPopUtil.hidePopWindow();
                    }
                } else {
                    getArea();
                }
                break;
            case R.id.title_left_text:
                finish();
                break;
        }
    }

    /**
     * Reloads the current tab, at whatever page its counter holds, when a started screen returns
     * ADD_BACK for request ADD.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD && resultCode == ADD_BACK) {
            getData();
        }
    }

    private void setData() {
        getData();
    }

    /**
     * Ends both the load-more and refresh indicators; getData calls it on success and on failure
     * so neither indicator is left running.
     */
    private void stopListViewLoadMore() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    /**
     * 重建审核状态标签栏
     * @param index 选中的标签
     */
    private void addTab(int index) {
        // Rebuilds all four tabs on each call, so labels pick up the newest counts and the
        // selected underline moves to index.
        tab.removeAllViews();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Each tab gets a quarter of the display width; on a display 1080 pixels wide that is 270
        // pixels.
        int width = wm.getDefaultDisplay().getWidth();
        for (int i = 0; i < 4; i++) {
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(
                    this).inflate(R.layout.paper_tab_layout,null,true);
            layout.setBackgroundColor(Color.parseColor("#f1f8ff"));
            TextView tabButton = (TextView) layout.findViewById(R.id.tv_tab_1);
            tabButton.setOnClickListener(this);
            tabButton.setTag(i);
            TextView tabLine = (TextView) layout.findViewById(R.id.tv_tab_bottom_text);
            switch (i) {
                case 0:
                    // The label appends the count for the tab's status key when the last response
                    // carries one, for example a count map holding AUDITING with 5 gives 待审批(5);
                    // with no response, map or key the bare label is shown.
                    if (businessReponse != null && businessReponse.getCount() != null) {
                        if (businessReponse.getCount().containsKey("AUDITING")) {
                            tabButton.setText("待审批(" + String.valueOf(businessReponse.getCount().get("AUDITING")) + ")");
                        } else {
                            tabButton.setText("待审批");
                        }
                    } else {
                        tabButton.setText("待审批");
                    }
                    break;
                case 1:
                    if (businessReponse != null && businessReponse.getCount() != null) {
                        if (businessReponse.getCount().containsKey("APPROVED")) {
                            tabButton.setText("已通过(" + String.valueOf(businessReponse.getCount().get("APPROVED")) + ")");
                        } else {
                            tabButton.setText("已通过");
                        }
                    } else {
                        tabButton.setText("已通过");
                    }
                    break;
                case 2:
                    if (businessReponse != null && businessReponse.getCount() != null) {
                        if (businessReponse.getCount().containsKey("DISAPPROVED")) {
                            tabButton.setText("未通过(" + String.valueOf(businessReponse.getCount().get("DISAPPROVED")) + ")");
                        } else {
                            tabButton.setText("未通过");
                        }
                    } else {
                        tabButton.setText("未通过");
                    }
                    break;
                case 3:
                    if (businessReponse != null && businessReponse.getCount() != null) {
                        if (businessReponse.getCount().containsKey("UNAUDITED")) {
                            tabButton.setText("未申请(" + String.valueOf(businessReponse.getCount().get("UNAUDITED")) + ")");
                        } else {
                            tabButton.setText("未申请");
                        }
                    } else {
                        tabButton.setText("未申请");
                    }
                    break;
            }
            // Both branches use the same text color; only the underline marks the selected tab.
            if (i == index) {
                tabButton.setTextColor(Color.parseColor("#333333"));
                tabLine.setBackgroundColor(Color.parseColor("#fbda6b"));
            } else {
                tabButton.setTextColor(Color.parseColor("#333333"));
                tabLine.setBackgroundColor(Color.TRANSPARENT);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width/4,ViewGroup.LayoutParams.WRAP_CONTENT);
            tab.addView(layout, params);
        }
    }

    /**
     * View types returned by MyAdapter.getItemViewType and matched by the swipe menu creator and
     * click handler; ListView expects them below getViewTypeCount's 3.
     */
    private static final int SHOWAUTHMENU = 0;
    private static final int SHOWLOCKMENU = 1;
    private static final int SHOWUNLOCK = 2;

    /**
     * Called with each location fix; a null fix is ignored.
     */
    @Override
    public void getLocation(BDLocation location) {
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            address = location.getAddrStr();


            // The location request starts in initViews before tv_current_loc is assigned, so a fix
            // can arrive while it is still null.
            if(tv_current_loc!=null) {
                // A missing address shows three spaces; otherwise the address is padded with three
                // spaces on each side.
                tv_current_loc.setText(address == null ? "   ":"   "+address+"   ");
            }
            // A new fix reloads the current tab from page 1.
            pageNum[currentIndex] = 1;
            getData();
        }
    }

    /**
     * Adapter over one tab's list; its own data field shadows the activity's data field, so every
     * lookup here uses the list passed to the constructor.
     */
    class MyAdapter extends BaseAdapter {
        private Context context;

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        /**
         * Audit status 1 or 3 gives the approve/reject menu; audit status 2 gives unlock when the
         * merchant's status is 2 and lock otherwise. Any other audit status, such as 0 in the last
         * tab, returns -1, which no menu case matches.
         */
        @Override
        public int getItemViewType(int position) {
            if (data.get(position).getAuditStatus() == 1 || data.get(position).getAuditStatus() == 3) {
                return SHOWAUTHMENU;
            }
            if (data.get(position).getAuditStatus() == 2) {
                if (data.get(position).getStatus() == 2) {
                    return SHOWUNLOCK;
                } else {
                    return SHOWLOCKMENU;
                }
            }
            return -1;
        }

        private List<Business> data;
        public MyAdapter(Context context,List<Business> data) {
            this.context = context;
            this.data = data;
        }
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when given, so a holder is created only for newly inflated rows;
         * every field is rewritten on each call because a recycled row still shows its previous
         * merchant.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = ((LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.business_list_item, parent, false);
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder)convertView.getTag();
            final Business item = (Business)getItem(position);
            if (item != null) {
                holder.tv.setText(item.getName() == null ? "" : item.getName());
                holder.tv2.setText(item.getAddress() == null ? "" : item.getAddress());
                holder.tv3.setText(item.getCreateTime() == null ? "" : item.getCreateTime());
                holder.tv13.setText(item.getBusinessType() == null ? "" : item.getBusinessType());
            } else {
                holder.tv.setText("");
                holder.tv2.setText("");
                holder.tv3.setText("");
                holder.tv13.setText("");
            }
            // Shows the small version of the first image when the image list, its first entry and
            // its small version exist; otherwise the launcher icon replaces whatever a recycled
            // row showed.
            if ((item != null) && (item.getImage() != null) && (item.getImage().size()>0) && (item.getImage().get(0).getSmall()!=null)) {
                ImageLoader.getInstance().displayImage(item.getImage().get(0).getSmall().getUrl(),holder.img, App.getPortraitImageLoaderDisplayOpition());
            } else {
                holder.img.setImageResource(R.drawable.ic_launcher);
            }
            // The call listener is set on every bind so it dials the merchant now in this row.
            holder.img12.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(item!=null&&item.getMobile()!=null){
                        String number = item.getMobile();
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                        // ACTION_CALL needs CALL_PHONE; without that permission only a toast is
                        // shown, and the permission is not requested here.
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                            showCustomToast("没有打电话的权限");
                        }else {
                            startActivity(intent);
                        }
                    }else{
                        showCustomToast("电话号码为空哦.");
                    }
                }
            });
            return convertView;
        }

        /**
         * Caches the row's views so getView looks them up once per inflated row.
         */
        class ViewHolder {
            TextView tv;
            TextView tv2;
            TextView tv3;
            TextView tv13;
            CircleImageView img;
            ImageView img12;
            public ViewHolder(View view) {
                tv = (TextView) view.findViewById(R.id.tv);
                tv2 = (TextView) view.findViewById(R.id.tv2);
                tv3 = (TextView) view.findViewById(R.id.tv3);
                tv13 = (TextView) view.findViewById(R.id.tv13);
                img = (CircleImageView) view.findViewById(R.id.img);
                img12 = (ImageView) view.findViewById(R.id.img12);
            }

        }

    }

    /**
     * Loads one page of the current tab; the response either starts the tab's list over or appends
     * to it.
     */
    private void getData() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		// Tab to status: tab 0 sends 1, tab 1 sends 2, tab 2 sends 3, and tab 3 sends 0.
		int auditStatus = 0;
        if (currentIndex == 0) {
            auditStatus = 1;
        }
        if (currentIndex == 1) {
            auditStatus = 2;
        }
        if (currentIndex == 2) {
            auditStatus = 3;
        }
        if (currentIndex == 3) {
            auditStatus = 0;
        }
        params.addQueryStringParameter("auditStatus", ""+auditStatus);
        // Only one district value is sent: the area if set, else the city, else the province, else
        // none. With a province and a city picked but no area, the city code is sent.
        if (currentArea != null) {
            params.addQueryStringParameter("district", ""+ currentArea);
        } else if(currentCity != null) {
            params.addQueryStringParameter("district", ""+ currentCity);
        } else if(currentProvince != null) {
            params.addQueryStringParameter("district", ""+ currentProvince);
        }
        params.addQueryStringParameter("pageNum", ""+ pageNum[currentIndex]);
        HttpTools.request(context, "http://server.example:8080/api/admin/business/getWithAuditCount",
                params, HttpMethod.GET, BusinessReponse.class,null, true, new CallBack<BusinessReponse>() {

                    @Override
                    public void onBack(BusinessReponse item, List<BusinessReponse> arr, int code) {
                        // The counter is advanced before the list is touched, even when the body
                        // is null, so the next load asks for the following page.
                        stopListViewLoadMore();
                        pageNum[currentIndex]++;
                        // Stored even when null, which makes later addTab calls show bare labels.
                        businessReponse = item;
                        if (item != null && item.getBusinessList() != null) {
                            // The list and counter updated are those of currentIndex as read when
                            // the response arrives. A counter of 2 here means page 1 was
                            // requested, so the list is refilled and its adapter attached; higher
                            // values append and notify. After a refresh, page 1 is sent, the
                            // counter becomes 2 and the list is replaced; the next load-more sends
                            // 2, the counter becomes 3 and results are appended.
                            if (currentIndex == 0) {
                                if (pageNum[currentIndex] == 2) {
                                    data.clear();
                                    data.addAll(item.getBusinessList());
                                    listView.setAdapter(adapter);
                                } else {
                                    data.addAll(item.getBusinessList());
                                    adapter.notifyDataSetChanged();
                                }
                            } else if(currentIndex == 1) {
                                if (pageNum[currentIndex] == 2) {
                                    data1.clear();
                                    data1.addAll(item.getBusinessList());
                                    listView.setAdapter(adapter1);
                                } else {
                                    data1.addAll(item.getBusinessList());
                                    adapter1.notifyDataSetChanged();
                                }
                            } else if(currentIndex == 2) {
                                if (pageNum[currentIndex] == 2) {
                                    data2.clear();
                                    data2.addAll(item.getBusinessList());
                                    listView.setAdapter(adapter2);
                                } else {
                                    data2.addAll(item.getBusinessList());
                                    adapter2.notifyDataSetChanged();
                                }
                            } else if(currentIndex == 3) {
                                if (pageNum[currentIndex] == 2) {
                                    data3.clear();
                                    data3.addAll(item.getBusinessList());
                                    listView.setAdapter(adapter3);
                                } else {
                                    data3.addAll(item.getBusinessList());
                                    adapter3.notifyDataSetChanged();
                                }
                            }
                            // The tab bar is rebuilt only when the response carries counts;
                            // otherwise the labels already shown stay.
                            if (item.getCount() != null) {//获取各商户数量
                                addTab(currentIndex);
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // On failure only the indicators stop; the page counter is not advanced,
                        // so the next load asks for the same page again.
                        stopListViewLoadMore();
                    }

                });
    }

    /**
     * Approves one merchant's application with a PUT; an empty id shows a toast and sends nothing.
     */
    private void setApprove(String id) {
        if (TextUtils.isEmpty(id)) {
            showCustomToast("id为空");
        } else {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("businessId", ""+id);
            HttpTools.request(context, "http://server.example:8080/api/admin/business/audit/approve",
                    params, HttpMethod.PUT, BusinessReponse.class,null, true, new CallBack<BusinessReponse>() {

                        @Override
                        public void onBack(BusinessReponse item, List<BusinessReponse> arr, int code) {
                            // Only a code of 200 counts as success; other codes and failures leave
                            // the screen unchanged and show no message.
                            if (code == 200) {
                                showCustomToast("提交成功");
                                // All tab counters return to 1 so each tab reloads from its first
                                // page; addTab redraws with the old counts, and getData's
                                // first-page response then replaces the list and refreshes the
                                // counts.
                                for (int i = 0; i < pageNum.length; i++) {
                                    pageNum[i] = 1;
                                }
                                addTab(currentIndex);
                                getData();
                            }
                        }

                        @Override
                        public void onFail(String msg) {

                        }

                    });
        }
    }

    /**
     * Shared lock and unlock request: url selects the endpoint and msg is sent as description;
     * success handling matches setApprove.
     */
    private void setState(String id,String url,String msg) {
        if (TextUtils.isEmpty(id)) {
            showCustomToast("id为空");
        } else {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("businessId", ""+id);
            params.addQueryStringParameter("description", msg);
            HttpTools.request(context, url,
                    params, HttpMethod.PUT, BusinessReponse.class,null, true, new CallBack<BusinessReponse>() {

                        @Override
                        public void onBack(BusinessReponse item, List<BusinessReponse> arr, int code) {
                            if (code == 200) {
                                showCustomToast("提交成功");
                                for (int i = 0; i < pageNum.length; i++) {
                                    pageNum[i] = 1;
                                }
                                addTab(currentIndex);
                                getData();
                            }
                        }

                        @Override
                        public void onFail(String msg) {

                        }

                    });
        }
    }

    /**
     * Rejects one merchant's application, sending the dialog text as reason; success handling
     * matches setApprove.
     */
    private void setDisApprove(String id,String reason) {
        if (TextUtils.isEmpty(id)) {
            showCustomToast("id为空");
        } else {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("businessId", ""+id);
            params.addQueryStringParameter("reason",reason);
            HttpTools.request(context, "http://server.example:8080/api/admin/business/audit/disapprove",
                    params, HttpMethod.PUT, BusinessReponse.class,null, true, new CallBack<BusinessReponse>() {

                        @Override
                        public void onBack(BusinessReponse item, List<BusinessReponse> arr, int code) {
                            if (code == 200) {
                                showCustomToast("提交成功");
                                for (int i = 0; i < pageNum.length; i++) {
                                    pageNum[i] = 1;
                                }
                                addTab(currentIndex);
                                getData();
                            }
                        }

                        @Override
                        public void onFail(String msg) {

                        }

                    });
        }
    }

    /**
     * Fetches provinces with counts and, for a non-empty list, shows a new picker anchored on the
     * province button; an empty or failed response shows nothing.
     */
    private void getProvince() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.request(context, "http://server.example:8080/api/admin/business/getProvinceCount",
                params, HttpMethod.GET, ProvinceModel.class,null, true, new CallBack<ProvinceModel>() {

                    @Override
                    public void onBack(ProvinceModel item, List<ProvinceModel> arr, int code) {
                        if (arr != null && arr.size()>0) {
                            provincePopUtil = new PopUtil(BusinessAuthenticationActivity.this, findViewById(R.id.province));
                            List<Map<String, String>> list = new ArrayList<>();
                            // The first option is 全部 with code 0, which the selection handler
                            // treats as clearing the filter; each server entry follows with its
                            // district name and code.
                            HashMap<String, String> map = new HashMap<>();
                            map.put("menuItemName","全部");
                            map.put("code","0");
                            list.add(map);
                            for (int i = 0; i < arr.size(); i++) {
                                HashMap<String, String> entry = new HashMap<>();
                                entry.put("menuItemName", arr.get(i).getDistrictName());
                                entry.put("code",arr.get(i).getDistrictCode());
                                list.add(entry);
                            }
                            provincePopUtil.showPopWindow(list, new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    HashMap<String,String> map = (HashMap<String,String>)parent.getItemAtPosition(position);
                                    setTextMsg(R.id.province, map.get("menuItemName"));

                                    // Choosing 全部 clears all three codes and the city and area
                                    // labels; choosing a province clears the city and area codes
                                    // so no lower filter from another province is sent.
                                    if ("0".equals(map.get("code"))) {
                                        currentProvince = null;
                                        currentCity = null;
                                        currentArea = null;
                                        setTextMsg(R.id.city,"");
                                        setTextMsg(R.id.area,"");
                                        provincePopUtil.hidePopWindow();
                                    } else {
                                        currentProvince = map.get("code");
                                        currentCity = null;
                                        currentArea = null;
                                        provincePopUtil.hidePopWindow();
                                        // For these three province codes the province code also
                                        // becomes the city code, so the area picker, which
                                        // requires a city, opens without choosing a city.
                                        if (currentProvince.equals("110000") || currentProvince.equals("120000") || currentProvince.equals("500000")) {//直辖市
                                            currentCity = currentProvince;
                                        }
                                    }
                                    // Any selection restarts the current tab at page 1 with the
                                    // new filter.
                                    pageNum[currentIndex] = 1;
                                    getData();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(String msg) {

                    }

                });
    }

    /**
     * Needs a province first, otherwise it only shows a toast; the province code is sent as
     * provinceCode and the picker is built as in getProvince.
     */
    private void getCity() {
        if (TextUtils.isEmpty(currentProvince)) {
            showCustomToast("请选择省");
        } else {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("provinceCode",currentProvince);
            HttpTools.request(context, "http://server.example:8080/api/admin/business/getCityCount",
                    params, HttpMethod.GET, ProvinceModel.class,null, true, new CallBack<ProvinceModel>() {

                        @Override
                        public void onBack(ProvinceModel item, List<ProvinceModel> arr, int code) {
                            if (arr != null && arr.size()>0) {
                                cityPopUtil = new PopUtil(BusinessAuthenticationActivity.this, findViewById(R.id.city));
                                List<Map<String, String>> list = new ArrayList<>();
                                HashMap<String, String> map = new HashMap<>();
                                map.put("menuItemName","全部");
                                map.put("code","0");
                                list.add(map);
                                for (int i = 0; i < arr.size(); i++) {
                                    HashMap<String, String> entry = new HashMap<>();
                                    entry.put("menuItemName", arr.get(i).getDistrictName());
                                    entry.put("code",arr.get(i).getDistrictCode());
                                    list.add(entry);
                                }
                                cityPopUtil.showPopWindow(list, new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        HashMap<String,String> map = (HashMap<String,String>)parent.getItemAtPosition(position);
                                        setTextMsg(R.id.city, map.get("menuItemName"));

                                        // 全部 clears the city and area codes and the area label; a
                                        // specific city replaces the city code and clears the area
                                        // code.
                                        if ("0".equals(map.get("code"))) {
                                            currentCity = null;
                                            currentArea = null;
                                            setTextMsg(R.id.area, "");
                                            cityPopUtil.hidePopWindow();
                                        } else {
                                            currentCity = map.get("code");
                                            currentArea = null;
                                            cityPopUtil.hidePopWindow();
                                        }
                                        pageNum[currentIndex] = 1;
                                        getData();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFail(String msg) {

                        }

                    });
        }
    }

    /**
     * Needs a city code, which comes from the city picker or from the province shortcut in
     * getProvince; the request sends it as cityCode.
     */
    private void getArea() {
        if (TextUtils.isEmpty(currentCity)) {
            showCustomToast("请选择市");
        } else {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("cityCode",currentCity);
            HttpTools.request(context, "http://server.example:8080/api/admin/business/getDistrictCount",
                    params, HttpMethod.GET, ProvinceModel.class,null, true, new CallBack<ProvinceModel>() {

                        @Override
                        public void onBack(ProvinceModel item, List<ProvinceModel> arr, int code) {
                            if (arr != null && arr.size()>0) {
                                areaPopUtil = new PopUtil(BusinessAuthenticationActivity.this, findViewById(R.id.area));
                                List<Map<String, String>> list = new ArrayList<>();
                                HashMap<String, String> map = new HashMap<>();
                                map.put("menuItemName","全部");
                                map.put("code","0");
                                list.add(map);
                                for (int i = 0; i < arr.size(); i++) {
                                    HashMap<String, String> entry = new HashMap<>();
                                    entry.put("menuItemName", arr.get(i).getDistrictName());
                                    entry.put("code",arr.get(i).getDistrictCode());
                                    list.add(entry);
                                }
                                areaPopUtil.showPopWindow(list, new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        HashMap<String,String> map = (HashMap<String,String>)parent.getItemAtPosition(position);
                                        setTextMsg(R.id.area, map.get("menuItemName"));
                                        // The chosen option's code becomes the area filter, and
                                        // the current tab reloads from page 1.
                                        currentArea = map.get("code");
                                        areaPopUtil.hidePopWindow();
                                        pageNum[currentIndex] = 1;
                                        getData();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFail(String msg) {

                        }

                    });
        }
    }

    /**
     * Listens for BUSINESS_APROVE broadcasts for the life of the activity; onDestroy unregisters
     * the same receiver.
     */
    private void registerReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("BUSINESS_APROVE");
        //注册广播
        registerReceiver(receiver, myIntentFilter);
    }

    /**
     * On BUSINESS_APROVE every page counter returns to 1 and the tab bar is rebuilt from the last
     * response; no request is sent, so lists reload at the next refresh, load-more or tab switch.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("BUSINESS_APROVE".equals(action)) {
                for (int i = 0; i < pageNum.length; i++) {
                    pageNum[i] = 1;
                }
                addTab(currentIndex);
            }
        }
    };

    /**
     * Unregisters the receiver registered in onCreate, so each registration is paired with a
     * release.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
