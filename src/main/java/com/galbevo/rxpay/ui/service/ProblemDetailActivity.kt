/*
 * Shows one question and its HTML answer, both taken from a ProblemListBean passed as the
 * serializable extra "detail". The answer is loaded into a WebView with JavaScript on. An injected
 * script restyles the page, and the page then reports its body height through the "App" bridge so
 * resize can fit the WebView to its content. Settings and the bridge are set up before the HTML is
 * loaded. Long-pressing an image opens a menu that either downloads it with Glide and inserts it
 * into the MediaStore gallery, or copies its URL to the clipboard.
 */
package com.galbevo.rxpay.ui.service

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.galbevo.rxpay.R
import com.galbevo.rxpay.entity.ProblemListBean
import app.base.ui.BaseActivity
import app.base.ui.Presenter
import ui.popup.SelectListDialog
import kotlinx.android.synthetic.main.activity_problem_detail.*
import java.io.File
import java.io.FileNotFoundException

/**
 *ProblemDetailActivity
 * 问题详情
 */
class ProblemDetailActivity : BaseActivity<Presenter>() {

    private lateinit var mBean: ProblemListBean
    /**
     * Returns the activity itself. Glide, the dialog, the clipboard and the toasts all use it.
     */
    private val context: Context get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_problem_detail)
        setNavigationBar(true, "问题详情")
        setStatusBar(R.color.statusColorWhite, true)
        initContent()
    }

    /**
     * 初始化内容
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initContent() {
        // The extra must be present and be a ProblemListBean; otherwise the cast throws before any
        // view is filled.
        mBean = intent.getSerializableExtra("detail") as ProblemListBean
        tvQuestion.text = mBean.qDetail
        // JavaScript is needed for both the injected styling script and the resize callback. Zoom
        // is turned off to match the fixed viewport the script sets.
        webView.settings.apply {
            javaScriptEnabled = true
            setSupportZoom(false)
            builtInZoomControls = false
            displayZoomControls = false
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        }
        // Exposes this activity to page scripts as window.App. Only the @JavascriptInterface
        // method resize is callable from the page.
        webView.addJavascriptInterface(this, "App")

        // Adds a non-scalable device-width viewport and clears body margin and padding. It sets
        // every image to full width with auto height, and gives paragraphs 15px side padding;
        // paragraphs without images also get a 15px grey font. If there are no images and no
        // paragraphs, the body itself gets the padding and font.
        val js = """var meta = document.createElement('meta');
    meta.setAttribute('name', 'viewport');
    meta.setAttribute('content', 'width=device-width,initial-scale=1, maximum-scale=1, minimum-scale=1,user-scalable=0');
    document.getElementsByTagName('head')[0].appendChild(meta);
    var imgs = document.getElementsByTagName('img');
    document.body.style.padding = 0;
    document.body.style.margin = 0;
    var ps = document.getElementsByTagName('p');
    if(imgs.length>0){
        for(var i  =0 ;i<imgs.length;i++){
            imgs[i].style.width='100%';
            imgs[i].style.height='auto';
        }
    }
    for(var i  =0 ;i<ps.length;i++){
        var img2s = ps[i].getElementsByTagName("img")
        if (img2s.length<=0) {
           ps[i].style.paddingLeft = "15px";
           ps[i].style.paddingRight = "15px";
           ps[i].style.fontSize = "15px";
           ps[i].style.color = "#666666";
        }else{
           ps[i].style.paddingLeft = "15px";
           ps[i].style.paddingRight = "15px";
           ps[i].style.boxSizing = "border-box";
        }
    }

    if(imgs.length<=0&&ps.length<=0){
        document.body.style.padding = "15px";
        document.body.style.fontSize = "15px";
        document.body.style.color = "#666666";
    }
"""

        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Reapplies the styling once loading finishes, then asks the page to report its
                // body height.
                webView.evaluateJavascript(js) {}
                // The javascript: URL runs in the page and calls App.resize with the body height
                // in CSS pixels.
                webView.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)")
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                webView.evaluateJavascript(js) {}
            }
        }
        webView.visibility = View.VISIBLE
        // The answer HTML is loaded as a string with a null base URL, so the page has no base
        // address for relative links.
        webView.loadDataWithBaseURL(null, mBean.aDetail, "text/html", "utf-8", null)
        bindImageLongClick()
    }

    @JavascriptInterface
    fun resize(height: Float) {
        // Bridge methods are called off the main thread, so the layout change is posted to the UI
        // thread.
        runOnUiThread {
            val params = webView.layoutParams as LinearLayout.LayoutParams
            params.width = resources.displayMetrics.widthPixels
            // Converts CSS pixels to device pixels. For example, a height of 600 at density 3.0
            // gives 1800px.
            params.height = (height * resources.displayMetrics.density).toInt()
            webView.layoutParams = params
        }
    }

    /**
     * 绑定webview长按事件
     */
    private fun bindImageLongClick() {
        webView.setOnLongClickListener {
            val hitTestResult = this.webView.hitTestResult
            // Only image and linked-image hits open the menu, taking the image URL from extra.
            // Returning true consumes the long press, and false leaves it to the WebView.
            if (hitTestResult.type == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                //显示menu
                val imgUrl = hitTestResult.extra
                showImageMenu(imgUrl)
                true
            } else {
                false
            }
        }
    }

    /**
     * 显示图片menu
     */
    private fun showImageMenu(imgUrl: String?) {
        // Position 0 saves the image; any other position copies its URL.
        val dialog = SelectListDialog(context)
        val listItems = arrayOf("保存图片", "拷贝地址")
        dialog.setItemClickListener { position ->
            if (position == 0) {
                // The loading shown here is dismissed in both onLoadFailed and onResourceReady.
                showLoading()
                downloadImage(imgUrl)
                dialog.hide()
            } else {
                // The URL is stored as plain text under the label "text".
                val clip = ClipData.newPlainText("text", imgUrl)
                val clipboard = (context!!.getSystemService(Context.CLIPBOARD_SERVICE)) as ClipboardManager
                clipboard.setPrimaryClip(clip)
                Toast.makeText(context, "拷贝成功", Toast.LENGTH_SHORT).show()
                dialog.hide()
            }
        }
        dialog.setItems(listItems)
        dialog.show()
    }

    /**
     * 下载图片
     */
    private fun downloadImage(imgUrl: String?) {
        // downloadOnly gives back a File in Glide's cache instead of a decoded image. The result
        // is delivered to the target below.
        Glide.with(context)
                .downloadOnly()
                .load(imgUrl)
                .into(object : CustomTarget<File>() {
                    override fun onLoadFailed(drawable: Drawable?) {
                        dismissLoading()
                        Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show()
                    }

                    // Left empty because no view holds the downloaded file.
                    override fun onLoadCleared(drawable: Drawable?) {
                    }

                    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                        dismissLoading()
                        saveImageToGallery(resource)
                    }
                })
    }

    /**
     * 将下载的图片保存到相册
     */
    private fun saveImageToGallery(file: File) {
        try {
            // Copies the file into the gallery's image store under the file's name. A
            // FileNotFoundException shows a failure toast and returns before the broadcast and the
            // success toast.
            MediaStore.Images.Media.insertImage(context.contentResolver, file.absolutePath, file.name, null)
        } catch (e: FileNotFoundException) {
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
            return
        }
        // Asks the media scanner to index the file by its path.
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show()
    }
}
