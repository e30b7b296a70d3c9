/*
 * Hosts a tabbed pager of merchant-search fragments and broadcasts the typed query to them.
 * onCreate builds one fragment per entry in titles, hands them to a ViewPager through the inner
 * adapter and links a SlidingTabLayout to that pager. Tapping the right-hand control reads the
 * search box and, if it is not empty, posts a CountedLabel on the default EventBus whose count is
 * the current page index and whose label is the query. Views are fetched through a lazily created
 * id-to-view cache.
 */
package com.galbevo.pos.ui.merchant;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;

import com.flyco.tablayout.SlidingTabLayout;
import com.galbevo.pos.R;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.config.util.ToastUtils;
import app.model.CountedLabel;
import app.merchant.list.SearchMerchantFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public final class SearchMerchantActivity extends BaseActivity<Presenter> {

    public final String[] titles = {"示例电签POS"};
    public final ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Raw map from view id to the view found for it; stays null until the first findCachedView
     * call creates it.
     */
    public HashMap viewCache;

    public SearchPagerAdapter adapter;

    // Looks up a view by id once and caches it for later calls.
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        // A null lookup result is stored too, but the null check sends later calls for that id
        // back to findViewById.
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_activity_search_merchant);
        setStatusBar(R.color.white, true);
        setupViewPager();
    }

    public final void setupViewPager() {
        // One fragment per title, each given its tab index; with the single title this creates
        // only fragment 0.
        int i = 0;
        int length = this.titles.length;
        while (i < length) {
            this.fragments.add(SearchMerchantFragment.Companion.newInstance(i));
            i++;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        this.adapter = new SearchPagerAdapter(fragmentManager);
        ViewPager viewPager = (ViewPager) findCachedView(R.id.vp);
        viewPager.setAdapter(this.adapter);
        ((SlidingTabLayout) findCachedView(R.id.tab)).setViewPager(viewPager);
        viewPager.setOffscreenPageLimit(3);
    }

    public final void onClick(View view) {
        int id = view.getId();
        // Only these two ids act; clicks from any other view are ignored.
        if (id == R.id.ll_back) {
            finish();
        } else if (id == R.id.ll_right) {
            search();
        }
    }

    public final void search() {
        EditText editText = (EditText) findCachedView(R.id.etSearch);
        String query = editText.getText().toString();
        // Null or empty input shows a toast and posts nothing.
        if (TextUtils.isEmpty(query)) {
            ToastUtils.show("请输入搜索内容");
            return;
        }
        // The constructor count is overwritten at once with the pager position, e.g. 0 while the
        // first tab is showing.
        CountedLabel bean = new CountedLabel(0);
        ViewPager viewPager = (ViewPager) findCachedView(R.id.vp);
        bean.setCount(viewPager.getCurrentItem());
        bean.setLabel(query);
        EventBus.getDefault().post(bean);
    }

    /**
     * Serves pages straight from the outer fragments list and titles array by position, so both
     * must keep the same length, since getCount uses fragments and getPageTitle indexes titles.
     */
    public final class SearchPagerAdapter extends FragmentPagerAdapter {
        public SearchPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            return SearchMerchantActivity.this.fragments.get(i);
        }

        public int getCount() {
            return SearchMerchantActivity.this.fragments.size();
        }

        public CharSequence getPageTitle(int i) {
            return SearchMerchantActivity.this.titles[i];
        }
    }
}
