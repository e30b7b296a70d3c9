/*
 * Shows the user's partners in pages of 10, with the user's own record pinned as the first row.
 * Pull-to-refresh resets to page 1 and replaces the list, and scrolling to the end loads the next
 * page and appends it; both go through loadPartners, with type 0 or 1. Every request reads the
 * shared fields pageIndex, orderBy and buddyGrade. The sort bottom sheet and the sort popup change
 * orderBy or buddyGrade and then call autoRefresh, so the list reloads from page 1 with the new
 * values.
 */
package com.galbevo.pos.ui.partner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.entity.BuddydetailBean;
import com.galbevo.commonbase.entity.PartnerInfoBean;
import com.galbevo.commonbase.entity.PartnerInfoPagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbase.widget.HcFrameLayout;
import com.galbevo.commonbase.widget.HcTextView;
import com.galbevo.pos.R;
import com.galbevo.pos.adapter.MyPartnerListAdapter;
import com.galbevo.pos.adapter.SortDialogAdapter;
import com.galbevo.pos.entity.RankDataBean;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;
import app.config.util.NetworkUtils;
import app.config.util.SpUtils;
import app.network.client.ApiHolder;
import pos.merchant.popup.MerchantSortPopup;
import androidx.core.content.ContextCompat;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import razerdp.basepopup.BasePopupWindow;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.jetbrains.anko.internals.AnkoInternals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @describe 我的服务商列表
 */
public final class MyPartnerActivity extends BaseActivity<Presenter> implements BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {

    /**
     * Page number sent with each request. onRefresh resets it to 1 and onLoadMoreRequested
     * advances it. A failed load-more steps it back, so the same page is requested again.
     */
    public int pageIndex = 1;
    /**
     * Total partner count from the last successful response. It is compared with the adapter size
     * to decide when paging ends.
     */
    public int totalCount;
    public MyPartnerListAdapter partnerAdapter;
    public MerchantSortPopup sortPopup;
    public BottomSheetDialog sortDialog;
    /**
     * Sort order sent as orderBy. 2 is the default and is set by the trade option, the reset
     * button and popup choices other than 0. 1 is set by the time option and by popup choice 0.
     */
    public int orderBy = 2;
    /**
     * Labels for the grade grid. What gets sent is an item's position, not its label; positions 1
     * to 4 are the numbers that can appear in buddyGrade.
     */
    public final List<String> sortItems = CollectionsKt.listOf(new String[]{"全部", "F1精英用户", "F2地推王者", "F3品牌中心", "F4董事"});
    /**
     * Creates the SortDialogAdapter on first access through getSortAdapter, so every caller shares
     * one instance.
     */
    public final Lazy sortAdapterLazy = LazyKt.lazy(SortAdapterFactory.INSTANCE);
    /**
     * One selectable entry per sortItems label, in the same order. The same objects are handed to
     * the sort adapter, so toggling a flag here changes the grid once notifyDataSetChanged runs.
     */
    public final List<RankDataBean> rankList = new ArrayList<>();
    /**
     * Comma-separated selected grade positions, or empty for no grade filter. It is set only when
     * the sort dialog's OK button is pressed.
     */
    public String buddyGrade = "";
    /**
     * Created lazily by findCachedView; maps view ids to views already looked up.
     */
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pos_activity_my_partner);

        setNavigationBar(true, "我的服务商");
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(false, 0.2f)
                .statusBarView((HcFrameLayout) findCachedView(R.id.vStatus))
                .init();

        // Also starts the first load and builds the sort dialog, so data is fetched as soon as the
        // screen is created.
        initRecyclerView();
    }

    /**
     * Configures the list, wires item clicks and paging, triggers the first refresh and prepares
     * both sort controls. rankList must be filled before showSortDialog runs, because that method
     * marks entry 0 as selected.
     */
    public final void initRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rvList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        HorizontalDividerItemDecoration.Builder dividerBuilder = new HorizontalDividerItemDecoration.Builder(getActivityContext());
        dividerBuilder.margin((int) getActivityContext().getResources().getDimension(R.dimen.dp_15), 0);
        dividerBuilder.size((int) getActivityContext().getResources().getDimension(R.dimen.dp_0_5));
        dividerBuilder.color(ContextCompat.getColor(getActivityContext(), R.color.common_line));
        recyclerView.addItemDecoration(dividerBuilder.build());
        partnerAdapter = new MyPartnerListAdapter(0);
        recyclerView.setAdapter(partnerAdapter);
        partnerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 is the user's own record inserted by prependSelfInfo, so tapping it
                // opens the detail screen for the user's own record.
                PartnerInfoBean partnerInfoBean = partnerAdapter.getItem(position);
                startActivity(AnkoInternals.createIntent(MyPartnerActivity.this, PartnerDetailChartActivity.class, new Pair[]{TuplesKt.to("partnerInfo", partnerInfoBean)}));
            }
        });
        // onLoadMoreRequested runs when the list is scrolled to its end.
        partnerAdapter.setOnLoadMoreListener(this, recyclerView);
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findCachedView(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        // Fires onRefresh, which loads page 1 with type 0.
        refreshLayout.autoRefresh();
        initSortPopup();
        sortDialog = new BottomSheetDialog(MyPartnerActivity.this, R.style.BottomDialogStyle);
        // Builds one unselected RankDataBean per label, in label order, so a grid position equals
        // its sortItems index.
        int itemCount = sortItems.size();

        for (int index = 0; index < itemCount; ++index) {
            String label = sortItems.get(index);
            RankDataBean rankData = new RankDataBean(label, false);
            rankList.add(rankData);
        }
        showSortDialog();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always restarts from page 1 so that the following load replaces the list
        // instead of appending to it.
        pageIndex = 1;
        loadPartners(0);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example with totalCount 25: after page 1 the adapter holds 11 rows, and 10 < 25, so page
        // 2 is requested. After page 3 it holds 26 rows, and 25 >= 25, so paging ends.
        int dataSize = partnerAdapter.getData().size();
        // the list also holds the current user's own entry at the top
        if (dataSize - 1 >= totalCount) {
            ((RecyclerView) findCachedView(R.id.rvList)).post(new Runnable() {
                @Override
                public final void run() {
                    partnerAdapter.loadMoreEnd();
                }
            });
        } else {
            ++pageIndex;
            loadPartners(1);
        }
    }

    /**
     * Requests one page using the current pageIndex, orderBy and buddyGrade. Type 0 replaces the
     * list and refreshes the summary counts; type 1 appends to the list. Results arrive on the
     * main thread, and the subscription is tied to the activity lifecycle.
     */
    public final void loadPartners(final int type) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("pageIndex", pageIndex);
        // Fixed page size; onLoadMoreRequested stops paging by totalCount, not by this value.
        paramsMap.put("pageSize", 10);
        paramsMap.put("orderBy", orderBy);
        paramsMap.put("buddyGrade", buddyGrade);
        ApiHolder.getApi().queryPartnerList(RequestBodyUtils.toRequestBody(paramsMap))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(new ResponseMapper<>())
                .subscribe(new ResponseObserver<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>>() {
            @Override
            public void onNext(final ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>> t) {
                // Ends the refresh or load indicator first, even when the server reports failure;
                // true here only means the request itself completed.
                finishRefreshOrLoad(type, true, (SmartRefreshLayout) findCachedView(R.id.refreshLayout));
                if (t.isSuccessResult()) {
                    totalCount = t.getData().getTotalCount();
                    if (type == 0) {
                        bindPagingSummary(t.getData());
                        PartnerInfoPagingBean<PartnerInfoBean> data = t.getData();
                        List<PartnerInfoBean> datas = data.getDatas();
                        // Adds the user's own record at index 0 before the list is shown, which is
                        // why the adapter holds one row more than the partners loaded.
                        datas = prependSelfInfo(datas);
                        partnerAdapter.setNewData(datas);
                        partnerAdapter.setEmptyView(View.inflate(getActivityContext(), R.layout.common_no_data, null));
                    } else {
                        ((RecyclerView) findCachedView(R.id.rvList)).post(new Runnable() {
                            @Override
                            public final void run() {
                                // The append is posted to the list so it runs after the current
                                // callback returns. loadMoreComplete then lets the next scroll to
                                // the end request another page.
                                PartnerInfoPagingBean<PartnerInfoBean> data = t.getData();
                                List<PartnerInfoBean> datas = data.getDatas();
                                partnerAdapter.addData(datas);
                                partnerAdapter.loadMoreComplete();
                            }
                        });
                    }
                } else if (type == 1) {
                    // Steps back the page that onLoadMoreRequested advanced, so a retry asks for
                    // the same page. A failed refresh leaves the current list as it is.
                    --pageIndex;
                    partnerAdapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Throwable e) {
                finishRefreshOrLoad(type, false, (SmartRefreshLayout) findCachedView(R.id.refreshLayout));
                BaseApplication application = BaseApplication.getInstance();
                // The no-network layout replaces the empty view only when the device is offline.
                // Other errors keep whatever empty view was set before.
                if (!NetworkUtils.isConnected(application)) {
                    partnerAdapter.setEmptyView(View.inflate(getActivityContext(), R.layout.common_no_net, null));
                }

                if (type == 1) {
                    --pageIndex;
                    partnerAdapter.loadMoreFail();
                }

            }
        });
    }

    /**
     * Builds a PartnerInfoBean from the user's BuddydetailBean, stored under BUDDY_DETAIL_KEY, and
     * the saved login name. It then inserts that bean at the front of the given list and returns
     * the same list. It expects the bean to be present in the application's data component.
     */
    public final List<PartnerInfoBean> prependSelfInfo(List<PartnerInfoBean> list) {
        BaseApplication application = BaseApplication.getInstance();
        BuddydetailBean buddydetailBean = (BuddydetailBean) application.getDataComponent().get("BUDDY_DETAIL_KEY");
        String loginName = SpUtils.getString("LOGIN_NAME");
        PartnerInfoBean partnerInfoBean = new PartnerInfoBean();
        partnerInfoBean.setBuddyNo(buddydetailBean.getBuddyNo());
        partnerInfoBean.setAuthDate(buddydetailBean.getAuthDate());
        partnerInfoBean.setBuddyName(buddydetailBean.getBuddyName());
        partnerInfoBean.setCreateDate(buddydetailBean.getCreateDate());
        partnerInfoBean.setIdCardNo(buddydetailBean.getIdCardNo());
        partnerInfoBean.setBuddyGrade(buddydetailBean.getBuddyGrade());
        partnerInfoBean.setSettleBankCardNo(buddydetailBean.getSettleBankCardNo());
        partnerInfoBean.setLoginName(loginName);
        partnerInfoBean.setAvatarImgUrl(buddydetailBean.getAvatarImgUrl());
        partnerInfoBean.setBuddyGradeMsg(buddydetailBean.getBuddyGradeMsg());
        list.add(0, partnerInfoBean);
        return list;
    }

    public final void initSortPopup() {
        sortPopup = new MerchantSortPopup(this);
        // Swaps the arrow image: down when the popup closes, up just before it opens. Returning
        // true lets the popup show.
        sortPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ((ImageView) findCachedView(R.id.ivTypeArrow)).setImageResource(R.drawable.ic_down_arrow);
            }
        });
        sortPopup.setOnBeforeShowCallback(new BasePopupWindow.OnBeforeShowCallback() {
            @Override
            public final boolean onBeforeShow(View view, View otherView, boolean flag) {
                ((ImageView) findCachedView(R.id.ivTypeArrow)).setImageResource(R.drawable.ic_top_arrow);
                return true;
            }
        });
        // Choice 0 selects orderBy 1 and every other choice selects orderBy 2. autoRefresh then
        // reloads from page 1 with the new order.
        sortPopup.setSortListener(new MerchantSortPopup.OnSortListener() {
            @Override
            public void onSortSelected(int type) {
                if (type == 0) {
                    orderBy = 1;
                } else {
                    orderBy = 2;
                }
                ((SmartRefreshLayout) findCachedView(R.id.refreshLayout)).autoRefresh();
            }
        });
    }

    /**
     * Dispatches by view id. The sort button opens the bottom sheet, and the other two ids open
     * the potential customer and partner search screens. Any other id does nothing.
     */
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.llSort) {
            sortDialog.show();
        } else if (id == R.id.rlNoName) {
            startActivity(AnkoInternals.createIntent(MyPartnerActivity.this, PotentialCustomerActivity.class, new Pair[0]));
        } else if (id == R.id.tvSearch) {
            startActivity(AnkoInternals.createIntent(MyPartnerActivity.this, SearchPartnerActivity.class, new Pair[0]));
        }
    }

    public final SortDialogAdapter getSortAdapter() {
        return (SortDialogAdapter) this.sortAdapterLazy.getValue();
    }

    public final List<RankDataBean> getRankList() {
        return this.rankList;
    }

    public final void setBuddyGrade(String buddyGrade) {
        this.buddyGrade = buddyGrade;
    }

    /**
     * Fills the four summary counters from a page-1 response.
     */
    public final void bindPagingSummary(PartnerInfoPagingBean<PartnerInfoBean> data) {
        TextView totalBuddyNumView = (TextView) findCachedView(R.id.tvTotalBuddyNum);
        totalBuddyNumView.setText(String.valueOf(data.getTotalBuddyNum()));
        TextView monthDevNumView = (TextView) findCachedView(R.id.tvMonthDevNum);
        String monthDevText;
        // A zero month count is shown as 0, and any other value gets a leading plus, e.g. 5
        // becomes +5.
        if (data.getMonthDevNum() == 0) {
            monthDevText = "0";
        } else {
            monthDevText = "+" + data.getMonthDevNum();
        }
        monthDevNumView.setText(monthDevText);

        TextView buddyAuthNumView = (TextView) findCachedView(R.id.tvBuddyAuthNum);
        buddyAuthNumView.setText(String.valueOf(data.getBuddyAuthNum()));
        TextView buddyUnAuthNumView = (TextView) findCachedView(R.id.tvBuddyUnAuthNum);
        buddyUnAuthNumView.setText(String.valueOf(data.getBuddyUnAuthNum()));
    }

    /**
     * Builds the bottom-sheet content once: two sort options, a three-column grade grid, and
     * reset, OK and close buttons. Tapping the options only changes orderBy and the selection
     * flags; the list reloads only when OK is pressed.
     */
    public final void showSortDialog() {

        View view = LayoutInflater.from(this).inflate(R.layout.pos_dialog_merchant_sort, null);
        sortDialog.setContentView(view);

        final HcTextView tradeView = (HcTextView) view.findViewById(R.id.pos_dialog_txt_trade);
        final HcTextView timeView = (HcTextView) view.findViewById(R.id.pos_dialog_txt_time);
        TextView resetView = (HcTextView) view.findViewById(R.id.pos_dialog_reset);
        TextView okView = (HcTextView) view.findViewById(R.id.pos_dialog_ok);
        ImageView dismissView = (ImageView) view.findViewById(R.id.dialog_dismiss);
        // The initial look marks the trade option selected, matching the default orderBy of 2.
        tradeView.setSolidColor(ContextCompat.getColor(this, R.color.pos_dialog_sold));
        tradeView.setStrokeWidth(1.0F);
        tradeView.setStrokeColor(ContextCompat.getColor(this, R.color.common_theme_color));
        tradeView.setTextColor(ContextCompat.getColor(this, R.color.pos_dialog_stroke));
        tradeView.refreshBackground();
        timeView.setSolidColor(ContextCompat.getColor(this, R.color.pos_dialog_normal_sold));
        timeView.setStrokeColor(ContextCompat.getColor(this, R.color.pos_dialog_normal_sold));
        timeView.setTextColor(ContextCompat.getColor(this, R.color.pos_dialog_unselect_text));
        timeView.refreshBackground();
        tradeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Sets orderBy and swaps the selected look to this option; nothing reloads until
                // OK.
                orderBy = 2;
                tradeView.setSolidColor(ContextCompat.getColor(MyPartnerActivity.this, R.color.pos_dialog_sold));
                tradeView.setStrokeWidth(1.0F);
                tradeView.setStrokeColor(ContextCompat.getColor(MyPartnerActivity.this, R.color.common_theme_color));
                tradeView.setTextColor(ContextCompat.getColor(MyPartnerActivity.this, R.color.pos_dialog_stroke));
                timeView.setSolidColor(ContextCompat.getColor(MyPartnerActivity.this, R.color.pos_dialog_normal_sold));
                timeView.setStrokeColor(ContextCompat.getColor(MyPartnerActivity.this, R.color.pos_dialog_normal_sold));
                timeView.setTextColor(ContextCompat.getColor(MyPartnerActivity.this, R.color.pos_dialog_unselect_text));
                tradeView.refreshBackground();
                timeView.refreshBackground();
            }
        });
        timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Sets orderBy 1 and swaps the selected look to the time option; nothing reloads
                // until OK.
                orderBy = 1;
                timeView.setSolidColor(ContextCompat.getColor(MyPartnerActivity.this, R.color.pos_dialog_sold));
                timeView.setStrokeWidth(1.0F);
                timeView.setStrokeColor(ContextCompat.getColor(MyPartnerActivity.this, R.color.common_theme_color));
                timeView.setTextColor(ContextCompat.getColor(MyPartnerActivity.this, R.color.pos_dialog_stroke));
                tradeView.setSolidColor(ContextCompat.getColor(MyPartnerActivity.this, R.color.pos_dialog_normal_sold));
                tradeView.setTextColor(ContextCompat.getColor(MyPartnerActivity.this, R.color.pos_dialog_unselect_text));
                tradeView.setStrokeColor(ContextCompat.getColor(MyPartnerActivity.this, R.color.pos_dialog_normal_sold));
                tradeView.refreshBackground();
                timeView.refreshBackground();
            }
        });
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.pos_dialog_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Starts with the all entry selected, so the dialog opens with no grade filter.
        rankList.get(0).setBoolean(true);
        getSortAdapter().addData(rankList);
        recyclerView.setAdapter(getSortAdapter());
        getSortAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // the first item ("all") excludes every other grade
                if (position == 0) {
                    int size = rankList.size();

                    for (int index = 0; index < size; ++index) {
                        rankList.get(index).setBoolean(index == 0);
                    }
                } else {
                    rankList.get(0).setBoolean(false);
                    // Picking a grade deselects all and toggles that grade. If every grade ends up
                    // off, nothing is selected, and OK then sends an empty filter, the same as
                    // all.
                    rankList.get(position).setBoolean(!rankList.get(position).getBoolean());
                }

                getSortAdapter().notifyDataSetChanged();
            }
        });
        // Restores the default look, orderBy 2 and a selection of only the all entry. buddyGrade
        // and the list stay as they are until OK is pressed.
        resetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                tradeView.setSolidColor(ContextCompat.getColor(MyPartnerActivity.this, R.color.pos_dialog_sold));
                tradeView.setStrokeWidth(1.0F);
                tradeView.setStrokeColor(ContextCompat.getColor(MyPartnerActivity.this, R.color.common_theme_color));
                tradeView.setTextColor(ContextCompat.getColor(MyPartnerActivity.this, R.color.pos_dialog_stroke));
                tradeView.refreshBackground();
                timeView.setSolidColor(ContextCompat.getColor(MyPartnerActivity.this, R.color.pos_dialog_normal_sold));
                timeView.setStrokeColor(ContextCompat.getColor(MyPartnerActivity.this, R.color.pos_dialog_normal_sold));
                timeView.setTextColor(ContextCompat.getColor(MyPartnerActivity.this, R.color.pos_dialog_unselect_text));
                timeView.refreshBackground();
                orderBy = 2;
                int index = 0;

                for (int size = rankList.size(); index < size; ++index) {
                    rankList.get(index).setBoolean(false);
                }

                rankList.get(0).setBoolean(true);
                getSortAdapter().notifyDataSetChanged();
            }
        });
        // Turns the selected positions into buddyGrade, reloads from page 1 and closes the dialog.
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                StringBuilder stringBuilder = new StringBuilder();

                int size = rankList.size();
                for (int index = 0; index < size; ++index) {
                    // While all is selected, no index is appended, so the builder stays empty and
                    // buddyGrade ends up empty.
                    if (rankList.get(0).getBoolean()) {
                        setBuddyGrade("");
                    } else if (rankList.get(index).getBoolean()) {
                        // Example: grades at positions 1 and 3 selected build 1,3, and the
                        // trailing comma is removed below, giving 1,3.
                        stringBuilder.append(index);
                        stringBuilder.append(",");
                    }
                }

                if (stringBuilder.length() > 1) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    setBuddyGrade(stringBuilder.toString());
                } else {
                    setBuddyGrade("");
                }

                ((SmartRefreshLayout) findCachedView(R.id.refreshLayout)).autoRefresh();
                sortDialog.dismiss();
            }
        });
        dismissView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                sortDialog.dismiss();
            }
        });
    }

    /**
     * Returns the view with the given id, looking it up once and reusing it afterwards. A null
     * lookup is stored too, but a stored null reads back as null, so that id is looked up again on
     * the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
