package app.config.util

import android.app.Activity
import android.graphics.Bitmap
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import ui.popup.ShareListener
import ui.popup.SharePopup

/**
 * 友盟分享：网页和图片放到分享面板（微信好友、朋友圈、收藏）里选，share 直接分享到指定平台。
 */
class ShareHelper(private val activity: Activity) {

    /**
     * A web page with its title, description and thumbnail, on the share board.
     */
    fun shareWebPage(title: String?, content: String?, url: String?, thumb: UMImage?) {
        val board = SharePopup(activity)
        board.shareWebLink(title, content, url, thumb)
        board.showPopupWindow()
    }

    /**
     * An image on the share board; the board offers to save it too unless showSavePhoto is false.
     */
    @JvmOverloads
    fun shareBitmap(bitmap: Bitmap, showSavePhoto: Boolean = true) {
        val board = SharePopup(activity)
        board.setShowSavePhoto(showSavePhoto)
        board.setImage(bitmap)
        board.showPopupWindow()
    }

    /**
     * A web page straight to one platform, without the board.
     */
    fun share(title: String, desc: String, url: String, icon: UMImage, media: SHARE_MEDIA) {
        val web = UMWeb(url)
        web.setTitle(title)
        web.setDescription(desc)
        web.setThumb(icon)
        ShareAction(activity).withMedia(web).setPlatform(media).setCallback(ShareListener()).share()
    }
}
