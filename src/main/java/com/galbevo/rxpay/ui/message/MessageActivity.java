/*
 * Shows one message list in a ViewPager. onCreate reads the integer "msgType" extra, with 0 as the
 * default, and sets up the navigation and status bars. It then calls initViewPager, which makes
 * one MessageListFragment for that type and attaches it to the pager through FragmentAdapter. The
 * adapter reads the activity's fragments list directly, so the list must be filled before
 * setAdapter runs, and initViewPager keeps that order. Views are found through getCachedView,
 * which stores each view it finds in viewCache under its id.
 */
package com.galbevo.rxpay.ui.message;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galbevo.rxpay.R;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.message.ui.MessageListFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class MessageActivity extends BaseActivity<Presenter> {

    /**
     * Backing list for FragmentAdapter. Its size is the page count, so after initViewPager adds
     * its single fragment the pager has one page.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public int msgType;
    public FragmentAdapter adapter;
    public HashMap viewCache;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // If the extra is missing the value is 0, which takes the first case of the switch below.
        msgType = getIntent().getIntExtra("msgType", 0);
        String title;
        switch (msgType) {
            case 0:
                title = "";
                break;
            case 1:
                title = "";
                break;
            default:
                title = "";
        }
        setNavigationBar(true, title);
        setStatusBar(R.color.color_FFFFFF, true);
        initViewPager();
    }

    public final void initViewPager() {
        // The fragment is added before the adapter exists, so getCount already returns 1 when the
        // pager first asks.
        fragments.add(MessageListFragment.Companion.create(msgType));
        FragmentManager fm = getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(fm, "");
        adapter = new FragmentAdapter(fm);
        ViewPager vp = (ViewPager) getCachedView(R.id.vp);
        Intrinsics.checkExpressionValueIsNotNull(vp, "");
        if (adapter != null) {
            vp.setAdapter(adapter);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
    }

    // Looks a view up once by id and keeps it for later calls.
    public View getCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // A stored null counts as absent, so an id that is not in the layout is searched for again
        // on every call.
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public final class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
            Intrinsics.checkParameterIsNotNull(fm, "");
        }

        @Override public Fragment getItem(int position) {
            // The pager passes positions below getCount, so this index stays inside the fragments
            // list.
            Fragment fragment = fragments.get(position);
            Intrinsics.checkExpressionValueIsNotNull(fragment, "");
            return fragment;
        }

        @Override public int getCount() {
            return fragments.size();
        }

        @Override public CharSequence getPageTitle(int position) {
            String result;
            switch (position) {
                case 0:
                    result = "";
                    break;
                default:
                    result = "";
            }
            return result;
        }
    }
}
