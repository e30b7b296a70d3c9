/*
 * Displays one message whose title and HTML body arrive as Intent extras, and lets the user save
 * or copy an image by long-pressing it. initWebView configures the WebView, installs a client that
 * injects a restyling script, loads the HTML and then wires up the long-press handler. A long
 * press on an image opens a two-item dialog: the first item downloads the file through Glide and
 * hands it to ImageSaveUtils, and the second copies the image URL to the clipboard. Loading
 * indicators from BaseActivity bracket the download, shown before it starts and dismissed in both
 * Glide outcomes.
 */
package com.galbevo.rxpay.ui.message

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import app.base.ui.BaseActivity
import app.base.ui.Presenter
import app.config.util.ImageSaveUtils
import ui.popup.SelectListDialog
import com.galbevo.rxpay.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.android.synthetic.main.activity_message_detail.*
import java.io.File

class MessageDetailActivity : BaseActivity<Presenter>() {
    /**
     * Alias for this activity, used inside anonymous listeners where a bare this would mean the
     * listener object.
     */
    private val mActivity get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_detail)
        setStatusBar(R.color.app_color_f5, true)
        setNavigationBar(true, intent.getStringExtra("MSG_TITLE"))
        initWebView()
    }

    private fun initWebView() {
        // The message body is raw HTML, not a URL, and it is loaded directly further down.
        val msg = intent.getStringExtra("MSG_DETAIL")
        val webSettings = webView.settings

        webSettings.let {
            it.javaScriptEnabled = true
            it.setSupportZoom(false)//是否可以缩放，默认true
            it.builtInZoomControls = false//是否显示缩放按钮，默认false
            it.displayZoomControls = false//设置是否显示缩放控制
            // JavaScript is enabled because the client below runs a script inside the loaded page.
            it.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        }
        // The script adds a non-scalable device-width viewport, strips body padding and margin,
        // and stretches every img to full width with auto height. It gives paragraphs without
        // images 15px side padding and 15px grey text. When the body has neither images nor
        // paragraphs, it pads and styles the body itself instead.
        val js = "var meta = document.createElement('meta');\n" +
                "meta.setAttribute('name', 'viewport');\n" +
                "meta.setAttribute('content', 'width=device-width,initial-scale=1, maximum-scale=1, minimum-scale=1,user-scalable=0');\n" +
                "document.getElementsByTagName('head')[0].appendChild(meta);\n" +
                "var imgs = document.getElementsByTagName('img');\n" +
                "document.body.style.padding = 0;\n" +
                "document.body.style.margin = 0;\n" +
                "var ps = document.getElementsByTagName('p');\n" +
                "if(imgs.length>0){\n" +
                "    for(var i  =0 ;i<imgs.length;i++){\n" +
                "        imgs[i].style.width='100%';\n" +
                "        imgs[i].style.height='auto';\n" +
                "    }\n" +
                "}\n" +
                "for(var i  =0 ;i<ps.length;i++){\n" +
                "    //ps[i].style.padding = \"34px\";\n" +
                "    var img2s = ps[i].getElementsByTagName(\"img\")\n" +
                "    if (img2s.length<=0) {\n" +
                "       ps[i].style.paddingLeft = \"15px\";\n" +
                "       ps[i].style.paddingRight = \"15px\";\n" +
                "       ps[i].style.fontSize = \"15px\";\n" +
                "       ps[i].style.color = \"#666666\";\n" +
                "    }\n" +
                "}\n" +
                "\n" +
                "if(imgs.length<=0&&ps.length<=0){\n" +
                "    document.body.style.padding = \"15px\";\n" +
                "    document.body.style.fontSize = \"15px\";\n" +
                "    document.body.style.color = \"#666666\";\n" +
                "}\n"
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Runs the script again once the page is complete, so elements parsed after
                // onPageStarted also get restyled; the result goes to a callback that discards it.
                webView.evaluateJavascript(js, PageFinishedCallback)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // At page start the document may not be fully parsed yet, so this early run can
                // find little to change.
                webView.evaluateJavascript(js, PageStartedCallback)
            }
        }
        // With a null base URL the page resolves against about:blank, so only absolute image URLs
        // in the message can load.
        webView.loadDataWithBaseURL(null, msg, "text/html", "utf-8", null)
        setupLongClickListener()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupLongClickListener() {
        webView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean { // 获取被点击的内容类型
                val hitTestResult = webView.hitTestResult // 如果是图片
                // Plain images and linked images both open the menu. For a linked image, extra is
                // the image's URL. Returning true consumes the long press, and false leaves it to
                // the WebView.
                return if (hitTestResult.type == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    val imageUrl = hitTestResult.extra
                    showImageMenuDialog(imageUrl)
                    true
                } else {
                    false
                }
            }
        })
    }

    /**
     * The item order must match the when branches below: index 0 saves the image, and every other
     * index copies the URL.
     */
    private fun showImageMenuDialog(url: String) {
        val dialog = SelectListDialog(this)
        val arr = arrayOf("保存图片", "拷贝地址")
        dialog.setItemClickListener(object : SelectListDialog.OnItemClickListener2 {
            override fun onItemClick(position: Int) {
                when(position){
                    0->{
                        showLoading()
                        // The loading shown here is dismissed by downloadAndSave's callbacks,
                        // while the dialog is hidden at once without waiting for the download.
                        downloadAndSave(url)
                        dialog.hide()
                    }
                    else->{
                        // Copies the image URL as plain text under the label "text", then confirms
                        // with a toast.
                        val cm = mActivity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // 将ClipData内容放到系统剪贴板里。
                        cm.setPrimaryClip(ClipData.newPlainText("text", url))
                        Toast.makeText(mActivity, "拷贝成功", Toast.LENGTH_SHORT).show()
                        dialog.hide()
                    }
                }
            }
        })
        dialog.setItems(arr)
        dialog.show()
    }

    /**
     * On failure (onLoadFailed), loading is dismissed and a toast is shown. On success (onResourceReady), loading is
     * dismissed and the file goes to the gallery.
     */
    private fun downloadAndSave(url: String) {
        // downloadOnly fetches the original bytes into Glide's cache and yields the cached File
        // rather than a decoded bitmap.
        Glide.with(mActivity)
                .downloadOnly()
                .load(url)
                .into(object : CustomTarget<File>() {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        dismissLoading()
                        Toast.makeText(mActivity, "保存失败", Toast.LENGTH_SHORT).show()
                    }

                    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                        dismissLoading()
                        saveToGallery(resource)
                    }

                    // Nothing is drawn from this target, so there is no resource to release when
                    // it is cleared.
                    override fun onLoadCleared(placeholder: Drawable?) {}

                })
    }

    /**
     * Receives the File from Glide's cache and passes it to ImageSaveUtils with this activity as
     * the context.
     */
    fun saveToGallery(file: File) {
        ImageSaveUtils.saveImage(file, this)
    }

}
