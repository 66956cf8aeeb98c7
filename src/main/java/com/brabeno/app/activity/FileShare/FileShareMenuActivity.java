/*
 * Shows the document-sharing home screen: a pull-to-refresh list of columns, each drawing its
 * document types as colored grid cells that open a filtered document list. onCreate binds the
 * views, registers a broadcast receiver, sets up the title and list, then calls onRefresh, which
 * fetches columns over HTTP into categoryList and notifies the adapter. The isRefresh and
 * isLoadMore flags are set before a request and cleared on each response path; they tell the
 * handler whether to replace or append and which list indicator to stop. The title popup menu, the
 * add button and the search box lead to other screens. A successful return from the add screen, or
 * the update broadcast, triggers another refresh.
 */
package com.brabeno.app.activity.FileShare;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.activity.Administrator.areapremises.bean.Color;
import com.brabeno.app.activity.FileShare.bean.DocumentColumn;
import com.brabeno.app.activity.FileShare.bean.DocumentType;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PublishMenuActivity;
import com.brabeno.app.model.PostAuthResult;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Registers itself as the list's listener, so the list's pull gesture calls onRefresh and
 * onLoadMore here.
 */
public class FileShareMenuActivity extends NormalActivity implements
        XSwipeMenuListView.IXListViewListener {

    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_button)
    ImageButton right_Button;
    @Bind(R.id.add_btn)
    Button add_btn;
    @Bind(R.id.category_list)
    XSwipeMenuListView category_list;
    /**
     * The search box text is read both when the keyboard search action fires and on every refresh,
     * so a pull-to-refresh also filters by whatever is currently typed.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.et_search)
    EditText mIvSearch;

    private FoodHPNAdapter adapter;
    /**
     * Backing data for the outer adapter; a refresh with results replaces its contents, an empty
     * refresh clears it.
     */
    private List<DocumentColumn> categoryList = new ArrayList<>();
    /**
     * The title menu currently built; null until first shown, and reset to null when the right
     * button dismisses it.
     */
    PopupWindow mPopupWindow;
    /**
     * Reset to 1 on refresh and decremented when a load-more attempt fails or returns nothing.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    private int totalPage = 0;
    /**
     * Set just before a request and cleared in the response callbacks, so the handler knows which
     * indicator to stop and whether to replace or append.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Created with the activity so the same instance is registered in onCreate and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver receiver = new FileTypeUpdateReceiver();

    /**
     * ButterKnife.bind must run before initTitle and initView, which use the bound fields.
     * onRefresh comes last because it reads the search box and needs the adapter already attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_share_menu_layout);
        ButterKnife.bind(this);
        registerReceiver();
        initTitle();
        initView();
        onRefresh();
    }

    /**
     * The right menu button is shown only when isAdmin is 1 or 2; for any other value, such as 0,
     * it is hidden and the title popup cannot be opened.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("文献资料服务");
        titleTxt.setTextColor(android.graphics.Color.WHITE);
        leftButton.setOnClickListener(this);
        right_Button.setBackgroundResource(R.drawable.school_scene_menu);
        if (AppConstants.isAdmin == 1 || AppConstants.isAdmin == 2) {
            right_Button.setVisibility(View.VISIBLE);
        } else {
            right_Button.setVisibility(View.GONE);
        }
        right_Button.setOnClickListener(this);
    }

    /**
     * Pull-to-load is disabled, so only pull-to-refresh reaches this activity. The adapter is
     * attached before the first refresh so notifyDataSetChanged has a target.
     */
    private void initView() {
        adapter = new FoodHPNAdapter();
        category_list.setPullRefreshEnable(true);
        category_list.setPullLoadEnable(false);
        category_list.setXListViewListener(this);
        category_list.setAdapter(adapter);
        //搜索
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the keyboard search action is handled and consumed by returning true; other
                // actions return false so default editor handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // The text is forwarded under the "search" extra even when empty; the list
                    // screen receives whatever is in the box.
                    String search = mIvSearch.getText().toString();
                    Intent intent = new Intent(FileShareMenuActivity.this, FileShareListActivity.class);
                    intent.putExtra("search", search);
                    startActivity(intent);
                    flag = true;
                }
                return flag;
            }
        });
        //添加
        add_btn.setOnClickListener(this);
    }

    /**
     * Handles the title buttons, the add button and the popup menu items; each popup item
     * dismisses the popup before leaving the screen.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                this.finish();
                break;
            // The popup's text views get this activity as their click listener in showTitleMenu,
            // which is how their ids arrive in this switch.
            case R.id.file_menu_tv:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                Intent intent1 = new Intent(FileShareMenuActivity.this, FileShareMenuConfigActivity.class);
                startActivity(intent1);
                break;
            case R.id.file_type_tv:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                Intent intent = new Intent(FileShareMenuActivity.this, FileShareTypeConfigActivity.class);
                startActivity(intent);
                break;
            case R.id.file_count_tv:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                Intent intent2 = new Intent(FileShareMenuActivity.this, FileShareAnalysisActivity.class);
                startActivity(intent2);
                break;
            case R.id.my_count_tv:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                Intent intent3 = new Intent(FileShareMenuActivity.this, MyFileShareAnalysisActivity.class);
                startActivity(intent3);
                break;
            case R.id.publish_tv:
            case R.id.add_btn:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                // A user failing checkUserState is sent to the login screen instead. Otherwise
                // access depends on the module auth result for id 52: a null or non-1 enable value
                // shows the auth dialog rather than opening the add screen.
                if (checkUserState()) {
                    PostAuthResult postAuthResult = CollegeParamsConfigActivity.checkModuleAuthByCid(52);
                    if (postAuthResult.getEnable() !=null && postAuthResult.getEnable() == 1) {
                        Intent intent5 = new Intent(FileShareMenuActivity.this, AddFileActivity.class);
                        // Request code 1000 is the one onActivityResult checks to refresh after a
                        // successful add.
                        startActivityForResult(intent5, 1000);
                    } else {
                        PublishMenuActivity.showAuthResultDialog(context, postAuthResult);
                    }
                } else {
                    Intent intent4 = new Intent(context, LoginActivity.class);
                    startActivity(intent4);
                }
                break;
            // Toggles the popup. Nulling it after dismissal makes the next click build a fresh
            // menu.
            case R.id.right_button:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                } else {
                    showTitleMenu();
                }
                break;

        }
    }

    /**
     * Inflates a new popup each call. Only isAdmin 2 shows the type, count and column-config items
     * and gets the taller 260dp height; everyone else gets 100dp with just the personal count and
     * publish items.
     */
    private void showTitleMenu() {
        View titleView = findViewById(R.id.title_layout);
        View titlePopupView = LayoutInflater.from(context).inflate(
                R.layout.file_share_title_menu_layout, null);
        TextView file_menu_tv = (TextView) titlePopupView.findViewById(R.id.file_menu_tv);
        TextView file_type_tv = (TextView) titlePopupView.findViewById(R.id.file_type_tv);
        TextView file_count_tv = (TextView) titlePopupView
                .findViewById(R.id.file_count_tv);
        TextView my_count_tv = (TextView) titlePopupView.findViewById(R.id.my_count_tv);
        TextView publish_tv = (TextView) titlePopupView.findViewById(R.id.publish_tv);
        if (AppConstants.isAdmin == 2) {
            file_type_tv.setVisibility(View.VISIBLE);
            file_count_tv.setVisibility(View.VISIBLE);
            file_menu_tv.setVisibility(View.VISIBLE);
        } else {
            file_type_tv.setVisibility(View.GONE);
            file_count_tv.setVisibility(View.GONE);
            file_menu_tv.setVisibility(View.GONE);
        }
        mPopupWindow = new PopupWindow(titlePopupView);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        if (AppConstants.isAdmin == 2) {
            mPopupWindow.setHeight(dp2px(260));
        } else {
            mPopupWindow.setHeight(dp2px(100));
        }
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(false);
        // Gives the window a background drawable, which PopupWindow uses for its touch and
        // dismissal handling.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));
        // A freshly built window is not showing yet, so this shows it as a drop-down below the
        // title bar.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(titleView);
        }

        // Each item routes to onClick, where the id picks the target screen.
        file_type_tv.setOnClickListener(this);
        file_count_tv.setOnClickListener(this);
        my_count_tv.setOnClickListener(this);
        file_menu_tv.setOnClickListener(this);
        publish_tv.setOnClickListener(this);

    }

    /**
     * Without a network connection, only the refresh indicator is stopped and no request is sent.
     * Otherwise the refresh flag is set and the page reset to 1 before fetching with the current
     * search text.
     */
    @Override
    public void onRefresh() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            category_list.stopRefresh();
        } else {
            isRefresh = true;
            currentPage = 1;
            //数据初始化
            String search = mIvSearch.getText().toString();
            getFileMenu(currentPage, search);
        }

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * One row per column in categoryList. Each row holds a grid of that column's document types.
     */
    class FoodHPNAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return categoryList.size();
        }

        @Override
        public Object getItem(int position) {
            return categoryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(FileShareMenuActivity.this).inflate(
                        R.layout.file_share_home_menu_item_layout, null);
            }
            TextView menu_name_tv = (TextView) convertView.findViewById(R.id.menu_name_tv);
            WarpGridView grid_view = (WarpGridView) convertView.findViewById(R.id.grid_view);
            grid_view.setTag(position);
            // The position is stored in the grid's tag and parsed straight back, so this reads the
            // same entry as categoryList.get(position).
            DocumentColumn foodMaterial = categoryList.get(Integer.parseInt(grid_view.getTag().toString()));
            // 设置标题
            menu_name_tv.setText(foodMaterial.getName() == null ? "" : foodMaterial.getName());
            List<DocumentType> documentTypes = foodMaterial.getTypeList();
            // A null or empty type list still gets a fresh empty adapter, so a recycled row never
            // keeps showing the previous column's types.
            if (documentTypes != null && documentTypes.size() > 0) {
                FoodHPNAdapter2 adapter2 = new FoodHPNAdapter2(documentTypes);
                grid_view.setAdapter(adapter2);
            } else {
                FoodHPNAdapter2 adapter2 = new FoodHPNAdapter2(new ArrayList<DocumentType>());
                grid_view.setAdapter(adapter2);
            }
            return convertView;
        }

    }

    /**
     * Adapter over one column's type list, keeping the list it is given. Each cell shows the type
     * name followed by its document count.
     */
    class FoodHPNAdapter2 extends BaseAdapter {

        List<DocumentType> documentTypes;

        public FoodHPNAdapter2(List<DocumentType> documentTypeList) {
            documentTypes = documentTypeList;
        }

        @Override
        public int getCount() {
            return documentTypes.size();
        }

        @Override
        public Object getItem(int position) {
            return documentTypes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(FileShareMenuActivity.this).inflate(
                        R.layout.file_share_home_type_item_layout, null);
            }
            TextView type_name_tv = (TextView) convertView.findViewById(R.id.type_name_tv);
            final DocumentType documentType = documentTypes.get(position);
            // 设置标题
            type_name_tv.setText(documentType.getName() + " " + documentType.getDocCount());
            // Colors cycle through the palette. For example, with five colors, position 7 takes
            // index 7 % 5 = 2; positions below the length use their own index, the same result as
            // the modulo.
            if (position < Color.Colors.length) {
                type_name_tv.setBackgroundColor(Color.Colors[position]);
            } else {
                type_name_tv.setBackgroundColor(Color.Colors[position % Color.Colors.length]);
            }
            // The listener is reattached on every getView, so a recycled cell opens the list for
            // the type now at its position, passing that type's id.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FileShareMenuActivity.this, FileShareListActivity.class);
                    intent.putExtra("docTypeId", documentType.getId());
                    startActivity(intent);
                }
            });
            return convertView;
        }

    }

    /**
     * showProcess here is matched by stopProcess in both callbacks. The request sends the user and
     * token ids, and adds a search parameter only for non-empty text.
     */
    private void getFileMenu(int page, String search) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO
                .getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/document/page", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    // The response must be JSON with code 200 and a body field. The body is parsed
                    // as a list of columns, and any parse error lands in the catch block.
                    JSONObject obj = new JSONObject(responseInfo.result);
                    int code = obj.getInt("code");
                    if (code == 200 && obj.has("body")) {
                        List<DocumentColumn> userList = JSONBuilder.getBuilder()
                                .jsonToObjects(obj.optString("body"),
                                        DocumentColumn.class);
                        // Both flags are checked independently: a refresh replaces the list, a
                        // load-more appends, and each stops its own indicator before clearing its
                        // flag.
                        if (userList != null && userList.size() > 0) {
                            if (isRefresh) {
                                categoryList.clear();
                                categoryList.addAll(userList);
                                category_list.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                categoryList.addAll(userList);
                                category_list.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty refresh clears the list so stale columns disappear. An
                            // empty load-more rolls the page back so the next attempt asks for the
                            // same page.
                            if (isRefresh) {
                                category_list.stopRefresh();
                                isRefresh = false;
                                categoryList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            if (isLoadMore) {
                                currentPage--;
                                category_list.stopLoadMore();
                                isLoadMore = false;
                                ToastUtil.showS(context, "没有数据了");
                            }
                        }
                    } else {
                        // A non-200 code or missing body shows the server's message and unwinds
                        // the flags the same way as an empty result, without touching the list.
                        showCustomToast(obj.optString("message"));
                        if (isRefresh) {
                            category_list.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage--;
                            category_list.stopLoadMore();
                            isLoadMore = false;
                        }
                    }

                } catch (Exception e) {
                    // stopProcess already ran at the top of onSuccess, so this path only unwinds
                    // the flags and indicators before the generic error toast.
                    if (isRefresh) {
                        category_list.stopRefresh();
                        isRefresh = false;
                    }
                    if (isLoadMore) {
                        currentPage--;
                        category_list.stopLoadMore();
                        isLoadMore = false;
                    }
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (isRefresh) {
                    category_list.stopRefresh();
                    isRefresh = false;
                }
                if (isLoadMore) {
                    currentPage--;
                    category_list.stopLoadMore();
                    isLoadMore = false;
                }
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });
    }

    /**
     * The action added here must match the string checked in FileTypeUpdateReceiver.onReceive, or
     * broadcasts will not trigger a reload.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.brabeno.app.update.fileType");
        registerReceiver(receiver, filter);
    }

    /**
     * Reloads the column list whenever the update action arrives while the activity is alive.
     */
    class FileTypeUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.brabeno.app.update.fileType")) {
                onRefresh();
            }
        }

    }

    /**
     * Only request 1000 returning RESULT_OK refreshes; a cancelled add leaves the list as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    /**
     * Unregistering pairs with the registration in onCreate; skipping it would leave the receiver
     * registered after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
