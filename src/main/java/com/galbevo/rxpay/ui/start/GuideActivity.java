/*
 * Shows a three-page swipeable intro, then sends the user to the main or login screen. onCreate
 * inflates the layout, binds the views, styles the status bar and builds the pager. The adapter
 * later calls back onFinish, which picks the next screen from the stored login state.
 */
package com.galbevo.rxpay.ui.start;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.base.ui.BaseActivity;
import app.config.util.SpUtils;
import home.pager.GuidePagerAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.galbevo.commonbase.widget.GuideIndicator;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.ui.login.LoginActivity;
import com.galbevo.rxpay.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements GuidePagerAdapter.OnFinishListener {

    @BindView(R.id.guide_indicator)
    public GuideIndicator guideIndicator;
    @BindView(R.id.vp)
    public ViewPager viewPager;

    public GuidePagerAdapter adapter;

    @Override
    public void onFinish() {
        Intent intent;
        if (SpUtils.isLogin()) {
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, LoginActivity.class);
        }
        startActivity(intent);
        // Finishing removes the intro from the back stack, so pressing Back on the next screen
        // does not return here.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true, 0.2f).init();
        initViewPager();
    }

    public final void initViewPager() {
        adapter = new GuidePagerAdapter(viewPager);
        List<Integer> mData = new ArrayList<>();
        mData.add(R.drawable.bg_guide_1);
        mData.add(R.drawable.bg_guide_3);
        mData.add(R.drawable.bg_guide_2);
        // The pages appear in list order, so bg_guide_3 is shown second and bg_guide_2 third.
        adapter.setData(mData);
        viewPager.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every page alive, so swiping never rebuilds one.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
        // The indicator count is hard-coded and must match the three images added above.
        guideIndicator.setCount(3);
        viewPager.addOnPageChangeListener(guideIndicator);
        adapter.setListener(this);
    }
}
