/*
 * Shows the user's name, recommend code and QR image, plus a pager of recommend-code images from
 * static resources. Buddy detail arrives as a sticky bus event and may come before or after the
 * views exist. It is stored in buddyDetail and applied either at once or by initView. Bus
 * registration follows the view lifecycle, from onCreateView to onDestroyView.
 */
package com.galbevo.rxpay.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galbevo.commonbase.entity.BuddydetailBean;
import com.galbevo.commonbusiness.entity.StaticResources;
import com.galbevo.rxpay.R;

import home.pager.BuddyQrPagerAdapter;
import app.base.ui.BaseFragment;
import app.config.util.ImageLoader2;
import app.staticdata.StaticResourceHolder;
import app.staticdata.StaticResourcesRepository;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PromoteFragment extends BaseFragment implements BuddyQrPagerAdapter.PageListener {
    @BindView(R.id.rl_info)
    public RelativeLayout rlInfo;
    @BindView(R.id.iv_qr_code)
    public ImageView ivQrCode;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_recommend_code)
    public TextView tvRecommendCode;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;

    public Unbinder unbinder;
    public BuddyQrPagerAdapter qrPagerAdapter;
    public BuddydetailBean buddyDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_promote, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registering replays any sticky BuddydetailBean right away; binding comes first, so that
        // replay can fill the views.
        EventBus.getDefault().register(this);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the view fields; the tvName check in onMessageEvent guards any delivery
        // while they are null.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    public final void initView() {
        loadRecCodeImages();
        if (buddyDetail != null) {
            showBuddyInfo(buddyDetail);
        }
    }

    public final void showBuddyInfo(BuddydetailBean buddyDetail) {
        tvName.setText(buddyDetail.getBuddyName());
        // The recommend-code text is a fixed label followed by buddyNo.
        tvRecommendCode.setText("推荐码: " + buddyDetail.getBuddyNo());
        ImageLoader2.load(buddyDetail.getReferenceQrCode(), ivQrCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(BuddydetailBean buddydetailBean) {
        buddyDetail = buddydetailBean;
        // When the views don't exist yet, the detail is only stored, and initView applies it
        // later.
        if (buddyDetail != null && tvName != null) {
            showBuddyInfo(buddyDetail);
        }
    }

    public final void loadRecCodeImages() {
        StaticResourcesRepository.loadStaticResources(new StaticResourcesRepository.StaticResourcesCallback() {
            @Override
            public void onLoaded(StaticResourceHolder holder) {
                // A null or empty image list leaves the pager without an adapter.
                List<StaticResources.StaticCommonBean> recCodeImgList = holder.getStaticResources().getRecCodeImgList();
                if (recCodeImgList != null && recCodeImgList.size() != 0) {
                    // The adapter receives buddyDetail as it is at load time, which is null if no
                    // event has arrived yet.
                    qrPagerAdapter = new BuddyQrPagerAdapter(buddyDetail);
                    qrPagerAdapter.setStaticItems(recCodeImgList);
                    viewPager.setAdapter(qrPagerAdapter);
                    // Keeps up to three pages on each side of the current one alive.
                    viewPager.setOffscreenPageLimit(3);
                    if (recCodeImgList.size() > 0) {
                        viewPager.setCurrentItem(0);
                    }
                    qrPagerAdapter.setListener(PromoteFragment.this);
                }
            }
        });
    }
}
