/*
 * Shows a screen where the user ticks nutrient elements to sort by, then passes the chosen ones
 * on. onCreate reads the items already chosen and the routing extras from the intent, sets up the
 * title bar, and fetches three grouped lists from the server. initView attaches one MyAdapter per
 * group to its grid only after that reply parses. Every checkbox in the three grids reads and
 * edits the shared checkList, matching items by id through isContain. On confirm, checkList goes
 * either to a new ProductSortListActivity or back to the caller as the result, depending on
 * isJump.
 */
package com.brabeno.app.activity.CollegeHealthFood.client;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.BusinessCircleClient.ProductSortListActivity;
import com.brabeno.app.activity.CollegeHealthFood.bean.NutrientElementRank;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.NutrientElement;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.WarpGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChooseFilterCondicationActivity extends NormalActivity {
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView right_text;

    @Bind(R.id.yyys_layout)
    LinearLayout yyys_layout;
    @Bind(R.id.wss_layout)
    LinearLayout wss_layout;
    @Bind(R.id.kwz_layout)
    LinearLayout kwz_layout;

    @Bind(R.id.yyys_grid)
    WarpGridView yyys_grid;
    @Bind(R.id.wss_grid)
    WarpGridView wss_grid;
    @Bind(R.id.kwz_grid)
    WarpGridView kwz_grid;

    @Bind(R.id.news_add_publish_btn)
    Button news_add_publish_btn;
    /**
     * One adapter per grid, created only in initView after the request has put the server lists
     * into the fields below.
     */
    private MyAdapter otherAdapter;
    private MyAdapter vitaminAdapter;
    private MyAdapter minearAdapter;

    /**
     * These lists start empty and are replaced by the server's lists in getNutrientElementRank,
     * which is why the adapters are built only after that swap. A group that the server leaves
     * null or empty keeps its empty list.
     */
    private List<NutrientElement> otherList = new ArrayList<>();
    private List<NutrientElement> vitaminList = new ArrayList<>();
    private List<NutrientElement> mineralList = new ArrayList<>();

    /**
     * Items the user has ticked, shared by all three adapters and matched by id rather than by
     * object. It can hold more than three while the user is editing, because the limit is checked
     * only on confirm.
     */
    private List<NutrientElement> checkList = new ArrayList<>();

    private boolean isJump = false;
    private String industryValue = "";
    private String industryName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.materia_filter_layout);
        ButterKnife.bind(this);
        // Pre-chosen items arrive as a Serializable list and are copied into checkList, so the
        // grids show them ticked once they are built. A null or empty list leaves checkList empty.
        List<NutrientElement> list = (List<NutrientElement>) getIntent().getSerializableExtra("list");
        isJump = getIntent().getBooleanExtra("isJump", false);
        industryValue = getIntent().getStringExtra("industryId");
        industryName = getIntent().getStringExtra("industryName");
        if (list != null && list.size() > 0) {
            checkList.addAll(list);
        }
        initTitle();
        // The grids have no adapters until this request succeeds and initView runs.
        getNutrientElementRank();
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("选择排序项");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("确定");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
    }

    private void initView() {
        news_add_publish_btn.setOnClickListener(this);
        otherAdapter = new MyAdapter(otherList);
        vitaminAdapter = new MyAdapter(vitaminList);
        minearAdapter = new MyAdapter(mineralList);
        yyys_grid.setAdapter(otherAdapter);
        wss_grid.setAdapter(vitaminAdapter);
        kwz_grid.setAdapter(minearAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                ChooseFilterCondicationActivity.this.finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                // More than three ticked items brings up a toast and keeps the screen open. For
                // example, four ticks give a size of 4, which is more than 3. Three or fewer
                // ticks, including none, go through.
                if (checkList.size() > 3) {
                    showCustomToast("排序项最多允许选择三项！");
                    return;
                }
                // With isJump set, the list and the industry extras go to a new
                // ProductSortListActivity. Otherwise the caller receives the list as a RESULT_OK
                // result. Both paths then finish this screen.
                if (isJump) {
                    Intent intent = new Intent(ChooseFilterCondicationActivity.this, ProductSortListActivity.class);
                    intent.putExtra("list", (Serializable) checkList);
                    intent.putExtra("industryId", industryValue);
                    intent.putExtra("industryName", industryName);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("list", (Serializable) checkList);
                    ChooseFilterCondicationActivity.this.setResult(RESULT_OK, intent);
                }
                ChooseFilterCondicationActivity.this.finish();
                break;
        }

    }

    /**
     * Grid adapter over one group's list. All instances share checkList from the enclosing
     * activity, so a tick in one grid counts toward the same limit as ticks in the other grids.
     */
    class MyAdapter extends BaseAdapter {

        private List<NutrientElement> nutrientElementList;

        public MyAdapter(List<NutrientElement> dataList) {
            this.nutrientElementList = dataList;
        }

        @Override
        public int getCount() {
            return nutrientElementList.size();
        }

        @Override
        public Object getItem(int i) {
            return nutrientElementList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a row only when no recycled view is passed in. A recycled view still
            // carries its old text, tick and listener, and the lines below overwrite all three.
            if (view == null) {
                view = LayoutInflater.from(context)
                        .inflate(R.layout.check_box_item_layout, null);
            }
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.friend_item_cb);
            // Clears the tick first because a recycled view may still be ticked for another item.
            // The loop below ticks it again only if this item's id is in checkList.
            checkBox.setChecked(false);
            final NutrientElement nutrientElement = nutrientElementList.get(i);
            final CheckBox checkBox1 = checkBox;
            checkBox.setText(nutrientElement.getName());
            //遍历已选中的列表 并设置选中效果
            for (int p = 0; p < checkList.size(); p++) {
                NutrientElement nu = checkList.get(p);
                if (nutrientElement.getId().equals(nu.getId())) {
                    checkBox.setChecked(true);
                }
            }

            // When this runs, the click has already toggled the box, so isChecked gives the new
            // state. Ticking adds the item unless its id is already listed; unticking removes the
            // entry found by id. The listener is replaced on every getView call, so it always
            // refers to the item now shown.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkBox1.isChecked()) {
                        checkBox1.setChecked(true);
                        if (isContain(nutrientElement) == -1) {
                            checkList.add(nutrientElement);
                        }
                    } else {
                        checkBox1.setChecked(false);
                        if (isContain(nutrientElement) != -1) {
                            checkList.remove(isContain(nutrientElement));
                        }
                    }
                }
            });
            return view;
        }
    }

    /**
     * 是否在已选数据里
     */
    private int isContain(NutrientElement nutrientElement) {
        // Linear search by id that returns the first matching index, or -1 when nothing matches or
        // checkList is empty. For example, with ids [A, B] in checkList, an element with id B
        // gives 1.
        for (int i = 0; i < checkList.size(); i++) {
            NutrientElement ne = checkList.get(i);
            if (ne.getId().equals(nutrientElement.getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取排名信息
     */
    private void getNutrientElementRank() {
        // Both callbacks stop this progress indicator before doing anything else.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // The user id taken from AppConstants.TOKENINFO is the only query parameter.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://api.example:8080/api/app/repast/nutrientelement/getRank",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // The reply is accepted only with code 200 and a body. The body is
                            // mapped to NutrientElementRank, and each non-empty group replaces its
                            // field and makes its section visible.
                            if (obj.getInt("code") == 200 && obj.has("body")) {
                                NutrientElementRank nutrientElementRank = JSONBuilder.getBuilder()
                                        .jsonToObject(obj.getString("body"),
                                                NutrientElementRank.class);
                                if (nutrientElementRank != null) {
                                    if (nutrientElementRank.getOtherList() != null&& nutrientElementRank.getOtherList().size() > 0) {
                                        otherList = nutrientElementRank.getOtherList();
                                        yyys_layout.setVisibility(View.VISIBLE);
                                    }
                                    if (nutrientElementRank.getVitaminList() != null&& nutrientElementRank.getVitaminList().size() > 0) {
                                        vitaminList = nutrientElementRank.getVitaminList();
                                        wss_layout.setVisibility(View.VISIBLE);
                                    }
                                    if (nutrientElementRank.getMineralList() != null&& nutrientElementRank.getMineralList().size() > 0) {
                                        mineralList = nutrientElementRank.getMineralList();
                                        kwz_layout.setVisibility(View.VISIBLE);
                                    }
                                }
                                // Runs even when the mapped body is null or every group is empty,
                                // and the adapters then wrap empty lists. It must come after the
                                // swaps above, because each adapter keeps the list object it was
                                // given.
                                initView();
                            } else {
                                showCustomToast("获取失败，请重试");
                            }
                        } catch (Exception e) {
                            // Any parse or mapping error ends here with the same failure toast.
                            // initView is not reached, so the grids stay without adapters.
                            showCustomToast("获取失败，请重试");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On a network failure the same toast appears and no adapters are
                        // attached.
                        stopProcess();
                        showCustomToast("获取失败，请重试");
                    }
                });
    }
}
