package com.galbevo.mpos.ui.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.mpos.R;
import com.galbevo.pos.entity.MerchantListBean;
import com.galbevo.pos.ui.merchant.MerchantDetailActivity;

import org.junit.Test;

import productline.ProductLineTest;

/** J73 mpos: the merchants to maintain (from a merchant activation row), the search, a row opening the merchant's detail. */
public class MaintainActivityTest extends ProductLineTest {

    @Test
    public void theListShowsTheUsersMerchantsAndARowOpensItsDetail() throws Exception {
        loginAs("13800000001");
        Activity maintain = route(ARouter.getInstance().build("/mpos/maintain"));
        View all = maintain.getWindow().getDecorView();
        assertShows(all, "MPOS便利店", "MPOS水果店", "MPOS服装店", "已激活", "未激活");
        assertTrue(!textsOf(all).contains("MPOS面馆"));
        
        clickRow(all.findViewById(R.id.rvList), 1, 0);
        assertMerchant(started(maintain), "MM002");
    }

    @Test
    public void theSearchFindsAMerchantByNameAndOpensIt() throws Exception {
        loginAs("13800000001");
        Activity maintain = route(ARouter.getInstance().build("/mpos/maintain"));
        click(maintain, R.id.ll_right);
        Activity search = next(maintain, MaintainSearchActivity.class);
        click(search, R.id.ll_right);
        assertTrue(((BaseQuickAdapter<?, ?>) ((RecyclerView) search.findViewById(R.id.rvList)).getAdapter()).getData().isEmpty());

        ((EditText) search.findViewById(R.id.etSearch)).setText("服装");
        click(search, R.id.ll_right);
        assertShows(search, "MPOS服装店");
        assertTrue(!texts(search).contains("MPOS便利店"));
        clickRow(search, R.id.rvList, 0);
        assertMerchant(started(search), "MM003");
    }

    private static void assertMerchant(Intent intent, String merNo) {
        assertEquals(MerchantDetailActivity.class.getName(), intent.getComponent().getClassName());
        MerchantListBean merchant = (MerchantListBean) intent.getSerializableExtra("merchant");
        assertEquals(merNo, merchant.getMerNo());
        assertEquals(10, merchant.getProductType());
    }
}
