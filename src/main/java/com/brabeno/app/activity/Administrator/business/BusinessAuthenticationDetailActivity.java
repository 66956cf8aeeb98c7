/*
 * Shows one business's authentication request to an administrator and lets them approve or reject
 * it. onResume reads the Business passed in the intent, builds the title bar, the label/value list
 * and its footer, and then fetches the full record by id. The reply goes to setData, which fills
 * the rows and three photo strips; for campus-card applications it also runs a member lookup that
 * fills a second list. Approve and reject each pass through a dialog to a PUT request; on success
 * that request hides ll1, shows the result text and sends a broadcast. The activity's lists data,
 * photoData, photoData1, photoData2 and objectList are shared with the inner adapters that render
 * them.
 */
package com.brabeno.app.activity.Administrator.business;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AlumniInforActivity;
import com.brabeno.app.activity.Administrator.StudentInforActivity;
import com.brabeno.app.activity.Administrator.TeacherInforActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.model.Business;
import com.brabeno.app.model.BusinessReponse;
import com.brabeno.app.model.OrgMembers;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.view.ListViewForScrollView;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;
import vn.soltarix.mediapicker.activities.PhotoActivity;

/**
 * Lifecycle methods, network callbacks and the three inner adapters all share the fields below.
 * Most fields are assigned only in initViews, so any method that uses them assumes initViews has
 * already run.
 */
public class BusinessAuthenticationDetailActivity extends NormalActivity implements View.OnClickListener {
    /**
     * Set in onCreate and cleared on the first onResume, so the intent is read and the views are
     * built once per instance. Without this flag, coming back from PhotoActivity or
     * BusinessDetailActivity would add another footer, rebuild the adapters and run the fetch
     * again.
     */
    private boolean isOnCreate = false;
    /**
     * The Business passed as the "item" extra. Its id drives every request, and its audit status
     * decides which result views the footer shows.
     */
    private Business item;
    private XSwipeMenuListView listView;
    /**
     * Rows for MyAdapter. Each Business here is only a label/value pair: name holds the label and
     * address holds the value.
     */
    private List<Business> data;
    private MyAdapter adapter;

    private TextView yyzz_title_tv;
    private View view;
    LinearLayout pipei_layout; TextView tvNoData; TextView tvMatchSearch;
    /**
     * The three photo strips share RecyclerViewAdapter and are told apart by type index 0, 1 and
     * 2. They hold the licence image, the three ID images and the extra images.
     */
    private List<MediaItem> photoData = new ArrayList<>();
    private RecyclerViewAdapter imageAdapter;
    private RecyclerView mRecyclerView;

    private List<MediaItem> photoData1 = new ArrayList<>();
    private RecyclerViewAdapter imageAdapter1;
    private RecyclerView mRecyclerView1;

    private List<MediaItem> photoData2 = new ArrayList<>();
    private RecyclerViewAdapter imageAdapter2;
    private RecyclerView mRecyclerView2;
    /**
     * Per-strip cap. onActivityResult enforces it, and it is also passed to the media picker as
     * its maximum selection count.
     */
    private int MAX_PHOTO = 9;
    /**
     * Strip index (0, 1 or 2) of the last add-photo tap; onActivityResult reads it to decide which
     * list receives the picked media.
     */
    private int currentType = 0;
    ListViewForScrollView listview2;
    /**
     * Members found by matchSearchOrgMember. MyAdapter2 is built on this same list instance, so
     * appending to it and then notifying is enough to refresh that list.
     */
    private List<Object> objectList = new ArrayList<>();
    private MyAdapter2 mAdapter2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        isOnCreate = true;

        setContentView(R.layout.business_list);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setup deferred from onCreate runs here only once. getData is skipped when the extra or
        // its id is missing, and the rows then stay empty.
        if (isOnCreate) {
            isOnCreate = false;
            item = (Business) getIntent().getSerializableExtra("item");
            initTitle();
            initViews();
            if (item != null && item.getId() != null) getData(item.getId());
        }
    }

    /**
     * Sets up the shared title bar. Both the back button and the right text route their clicks
     * through onClick: back finishes the activity, and the right text opens the basic-info screen.
     */
    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("认证信息");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);

        TextView right_text = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
        right_text.setVisibility(View.VISIBLE);
        right_text.setText("商家基本信息");
        right_text.setTextColor(Color.WHITE);
        right_text.setOnClickListener(this);
    }

    /**
     * Builds the main list, its footer and the three horizontal photo strips, then chooses the
     * result view from item's audit status. It must run before setData, which writes into the
     * lists and views created here.
     */
    private void initViews() {
        findViewById(R.id.tab).setVisibility(View.GONE);
        findViewById(R.id.tv_current_loc).setVisibility(View.GONE);
        data = new ArrayList<>();
        listView = (XSwipeMenuListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
        adapter = new MyAdapter(this);
        listView.setAdapter(adapter);
        // Both pull-to-load and pull-to-refresh are off, so the rows change only when setData
        // runs.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

            }
        });
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                Business business = data.get(position);
                // Swipe-menu buttons 0 and 1 each open a confirmation dialog. In both dialogs the
                // cancel button only dismisses it.
                switch (index) {
                    case 0:
                        CustomDialog(context, "提示", "确认删除该工作安排？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        break;
                    case 1:
                        CustomDialog(context, "提示", "确认撤销该工作安排？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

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
        // The footer holds everything below the label rows: the match block, the photo strips, the
        // ok and no buttons, and the result texts. It is kept in the field view so the approve and
        // reject callbacks can reach tv11, tv12 and ll1 later.
        view = LayoutInflater.from(this).inflate(R.layout.business_detail_footer, null);
        listView.addFooterView(view);
        pipei_layout = (LinearLayout) view.findViewById(R.id.pipei_layout);
        tvNoData = (TextView) view.findViewById(R.id.tv_no_data);
        tvMatchSearch = (TextView) view.findViewById(R.id.tv_match_search);

        listview2 = (ListViewForScrollView) view.findViewById(R.id.listview2);
        mAdapter2 = new MyAdapter2(objectList);
        listview2.setAdapter(mAdapter2);

        yyzz_title_tv = (TextView) view.findViewById(R.id.yyzz_title_tv);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Each strip gets a fresh list, and its adapter is built on that list, which setData later
        // fills. If the field pointed at another list after this point, that adapter would no
        // longer see the changes.
        photoData = new ArrayList<>();
        imageAdapter = new RecyclerViewAdapter(this, photoData, 0);
        mRecyclerView.setAdapter(imageAdapter);
        mRecyclerView.setVisibility(View.VISIBLE);

        mRecyclerView1 = (RecyclerView) view.findViewById(R.id.recycler_view1);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView1.setLayoutManager(layoutManager1);
        photoData1 = new ArrayList<>();
        imageAdapter1 = new RecyclerViewAdapter(this, photoData1, 1);
        mRecyclerView1.setAdapter(imageAdapter1);
        mRecyclerView1.setVisibility(View.VISIBLE);

        mRecyclerView2 = (RecyclerView) view.findViewById(R.id.recycler_view2);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView2.setLayoutManager(layoutManager2);
        photoData2 = new ArrayList<>();
        imageAdapter2 = new RecyclerViewAdapter(this, photoData2, 2);
        mRecyclerView2.setAdapter(imageAdapter2);
        mRecyclerView2.setVisibility(View.VISIBLE);

        view.findViewById(R.id.ok).setOnClickListener(this);
        view.findViewById(R.id.no).setOnClickListener(this);

        // Status 2 hides ll1 and shows tv12 with the creation time and the passed text. Status 3
        // hides ll1 and shows tv11 with the time, the rejected text and the audit reason, using
        // empty text for any null part. Status 0 only hides ll1. Any other status, or a null item,
        // leaves ll1 visible.
        if (item != null && item.getAuditStatus() == 2) {
            view.findViewById(R.id.ll1).setVisibility(View.GONE);
            view.findViewById(R.id.tv12).setVisibility(View.VISIBLE);
            TextView tv = (TextView) view.findViewById(R.id.tv12);
            if (item.getCreateTime() != null) {
                tv.setText(item.getCreateTime() + "已通过认证");
            }
        } else if (item != null && item.getAuditStatus() == 3) {
            view.findViewById(R.id.ll1).setVisibility(View.GONE);
            view.findViewById(R.id.tv11).setVisibility(View.VISIBLE);
            TextView tv = (TextView) view.findViewById(R.id.tv11);
            tv.setText((item.getCreateTime() == null ? "" : item.getCreateTime())
                    + "已拒绝认证\n\n理由：" + (item.getAudit() == null ? "" : item.getAudit().getReason()));
        } else if (item != null && item.getAuditStatus() == 0) {
            view.findViewById(R.id.ll1).setVisibility(View.GONE);
        }
    }

    /**
     * One click handler serves the title bar's back button and right text as well as the footer's
     * ok and no buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
            case R.id.title_left_text:
                finish();
                break;
            case R.id.ok:
                // Approve dialog; it shows the business name, or empty text when the name is null.
                // The confirm button sends setApprove only when item is set, and dismisses the
                // dialog either way. Listeners are attached to the inherited okButton and
                // cancelButton fields right after CustomDialog runs.
                CustomDialog(context, "认证通过确认", "是否确认通过【" + (item.getName() == null ? "" : item.getName()) + "】的认证申请？点击确认，该商铺将成为认证商户！", 0);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item != null) {
                            setApprove(item.getId());
                        }
                        dialog.dismiss();
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.no:
                // Reject dialog: the callback passes the typed text to setDisApprove as the
                // reason, but only when item is set.
                SimpleInputDialog(context, "驳回认证确认",
                        "请输入拒绝理由，商家将收到推送，比如商家提供的信息不合格，需要提供额外资料等。（500汉字以内）", "", new OnDialogClick() {
                            @Override
                            public void onClick(String msg) {
                                if (item != null) {
                                    setDisApprove(item.getId(), msg);
                                }
                            }
                        }, -1);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                // Opens the basic-info screen and passes the business id as the "id" extra.
                if (item != null) {
                    startActivity(new Intent(context, BusinessDetailActivity.class).putExtra("id", item.getId()));
                }
                break;
        }
    }

    /**
     * Counts getData replies; the onBack callback of getData increments it.
     */
    int pageNum = 0;

    /**
     * Stops any running load-more or refresh indicator on the main list. getData calls it on both
     * success and failure.
     */
    private void stopListViewLoadMore() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    /**
     * Rebuilds the rows from a fetched Business: first a type row, then the rows for its licence
     * type, then ID number, email and remark rows. Type 0 yields 7 rows, and types 1 and 2 yield 6
     * each. A null audit, or any other type, yields 4 rows whose values are null; MyAdapter shows
     * those as empty text.
     */
    public void setData(Business item) {
        if (item != null) {
            data.clear();
            Business b = new Business();
            b.setName("审核证件类型");
            // Licence type also sets the photo-section title. It shows the match block only for
            // type 2, and type 2 starts the member lookup with the licence number as card serial
            // and the ID number as idNo.
            if (item.getAudit()!=null && item.getAudit().getLicenseType() == 0) {
                b.setAddress("校外商户");
                yyzz_title_tv.setText("营业执照");
                pipei_layout.setVisibility(View.GONE);
            } else if (item.getAudit()!=null && item.getAudit().getLicenseType() == 1) {
                b.setAddress("校内商户");
                yyzz_title_tv.setText("资质照片");
                pipei_layout.setVisibility(View.GONE);
            } else if (item.getAudit()!=null && item.getAudit().getLicenseType() == 2) {
                b.setAddress("教工学生");
                yyzz_title_tv.setText("校园卡照片");
                pipei_layout.setVisibility(View.VISIBLE);
                matchSearchOrgMember(item.getAudit().getLicenseNumber(), item.getAudit().getPicIdentityNumber());
            }
            // The type row is added even when no branch matched, with its value left null.
            data.add(b);

            if (item.getAudit()!=null && item.getAudit().getLicenseType() == 0) {
                Business b1 = new Business();
                b1.setName("营业执照名称");
                if (item.getAudit() != null) {
                    b1.setAddress(item.getAudit().getLicenseName());
                }
                data.add(b1);

                Business b2 = new Business();
                b2.setName("营业执照注册号");
                if (item.getAudit() != null) {
                    b2.setAddress(item.getAudit().getLicenseNumber());
                }
                data.add(b2);

                Business b3 = new Business();
                b3.setName("法人姓名");
                if (item.getAudit() != null) {
                    b3.setAddress(item.getAudit().getPicRealName());
                }
                data.add(b3);
            } else if (item.getAudit()!=null && item.getAudit().getLicenseType() == 1) {
                Business b1 = new Business();
                b1.setName("资质名称");
                if (item.getAudit() != null) {
                    b1.setAddress(item.getAudit().getLicenseName());
                }
                data.add(b1);
                Business b3 = new Business();
                b3.setName("申请人姓名");
                if (item.getAudit() != null) {
                    b3.setAddress(item.getAudit().getPicRealName());
                }
                data.add(b3);
            } else if (item.getAudit()!=null && item.getAudit().getLicenseType() == 2) {
                Business b3 = new Business();
                b3.setName("真实姓名");
                if (item.getAudit() != null) {
                    b3.setAddress(item.getAudit().getPicRealName());
                }
                data.add(b3);
                Business b2 = new Business();
                b2.setName("校园卡号");
                if (item.getAudit() != null) {
                    b2.setAddress(item.getAudit().getLicenseNumber());
                }
                data.add(b2);
            }



            // These three rows are added for every licence type; each value stays null when there
            // is no audit.
            Business b4 = new Business();
            b4.setName("身份证");
            if (item.getAudit() != null) {
                b4.setAddress(item.getAudit().getPicIdentityNumber());
            }
            data.add(b4);
            Business b5 = new Business();
            b5.setName("联系邮箱");
            if (item.getAudit() != null) {
                b5.setAddress(item.getAudit().getEmail());
            }
            data.add(b5);
            Business b6 = new Business();
            b6.setName("备注说明");
            if (item.getAudit() != null) {
                b6.setAddress(item.getAudit().getRemark());
            }
            data.add(b6);

            // Notifies once, after all rows are in place, so the list redraws a single time.
            adapter.notifyDataSetChanged();

            // Photos are added as type-1 items, which RecyclerViewAdapter loads by URL with the
            // delete icon hidden.
            if (item.getAudit() != null) {
                if (item.getAudit().getLicenseImageUrl() != null) {
                    photoData.add(0, new MediaItem(1, Uri.parse(item.getAudit().getLicenseImageUrl())));
                    imageAdapter.notifyDataSetChanged();
                }
                // The ID strip is filled only when all three ID URLs are present. Each one is
                // inserted at index 0, so the final order is hold, front, back: front pushes back
                // to the right, then hold pushes both.
                if (item.getAudit().getBackIdImageUrl() != null && item.getAudit().getFrontIdImageUrl() != null && item.getAudit().getHoldIdImageUrl() != null) {
                    photoData1.add(0, new MediaItem(1, Uri.parse(item.getAudit().getBackIdImageUrl())));
                    photoData1.add(0, new MediaItem(1, Uri.parse(item.getAudit().getFrontIdImageUrl())));
                    photoData1.add(0, new MediaItem(1, Uri.parse(item.getAudit().getHoldIdImageUrl())));
                }
                imageAdapter1.notifyDataSetChanged();

                if (item.getAudit().getExtraImageUrl() != null) {
                    // The extra URLs are comma-separated and each is inserted at the head, so they
                    // end up reversed: "a,b,c" shows as c, b, a.
                    String[] urls1 = item.getAudit().getExtraImageUrl().split(",");
                    for (int i = 0; i < urls1.length; i++) {
                        photoData2.add(0, new MediaItem(1, Uri.parse(urls1[i])));
                    }
                    imageAdapter2.notifyDataSetChanged();
                }

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles picker results for request code 100, the code RecyclerViewAdapter opens the
        // picker with. Items go into the strip chosen by currentType, each at the head, while that
        // strip holds fewer than MAX_PHOTO. Every item past the cap shows a toast instead; with 8
        // photos present and 3 picked, one is added and two toasts appear.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
            if (mMediaSelectedList != null) {
                for (MediaItem mediaItem : mMediaSelectedList) {
                    if (currentType == 0) {
                        if (photoData.size() < MAX_PHOTO) {
                            photoData.add(0, mediaItem);
                            imageAdapter.notifyDataSetChanged();
                        } else {
                            showCustomToast("图片最多选择" + MAX_PHOTO + "个");
                        }
                    } else if (currentType == 1) {
                        if (photoData1.size() < MAX_PHOTO) {
                            photoData1.add(0, mediaItem);
                            imageAdapter1.notifyDataSetChanged();
                        } else {
                            showCustomToast("图片最多选择" + MAX_PHOTO + "个");
                        }
                    } else if (currentType == 2) {
                        if (photoData2.size() < MAX_PHOTO) {
                            photoData2.add(0, mediaItem);
                            imageAdapter2.notifyDataSetChanged();
                        } else {
                            showCustomToast("图片最多选择" + MAX_PHOTO + "个");
                        }
                    }
                }
            } else {
                Log.e("info", "未选择");
            }
        }
    }

    /**
     * Fetches the full Business by id with GET, sending userId, tokenId and businessId as query
     * parameters. A non-null reply goes to setData, while a failure only stops the list
     * indicators.
     */
    private void getData(String id) {
        // 添加请求参数
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("businessId", id);

        HttpTools.request(context, "http://server.example:8080/api/admin/business/getById", params, HttpRequest.HttpMethod.GET, Business.class, null, true, new CallBack<Business>() {
            @Override
            public void onBack(Business item, List<Business> arr, int code) {
                stopListViewLoadMore();
                pageNum = pageNum + 1;
                if (item != null) {
                    setData(item);
                }
            }

            @Override
            public void onFail(String msg) {
                stopListViewLoadMore();
            }
        });
    }

    /**
     * Sends the approval as a PUT with the business id; an empty id stops with a toast before any
     * request is made. Only code 200 counts as success: it shows a toast, broadcasts, shows tv12
     * and hides tv11 and ll1. Other codes and failures leave the screen unchanged.
     */
    private void setApprove(String id) {
        if (TextUtils.isEmpty(id)) {
            showCustomToast("id为空");
            return;
        }
        // 添加请求参数
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("businessId", id + "");

        HttpTools.request(context, "http://server.example:8080/api/admin/business/audit/approve", params, HttpRequest.HttpMethod.PUT, BusinessReponse.class, null, true, new CallBack<BusinessReponse>() {
            @Override
            public void onBack(BusinessReponse item, List<BusinessReponse> arr, int code) {
                if (code == 200) {
                    showCustomToast("提交成功");
                    startNofication();
                    view.findViewById(R.id.tv12).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.tv11).setVisibility(View.GONE);
                    view.findViewById(R.id.ll1).setVisibility(View.GONE);

                }

            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    /**
     * Works like setApprove but also sends the reason as a query parameter. On code 200 it shows
     * tv11 instead of tv12 and hides ll1.
     */
    private void setDisApprove(String id, String reason) {
        if (TextUtils.isEmpty(id)) {
            showCustomToast("id为空");
            return;
        }
        // 添加请求参数
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("businessId", id + "");
        params.addQueryStringParameter("reason", reason);

        HttpTools.request(context, "http://server.example:8080/api/admin/business/audit/disapprove", params, HttpRequest.HttpMethod.PUT, BusinessReponse.class, null, true, new CallBack<BusinessReponse>() {
            @Override
            public void onBack(BusinessReponse item, List<BusinessReponse> arr, int code) {
                if (code == 200) {
                    showCustomToast("提交成功");
                    startNofication();
                    view.findViewById(R.id.tv12).setVisibility(View.GONE);
                    view.findViewById(R.id.tv11).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.ll1).setVisibility(View.GONE);

                }

            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    /**
     * Broadcasts the action "BUSINESS_APROVE", with no extras, after an approve or reject
     * succeeds, for any receiver registered for that action.
     */
    private void startNofication() {
        Intent intent = new Intent("BUSINESS_APROVE");
        sendBroadcast(intent);
    }

    /**
     * Renders data as label/value rows, taking the label from each Business's name and the value
     * from its address.
     */
    class MyAdapter extends BaseAdapter {
        private Context context;


        public MyAdapter(Context context) {
            this.context = context;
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row's ViewHolder stores itself as the view's tag in its constructor, so the
            // getTag call below works for new and recycled rows alike.
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.business_detail_list_item, parent, false);
                new ViewHolder(convertView);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            Business item = (Business) getItem(position);
            // A null label or value shows as empty text, so rows from a Business with a null audit
            // still render.
            if (item != null) {
                holder.tv.setText(((item.getName() == null) ? "" : item.getName()));
                holder.tv1.setText((item.getAddress() == null) ? "" : item.getAddress());
            } else {
                holder.tv.setText("");
                holder.tv1.setText("");
            }
            return convertView;
        }

        class ViewHolder {
            TextView tv;
            TextView tv1;

            public ViewHolder(View view) {
                tv = (TextView) view.findViewById(R.id.tv);
                tv1 = (TextView) view.findViewById(R.id.tv1);
                view.setTag(this);
            }
        }
    }

    /**
     * One adapter per photo strip. type records which strip (0, 1 or 2) it serves, so an add-photo
     * tap can tell onActivityResult where the picked items go.
     */
    public class RecyclerViewAdapter extends
            RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {


        private List<MediaItem> photos;
        private Context context;
        private int type;

        public RecyclerViewAdapter(Context context, List<MediaItem> dataset, int type) {
            photos = dataset;
            this.context = context;
            this.type = type;
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // The item's media type picks the cell. Type 2 shows the play overlay; types 1 and 2
            // load the URI with ImageLoader, and only type 2 shows the delete icon. Types 3 and 4
            // show the upload placeholders, and any other type leaves the image as it was last
            // bound.
            if (photos.get(position).getType() == 2) {//视频
                holder.iv_play.setVisibility(View.VISIBLE);
            } else {
                holder.iv_play.setVisibility(View.GONE);
            }
            if (photos.get(position).getType() == 1) {//照片
                ImageLoader.getInstance().displayImage(photos.get(position).getUriOrigin().toString(), holder.iv_image, App.getImageLoaderDisplayOpition());
                holder.iv_delete.setVisibility(View.GONE);
            } else if (photos.get(position).getType() == 2) {//视频图片
                ImageLoader.getInstance().displayImage(photos.get(position).getUriOrigin().toString(), holder.iv_image, App.getImageLoaderDisplayOpition());
                holder.iv_delete.setVisibility(View.VISIBLE);
            } else if (photos.get(position).getType() == 3) {
                holder.iv_image.setImageResource(R.drawable.upload_image);
                holder.iv_delete.setVisibility(View.GONE);
            } else if (photos.get(position).getType() == 4) {
                holder.iv_image.setImageResource(R.drawable.upload_video);
                holder.iv_delete.setVisibility(View.GONE);
            }
            // The listener captures position at bind time. A URI whose text is "addPhoto" opens
            // the multi-select picker, capped at MAX_PHOTO, and records this strip in currentType.
            // Any other item opens PhotoActivity with its URI.
            holder.iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (photos.get(position).getUriOrigin().toString().equals("addPhoto")) {
                        // Options
                        MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(true).setMaxCount(MAX_PHOTO).build();
                        if (options != null) {
                            MediaPickerActivity.open(BusinessAuthenticationDetailActivity.this, 100, options);
                        }
                        currentType = RecyclerViewAdapter.this.type;
                    } else {
                        Intent intent = new Intent(context, PhotoActivity.class);
                        intent.putExtra("photo", photos.get(position).getUriOrigin());
                        Logs.log("url=" + photos.get(position).getUriOrigin());
                        startActivity(intent);
                    }
                }
            });
            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the layout params declared on the item layout's root
            // are not applied.
            final View view = View.inflate(parent.getContext(),
                    R.layout.work_reply_imageview_item, null);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView iv_image;
            public ImageView iv_play;
            public ImageView iv_delete;

            public ViewHolder(View itemView) {
                super(itemView);
                iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
                iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
                iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            }
        }

    }

    /**
     * Looks up organisation members matching an ID number and a campus-card serial, with the
     * progress indicator shown until the reply. A code-200 reply has its body parsed into
     * OrgMembers; students and then employees are appended to objectList, and then either the
     * no-data text or the list is shown. Other codes show a toast with the code, message and
     * exception description. Bad JSON and HTTP failures also end in a toast.
     */
    private void matchSearchOrgMember(String cardSerial, String idNumber) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("idNo", idNumber);
        params.addQueryStringParameter("cardSerial", cardSerial);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/admin/business/audit/matching", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "matchSearchOrgMember--onSuccess-->" + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if (object.optInt("code") == 200) {
                        OrgMembers result = JSONBuilder.getBuilder().jsonToObject(object.optString("body"), OrgMembers.class);
                        LogForYJP.i(TAG, "orgMemberBeanList--->" + result);

                        if (result.getStudents() != null && result.getStudents().size() > 0) {
                            // Results are appended, not replaced, so objectList holds the results
                            // of every lookup that has run.
                            objectList.addAll(result.getStudents());
                        }
                        if (result.getEmployees() != null && result.getEmployees().size() > 0) {
                            objectList.addAll(result.getEmployees());
                        }
                        if (objectList.size() == 0) {
                            tvNoData.setVisibility(View.VISIBLE);
                            listview2.setVisibility(View.GONE);
                        } else {
                            tvNoData.setVisibility(View.GONE);
                            listview2.setVisibility(View.VISIBLE);
                            mAdapter2.setOrgMembers(objectList);
                        }
                    } else {
                        showCustomToast(object.optInt("code") + " : " + object.optString("message") + " " + object.optString("exceptionDescription"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast("数据异常");
                    LogForYJP.e(TAG, e.toString());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                LogForYJP.i(TAG, "matchSearchOrgMember--onFailure-->" + error + " " + msg);
                showCustomToast(error + " " + msg);
            }
        });
    }

    /**
     * Lists matched members of several types from one List<Object>; getView checks each element's
     * type to decide how to fill its row.
     */
    class MyAdapter2 extends BaseAdapter {
        private List<Object> orgMembers;
        private String checkedMemberId;

        public MyAdapter2(List<Object> orgMembers) {
            this.orgMembers = orgMembers;
        }

        /**
         * Replaces the backing list and redraws. matchSearchOrgMember passes objectList, which is
         * the list this adapter already holds.
         */
        public void setOrgMembers(List<Object> orgMembers) {
            this.orgMembers = orgMembers;
            notifyDataSetChanged();
        }

        public String getCheckedMemberId() {
            return checkedMemberId;
        }

        @Override
        public int getCount() {
            return orgMembers.size();
        }

        @Override
        public Object getItem(int position) {
            return orgMembers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a new row on every call and ignores convertView, so each row gets its own
         * ViewHolder and click listener. tvNum shows the 1-based position: position 0 shows 1.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = null;
            if (orgMembers != null) {
                view = LayoutInflater.from(BusinessAuthenticationDetailActivity.this).inflate(R.layout.item_taixue_auth_detail, null);
                ViewHolder holder = new ViewHolder(view);
                holder.tvNum.setText((position + 1) + "");

                final Object obj = orgMembers.get(position);
                // The three branches fill the same fields: name, phone, student or employee
                // number, and ID number (the label alone when null). They also show the college
                // name looked up by id and a badge, green when userId is non-empty and orange
                // otherwise. Tapping the avatar opens the matching detail screen with the college
                // id and the member object.
                if (obj instanceof OrganStudentBean) {
                    final OrganStudentBean item = (OrganStudentBean) obj;
                    ImageLoader.getInstance().displayImage(item.getImageUrl(), holder.civIcon, App.getImageLoaderDisplayOpition());
                    holder.tvName.setText("姓名:" + item.getName());
                    holder.tvTelephone.setText("电话:" + item.getTelephone());
                    holder.tv_code.setText("学号:" + item.getStudentNo());
                    holder.tv_identify_value2.setText(item.getIdentityNo() == null ? "身份证号:" : "身份证号:" + item.getIdentityNo());
                    holder.tv_college.setText("学校:" + SelectCollegeActivity.getCollegeNameById(context, item.getCollegeId()));
                    if (!TextUtils.isEmpty(item.getUserId())) {
                        holder.auth_status.setBackgroundColor(0xFF73D260);
                        holder.auth_status.setText("已认证");
                    } else {
                        holder.auth_status.setBackgroundColor(0xFFFF8B78);
                        holder.auth_status.setText("未认证");
                    }

                    holder.civIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent eintent = new Intent(BusinessAuthenticationDetailActivity.this.context, StudentInforActivity.class);
                            eintent.putExtra("collegeId", item.getCollegeId());
                            eintent.putExtra("OrganStudentBean", (OrganStudentBean) item);
                            BusinessAuthenticationDetailActivity.this.startActivity(eintent);
                        }
                    });
                } else if (obj instanceof OrganEmployeeBean) {
                    final OrganEmployeeBean item = (OrganEmployeeBean) obj;
                    ImageLoader.getInstance().displayImage(item.getImageUrl(), holder.civIcon, App.getImageLoaderDisplayOpition());
                    holder.tvName.setText("姓名:" + item.getName());
                    holder.tvTelephone.setText("电话:" + item.getTelephone());
                    holder.tv_code.setText("工号:" + item.getEmployeeCode());
                    holder.tv_identify_value2.setText(item.getIdentityNo() == null ? "身份证号:" : "身份证号:" + item.getIdentityNo());
                    holder.tv_college.setText("学校:" + SelectCollegeActivity.getCollegeNameById(context, item.getCollegeId()));
                    if (!TextUtils.isEmpty(item.getUserId())) {
                        holder.auth_status.setBackgroundColor(0xFF73D260);
                        holder.auth_status.setText("已认证");
                    } else {
                        holder.auth_status.setBackgroundColor(0xFFFF8B78);
                        holder.auth_status.setText("未认证");
                    }

                    holder.civIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent eintent = new Intent(BusinessAuthenticationDetailActivity.this.context, TeacherInforActivity.class);
                            eintent.putExtra("collegeId", item.getCollegeId());
                            eintent.putExtra("OrganEmployeeBean", (OrganEmployeeBean) item);
                            BusinessAuthenticationDetailActivity.this.startActivity(eintent);
                        }
                    });
                } else if (obj instanceof AlumniInfo) {
                    // AlumniInfo uses its small image URL for the avatar, where the other two
                    // types use getImageUrl.
                    final AlumniInfo item = (AlumniInfo) obj;
                    ImageLoader.getInstance().displayImage(item.getSmallImageUrl(), holder.civIcon, App.getImageLoaderDisplayOpition());
                    holder.tvName.setText("姓名:" + item.getName());
                    holder.tvTelephone.setText("电话:" + item.getTelephone());
                    holder.tv_code.setText("学号:" + item.getStudentNo());
                    holder.tv_identify_value2.setText(item.getIdentityNo() == null ? "身份证号:" : "身份证号:" + item.getIdentityNo());
                    holder.tv_college.setText("学校:" + SelectCollegeActivity.getCollegeNameById(context, item.getCollegeId()));
                    if (!TextUtils.isEmpty(item.getUserId())) {
                        holder.auth_status.setBackgroundColor(0xFF73D260);
                        holder.auth_status.setText("已认证");
                    } else {
                        holder.auth_status.setBackgroundColor(0xFFFF8B78);
                        holder.auth_status.setText("未认证");
                    }
                    holder.civIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent eintent = new Intent(BusinessAuthenticationDetailActivity.this.context, AlumniInforActivity.class);
                            eintent.putExtra("collegeId", item.getCollegeId());
                            eintent.putExtra("AlumniInfo", (AlumniInfo) item);
                            BusinessAuthenticationDetailActivity.this.startActivity(eintent);
                        }
                    });
                }

                // The checkbox is hidden on every row; INVISIBLE still keeps its space in the
                // layout.
                holder.cbSelect.setVisibility(View.INVISIBLE);
                return view;
            }

            return view;
        }

        /**
         * ButterKnife fills these fields through the generated binder. If item_taixue_auth_detail
         * lacks any of these ids, binding fails when the row is created.
         */
        class ViewHolder {
            @Bind(R.id.cb_select)
            CheckBox cbSelect;
            @Bind(R.id.tv_num)
            TextView tvNum;
            @Bind(R.id.civ_icon)
            CircleImageView civIcon;
            @Bind(R.id.tv_name)
            TextView tvName;
            @Bind(R.id.tv_telephone)
            TextView tvTelephone;
            @Bind(R.id.tv_code)
            TextView tv_code;
            @Bind(R.id.tv_identify_value2)
            TextView tv_identify_value2;
            @Bind(R.id.auth_status)
            TextView auth_status;
            @Bind(R.id.tv_college)
            TextView tv_college;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
