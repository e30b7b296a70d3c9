package com.galbevo.dpos.ui.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.dpos.R;
import com.galbevo.pos.entity.MerchantListBean;
import com.galbevo.pos.ui.merchant.MerchantDetailActivity;

import org.junit.Test;

import productline.ProductLineTest;

/** J73 dpos: the merchants to maintain (from a merchant activation row), the search, a row opening the merchant's detail. */
public class MaintainActivityTest extends ProductLineTest {

    @Test
    public void theListShowsTheUsersMerchantsAndARowOpensItsDetail() throws Exception {
        loginAs("13800000001");
        Activity maintain = route(ARouter.getInstance().build("/dpos/maintain"));
        View all = page(maintain, R.id.vp, 0);
        assertShows(all, "电签POS便利店", "电签POS水果店", "电签POS服装店", "已激活", "未激活");
        assertTrue(!textsOf(all).contains("电签POS面馆"));
        assertShows(maintain, "3)");
        clickRow(all.findViewById(R.id.rvList), 1, 0);
        assertMerchant(started(maintain), "ME002");
    }

    @Test
    public void theSearchFindsAMerchantByNameAndOpensIt() throws Exception {
        loginAs("13800000001");
        Activity maintain = route(ARouter.getInstance().build("/dpos/maintain"));
        click(maintain, R.id.ll_right);
        Activity search = next(maintain, MaintainSearchActivity.class);
        click(search, R.id.ll_right);
        assertTrue(((BaseQuickAdapter<?, ?>) ((RecyclerView) search.findViewById(R.id.rvList)).getAdapter()).getData().isEmpty());

        ((EditText) search.findViewById(R.id.etSearch)).setText("服装");
        click(search, R.id.ll_right);
        assertShows(search, "电签POS服装店");
        assertTrue(!texts(search).contains("电签POS便利店"));
        clickRow(search, R.id.rvList, 0);
        assertMerchant(started(search), "ME003");
    }

    private static void assertMerchant(Intent intent, String merNo) {
        assertEquals(MerchantDetailActivity.class.getName(), intent.getComponent().getClassName());
        MerchantListBean merchant = (MerchantListBean) intent.getSerializableExtra("merchant");
        assertEquals(merNo, merchant.getMerNo());
        assertEquals(201, merchant.getProductType());
    }
}
