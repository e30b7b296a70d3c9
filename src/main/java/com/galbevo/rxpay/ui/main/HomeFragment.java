/*
 * Drives the home screen of the app. onCreateView binds the views with ButterKnife, runs initViews
 * and then registers with EventBus. initViews sets up the lists, dialogs and scroll fade, then
 * asks the presenter for headlines, resource version, notices, stores and statistics, and the
 * HomeView show* methods put the results into the views. Account data arrives as a sticky
 * BuddydetailBean event that sets buddyDetail and realFlag; while realFlag is 0 the icon grid,
 * store list, banner and performance link open the real-name dialog instead. tradeVisible, kept
 * under IS_TRADE_VISIBLE, decides whether the three statistics figures show real values or "****".
 * Pull-to-refresh reloads statistics and stores, and returning from the store web page with
 * request code 100 reloads stores on the next onResume.
 */
package com.galbevo.rxpay.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.airbnb.lottie.LottieAnimationView;
import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.entity.BuddydetailBean;
import com.galbevo.commonbase.entity.TipMsgBean;
import com.galbevo.commonbase.widget.ADTextView;
import com.galbevo.commonbase.widget.FullyGridLayoutManager;
import com.galbevo.commonbase.widget.HcTextView;
import com.galbevo.commonbase.widget.MyScrollView;
import com.galbevo.commonbusiness.entity.StaticResources;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.adapter.HomeIconBottomAdapter;
import com.galbevo.rxpay.adapter.HomeStoreAdapter;
import com.galbevo.rxpay.entity.BuddyStoreBean;
import com.galbevo.rxpay.entity.DataStatisticsBean;
import com.galbevo.rxpay.entity.HomeNoticeListBean;
import com.galbevo.rxpay.entity.IconInfoBean;
import com.galbevo.rxpay.ui.my.PersonalDataActivity;
import com.galbevo.rxpay.ui.my.VerifyRealNameActivity;
import com.galbevo.rxpay.ui.service.ServiceCenterActivity;
import com.galbevo.rxpay.web.WebAppActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import ui.popup.TipMsgPopup;
import app.base.ui.BaseFragment;
import app.config.util.DensityUtils;
import app.config.util.ImageLoader2;
import app.config.util.MoneyUtils;
import app.config.util.GradeIconHelper;
import app.config.util.ServerConfigUtil;
import app.config.util.SpUtils;
import app.staticdata.BannerImageLoader;
import app.staticdata.SkipRouter;
import app.di.component.HomeFragmentComponent;
import app.di.module.HomeModule;
import app.data.holder.TaggedValue;
import app.common.IconNavigator;
import app.buddy.HomePresenter;
import app.buddy.HomeView;
import app.popup.NoticeDialog;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment<HomePresenter> implements HomeView, OnRefreshListener  {

    public HomeIconBottomAdapter homeIconAdapter;

    public NoticeDialog noticeDialog;

    /**
     * Holds the latest result from showDataStatistics; while it is null, showing amounts leaves
     * the three figure views as they are.
     */
    public DataStatisticsBean statistics;

    public TipMsgPopup protocolDialog;

    /**
     * Read from the display in initScrollListener; a fifth of it is the scroll distance over which
     * the nav bar fades in.
     */
    public int screenHeight;

    public HomeStoreAdapter homeStoreAdapter;

    /**
     * Set to 1 by onActivityResult for request code 100 and cleared to 0 by onResume once the
     * store list is reloaded.
     */
    public int needRefresh = 0;
    public Unbinder unbinder;
    @BindView(R.id.tvNum)
    public TextView tvNum;
    @BindView(R.id.tvNewPartner)
    public TextView tvNewPartner;
    @BindView(R.id.tvNewBusiness)
    public TextView tvNewBusiness;
    @BindView(R.id.rlStore)
    public RelativeLayout rlStore;
    @BindView(R.id.scView)
    public MyScrollView scView;
    @BindView(R.id.llNav)
    public LinearLayout llNav;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rvIcon)
    public RecyclerView rvIcon;
    @BindView(R.id.rvStoreList)
    public RecyclerView rvStoreList;
    @BindView(R.id.adTextview)
    public ADTextView adTextview;
    @BindView(R.id.hcTextView)
    public HcTextView hcTextView;

    @BindView(R.id.rankImageView)
    public ImageView rankImageView;

    @BindView(R.id.rankLayout)
    public LinearLayout rankLayout;

    @BindView(R.id.headImageView)
    public ImageView headImageView;


    @BindView(R.id.banner)
    public Banner banner;
    @BindView(R.id.serviceImg)
    public ImageView serviceImg;

    @BindView(R.id.lottieAnimationView)
    public LottieAnimationView lottieAnimationView;
    @BindView(R.id.vStatus)
    public View vStatus;
    @BindView(R.id.llVerifyTip)
    public LinearLayout llVerifyTip;
    @BindView(R.id.mTvVerifyTip)
    public TextView mTvVerifyTip;
    @BindView(R.id.ivEyes)
    public ImageView ivEyes;
    @BindView(R.id.rlHomeTop)
    public RelativeLayout rlHomeTop;

    @BindView(R.id.tvHomeName)
    public TextView homeNameTv;

    /**
     * 0 means not real-name verified. initViews restores it from REAL_FLAG, and onMessageEvent
     * replaces it and stores the new value back.
     */
    public int realFlag;

    /**
     * Stays null until the first BuddydetailBean event; rankLayout clicks then route to real-name
     * verification.
     */
    public BuddydetailBean buddyDetail;

    /**
     * true shows real statistics and false shows "****". The eye icon flips it and the value is
     * saved under IS_TRADE_VISIBLE.
     */
    public boolean tradeVisible = false;


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

        EventBus.getDefault().post(new TaggedValue(0));
        presenter.loadDataStatistics();
        presenter.loadBuddyStore();
        //检查资源版本
        presenter.checkResourceVersion();
        // Ends the refresh indicator after a 1000 ms delay, without waiting for the presenter
        // loads started above.
        refreshlayout.finishRefresh(1000);
    }

    @OnClick({R.id.mTvVerifyTip, R.id.hcTextView, R.id.rankLayout, R.id.serviceImg, R.id.ivEyes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvVerifyTip:
                // Verification opens directly from the tip, with no dialog first.
                openRealNameActivity();
                break;
            case R.id.hcTextView:
                // An unverified user gets the confirm dialog instead of the performance page.
                if (realFlag == 0) {
                    realNameDialog.show();
                } else {
                    ARouter.getInstance().build("/pos/MyPerformance").navigation();
                }
                break;
            case R.id.rankLayout:
                // No account data or an empty buddy name counts as unverified, so the verification
                // screen opens rather than personal data.
                if (buddyDetail == null || TextUtils.isEmpty(buddyDetail.getBuddyName())) {
                    openRealNameActivity();
                } else {
                    startActivity(new Intent(getActivity(), PersonalDataActivity.class));
                }
                break;
            case R.id.service_img:
                requireActivity().startActivity(new Intent(requireActivity(), ServiceCenterActivity.class));
                break;
            case R.id.iv_eyes:
                toggleTradeVisible();
                break;
            default:
        }
    }

    //点击“小眼睛”
    public final void toggleTradeVisible() {
        // Flips the flag, redraws the figures and icon, and then saves it under the key that
        // initViews reads.
        if(tradeVisible) { //设置不可见
            tradeVisible = false;
            setAmountVisible(false);
        } else {
            tradeVisible = true;//设置可见
            setAmountVisible(true);
        }
        SpUtils.putBoolean("IS_TRADE_VISIBLE", tradeVisible);
    }

    public final void initViews() {
        // Restores the flag saved by toggleTradeVisible; the second argument, true, applies when
        // nothing has been saved yet.
        tradeVisible = SpUtils.getBoolean("IS_TRADE_VISIBLE", true);
        setAmountVisible(tradeVisible);

        int statusBarHeight = DensityUtils.getStatusBarHeight();
        // Sets the height of the vStatus spacer to the status bar height by editing its existing
        // layout params.
        RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) vStatus.getLayoutParams();
        llp.height = statusBarHeight;

        realFlag = SpUtils.getInt("REAL_FLAG", 0);

        // Must run before the click listeners below, which show the dialog through
        // getRealNameDialog.
        initRealNameDialog();

        noticeDialog = new NoticeDialog(getActivity());
        protocolDialog = new TipMsgPopup(getContext());

        // Four-column icon grid with 12dp dividers; nested scrolling is off because the grid sits
        // inside scView.
        rvIcon.setLayoutManager(new FullyGridLayoutManager(getContext(), 4));
        rvIcon.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).size(DensityUtils.dp2px(12)).colorResId(R.color.divider_common).build());
        rvIcon.setNestedScrollingEnabled(false);

        homeIconAdapter = new HomeIconBottomAdapter(2);
        rvIcon.setAdapter(homeIconAdapter);

        homeIconAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Unverified users get the real-name dialog; otherwise IconNavigator handles the
            // tapped IconInfoBean.
            if(realFlag == 0){
                getRealNameDialog(this).show();
                return;
            }
            IconNavigator.INSTANCE.navigate((IconInfoBean) adapter.getData().get(position), getActivity());
        });

        // Two-column store grid with 8dp dividers, also with nested scrolling off inside scView.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setAutoMeasureEnabled(true);
        rvStoreList.setLayoutManager(layoutManager);
        rvStoreList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).size(DensityUtils.dp2px(8)).colorResId(R.color.divider_common).build());
        rvStoreList.setNestedScrollingEnabled(false);

        homeStoreAdapter = new HomeStoreAdapter();
        rvStoreList.setAdapter(homeStoreAdapter);
        homeStoreAdapter.setOnItemClickListener((adapter, view, position) -> {
            if(realFlag == 0){
                getRealNameDialog(this).show();
                return;
            }
            BuddyStoreBean.StoreListBean bean = (BuddyStoreBean.StoreListBean) adapter.getData().get(position);
            HashMap<String, String> params = new HashMap<>();
            // For a product named "X" the page gets houseTitle "X仓库", the product type as text,
            // the store number and houseIndex "1".
            params.put("houseTitle", bean.getProductName() + "仓库");
            params.put("productType", bean.getProductType() + "");
            params.put("storeNo", bean.getStoreNo());
            params.put("houseIndex", "1");
            // Request code 100 is the value onActivityResult checks to schedule a store reload.
            WebAppActivity.launchWebAppForResult("/houseManage/index", params, this, 100);
        });
        //默认显示用户名
        if (buddyDetail != null) {
            updateBuddyInfo(buddyDetail);
        }
        // Only the fade listener depends on screenHeight, which initScrollListener sets before
        // installing it.
        refreshLayout.setOnRefreshListener(this);
        initScrollListener();
        //获取排行榜
        presenter.loadHeadLines();
        //检查资源版本
        presenter.checkResourceVersion();
        //获取公告
        presenter.loadNotices();
        // Requests run in this order, and their results reach the show* methods below.
        presenter.loadBuddyStore();

        presenter.loadDataStatistics();
    }

    public void initRealNameDialog(){
        // Builds the dialog once per initViews call; the sure button opens verification and both
        // buttons close it.
        realNameDialog = new TipMsgPopup(getContext());
        TipMsgBean bean = new TipMsgBean();
        bean.setTipContent("你还未实名认证,请先实名");
        bean.setTipSure("去认证");
        realNameDialog.bindData(bean);
        realNameDialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_sure:
                        //调用实名认证
                        startRealNameVerify(HomeFragment.this);
                        getRealNameDialog(HomeFragment.this).dismiss();
                        break;
                    case R.id.ll_cancel:
                        getRealNameDialog(HomeFragment.this).dismiss();
                        break;
                }
            }
        });
    }

    public final void updateStatistics(){
        if (statistics != null) {
            // The amount goes through MoneyUtils.formatAmount, while the partner and merchant
            // counts are shown as plain numbers.
            String amt = statistics.getTeamTradeAmt() + "";
            amt = MoneyUtils.formatAmount(amt);
            tvNum.setText(amt);
            tvNewPartner.setText(statistics.getTeamDevBuddyNum() + "");
            tvNewBusiness.setText(statistics.getTeamDevMerNum() + "");
        }
    }

    @Override
    public void showDataStatistics(DataStatisticsBean statistics) {
        this.statistics = statistics;
        refreshAmount();
    }

    @Override
    public void showTopIcons(List<IconInfoBean> topIcons) {
    }

    @Override
    public void showBuddyStore(List<BuddyStoreBean.StoreListBean> storeList) {
        // An empty list only hides the store section and leaves the adapter's previous data in
        // place.
        if (storeList.size() == 0) {
            rlStore.setVisibility(View.GONE);
        } else {
            //指定账号不显示仓库
            if (SpUtils.getString("PHONE").equals("13000000000")) {
                rlStore.setVisibility(View.GONE);
            } else {
                rlStore.setVisibility(View.VISIBLE);
            }
            // The adapter gets the list even when the section is hidden for the fixed PHONE value.
            homeStoreAdapter.setNewData(storeList);
        }
    }

    @Override
    public void showMiddleIcons(List<IconInfoBean> middleIcons) {
        // Goes through the list in place, saving type 7 icons in BaseApplication and dropping type
        // 10 icons for the fixed PHONE value.
        for (int i = 0; i < middleIcons.size(); i++) {
            if (7 == middleIcons.get(i).getIconType()) {
                BaseApplication.getInstance().setExtraData(middleIcons.get(i));
            }
            if(SpUtils.getString("PHONE").equals("13000000000") && 10 == middleIcons.get(i).getIconType()){
                //移除
                middleIcons.remove(i);
                // Steps back after a removal so the item that moved into slot i is checked next:
                // with [A(type 10), B], A is removed at i=0, i becomes -1, and the loop checks B
                // at 0.
                i--;
            }
        }
        homeIconAdapter.setNewData(middleIcons);
    }

    @Override
    public void showBottomIcons(List<IconInfoBean> bottomIcons) {

    }

    @Override
    public void showRankList(List<String> rankList) {
        // The ADTextView gets the headline strings as a whole list.
        adTextview.setTexts(rankList);
    }

    @Override
    public void showStaticResource(StaticResources.StaticCommonBean resource) {
        // Does nothing for a null resource or an empty svalue; "1" starts the animation and the
        // alternate colours, and any other value restores the default look.
        if (resource != null &&
                !TextUtils.isEmpty(resource.getSvalue())) {
            if(resource.getSvalue().equals("1")) {
                lottieAnimationView.setVisibility(View.VISIBLE);
                lottieAnimationView.playAnimation();
                homeNameTv.setTextColor(Color.WHITE);
                hcTextView.setTextColor(DensityUtils.getColor(R.color.home_tag_text_year));
                serviceImg.setImageResource(R.drawable.ic_home_service_year);
                homeStoreAdapter.setHighlighted(true);
            } else {
                lottieAnimationView.setVisibility(View.GONE);
                homeNameTv.setTextColor(DensityUtils.getColor(R.color.home_name_text));
                hcTextView.setTextColor(DensityUtils.getColor(R.color.home_tag_text));
                serviceImg.setImageResource(R.drawable.ic_home_service);
                homeStoreAdapter.setHighlighted(false);
            }

            // Posted only after one of the two looks is applied, never for the early-exit case.
            EventBus.getDefault().post(new TaggedValue(2));
        }
    }

    @Override
    public void showStaticResources(List<StaticResources.StaticCommonBean> resources) {
        // The banner cycles the images every 5000 ms; a click uses its position to pick the
        // matching resource.
        banner.setImages(resources)
                .setImageLoader(new BannerImageLoader())
                .setDelayTime(5000).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Unverified users get the real-name dialog and the skip route is not followed.
                if(realFlag == 0){
                    getRealNameDialog(HomeFragment.this).show();
                    return;
                }
                SkipRouter.handleSkip(resources.get(position));
            }
        }).start();
    }

    public final void initScrollListener() {
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        scView.setScrollViewListener(new MyScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {
                // Fades over a fifth of the screen height: with screenHeight 2000, scrollHeight is
                // 400, so y=100 gives alpha 0.25 and y of 400 or more gives full alpha.
                int scrollHeight = getScreenHeight(HomeFragment.this) / 5;
                if (y < scrollHeight) {
                    //设置alpha值改变
                    llNav.setAlpha((float) y / scrollHeight);
                } else {
                    llNav.setAlpha(1.0f);
                }
            }
        });
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * 刷新交易款
     */
    public final void refreshAmount() {
        // Before any statistics arrive this does nothing, so the figures keep what initViews drew.
        if (statistics != null) {
            setAmountVisible(tradeVisible);
        }
    }

    /**
     * false always masks all three figures. true writes real values only when statistics is
     * non-null. The eye icon follows visible in both cases.
     */
    public final void setAmountVisible(boolean visible) {
        if(visible) {
            updateStatistics();
        } else {
            tvNum.setText("****");
            tvNewPartner.setText("****");
            tvNewBusiness.setText("****");
        }
        if(visible) {
            ivEyes.setImageResource(R.drawable.ic_eye_open);
        } else {
            ivEyes.setImageResource(R.drawable.ic_eye_close);
        }
    }

    @Override
    public void showNotices(HomeNoticeListBean noticeList) {
        // Needs a non-null list with at least one message; the first message's background URL is
        // downloaded before anything is shown.
        if (noticeList != null && noticeList.getMessageList().size() != 0) {
            String bgPicUrl = noticeList.getMessageList().get(0).getBgPicUrl();
            // 背景图加载完成后再弹出公告
            RequestBuilder<File> builder = Glide.with(getContext()).downloadOnly();
            // downloadOnly fetches the image as a file, so the dialog opens with its background
            // already loaded.
            builder.load(bgPicUrl).into(new CustomTarget<File>() {
                @Override
                public void onResourceReady(File resource, Transition<? super File> transition) {
                    // This is the only callback that opens the dialog, so a failed download shows
                    // no notice.
                    showNoticeDialog(noticeList);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }
            });
        }
    }

    public final void showNoticeDialog(HomeNoticeListBean noticeList) {
        noticeDialog.showNotices(noticeList);
        noticeDialog.show();
    }

    /**
     * Static accessors that give outside code, such as the anonymous listeners here, access to
     * instance fields and methods.
     */
    public static int getRealFlag(HomeFragment homeFragment) {
        return homeFragment.realFlag;
    }

    public static int getScreenHeight(HomeFragment homeFragment) {
        return homeFragment.screenHeight;
    }

    public static void openNoticeDialog(HomeFragment homeFragment, HomeNoticeListBean noticeList) {
        homeFragment.showNoticeDialog(noticeList);
    }

    public static TipMsgPopup getProtocolDialog(HomeFragment homeFragment) {
        return homeFragment.protocolDialog;
    }

    public static TipMsgPopup getRealNameDialog(HomeFragment homeFragment) {
        return homeFragment.realNameDialog;
    }

    /**
     * Assigned in initRealNameDialog, so it stays null until initViews has run.
     */
    public TipMsgPopup realNameDialog;
    public static void startRealNameVerify(HomeFragment homeFragment) {
        homeFragment.openRealNameActivity();
    }

    public final void updateBuddyInfo(BuddydetailBean bean) {
        // The verification tip follows realFlag: shown for 0 and hidden for any other value.
        if(bean.getRealFlag() == 0) {
            //未认证
            mTvVerifyTip.setVisibility(View.VISIBLE);
        } else {
            mTvVerifyTip.setVisibility(View.GONE);
        }
        if (bean != null) {
            String avatarImgUrl = bean.getAvatarImgUrl();
            if (!TextUtils.isEmpty(avatarImgUrl)) {
                // An empty avatar URL falls back to the default avatar, which also serves as the
                // placeholder for a remote load.
                ImageLoader2.load(avatarImgUrl, headImageView, R.drawable.ic_default_avatar);
            } else {
                headImageView.setImageResource(R.drawable.ic_default_avatar);
            }
            GradeIconHelper.setGradeIcon(bean.getBuddyGrade(), rankImageView);
            if (!TextUtils.isEmpty(bean.getBuddyName())) {
                homeNameTv.setText(bean.getBuddyName());
            } else {
                homeNameTv.setText("未实名认证");
                // With no buddy name, the name label shows the unverified text and resource 0
                // clears the grade icon.
                rankImageView.setImageResource(0);
            }
        }

        // Prompts for a signature only when the user is verified (1) and unsigned (0). Cancel and
        // back press are disabled, so the dialog is closed only through its sure button (ll_sure).
        if (bean.getRealFlag() == 1 && bean.getProtocolSignFlag() == 0) {
            //弹出签名
            if (protocolDialog == null) return;
            // The dialog is rebuilt with new content each time this runs for a verified, unsigned
            // account.
            TipMsgBean protocolBean = new TipMsgBean();
            protocolBean.setTipTitle("签名提示");
            protocolBean.setTipContent("为了保证服务商权益,请先阅读协议并签名");
            protocolBean.setNeedCancel(false);
            protocolBean.setBackPressEnable(false);
            protocolDialog.bindData(protocolBean);
            protocolDialog.show();
            protocolDialog.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.ll_sure:
                            //跳转到web
                            HashMap<String, String> map = new HashMap<>();
                            // The protocol URL is built with the buddy name as userName, then
                            // opened in the common web page with a button and the "合作协议" title.
                            map.put("userName", bean.getBuddyName());
                            String path = ServerConfigUtil.buildUrl(bean.getBuddyProtocolUrl(), map);
                            Postcard postcard = ARouter.getInstance().build("/hclm/commonWeb");
                            postcard.withString("path", path);
                            postcard.withString("title", "合作协议");
                            postcard.withBoolean("isNeedButton", true);
                            postcard.navigation();
                            // Dismissed only after navigation starts, since this sure button is
                            // the dialog's only way out.
                            getProtocolDialog(HomeFragment.this).dismiss();
                            break;
                    }
                }
            });
        }
    }

    public final void openRealNameActivity() {
        startActivity(new Intent(getContext(), VerifyRealNameActivity.class));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //指定账号不显示轮播图
        if(SpUtils.getString("PHONE").equals("13000000000")){
            // Runs after onCreateView, so the banner has been bound and initViews has already run.
            banner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPreInit() {
        // Builds HomeFragmentComponent around a HomeModule holding this fragment and injects this
        // fragment into it.
        HomeFragmentComponent.builder()
                .setHomeFragmentModule(new HomeModule(this))
                .build()
                .injectHomeFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutRes = R.layout.fragment_home;
        View view = inflater.inflate(layoutRes, container, false);
        // Binding must come first, because initViews uses the bound views right away.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        //注册EventBus
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the store page opened with code 100 marks the list stale; the result code and data
        // are ignored.
        if (requestCode == 100) {
            needRefresh = 1;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //接收eventbus事件
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(BuddydetailBean event) {
        this.buddyDetail = event;
        // The flag is saved under REAL_FLAG so the next initViews starts from the last known
        // state.
        realFlag = event.getRealFlag();
        SpUtils.putInt("REAL_FLAG", realFlag);
        updateBuddyInfo(buddyDetail);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //注意要解绑
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads stores at most once per return from the store page, then clears the flag.
        if(needRefresh == 1) {
            presenter.loadBuddyStore();
            needRefresh = 0;
        }
    }


}
