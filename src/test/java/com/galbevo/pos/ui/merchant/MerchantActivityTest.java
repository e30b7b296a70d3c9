/*
 * Drives the merchant list through sorting, the filter drawer and the search screen, re-reading
 * the shown texts after each action because the list is rebuilt. The second test covers the toast
 * for an empty search and a session whose token was cleared on the server store.
 */
package com.galbevo.pos.ui.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galbevo.pos.PosJobTest;
import com.galbevo.pos.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * My merchants (/pos/myMerchant): the electronic-POS merchants with their totals, sorted,
 * filtered by this month's trade, by activation state, and searched by name.
 */
public class MerchantActivityTest extends PosJobTest {

    @Test
    public void myMerchantsAreListedSortedFilteredAndSearched() throws Exception {
        loginAs("13800000001");
        Activity screen = route("/pos/myMerchant");
        assertTrue(screen instanceof MerchantActivity);
        assertEquals("3", ((TextView) screen.findViewById(R.id.tvTotalCount)).getText().toString());
        List<String> shown = shown(screen);
        // by this month's trade, most first
        assertOrder(shown, "电签POS便利店", "电签POS水果店", "电签POS服装店");
        // The top row carries the 1550.00 of this month's trade that ranks it first.
        assertTrue(shown.contains("当月交易额(元): 1550.00"));

        tap(screen, R.id.llSort);
        // Sorting by registration time, newest first, reverses the trade order.
        clickText(screen, "注册时间从近到远");
        assertOrder(shown(screen), "电签POS服装店", "电签POS水果店", "电签POS便利店");

        tap(screen, R.id.rlFilter);
        type(screen, R.id.etMinAmount, "1000");
        // A minimum of 1000 keeps the merchant with 1550.00 and drops "电签POS水果店", which trades
        // less.
        clickText(screen, "确定");
        shown = shown(screen);
        assertTrue(shown.contains("电签POS便利店"));
        assertFalse(shown.contains("电签POS水果店"));

        tap(screen, R.id.rlFilter);
        clickText(screen, "重置");
        // Reset clears the drawer, then the state option labelled "1)" keeps "电签POS服装店" and
        // removes the store that passed the amount filter.
        clickText(screen, "1)");
        shown = shown(screen);
        assertTrue(shown.contains("电签POS服装店"));
        assertFalse(shown.contains("电签POS便利店"));

        // The right-hand button opens the search screen, and on that screen the same id runs the
        // search.
        tap(screen, R.id.ll_right);
        Activity search = next(screen);
        type(search, R.id.etSearch, "水果");
        tap(search, R.id.ll_right);
        shown = shown(search);
        assertTrue(shown.contains("电签POS水果店"));
        assertFalse(shown.contains("电签POS便利店"));
    }

    @Test
    public void anEmptySearchAsksForTextAndAnExpiredSessionListsNothing() throws Exception {
        loginAs("13800000001");
        Activity search = open(new Intent(RuntimeEnvironment.getApplication(), SearchMerchantActivity.class));
        tap(search, R.id.ll_right);
        assertEquals("请输入搜索内容", toast());

        // Clearing the server's tokens makes the next list request fail as an expired session, so
        // no merchant rows appear.
        server.store().tokens.clear();
        Activity screen = route("/pos/myMerchant");
        assertFalse(shown(screen).contains("电签POS便利店"));
    }
}
