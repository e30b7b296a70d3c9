/*
 * Profile screen that shows the user's avatar, name, login phone, referral number and referrer. It
 * lets the user copy the number, call the referrer, open the QR code screen or replace the avatar.
 * Data arrives as a sticky BuddydetailBean on the EventBus, delivered on the main thread, so a
 * bean posted before this screen opened is still received and kept in buddyDetail for the copy and
 * call actions. To change the avatar, tv_out opens the action sheet, and onClick picks the camera
 * picker (request 100) or the gallery after a storage permission (request 1001). onActivityResult
 * then hands the result to handleImageResult, which uploads the file and shows the returned image
 * URL.
 */
package com.galbevo.rxpay.ui.my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.base.ui.BaseActivity;
import app.config.util.PickerImageLoader;
import app.config.network.ResponseMapper;
import app.config.util.ImageLoader2;
import app.config.util.MoneyUtils;
import app.config.util.SpUtils;
import app.config.util.ToastUtils;
import app.popup.ActionSheetDialog;
import app.popup.FadeDialog;
import app.common.ImageUploader;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbevo.commonbase.entity.BuddydetailBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbase.widget.HcListItemView;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.entity.UploadImgBackBean;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalDataActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.iv_head)
    public ImageView ivHead;
    @BindView(R.id.hc_name)
    public HcListItemView hcName;
    @BindView(R.id.hc_phone)
    public HcListItemView hcPhone;
    @BindView(R.id.tv_recommend_code)
    public TextView tvRecommendCode;
    @BindView(R.id.tv_recommend_phone)
    public TextView tvRecommendPhone;
    @BindView(R.id.hc_recommend)
    public HcListItemView hcRecommend;
    /**
     * Action sheet whose button clicks come back to onClick(View), which is separate from the
     * onViewClicked handler bound by ButterKnife.
     */
    public ActionSheetDialog photoSheet;
    public ClipboardManager clipboardManager;
    /**
     * Last bean received from the bus; null until the first event, so copyBuddyNo and the call
     * button check it before use.
     */
    public BuddydetailBean buddyDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data);
        ButterKnife.bind(this);
        // Registration comes after ButterKnife.bind because a sticky event is delivered at
        // registration, and onMessageEvent writes straight into the bound views.
        EventBus.getDefault().register(this);
        setStatusBar(R.color.status_bar_white, true);
        setNavigationBar(true, "");
        initComponents();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering to this activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BuddydetailBean bean) {
        buddyDetail = bean;
        // An empty or null avatar URL skips the loader and sets the default drawable directly.
        String url = bean.getAvatarImgUrl();
        if (!TextUtils.isEmpty(url)){
            ImageLoader2.load(url, ivHead, R.drawable.ic_default_avatar);
        }else {
            ivHead.setImageResource(R.drawable.ic_default_avatar);
        }
        String name = bean.getBuddyName();
        if (!TextUtils.isEmpty(name)){
            hcName.setRightText(name);
        }else {
            // A missing name sets empty text, so the row never keeps an earlier name.
            hcName.setRightText("");
        }
        // The phone row comes from the saved LOGIN_NAME preference, not from the bean.
        String phone = SpUtils.getString("LOGIN_NAME");
        hcPhone.setRightText(phone);
        tvRecommendCode.setText(bean.getBuddyNo());
        hcRecommend.setRightText(bean.getParentBuddyName());
        tvRecommendPhone.setText(bean.getParentBuddyMobile());
    }

    public final void initComponents() {
        // Set here before any click can reach copyBuddyNo, which uses it with no null check.
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        photoSheet = new ActionSheetDialog(this);
        photoSheet.setClickListener(this);
        FadeDialog fadeDialog = new FadeDialog(this);
        //设置图片加载器
        ImagePicker imagePicker = ImagePicker.getInstance();
        // ImagePicker is a shared instance configured here for one picture at a time: camera tile
        // shown, crop on, with a 400 by 400 rectangle crop frame (200 * 2 on each side).
        imagePicker.setImageLoader(new PickerImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setSelectLimit(1);
        imagePicker.setMultiMode(false);
        imagePicker.setCrop(true);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(200 * 2);
        imagePicker.setFocusHeight(200 * 2);
    }

    @OnClick({R.id.tv_out, R.id.hc_qrcode, R.id.iv_copy, R.id.tv_call})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.tv_out:
                // tv_out opens the avatar photo action sheet.
                photoSheet.showPopup();
                break;
            case R.id.hc_qrcode:
                startActivity(new Intent(this, MyQrCodeActivity.class));
                break;
            case R.id.iv_copy:
                copyBuddyNo();
                break;
            case R.id.tv_call:
                // Calling is skipped with no message until a bean has arrived.
                if (buddyDetail != null){
                    MoneyUtils.callPhone(buddyDetail.getParentBuddyMobile(),this);
                }
                break;
            default:break;
        }

    }
    /**
     * Copies the buddy number as plain text under the label text; before any bean has arrived,
     * only a toast is shown.
     */
    public final void copyBuddyNo() {
        if (buddyDetail != null){
            ClipData clipData = ClipData.newPlainText("text", buddyDetail.getBuddyNo());
            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // The sheet is dismissed first, so it closes whichever button was pressed.
        photoSheet.dismissPopup();
        switch (v.getId()) {
            case R.id.btn_camera:
                // The camera path opens the picker with request code 100 and asks for no
                // permission in this method.
                launchImageSource(100);
                break;
            case R.id.btn_photo:
                RxPermissions permissions = new RxPermissions(this);
                // The gallery path first asks for WRITE_EXTERNAL_STORAGE, and the answer arrives
                // in onStoragePermissionResult.
                permissions.request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(granted -> this.onStoragePermissionResult(granted));
                break;
            default:break;
        }
    }

    private void onStoragePermissionResult(Boolean granted) throws Exception {
        // A grant opens the system gallery through type 101; a denial only shows a toast.
        if (granted) {
            launchImageSource(101);
        } else {
            ToastUtils.show("\u9700\u8981\u6388\u4e88\u6743\u9650\u624d\u80fd\u8bbf\u95ee\u76f8\u518c");
        }

    }
    /**
     * Type 100 opens the picker grid with the TAKE extra set. Type 101 fires ACTION_PICK for
     * images under request code 1001, so its result comes back as 1001, not 101. Any other type
     * does nothing.
     */
    public final void launchImageSource(int type) {
        if (type == 100) {
            Intent intent = new Intent(this, ImageGridActivity.class);
            intent.putExtra("TAKE", true);
            startActivityForResult(intent, type);
        } else if (type == 101) {
            Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
            pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(pickIntent, 1001);
        }
    }

    /**
     * Resolves a local file path from either kind of result, then uploads it. For 100 it reads the
     * first ImageItem from the picker's result list and returns early, before any loading
     * indicator, when the list is empty. For 1001 it turns the returned content URI into a file
     * path through getRealPathFromUri.
     */
    public final void handleImageResult(Intent data, int type) {
        String imagePath = "";
        if (type == 100) {
            ArrayList items = (ArrayList)data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (items.size() == 0) {
                return;
            }

            ImageItem item = (ImageItem)items.get(0);
            imagePath = item.path;
        } else if (type == 1001){
            imagePath = this.getRealPathFromUri(this, data.getData());
        }
        // The loading indicator shown here is dismissed in both onNext and onError.
        showLoading();
        // Uploads under the field name buddyAvatarImg, with 100 * 1024L = 102400 as the size
        // argument.
        ImageUploader.uploadFile(imagePath, "buddyAvatarImg", 100 * 1024L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(new ResponseMapper<>())
                .subscribe(new Observer<ResponseInfo<UploadImgBackBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseInfo<UploadImgBackBean> responseInfo) {
                dismissLoading();
                // Only code 0 counts as success: the avatar then loads the uploaded location, and
                // any other code leaves the current avatar in place.
                if (responseInfo.getCode() == 0) {
                    String url = responseInfo.getData().getUploadLocation();
                    Logger.d("=== 上传图片成功 %s", responseInfo.getData().getUploadLocation());
                    ImageLoader2.load(url, ivHead, R.drawable.ic_default_avatar);
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @SuppressLint("Range")
    public final String getRealPathFromUri(Context context, Uri contentUri) {
        if (contentUri == null) {
            return "";
        } else {
            String[] proj = new String[]{"_data"};
            String path = "";
            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = resolver.query(contentUri, proj, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();

                try {
                    path = cursor.getString(cursor.getColumnIndex(proj[0]));
                } catch (Exception e) {
                    path = "";
                } finally {
                    cursor.close();
                }

            }
            return path;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are recognised by RESULT_CODE_ITEMS whatever the request code, so the
        // requestCode passed on (100 for the camera flow) picks the branch in handleImageResult.
        // Gallery results instead need RESULT_OK together with request 1001.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null) {
                handleImageResult(data, requestCode);
            } else {
                Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 1001 && resultCode == Activity.RESULT_OK){
            handleImageResult(data, requestCode);
        }
    }
}
