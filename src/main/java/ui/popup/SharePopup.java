/*
 * Bottom share board that loads one piece of content, an image or a web link, into a single
 * ShareAction and sends it to the WeChat target the user taps. An outside touch does not close it;
 * each handled button closes it. When a Bitmap is set, a save-photo row may appear. That row
 * writes the bitmap to the cache directory, adds it to the media store and reports the outcome in
 * a toast.
 */
package ui.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galbevo.commonbase.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import app.config.util.BitmapUtils;
import razerdp.basepopup.BasePopupWindow;

import java.io.File;
import java.io.FileNotFoundException;

public final class SharePopup extends BasePopupWindow implements View.OnClickListener {


    public LinearLayout mLlSavePhoto;
    public boolean mIsShowSavePhoto = true;
    public final ShareListener shareListener = new ShareListener();
    public ShareAction shareAction;
    public Bitmap bitmap;


    public SharePopup(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        setAllowDismissWhenTouchOutside(false);
        // The context is cast to Activity, so this popup must be created from an Activity; the
        // shared ShareListener is attached as the callback for every share.
        shareAction = new ShareAction((Activity) context).setCallback(shareListener);
        initViews();
    }

    public final void initViews() {

        findViewById(R.id.ll_cancel).setOnClickListener(this);
        findViewById(R.id.ll_weixin).setOnClickListener(this);
        findViewById(R.id.ll_weixin_circle).setOnClickListener(this);
        findViewById(R.id.ll_weixin_collect).setOnClickListener(this);
        mLlSavePhoto = findViewById(R.id.ll_save_photo);
        mLlSavePhoto.setOnClickListener(this);

    }

    public final void savePhoto() {
        Context context = getContext();
        File dir = context.getCacheDir();
        // Every save uses the same cache file name, so each save overwrites the previous copy
        // before it is added to the gallery.
        String path = dir.getAbsolutePath() + "/" + "share.jpg";
        boolean saveResult = BitmapUtils.saveBitmap(bitmap, path);
        if (saveResult) {
            File file = new File(path);
            try {
                // insertImage copies the file into the media store; on FileNotFoundException the
                // failure toast is shown and the scan broadcast is skipped.
                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        file.getAbsolutePath(), file.getName(), null);
            } catch (FileNotFoundException e) {
                Toast.makeText(getContext(), "保存失败", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                return;
            }

            Uri uri = Uri.fromFile(file);
            // After the insert, asks the media scanner to index the cache file's URI.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            Toast.makeText(getContext(), "保存成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    public final void setCollectVisible(boolean visible) {
        findViewById(R.id.ll_weixin_collect).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setShowSavePhoto(boolean show) {
        // Only setImage reads this flag, so set it before a Bitmap is passed there if it is to
        // affect the save row.
        mIsShowSavePhoto = show;
    }

    public final void setImage(Object img) {
        UMImage image;
        // Picks the UMImage constructor by runtime type: String, File, Integer, Bitmap or byte
        // array. Any other type, including null, returns without touching the ShareAction.
        if (img instanceof String) {
            image = new UMImage(getContext(), (String) img);
        } else if (img instanceof File) {
            image = new UMImage(getContext(), (File) img);
        } else if (img instanceof Integer) {
            image = new UMImage(getContext(), ((Number) img).intValue());
        } else if (img instanceof Bitmap) {
            // Only a Bitmap is kept, since savePhoto writes this field; other image types leave an
            // earlier bitmap in place.
            bitmap = (Bitmap) img;
            if (mIsShowSavePhoto) {
                mLlSavePhoto.setVisibility(View.VISIBLE);
            }
            image = new UMImage(getContext(), bitmap);
        } else {
            if (!(img instanceof byte[])) return;
            image = new UMImage(getContext(), (byte[]) img);
        }
        // The image serves as its own thumbnail.
        image.setThumb(image);
        shareAction.withMedia(image);
    }

    public final void shareWebLink(String title, String content, String href, UMImage icon) {
        // Wraps the link with its title, description and icon thumbnail, and hands it to the same
        // ShareAction that setImage uses.
        UMWeb web = new UMWeb(href);
        web.setTitle(title);
        web.setDescription(content);
        web.setThumb(icon);
        shareAction.withMedia(web);
    }

    /**
     * Puts the web link on the board and shows the board; the user picks the platform.
     */
    public final void share(String title, String content, String href, UMImage icon) {
        shareWebLink(title, content, href, icon);
        showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        // A null view leaves id null, and null matches no button. Each recognised button ends with
        // dismiss(); unrecognised ids do nothing.
        Integer id = null;
        if (v != null) {
            id = v.getId();
        }
        if (id == null || id.intValue() != R.id.ll_cancel) {
            if (id == null || id.intValue() != R.id.ll_weixin) {
                if (id == null || id.intValue() != R.id.ll_weixin_circle) {
                    if (id == null || id.intValue() != R.id.ll_weixin_collect) {
                        if (id != null && id.intValue() == R.id.ll_save_photo) {
                            savePhoto();
                            dismiss();
                        }
                    } else {
                        // The platform is set on the shared ShareAction just before share(), so
                        // each button sends the media most recently given to it.
                        shareAction.setPlatform(SHARE_MEDIA.WEIXIN_FAVORITE).share();
                        dismiss();
                    }
                } else {
                    shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
                    dismiss();
                }
            } else {
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN).share();
                dismiss();
            }
        } else {
            dismiss();
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.common_popup_share_board);
    }
}
