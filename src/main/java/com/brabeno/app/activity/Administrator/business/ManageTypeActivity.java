/*
 * Shows a two-level picker of business scopes. An HTTP GET, sent with the stored token and user
 * id, fetches a list of Industry entries. Their names and ids are copied into ConfigDetail rows
 * for the left list, and the first entry's children fill the right list. Tapping a left row
 * rebuilds the right rows from that Industry's children; tapping a right row returns its id and
 * name as ManageTypeId and ManageTypeName with RESULT_OK and closes the screen. The adapters wrap
 * the mDatas lists directly, so the lists are changed in place and then followed by
 * notifyDataSetChanged.
 */
package com.brabeno.app.activity.Administrator.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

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
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.Industry;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 选择经营范围的Activity
 *
 */
public class ManageTypeActivity extends NormalActivity {

    private static final String TAG = "ManageTypeActivity";
    @Bind(R.id.lvLeft)
    ListView lvLeft;

    @Bind(R.id.lvRight)
    ListView lvRight;


    private SimpleTextAdapter mAdapterLeft;
    private SimpleTextAdapter mAdapterRight;
    /**
     * Backing lists shared with the adapters created in init; they are only filled or cleared in
     * place and never reassigned, so each adapter keeps seeing the current rows.
     */
    private List<ConfigDetail> mDatasLeft=new ArrayList<>();
    private List<ConfigDetail> mDatasRight=new ArrayList<>();
    /**
     * Parsed response body; it stays null until a request succeeds, and left-row clicks read it by
     * index.
     */
    private List<Industry> industries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_type);
        // Views must be bound before init hands them their adapters.
        ButterKnife.bind(this);
        setTitle("选择经营范围");
        init();
        addListener();
        // Runs after init so the success callback finds both adapters already set.
        getDatas();
    }

    private void init() {

        mAdapterLeft = new SimpleTextAdapter(this,mDatasLeft,true);
        lvLeft.setAdapter(mAdapterLeft);

        mAdapterRight = new SimpleTextAdapter(this,mDatasRight,false);
        lvRight.setAdapter(mAdapterRight);
    }

    private void addListener() {
        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                mDatasRight.clear();
                // List positions are shifted down by one to index the data: tapping position 3
                // reads industries.get(2) and marks row 2 as selected in the left adapter.
                if(industries!=null&&industries.get(position - 1)!=null){
                    Industry parent1=industries.get(position - 1);
                    // Children arrive as an array; when it is null, the right list stays empty
                    // after the clear above.
                    List<Industry> children= parent1.getChildren()==null ? null : Arrays.asList(parent1.getChildren());
                    if (children!=null){
                        for (Industry industry:children){
                            ConfigDetail configDetail=new ConfigDetail();
                            configDetail.setValue(industry.getName());
                            configDetail.setId(industry.getId());
                            mDatasRight.add(configDetail);
                        }
                    }
                    mAdapterRight.notifyDataSetChanged();
                }
                // The selection is updated even when industries is still null.
                mAdapterLeft.setSelectPosition(position - 1);
            }
        });

        lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mDatasRight!=null){
                    // Uses the same position-minus-one index as the left list, so position 1
                    // returns the first child's id and name.
                    setResult(RESULT_OK,
                            new Intent().putExtra("ManageTypeId", mDatasRight.get(position - 1).getId()).
                                    putExtra("ManageTypeName", mDatasRight.get(position - 1).getValue()));
                    finish();
                }
            }
        });
    }


    private void getDatas() {
        RequestParams params = HttpTools.getRequestParams();
        // Token and user id are read from the global AppConstants holders at the moment the
        // request is built.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/business/merchant/industry/get", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject object=new JSONObject(responseInfo.result);
                    // Only a code of 200 counts as success; any other code, including a missing
                    // one that optInt reads as 0, shows the code and message in a toast instead.
                    if (200==object.optInt("code")){
                        industries= JSONBuilder.getBuilder().jsonToObjects(object.optString("body"), Industry.class);
                        if (industries!=null){
                            for (Industry parent:industries){
                                ConfigDetail configDetail=new ConfigDetail();
                                configDetail.setValue(parent.getName());
                                configDetail.setId(parent.getId());
                                // Rows are appended without clearing first, since getDatas runs
                                // once, from onCreate.
                                mDatasLeft.add(configDetail);
                            }
                        }
                        mAdapterLeft.notifyDataSetChanged();
                        // Preselects the first industry so the right list shows its children
                        // without a tap.
                        if(industries!=null&&!industries.isEmpty()&&industries.get(0)!=null){
                            Industry parent= industries.get(0);
                            List<Industry> children= parent.getChildren()==null ? null : Arrays.asList(parent.getChildren());
                            if (children!=null){
                                mDatasRight.clear();
                                for (Industry industry:children){
                                    ConfigDetail configDetail=new ConfigDetail();
                                    configDetail.setValue(industry.getName());
                                    configDetail.setId(industry.getId());
                                    mDatasRight.add(configDetail);
                                }
                            }
                            mAdapterRight.notifyDataSetChanged();
                        }
                        // Marks row 0 as selected even when the parsed list is empty.
                        mAdapterLeft.setSelectPosition(0);
                    }else {
                        showCustomToast("获取经营范围数据失败，错误码：" + object.optInt("code") + "，错误信息：" + object.optString("message"));
                    }
                } catch (JSONException e) {
                    // A response that is not a JSON object is only logged, and both lists stay as
                    // they were.
                    e.printStackTrace();
                }

            }

            // A network failure changes nothing on screen; both lists keep their current rows.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
}
