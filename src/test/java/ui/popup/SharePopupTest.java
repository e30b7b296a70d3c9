/*
 * Shares a card ranking's picture from the share board. Without the storage permission the board
 * does not open and a toast says so. Once the permission is granted, saving writes the picture to
 * the cache folder and asks the media scanner to add it. Sharing to moments or favourites closes
 * the board.
 */
package ui.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.galbevo.rxpay.R;
import com.galbevo.rxpay.ui.card.CardRankActivity;
import com.galbevo.rxpay.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import appsupport.AppTest;

/**
 * The share board, here for a ranking picture: the picture saved to the gallery, or shared
 * to WeChat moments or favourites through the share SDK (whose WeChat callback screen closes by itself); sharing
 * needs the storage permission.
 */
public class SharePopupTest extends AppTest {

    @Test
    public void aPictureIsSavedOrSharedFromTheBoard() throws Exception {
        loginAs("13800000001");
        CardRankActivity rank = launch(CardRankActivity.class);
        click(rank, R.id.ivShare);
        idle();
        // Without the storage permission only the toast shows, and no board.
        assertEquals("没有存储权限", ShadowToast.getTextOfLatestToast());
        assertFalse(texts(rank).contains("微信好友"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(rank, R.id.ivShare);
        idle();
        assertTrue(texts(rank).containsAll(Arrays.asList("微信好友", "朋友圈", "保存图片")));
        click(rank, R.id.ll_save_photo);
        idle(500);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The saved picture is share.jpg in the cache folder and must not be empty.
        assertTrue(new File(rank.getCacheDir(), "share.jpg").length() > 0);
        // The first broadcast sent is the media scanner's scan request for the saved file.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertFalse(texts(rank).contains("微信好友"));

        click(rank, R.id.ivShare);
        idle();
        click(rank, R.id.ll_weixin_circle);
        idle(500);
        assertFalse(texts(rank).contains("朋友圈"));
        // Created on its own, the WeChat callback screen is already finishing.
        WXEntryActivity callback = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        assertTrue(callback.isFinishing());

        // WeChat favourites: the board closes.
        click(rank, R.id.ivShare);
        idle();
        assertTrue(texts(rank).contains("微信收藏"));
        click(rank, R.id.ll_weixin_collect);
        idle(500);
        assertFalse(texts(rank).contains("微信收藏"));
    }
}
