/*
 * A frame widget for a photo upload slot. It inflates its layout, reads a placeholder image,
 * business type and OCR type from XML attributes, and gives picking and upload to a PhotoUploader
 * built around this view. The show methods switch among the default, status and loading
 * sublayouts. The constructor reads attributes before initView because initView needs
 * placeholderResId.
 */
package com.galbevo.rxpay.widget.UploadPhotoView;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.popup.upload.PhotoCallback;
import app.popup.upload.PhotoUploader;
import com.galbevo.rxpay.R;

public class UpLoadPhotoView extends FrameLayout implements View.OnClickListener {
    public ClickUpViewListener clickUpViewListener;
    public RelativeLayout defaultLayout;
    public FrameLayout photoContainer;
    public LinearLayout statusLayout;
    public LinearLayout loadingLayout;
    public ImageView photoView;
    public ImageView placeholderView;
    public PhotoCallback resultListener;
    /**
     * The controller is also stored as resultListener, so both fields hold the same PhotoUploader.
     */
    public PhotoUploader controller;
    public int ocrType;
    public String fileBizType;
    public int placeholderResId;

    public UpLoadPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpLoadPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This must run first, because initView applies placeholderResId.
        readAttributes(attrs);
        initView(context);
    }

    public final void initView(Context context) {
        controller = new PhotoUploader(this);
        // This assignment compiles only because PhotoUploader is a PhotoCallback.
        resultListener = controller;
        LayoutInflater.from(context).inflate(R.layout.up_load_photo_view, this, true);
        photoView = findViewById(R.id.ivPhoto);
        photoContainer = findViewById(R.id.fl_imgChooseContainer);
        // Only the image container starts a pick; the rest of the view does not react to clicks.
        photoContainer.setOnClickListener(this);
        defaultLayout = findViewById(R.id.rl_defaultView);
        placeholderView = findViewById(R.id.ivBgImage);
        placeholderView.setImageResource(placeholderResId);
        FrameLayout bgLayout = findViewById(R.id.fl_bg);
        loadingLayout = findViewById(R.id.llLoading);
        statusLayout = findViewById(R.id.llStatus);
    }

    /**
     * The indices are positions in the UpLoadPhotoView styleable array: 0 is the placeholder
     * (default icon_id_card_front), 1 is the business type (null when unset) and 2 is the OCR type
     * (default 0).
     */
    public final void readAttributes(AttributeSet attrs) {
//        1、通过Context获取TypedArray对象
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.UpLoadPhotoView);
//        2、解析出attr.xml文件中定义的属性值
        fileBizType = a.getString(1);
        ocrType = a.getInt(2, 0);
        placeholderResId = a.getResourceId(0, R.drawable.icon_id_card_front);
        // A TypedArray must be recycled after reading so the platform can reuse it.
        a.recycle();
    }

    /**
     * Hides the default and loading layouts, shows the status layout and clears any bitmap in the
     * photo view.
     */
    public void showPhotoPreview() {
        defaultLayout.setVisibility(View.GONE);
        statusLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        photoView.setImageBitmap(null);
    }

    public void showLoading() {
        defaultLayout.setVisibility(GONE);
        statusLayout.setVisibility(GONE);
        loadingLayout.setVisibility(VISIBLE);
    }

    /**
     * Hides all three sublayouts, leaving only the rest of the inflated view visible.
     */
    public void showIdle() {
        defaultLayout.setVisibility(GONE);
        statusLayout.setVisibility(GONE);
        loadingLayout.setVisibility(GONE);
    }


    public PhotoUploader getController() {
        return controller;
    }

    public String getFileBizType() {
        // Never returns null; a null or empty value becomes "".
        return TextUtils.isEmpty(fileBizType) ? "" : fileBizType;
    }

    public int getOcrType() {
        return ocrType;
    }

    public ImageView getPhotoView() {
        return photoView;
    }

    public PhotoCallback getResultListener() {
        return resultListener;
    }

    @Override
    public void onClick(View v) {
        // The pick starts first, and then the optional listener is told which view was clicked.
        controller.pickPhoto();
        if (clickUpViewListener != null)
            clickUpViewListener.onUpViewClick(this);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public interface ClickUpViewListener {
        void onUpViewClick(View view);
    }

    public void setClickUpViewListener(ClickUpViewListener clickUpViewListener) {
        this.clickUpViewListener = clickUpViewListener;
    }

    public void setFileBizType(String fileBizType) {
        this.fileBizType = fileBizType;
    }

    public void setOcrType(int ocrType) {
        this.ocrType = ocrType;
    }

}
