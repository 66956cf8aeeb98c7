/*
 * Lets a user view and edit a two-level dictionary of PostName records, with top-level entries in
 * the left list and the selected entry's sub-list in the right list. onCreate reads the content
 * mode, binds views, wires adapters, footers, swipe menus and click handlers, then calls getDatas
 * to load everything from the server. Add, edit and delete go through ZhiWuSetDialog, launched for
 * result with request codes 2001, 2003 and 2004, or through a confirm dialog for deletes. Every
 * successful create, update or delete calls getDatas again. That call rebuilds both lists in place
 * and reselects the left row stored in currentLeftPostion.
 */
package com.brabeno.app.activity.Administrator.business;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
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
import com.brabeno.app.model.PostName;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class ZhiWuSetActivity extends NormalActivity{
    @Bind(R.id.lvLeft)
    XSwipeMenuListView lvLeft;
    @Bind(R.id.lvRight)
    XSwipeMenuListView lvRight;
    @Bind(R.id.tv_right)
    TextView tv_right;
    @Bind(R.id.tv_right2)
    TextView tv_right2;

    /**
     * The left adapter marks a selected row via setSelectPosition, and the right adapter shows the
     * sub-list of that row.
     */
    private SimpleZhiWuZhiChengTextAdapter mAdapterLeft;
    private SimpleZhiWuZhiChengTextSmallAdapter mAdapterRight;
    /**
     * These list instances are handed to the adapters in init and later mutated in place, so
     * clear, addAll and notifyDataSetChanged on them refresh the lists without new adapters.
     */
    private List<PostName>mDatasLeft=new ArrayList<>();
    private List<PostName>mDatasRight=new ArrayList<>();
    /**
     * Footer rows for the left and right lists, kept as fields so the inflated views outlive init.
     */
    private View view;
    private View view1;
    /**
     * Index into mDatasLeft of the selected top-level entry. Clicks, dialog results and deletes
     * set it, and getDatas reads it to choose which sub-list fills the right list after a reload.
     */
    private int currentLeftPostion=0;
    /**
     * Toggled by tv_right. When true, row clicks open the edit dialog instead of selecting.
     */
    private boolean editAble=false;
    /**
     * The value is also sent to the server as the content query parameter, so it decides which
     * dictionary is loaded.
     */
    private int content;//职务（0）职称（1）

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_type);
        ButterKnife.bind(this);
        // Defaults to 0 when the extra is absent. Any value other than 0 or 1 leaves the title
        // unset but is still passed to the server and the dialog.
        content=getIntent().getIntExtra("content",0);
        switch (content){
            case 0:setTitle("职务字典设置");break;//职务
            case 1:setTitle("职称字典设置");break;//职称
            default:break;
        }
        // Order matters here: views and adapters must exist before listeners are attached, and
        // getDatas fills lists whose adapters are already set.
        init();
        addListener();
        getDatas();
    }

    private void init(){
        tv_right.setText("编辑");
        tv_right2.setText("编辑");
        tv_right2.setVisibility(View.GONE);
        mAdapterLeft=new SimpleZhiWuZhiChengTextAdapter(this, mDatasLeft,true);
        lvLeft.setAdapter(mAdapterLeft);
        // The right adapter gets the same mDatasRight instance, so the left click handler can
        // refill it directly.
        mAdapterRight=new SimpleZhiWuZhiChengTextSmallAdapter(context,mDatasRight,false);
        lvRight.setAdapter(mAdapterRight);
        // The left footer starts a type 0 dialog, which returns the new entry with result 2002.
        // onActivityResult then adds it locally and posts it.
        view=getLayoutInflater().inflate(R.layout.item_simple_text,null);
        TextView request_title=(TextView)view.findViewById(R.id.tv);
        request_title.setText("+添加大类");
        request_title.setTextColor(getResources().getColor(R.color.font_blue));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZhiWuSetActivity.this,ZhiWuSetDialog.class);
                Bundle bundle = new Bundle();
                intent.putExtra("type",0);
                intent.putExtra("position",currentLeftPostion);
                intent.putExtra("content",content);
                intent.putExtras(bundle);
                startActivityForResult(intent, 2001);
            }
        });
        lvLeft.addFooterView(view);

        view1=getLayoutInflater().inflate(R.layout.item_simple_text,null);
        TextView request_title1=(TextView)view1.findViewById(R.id.tv);
        request_title1.setText("+添加小类");
        request_title1.setTextColor(getResources().getColor(R.color.font_blue));
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZhiWuSetActivity.this,ZhiWuSetDialog.class);
                Bundle bundle = new Bundle();
                // If no left entry exists yet, for example before the first load or with an empty
                // dictionary, tapping the right footer does nothing, because there is no parent to
                // attach a sub-entry to.
                if(currentLeftPostion>=mDatasLeft.size()){
                    return;
                }
                // The selected parent entry is passed to the type 1 dialog so the new sub-entry
                // can be tied to it. The result comes back through the same 2001/2002 path as a
                // top-level add.
                bundle.putSerializable("schoolViewBean",mDatasLeft.get(currentLeftPostion));
                intent.putExtra("position",currentLeftPostion);
                intent.putExtra("type",1);
                intent.putExtra("content",content);
                intent.putExtras(bundle);
                startActivityForResult(intent, 2001);
            }
        });
        lvRight.addFooterView(view1);

        // Both lists show one full dataset, so pull-to-refresh and load-more are switched off.
        lvLeft.setPullLoadEnable(false);
        lvLeft.setPullRefreshEnable(false);
        lvRight.setPullLoadEnable(false);
        lvRight.setPullRefreshEnable(false);

        // One creator is shared by both lists and adds a single item, which is why the menu
        // listeners only handle index 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                // set item width
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        lvLeft.setMenuCreator(creator);
        lvRight.setMenuCreator(creator);

        lvLeft.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The swipe-menu position is used directly as the list index, unlike the
                // item-click handlers below, which subtract one.
                final PostName item = mDatasLeft.get(position);
                switch (index) {
                    case 0:
                        // delete
                        CustomDialog(context, "提示", "确认删除该大类？", 0);
                        // okButton, cancelButton and dialog are set up by the inherited
                        // CustomDialog call just above. The listeners must therefore be attached
                        // after that call on every swipe.
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Direction 0 tells delete that a top-level entry was removed, so
                                // the selection is reset after the reload.
                                delete(item.getId(),0);
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        break;
                }
            }
        });
        lvRight.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The item is captured as final here because the OK button's listener runs later
                // and needs the id from the moment of the swipe.
                final PostName item = mDatasRight.get(position);
                switch (index) {
                    case 0:
                        // delete
                        CustomDialog(context, "提示", "确认删除该小类？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Direction 1 keeps currentLeftPostion, so the reload shows the
                                // same parent's sub-list without the deleted item.
                                delete(item.getId(),1);
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        break;
                }
            }
        });

    }

    private void addListener(){
        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode a left click opens a type 2 edit dialog, and the answer comes back
                // under request code 2003.
                if(editAble){
                    PostName bodyBean=(PostName)parent.getItemAtPosition(position);
                    if(bodyBean!=null){
                        Intent intent = new Intent(ZhiWuSetActivity.this,ZhiWuSetDialog.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("schoolViewBean",bodyBean);
                        intent.putExtra("type",2);
                        // Item-click positions are shifted by one against mDatasLeft. For example,
                        // a click reported at position 3 refers to mDatasLeft index 2.
                        intent.putExtra("position", position-1);
                        intent.putExtras(bundle);
                        startActivityForResult(intent,2003);
                    }
                }else{
                    // In normal mode a click selects the parent: the right list is emptied and
                    // refilled from that entry's sub-list. An entry with a null sub-list leaves
                    // the right list empty.
                    mDatasRight.clear();
                    // The index is stored so a later reload or add reselects this same entry.
                    currentLeftPostion=position-1;
                    if(mDatasLeft.get(position-1)!=null){
                        PostName bodyBean=mDatasLeft.get(position-1);
                        if(bodyBean!=null&&bodyBean.getSubList()!=null){
                            mDatasRight.addAll(bodyBean.getSubList());
                        }
                    }
                    mAdapterRight.notifyDataSetChanged();
                    // The highlight is moved after the right list is refreshed, and it uses the
                    // same shifted index as the data lookup.
                    mAdapterLeft.setSelectPosition(position-1);
                }
            }
        });
        lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Right clicks act only in edit mode. Outside it they do nothing.
                if(editAble){
                    PostName bodyBean=(PostName)parent.getItemAtPosition(position);
                    if(bodyBean!=null){
                        Intent intent = new Intent(ZhiWuSetActivity.this,ZhiWuSetDialog.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("schoolViewBean",bodyBean);
                        // Both the parent index and the shifted child index go to the type 3
                        // dialog, and both come back under request code 2004.
                        intent.putExtra("position", currentLeftPostion);
                        intent.putExtra("rightPosition", position-1);
                        intent.putExtra("type",3);
                        intent.putExtras(bundle);
                        startActivityForResult(intent,2004);
                    }
                }

            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the label of tv_right changes. tv_right2 stays hidden and has no listener.
                editAble=!editAble;
                if(editAble){
                    tv_right.setText("取消编辑");
                }else{
                    tv_right.setText("编辑");
                }
            }
        });
    }

    /**
     * Loads every entry for the current content mode. The response must be a JSON object with code
     * 200 and a body array of PostName, each entry carrying its own sub-list. A failed request has
     * an empty callback, so the lists keep their previous contents.
     */
    private void getDatas(){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("content", content+"");
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/social/postName/getAllByContent", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    Logs.log(responseInfo.result);
                    if (!TextUtils.isEmpty(responseInfo.result)) {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        if (jsonObject != null) {
                            if (200 == jsonObject.optInt("code")) {
                                // Both lists are cleared before parsing. A 200 response with an
                                // empty body therefore leaves both lists empty and shows the
                                // no-data toast.
                                mDatasLeft.clear();
                                mDatasRight.clear();
                                List<PostName> datas = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("body"), PostName.class);
                                if(datas!=null&&datas.size()>0){
                                    // The entry whose sub-list fills the right list is picked by
                                    // currentLeftPostion. After a delete of a top-level entry that
                                    // is index 0, otherwise it is the index last chosen or
                                    // returned by the dialog.
                                    PostName item=datas.get(currentLeftPostion);
                                    mDatasLeft.addAll(datas);
                                    mAdapterLeft.notifyDataSetChanged();
                                    // An exception while reading the sub-list is caught here. The
                                    // left list still gets its data and selection.
                                    try{
                                        if(item.getSubList()!=null&&item.getSubList().size()>0) {
                                            mDatasRight.addAll(item.getSubList());
                                            mAdapterRight.notifyDataSetChanged();
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    // setDatas receives the same list instances the adapters
                                    // already hold, and the selection is reapplied so the
                                    // highlight matches the right list.
                                    mAdapterRight.setDatas(mDatasRight);
                                    mAdapterLeft.setDatas(mDatasLeft);
                                    mAdapterLeft.setSelectPosition(currentLeftPostion);
                                }else{
                                    showCustomToast("没有更多数据了");
                                }
                            } else {
                                showCustomToast("获取数据失败");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    /**
     * Posts the new entry as a UTF-8 JSON body. Only code 200 triggers the toast and the reload,
     * and the reload replaces the entry that onActivityResult added to mDatasLeft ahead of this
     * call.
     */
    private void create(PostName bodyBean){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.setHeader("Content-Type","application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(bodyBean), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpTools.request(context, "http://api.example:8080/api/social/postName/insert", params, HttpRequest.HttpMethod.POST, PostName.class, "添加失败", true,
            new CallBack<PostName>()
            {
                @Override
                public void onBack(PostName item, List<PostName> arr, int code)
                {
                    // The reload reselects currentLeftPostion, which onActivityResult set from the
                    // dialog's result before calling this method.
                    if(code==200){
                        showCustomToast("编辑成功");
                        getDatas();
                    }
                }
                @Override
                public void onFail(String msg)
                {
                    showCustomToast("编辑失败");
                }
            });
    }

    /**
     * Sends the id as a query parameter with the DELETE method. An empty or null id shows a toast
     * and sends no request.
     */
    private void delete(String id, final int direction){
        if(TextUtils.isEmpty(id)){
            showCustomToast("id为空");
        }else{
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("id", id);
            HttpTools.request(context, "http://api.example:8080/api/social/postName/delete", params, HttpRequest.HttpMethod.DELETE, PostName.class, "删除失败", true,
                new CallBack<PostName>()
                {
                    @Override
                    public void onBack(PostName item, List<PostName> arr, int code)
                    {
                        if(code==200){
                            showCustomToast("删除成功");
                            // Removing a top-level entry can shift or drop the selected index, so
                            // the selection goes back to the first entry before reloading.
                            if(direction==0){
                                currentLeftPostion=0;
                            }
                            // The data is reloaded from the server rather than removed locally, so
                            // both lists match the server after a delete.
                            getDatas();
                        }
                    }
                    @Override
                    public void onFail(String msg)
                    {
                        showCustomToast("删除失败");
                    }
                });
        }
    }

    /**
     * Sends the edited entry as a JSON PUT body. Edits of top-level entries (2003) and of
     * sub-entries (2004) both use this method. A null entry only shows the failure toast.
     */
    private void upData(PostName bodyBean){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.setHeader("Content-Type","application/json");
        // When bodyBean is null, no request is sent.
        if (bodyBean != null) {
            try {
                params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(bodyBean), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Success is only code 200. Any other code in onBack shows nothing, while onFail shows
            // the failure toast.
            HttpTools.request(context, "http://api.example:8080/api/social/postName/update", params, HttpRequest.HttpMethod.PUT, PostName.class, "更新失败", true,
                new CallBack<PostName>() {
                    @Override
                    public void onBack(PostName item, List<PostName> arr, int code) {
                        if(code==200){
                            showCustomToast("编辑成功");
                            getDatas();
                        }
                    }
                    @Override
                    public void onFail(String msg) {
                        showCustomToast("编辑失败");
                    }
                });
        }else{
            showCustomToast("编辑失败");
        }
    }


    //onActivityResult回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An add result needs both request code 2001 and result code 2002. Both footers use this
        // path, and the dialog's type decides what the returned entry holds.
        if (requestCode == 2001 && resultCode == 2002) {
            PostName bodyBean = (PostName) data.getExtras().getSerializable("schoolViewBean");
            int position=data.getIntExtra("position",-1);
            if (bodyBean != null&&position>-1) {
                // The entry is added to the local list at once, and the later reload in create
                // replaces the whole list from the server.
                mDatasLeft.add(bodyBean);
                // The selection is set before create, so the reload after a successful insert
                // reselects this index.
                currentLeftPostion=position;
                create(bodyBean);
            }
        }else if(requestCode == 2003 && resultCode == 2003){
            PostName bodyBean = (PostName) data.getExtras().getSerializable("schoolViewBean");
            int position=data.getIntExtra("position",-1);
            if (bodyBean != null&&position>-1) {
                currentLeftPostion=position;
                upData(bodyBean);
            }
        }else if(requestCode == 2004 && resultCode == 2004){
            PostName bodyBean = (PostName) data.getExtras().getSerializable("schoolViewBean");
            int position=data.getIntExtra("position",-1);
            int rightPosition=data.getIntExtra("rightPosition",-1);
            if (bodyBean != null&&position>-1&&rightPosition>-1) {
                currentLeftPostion=position;
                upData(bodyBean);
            }
        }
    }

}
