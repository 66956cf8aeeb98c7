/*
 * Shows repair project categories fetched from the server in a pull-to-refresh list and returns
 * the row the user taps to the calling activity. onCreate binds the views, reads the currently
 * chosen ProductCategory from the intent, sets up the title and list, then starts a first refresh.
 * Refresh, search and the request callbacks share the isRefresh and isLoadMore flags and
 * currentPage. A caller sets a flag before calling getProductCategory, and the callback uses that
 * flag to decide whether to replace or append rows, which list indicator to stop, and when to
 * clear the flag. The adapter reads recipeList directly, so each change to that list is followed
 * by notifyDataSetChanged.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.FoodType;
import com.brabeno.app.model.ProductCategory;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 维修项目分类选择
 */

public class SelectRepairProjectActivity
        extends NormalActivity
        implements XSwipeMenuListView.IXListViewListener
{
    @Bind( com.brabeno.app.sxsfdx.R.id.left_button )
    ImageButton leftButton;

    @Bind( io.rong.imkit.R.id.titleTxt )
    TextView titleTxt;

    @Bind( com.brabeno.app.sxsfdx.R.id.right_text )
    TextView right_text;

    @Bind(R.id.category_list)
    XSwipeMenuListView category_list;

    @Bind( R.id.add_btn )
    Button add_btn;

    @Bind( com.brabeno.app.sxsfdx.R.id.et_search )
    EditText mIvSearch;

    @Bind( R.id.foodtype_spinner )
    Spinner foodtype_spinner;

    private FoodHPNAdapter adapter;
    /**
     * These are the rows shown by the adapter; the request callback replaces them on refresh and
     * extends them on load more.
     */
    private List<ProductCategory> recipeList=new ArrayList<ProductCategory>();
    /**
     * This is a one-based page index. The callback steps it back by one when a load-more request
     * fails or returns nothing, so the next attempt asks for the same page again.
     */
    private int currentPage =1;
    private int pageSize   =0;
    private int totalPage  =0;
    /**
     * Set by the caller just before a request and cleared by the callback once it has handled the
     * response. If both flags were set at once, a non-empty result would replace the list and then
     * be appended a second time.
     */
    private boolean isRefresh  = false;
    private boolean isLoadMore = false;
    private List<FoodType> foodTypeList = new ArrayList<FoodType>();
    private int sort =0;
    private String foodTypeId;

    /**
     * This is the category passed in by the caller and may be null; the adapter ticks the row
     * whose id matches it.
     */
    private ProductCategory productCategory;
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.select_repair_unit_activity_lay );
        ButterKnife.bind( this );

        // getSerializableExtra returns null when the caller passed no category, and then no row is
        // ticked.
        productCategory =(ProductCategory)getIntent().getSerializableExtra("productCategory");
        initTitle();
        initView();
        // isRefresh must be set before the first request so the callback replaces the empty list
        // and stops the refresh indicator.
        isRefresh=true;
        getProductCategory( currentPage,"" );

    }

    private void initTitle()
    {
        leftButton.setVisibility( View.VISIBLE );
        titleTxt.setVisibility( View.VISIBLE );
        titleTxt.setText( "维修项目" );
        titleTxt.setTextColor( Color.WHITE );
        leftButton.setOnClickListener( this );
        right_text.setVisibility( View.VISIBLE );
        right_text.setOnClickListener( this );
        right_text.setText("不限");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
        right_text.setOnClickListener(this);
    }

    private void initView()
    {
        adapter=new FoodHPNAdapter();
        category_list.setPullRefreshEnable( true );
        // Only pull-to-refresh is enabled at setup.
        category_list.setPullLoadEnable( false );

        category_list.setXListViewListener( this );
        category_list.setAdapter( adapter );
        category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Tapping a row returns that category under the key productCategory with RESULT_OK
                // and closes the screen.
                ProductCategory productCategory = (ProductCategory) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.putExtra("productCategory", productCategory);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        add_btn.setOnClickListener( this );
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the search action is handled and reported as consumed; other editor actions
                // return false and keep their default behaviour. A search resets to page 1 in
                // refresh mode, so its results replace the list rather than being appended.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    isRefresh = true;
                    currentPage = 1;
                    String search = mIvSearch.getText().toString();
                    getProductCategory(currentPage, search);
                    flag = true;
                }

                return flag;
            }
        });
    }


    @Override
    public void onClick( View v ){
        if( v == leftButton ){
            finish();
        } else if(v == right_text){
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

    }

    /**
     * Shows the progress indicator, then sends a GET request carrying the user id and college id;
     * the callback reads the shared flags to decide how to apply the response.
     */
    private void getProductCategory(int page ,String search){
       showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/repair/setting/project/category/get",
                params, new RequestCallBack<String>()
                {

                    @Override
                    public void onSuccess( ResponseInfo<String> responseInfo)
                    {
                        // stopProcess runs before parsing, so the progress indicator is hidden
                        // even when parsing throws.
                        stopProcess();
                        try
                        {
                            JSONObject obj = new JSONObject( responseInfo.result );
                            // Rows are read only when code is 200 and a body field exists; any
                            // other response goes to the branch that shows the server message.
                            if( obj.getInt( "code" ) == 200 && obj.has( "body" ) )
                            {
                                List<ProductCategory> userList = JSONBuilder.getBuilder().jsonToObjects(obj.optString( "body" ), ProductCategory.class );

                                if( userList != null && userList.size() > 0 )
                                {
                                    // For example, a refresh that returns 5 rows clears recipeList
                                    // and adds those 5; a later load more that returns 5 rows
                                    // appends them, for 10 in total.
                                    if( isRefresh ){
                                        recipeList.clear();
                                        recipeList.addAll(userList);
                                        category_list.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if( isLoadMore ){
                                        recipeList.addAll( userList );
                                        category_list.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                                else
                                {
                                    // An empty refresh still clears the list, so stale rows from
                                    // an earlier search do not remain on screen.
                                    if(isRefresh){
                                        category_list.stopRefresh();
                                        isRefresh = false;
                                        recipeList.clear();
                                        adapter.notifyDataSetChanged();
                                    }
                                    if(isLoadMore){
                                        // For example, a load more that moved currentPage to 3 and
                                        // got no rows puts it back to 2.
                                        currentPage--;
                                        category_list.stopLoadMore();
                                        isLoadMore = false;
                                        ToastUtil.showS( context, "没有数据了" );
                                    }
                                }
                            }
                            else
                            {
                                // The flags are reset here as well, so the list indicator stops
                                // and a later pull can start a new request.
                                showCustomToast( obj.optString( "message" ) );
                                if(isRefresh){
                                    category_list.stopRefresh();
                                    isRefresh = false;
                                }
                                if(isLoadMore){
                                    currentPage--;
                                    category_list.stopLoadMore();
                                    isLoadMore = false;
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            // Parse errors, such as a missing code field or a malformed body, take
                            // the same rollback as a failed request and then show a generic error
                            // toast.
                            if(isRefresh){
                                category_list.stopRefresh();
                                isRefresh = false;
                            }
                            if(isLoadMore){
                                currentPage--;
                                category_list.stopLoadMore();
                                isLoadMore = false;
                            }
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }
                    }

                    @Override
                    public void onFailure( HttpException error, String msg )
                    {
                        // The same flag rollback as in onSuccess; here the progress indicator is
                        // hidden after the state reset rather than before.
                        if(isRefresh){
                            category_list.stopRefresh();
                            isRefresh = false;
                        }
                        if(isLoadMore){
                            currentPage--;
                            category_list.stopLoadMore();
                            isLoadMore = false;
                        }

                        stopProcess();
                        showCustomToast( "拉取失败，请重试" );
                    }
                } );

    }

    @Override
    public void onRefresh()
    {
        // Without a network the refresh indicator is stopped at once and no request is made;
        // isRefresh is left false.
        if(!NetworkState.hasInternet(SelectRepairProjectActivity.this)){
            showCustomToast( "当前无可用网络" );
            category_list.stopRefresh();
        }else {
            isRefresh=true;
            currentPage=1;
            String search = mIvSearch.getText().toString();
            getProductCategory(currentPage,search);
        }
    }

    @Override
    public void onLoadMore()
    {
        if(!NetworkState.hasInternet(SelectRepairProjectActivity.this)){
            showCustomToast( "当前无可用网络" );
        }else {
            // When currentPage is at or past totalPage, load more is ended with a last-page toast
            // and the footer indicator is stopped.
            if(currentPage>=totalPage){
                showCustomToast( "已经是最后一页了" );
                category_list.stopLoadMore();
                isLoadMore = false;
            }else {
                isLoadMore=true;
                currentPage+=1;
                mIvSearch.getText().toString();
            }
        }
    }

    /**
     * The adapter reads rows from recipeList by position, and getItemId returns the position
     * itself.
     */
    class FoodHPNAdapter extends BaseAdapter
    {

        @Override
        public int getCount()
        {
            return recipeList.size();
        }

        @Override
        public Object getItem( int position )
        {
            return recipeList.get( position );
        }

        @Override
        public long getItemId( int position )
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A recycled row is reused as is, and a new row is inflated only when none is given.
            if (convertView == null) {
                convertView = LayoutInflater.from(SelectRepairProjectActivity.this).inflate(R.layout.select_unit_item_layout, null);
            }
            TextView friend_name = (TextView) convertView.findViewById(R.id.friend_name);
            CheckBox friend_item_cb = (CheckBox) convertView.findViewById(R.id.friend_item_cb);
            ProductCategory item  = recipeList.get(position);
            friend_name.setText(item.getName());

            // The checkbox is set in both branches because a recycled row may still be checked
            // from the item it showed before.
            if(productCategory!=null && productCategory.getId().equals(item.getId())){
                friend_item_cb.setChecked(true);
            }else {
                friend_item_cb.setChecked(false);
            }

            return convertView;
        }

    }

}
