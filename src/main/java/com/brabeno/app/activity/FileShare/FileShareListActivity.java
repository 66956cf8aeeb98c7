/*
 * Shows a paged, searchable list of shared documents fetched from a remote service, with swipe
 * buttons to edit or delete rows and a spinner to filter by document type. onCreate reads an
 * initial search text and type id from the launching intent, then onRefresh resets to page 1 and
 * getFileShareList loads it, while onLoadMore asks for the next page. The isRefresh and isLoadMore
 * flags are set before each request and tell the shared response callback whether to replace or
 * append rows and which pull indicator to stop. Deleting a row or a RESULT_OK return from the
 * add/edit screen reloads page 1. A broadcast with UPDATE_FILE_TYPE_ACTION reloads the type list
 * that feeds the spinner.
 */
package com.brabeno.app.activity.FileShare;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.activity.FileShare.bean.Document;
import com.brabeno.app.activity.FileShare.bean.DocumentMetadata;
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
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileShareListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_button)
    ImageButton right_Button;
    @Bind(R.id.category_list)
    XSwipeMenuListView category_list;
    @Bind(R.id.add_btn)
    Button add_btn;
    @Bind(com.brabeno.app.sxsfdx.R.id.et_search)
    EditText mIvSearch;
    @Bind(R.id.foodtype_spinner)
    Spinner foodtype_spinner;
    /**
     * Initial search text from the launching intent. It is only copied into the search box in
     * initView; after that, every request reads the box's current text instead.
     */
    private String searchText;
    private FoodHPNAdapter adapter;
    private List<Document> categoryList = new ArrayList<Document>();
    /**
     * Page most recently requested. It starts at 1, is overwritten by the server's curPage on a
     * good reply, and is stepped back by one when a load-more request fails or returns no rows, so
     * the next pull asks for the same page again.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * Total pages from the last good reply. onLoadMore compares currentPage with it, so while it
     * is still 0 any currentPage counts as the last page.
     */
    private int totalPage = 0;
    /**
     * Only the flag that matches the call should be set before getFileShareList. The response
     * handlers check both flags, stop the matching indicator and reset it.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    PopupWindow mPopupWindow;
    /**
     * Type filter sent as typeId. Null or empty sends no filter, and the spinner's entries with an
     * empty id map back to that case.
     */
    private String docTypeId;
    /**
     * Spinner source. Index i here matches position i in the spinner adapter built from this list,
     * which onItemSelected relies on.
     */
    private List<DocumentType> docTypeList = new ArrayList<>();
    /**
     * Created with the field so that the same instance is registered in onCreate and unregistered
     * in onDestroy.
     */
    private BroadcastReceiver receiver = new FileTypeUpdateReceiver();
    public static final String UPDATE_FILE_TYPE_ACTION = "com.brabeno.app.update.fileType";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_share_list_layout);
        ButterKnife.bind(this);
        // The intent extras must be read before initView and onRefresh. initView puts searchText
        // into the box, and onRefresh reads the box and docTypeId for the first request.
        searchText = getIntent().getStringExtra("search");
        docTypeId = getIntent().getStringExtra("docTypeId");
        registerReceiver();
        initTitle();
        initView();
        // Loads page 1 at once. Within this class, the type list is only requested when the update
        // broadcast arrives.
        onRefresh();
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("文献资料服务首页");
        titleTxt.setTextColor(Color.WHITE);
        // Both title buttons route to onClick, which tells them apart by comparing the clicked
        // view with each field.
        leftButton.setOnClickListener(this);
        right_Button.setBackgroundResource(R.drawable.school_scene_menu);
        if (AppConstants.isAdmin == 1 || AppConstants.isAdmin == 2) {
            right_Button.setVisibility(View.GONE);
        } else {
            right_Button.setVisibility(View.GONE);
        }
        right_Button.setOnClickListener(this);


    }

    private void initView() {
        mIvSearch.setText(searchText);
        adapter = new FoodHPNAdapter();
        // Pull-down calls onRefresh and pull-up calls onLoadMore, through the listener registered
        // on the next line.
        category_list.setPullRefreshEnable(true);
        category_list.setPullLoadEnable(true);
        category_list.setXListViewListener(this);
        // The creator builds each row's buttons from the row's view type, so which buttons appear
        // depends on FoodHPNAdapter.getItemViewType.
        category_list.setMenuCreator(creator);
        category_list.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The same index means a different button per view type. For type 1, index 0 is
                // edit and 1 is delete; for type 2, index 0 is delete; type 0 rows have no
                // buttons.
                switch (menu.getViewType()) {
                    case 0:
                        break;
                    case 1:
                        switch (index) {
                            case 0://编辑
                                Document foodMaterial = categoryList.get(position);
                                Intent intent = new Intent(FileShareListActivity.this, AddFileActivity.class);
                                intent.putExtra("doc", foodMaterial);
                                // Request code 1000 ties back to onActivityResult, which reloads
                                // page 1 only when the editor returns RESULT_OK.
                                startActivityForResult(intent, 1000);
                                break;
                            case 1://删除
                                // Held in a final local because the dialog callback's own position
                                // parameter shadows the row position, so the row must be picked
                                // before the dialog opens.
                                final Document foodHPN = categoryList.get(position);
                                new AlertView("确认删除", null, "取消", new String[]{"删除"}, null, FileShareListActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        // Position 0 is the single delete button and sends the
                                        // request. Any other position does nothing.
                                        switch (position) {
                                            case 0://删除
                                                deleteFileById(foodHPN.getId());
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }).show();
                                break;
                            default:
                                break;
                        }
                        break;
                    case 2:
                        switch (index) {
                            case 0://删除
                                final Document foodHPN = categoryList.get(position);
                                new AlertView("确认删除", null, "取消", new String[]{"删除"}, null, FileShareListActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        switch (position) {
                                            case 0://删除
                                                deleteFileById(foodHPN.getId());
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }).show();
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        category_list.setAdapter(adapter);
        category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen with the tapped row's Document under the "doc" extra,
                // the same key the editor receives.
                Document document = (Document) parent.getItemAtPosition(position);
                Intent intent = new Intent(FileShareListActivity.this, FileDetailActivity.class);
                intent.putExtra("doc", document);
                startActivity(intent);
            }
        });
        add_btn.setOnClickListener(this);

        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a query. Other actions return false,
                // so the editor still handles them normally.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Same reset as onRefresh but without its network check. An offline search
                    // therefore goes straight to the request and ends in its failure callback.
                    isRefresh = true;
                    currentPage = 1;
                    String search = mIvSearch.getText().toString();
                    getFileShareList(currentPage, search);
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Taps that isFastDoubleClick reports as too close together are ignored, so a double tap
        // does not open a screen twice.
        if (!UIUtil.isFastDoubleClick()) {
            if (v == leftButton) {
                finish();
            } else if (v == add_btn) {
                // A logged-out user is sent to login. Otherwise the module check decides: an
                // enable value of exactly 1 opens the editor with request code 1000, and anything
                // else, including null, shows the auth dialog.
                if (!checkUserState()) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    PostAuthResult postAuthResult = CollegeParamsConfigActivity.checkModuleAuthByCid(52);
                    if (postAuthResult.getEnable() != null && postAuthResult.getEnable() == 1) {
                        startActivityForResult(new Intent(this, AddFileActivity.class), 1000);
                    } else {
                        PublishMenuActivity.showAuthResultDialog(context, postAuthResult);
                    }
                }
            } else if (v == right_Button) {
                // Toggles the popup. A tap while it is showing dismisses it and drops the
                // reference; otherwise a new popup is built and shown.
                if (mPopupWindow!=null&&mPopupWindow.isShowing()){
                    mPopupWindow.dismiss();
                    mPopupWindow=null;
                }else {
                    showTitleMenu();
                }

            } else if (v.getId() == R.id.file_menu_tv) {
                if (mPopupWindow!=null&&mPopupWindow.isShowing())mPopupWindow.dismiss();
                startActivity(new Intent(this, FileShareMenuConfigActivity.class));
            } else if (v.getId() == R.id.file_type_tv) {
                if (mPopupWindow!=null&&mPopupWindow.isShowing())mPopupWindow.dismiss();
                startActivity(new Intent(this, FileShareTypeConfigActivity.class));
            } else if (v.getId() == R.id.file_count_tv) {
                if (mPopupWindow!=null&&mPopupWindow.isShowing())mPopupWindow.dismiss();
                startActivity(new Intent(this, FileShareAnalysisActivity.class));
            } else if (v.getId() == R.id.my_count_tv) {
                if (mPopupWindow!=null&&mPopupWindow.isShowing())mPopupWindow.dismiss();
                startActivity(new Intent(this, MyFileShareAnalysisActivity.class));
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1000 with RESULT_OK reloads. Backing out of the editor leaves the rows and
        // the current page as they were.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    /**
     * 右侧侧滑按钮
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {
        // The order of addMenuItem calls sets the index that onMenuItemClick receives. Reordering
        // the buttons here means changing the switch in initView to match.
        @Override
        public void create(SwipeMenu menu) {
            switch (menu.getViewType()) {
                case 0:
                    break;
                case 1:
                    SwipeMenuItem item = new SwipeMenuItem(getApplicationContext());
                    item.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                    // The 120dp width goes through dp2px, so the button keeps the same physical
                    // size at any screen density.
                    item.setWidth(dp2px(120));
                    item.setTitle("编辑");
                    item.setTitleSize(18);
                    item.setTitleColor(getResources().getColor(R.color.white));
                    menu.addMenuItem(item);
                    // create "delete" item
                    SwipeMenuItem item2 = new SwipeMenuItem(getApplicationContext());
                    item2.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                    item2.setWidth(dp2px(120));
                    item2.setTitle("删除");
                    item2.setTitleSize(18);
                    item2.setTitleColor(getResources().getColor(R.color.white));
                    menu.addMenuItem(item2);
                    break;
                case 2:
                    SwipeMenuItem item3 = new SwipeMenuItem(getApplicationContext());
                    item3.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                    item3.setWidth(dp2px(120));
                    item3.setTitle("删除");
                    item3.setTitleSize(18);
                    item3.setTitleColor(getResources().getColor(R.color.white));
                    menu.addMenuItem(item3);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sends a GET for one page with the user's credentials, an optional typeId and an optional
     * search, then merges the rows into categoryList as the caller's flags say. For example, with
     * isLoadMore set and page 3 coming back empty, currentPage drops from 3 to 2, the load-more
     * indicator stops and a no-more-data toast shows, so the next pull asks for page 3 again.
     */
    private void getFileShareList(final int page, String search) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // The page goes out as a decimal string. The curPage in the reply then replaces
        // currentPage.
        params.addQueryStringParameter("curPage", page + "");
        if (!TextUtils.isEmpty(docTypeId)) {
            params.addQueryStringParameter("typeId", docTypeId);
        }

        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://docs-api.example:8080/api/app/document/get", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The progress indicator is stopped before parsing, so it closes even when parsing
                // throws.
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // A reply counts as valid only with code 200 and a body. Anything else shows
                    // the server's message and undoes the page step.
                    if (obj.getInt("code") == 200 && obj.has("body")) {
                        JSONObject jsonObject = obj.getJSONObject("body");
                        pageSize = jsonObject.getInt("pageSize");
                        totalPage = jsonObject.getInt("totalPage");
                        currentPage = jsonObject.getInt("curPage");
                        List<Document> userList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("list"), Document.class);
                        if (userList != null && userList.size() > 0) {
                            // Refresh replaces all rows and load-more appends. If neither flag is
                            // set, the fetched rows are not added, though the adapter is still
                            // notified.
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
                            // An empty first page clears the list, so a search without matches
                            // shows no rows. An empty later page keeps the rows already shown.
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
                    // Any exception, such as a missing key in the body, resets the flags and the
                    // page just as a failed reply does, so later pulls still work.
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
                // A network failure undoes the same state as an error reply, then stops the
                // progress indicator and asks the user to retry.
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
     * Sends a DELETE for one document id. Only code 200 in the reply counts as success; it calls
     * onRefresh, which reloads page 1 so the row disappears and paging restarts.
     */
    private void deleteFileById(String fileId) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", fileId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.DELETE, "http://docs-api.example:8080/api/app/document/delete", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    int code = object.getInt("code");
                    if (code == 200) {
                        showCustomToast("删除成功！");
                        onRefresh();
                    } else {
                        showCustomToast("删除失败！");
                    }
                } catch (Exception e) {
                    ToastUtil.showS(context, "删除失败！");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(context, "删除失败");
            }
        });
    }

    /**
     * 获取文档类型
     */
    private void getFileType(final String search) {
        // Fetches the type list with credentials and an optional search. The spinner is rebuilt
        // from docTypeList whatever the outcome.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if (!TextUtils.isEmpty(search))
            params.addQueryStringParameter("search", search);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://docs-api.example:8080/api/app/document/type/get", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String returnData = responseInfo.result.toString();
                    JSONObject object = new JSONObject(returnData);
                    if (object != null && object.has("code")) {
                        int code = object.optInt("code");
                        if (code == 200) {
                            if (object.has("body")) {
                                JSONArray body = object.getJSONArray("body");
                                List<DocumentType> data = JSONBuilder.getBuilder().jsonToObjects(body.toString(), DocumentType.class);
                                // A non-empty list gets an "all types" entry first, with an empty
                                // id and a count equal to the sum of all docCounts. For example,
                                // counts 3, 5 and 2 give an entry showing 10, and choosing it
                                // clears the typeId filter.
                                if (data != null && data.size() != 0) {
                                    int size = 0;
                                    for (int i = 0; i < data.size(); i++) {
                                        DocumentType documentType = data.get(i);
                                        size += documentType.getDocCount();
                                    }
                                    // The list is cleared only on this path. The other paths
                                    // insert a "no types available" entry at index 0 without
                                    // clearing.
                                    docTypeList.clear();
                                    DocumentType documentType = new DocumentType();
                                    documentType.setId("");
                                    documentType.setName("全部类型");
                                    documentType.setDocCount(size);
                                    docTypeList.add(0, documentType);
                                    docTypeList.addAll(data);
                                } else {
                                    DocumentType documentType = new DocumentType();
                                    documentType.setId("");
                                    documentType.setName("无可用类型");
                                    docTypeList.add(0, documentType);
                                }

                            } else {
                                DocumentType documentType = new DocumentType();
                                documentType.setId("");
                                documentType.setName("无可用类型");
                                docTypeList.add(0, documentType);
                            }

                        } else {
                            DocumentType documentType = new DocumentType();
                            documentType.setId("");
                            documentType.setName("无可用类型");
                            docTypeList.add(0, documentType);
                        }
                    } else {
                        DocumentType documentType = new DocumentType();
                        documentType.setId("");
                        documentType.setName("无可用类型");
                        docTypeList.add(0, documentType);
                    }

                } catch (JSONException e) {
                    DocumentType documentType = new DocumentType();
                    documentType.setId("");
                    documentType.setName("无可用类型");
                    docTypeList.add(0, documentType);
                    e.printStackTrace();
                } finally {
                    // Runs in finally, so the spinner is rebuilt after success or a JSON error.
                    // Each label is the name plus the count in parentheses, and the selection is
                    // the entry whose id equals docTypeId, or 0 if none does.
                    int selectPosition = 0;
                    String[] areaNames = new String[docTypeList.size()];
                    for (int i = 0; i < docTypeList.size(); i++) {
                        areaNames[i] = docTypeList.get(i).getName() + "(" + docTypeList.get(i).getDocCount() + ")";
                        if (docTypeId != null && docTypeId.equals(docTypeList.get(i).getId())) {
                            selectPosition = i;
                        }
                    }

                    ArrayAdapter<String> adapterFooding = new ArrayAdapter<String>(FileShareListActivity.this, R.layout.custom_simple_item_text_layout, areaNames);
                    foodtype_spinner.setAdapter(adapterFooding);
                    foodtype_spinner.setSelection(selectPosition);
                    foodtype_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Choosing an entry sets the filter from the same index in docTypeList
                            // and reloads page 1. An empty id means no typeId parameter is sent.
                            docTypeId =docTypeList.get(position).getId() ;
                            onRefresh();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Repeats the spinner rebuild from onSuccess, because that finally block does not
                // run on a network failure.
                DocumentType documentType = new DocumentType();
                documentType.setId("");
                documentType.setName("无可用类型");
                docTypeList.add(0, documentType);
                int selectPosition = 0;
                String[] areaNames = new String[docTypeList.size()];
                for (int i = 0; i < docTypeList.size(); i++) {
                    areaNames[i] = docTypeList.get(i).getName() + "(" + docTypeList.get(i).getDocCount() + ")";
                    if (docTypeId != null && docTypeId.equals(docTypeList.get(i).getId())) {
                        selectPosition = i;
                    }
                }

                ArrayAdapter<String> adapterFooding = new ArrayAdapter<String>(FileShareListActivity.this, R.layout.custom_simple_item_text_layout, areaNames);
                foodtype_spinner.setAdapter(adapterFooding);
                foodtype_spinner.setSelection(selectPosition);
                foodtype_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        docTypeId =docTypeList.get(position).getId() ;
                        onRefresh();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        });
    }

    /**
     * 刷新列表
     */
    @Override
    public void onRefresh() {
        // Without a network it only stops the pull indicator and shows a toast; isRefresh and
        // currentPage stay as they were.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            category_list.stopRefresh();
        } else {
            // The flag and the page are set before the request because the callback reads them
            // when the reply arrives.
            isRefresh = true;
            currentPage = 1;
            String search = mIvSearch.getText().toString();
            getFileShareList(currentPage, search);
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            category_list.stopLoadMore();
        } else {
            // Makes no request once currentPage has reached totalPage. For example, currentPage 2
            // with totalPage 2 stops here, while currentPage 1 with totalPage 3 asks for page 2.
            if (currentPage >= totalPage) {
                showCustomToast("已经是最后一页了");
                category_list.stopLoadMore();
                isLoadMore = false;
            } else {
                isLoadMore = true;
                // Incremented before the request. The failure and empty-reply paths decrement it
                // back.
                currentPage++;
                String search = mIvSearch.getText().toString();
                getFileShareList(currentPage, search);
            }

        }
    }

    /**
     * 数据适配器
     */
    class FoodHPNAdapter extends BaseAdapter {
        /**
         * Three view types give rows separate recycled views and swipe menus. Type 1 is the
         * current user's own document (edit and delete), type 2 is someone else's document while
         * isAdmin is 1 or 2 (delete only), and type 0 is the BaseAdapter default.
         */
        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            Document doc = categoryList.get(position);
            // Ownership is checked before admin status, so an admin gets both edit and delete on
            // their own rows. The document's user id must be non-null here.
            boolean canEditAndDel = doc.getUserId().equals(AppConstants.USERINFO.getId());
            if (canEditAndDel) {
                return 1;
            } else if (AppConstants.isAdmin == 1 || AppConstants.isAdmin == 2) {
                return 2;
            } else {
                return super.getItemViewType(position);
            }
        }

        @Override
        public int getCount() {
            return categoryList.size();
        }

        @Override
        public Object getItem(int i) {
            return categoryList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the item id.
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Inflates a row only when no recycled view is given. The child views are looked up
            // again on every call.
            if (view == null) {
                view = LayoutInflater.from(FileShareListActivity.this).inflate(R.layout.file_list_item_layout, null);
            }
            ImageView imageView = (ImageView) view.findViewById(com.brabeno.app.sxsfdx.R.id.imageView);
            TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
            TextView from_tv = (TextView) view.findViewById(R.id.from_tv);
            TextView college_tv = (TextView) view.findViewById(R.id.college_tv);
            TextView time_tv = (TextView) view.findViewById(com.brabeno.app.sxsfdx.R.id.time_tv);
            Document foodMaterial = categoryList.get(position);

            DocumentMetadata metadata = foodMaterial.getMetadata();
            // The icon starts at a default drawable and is swapped by file extension. The match is
            // exact and case-sensitive, so an upper-case extension keeps the default icon.
            String uri = "drawable://2130840036";

            if (metadata.getExt().equals("doc")||metadata.getExt().equals("docx")){
                uri = "drawable://2130841112";
            }else if (metadata.getExt().equals("xls")||metadata.getExt().equals("xlsx")){
                uri = "drawable://2130839260";
            }else if (metadata.getExt().equals("ppt")||metadata.getExt().equals("pptx")){
                uri = "drawable://2130840126";
            }else if (metadata.getExt().equals("pdf")){
                uri = "drawable://2130840089";
            }else if (metadata.getExt().equals("txt")){
                uri = "drawable://2130840743";
            }
            // Drawable URIs go through ImageLoader with the app's display options, the same way as
            // remote images.
            ImageLoader.getInstance().displayImage(uri.toString(), imageView, App.getImageLoaderDisplayOpition());

            // A null headline shows as empty text; the other fields are shown as returned.
            title_tv.setText(foodMaterial.getHeadline() == null ? "" : foodMaterial.getHeadline());
            from_tv.setText("来自:" + foodMaterial.getUser().getNickName());
            college_tv.setText(foodMaterial.getCollegeName());
            time_tv.setText(foodMaterial.getCreateTime());

            return view;
        }

    }

    /**
     * Builds a new full-width popup under the title bar on each call. Only isAdmin 2 sees the
     * type, count and menu entries, in a 210dp popup; everyone else sees only the personal
     * statistics entry, in a 50dp popup.
     */
    private void showTitleMenu() {

        View titleView = findViewById(R.id.title_layout);
        View titlePopupView = LayoutInflater.from(context).inflate(R.layout.file_share_title_menu_layout, null);
        TextView file_menu_tv = (TextView) titlePopupView.findViewById(R.id.file_menu_tv);
        TextView file_type_tv = (TextView) titlePopupView.findViewById(R.id.file_type_tv);
        TextView file_count_tv = (TextView) titlePopupView.findViewById(R.id.file_count_tv);
        TextView my_count_tv = (TextView) titlePopupView.findViewById(R.id.my_count_tv);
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
            mPopupWindow.setHeight(dp2px(210));
        } else {
            mPopupWindow.setHeight(dp2px(50));
        }
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(titleView);
        }
        // Each entry routes to the activity's onClick, which matches it by id.
        file_type_tv.setOnClickListener(this);
        file_count_tv.setOnClickListener(this);
        my_count_tv.setOnClickListener(this);
        file_menu_tv.setOnClickListener(this);
    }


    /**
     * 接收文档类型更新广播
     */
    class FileTypeUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only on UPDATE_FILE_TYPE_ACTION and reloads the types with no search text.
            if (intent.getAction().equals(UPDATE_FILE_TYPE_ACTION)) {
                getFileType("");
            }
        }
    }

    /**
     * 注册广播接收器
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UPDATE_FILE_TYPE_ACTION);
        // Paired with unregisterReceiver in onDestroy. Both must use the same receiver instance.
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
