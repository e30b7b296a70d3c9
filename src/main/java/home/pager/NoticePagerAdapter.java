/*
 * Shows home notices as a ViewPager of background images. Tapping one routes to the notice's
 * target and reports it as read. instantiateItem binds the image and a click handler. The handler
 * calls handleNotice, which picks an ARouter destination from the notice type. It then posts a
 * read-message request for that notice on the IO scheduler, with results observed on the main
 * thread. The NoticeDialog passed in is dismissed after handling if it is showing. setData must be
 * called before the pager asks for the count, since notices starts unset.
 */
package home.pager;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.entity.HomeNoticeBean;
import com.galbevo.rxpay.entity.MsgJumpBean;

import app.config.network.RequestBodyUtils;
import app.config.network.ResponseObserver;
import app.config.util.ImageLoader2;
import app.popup.NoticeDialog;
import app.service.locator.ServiceLocator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

/**
 * Function: 公告pagerAdapter
 */
public class NoticePagerAdapter extends PagerAdapter {
    public List<HomeNoticeBean> notices;
    public NoticeDialog listener;

    /**
     * The context argument is not kept; pages inflate from the container's context.
     */
    public NoticePagerAdapter(Context context, NoticeDialog listener) {
        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // No view list is tracked here, so removing the view is all the cleanup needed.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.pos_common_notice_viewpager, container, false);
        final HomeNoticeBean notice = notices.get(position);
        ImageView imageView = view.findViewById(R.id.iv);
        ImageLoader2.load(notice.getBgPicUrl(), imageView);
        container.addView(view);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation runs first. The read report below is then sent for every type,
                // including an empty link that returns early from handleNotice.
                handleNotice(notice);
                HashMap<String, Object> data = new HashMap<>();
                // Every notice from this pager is reported with messageType 1 and its placard
                // record number as messageId.
                data.put("messageType", 1);
                data.put("messageId", notice.getPlacardRecNo());
                ServiceLocator.getLocalService().readMessage(RequestBodyUtils.toRequestBody(data))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResponseObserver<ResponseInfo>() {
                            // Both callbacks are empty, so the result of the read report does not
                            // affect the UI.
                            @Override
                            public void onNext(ResponseInfo responseInfo) {
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });
            }
        });
        return view;
    }

    public void setData(List<HomeNoticeBean> data) {
        notices = data;
    }

    /**
     * 点击公告处理链接跳转
     */
    public final void handleNotice(HomeNoticeBean notice) {
        int type = notice.getType();
        // Types 0 and 2 both open the message detail screen with title and detail. Type 1 opens
        // the detail as a web link. Type 3 and any unlisted value only close the dialog. Type 4
        // takes its route from the extendColumn JSON.
        if (0 == (type)) {
            Postcard postcard = ARouter.getInstance().build("/hclm/msgDetail");
            postcard.withString("MSG_TITLE", notice.getTitle());
            postcard.withString("MSG_DETAIL", notice.getDetail());
            postcard.navigation();
        } else if (1 == (type)) {
            //链接
            if (TextUtils.isEmpty(notice.getDetail())) {
                // This return also skips the closing check below, so listener.dismiss() is not called
                // for an empty link.
                return;
            }
            openWebPage(notice);
        } else if (2 == (type)) {
            Postcard postcard = ARouter.getInstance().build("/hclm/msgDetail");
            postcard.withString("MSG_TITLE", notice.getTitle());
            postcard.withString("MSG_DETAIL", notice.getDetail());
            postcard.navigation();
        } else if (3 == (type)) {

        } else if (4 == (type)) {
            // extendColumn is parsed as a MsgJumpBean, and its data.url becomes the route. The raw
            // JSON string is also forwarded under msgData for the target screen.
            MsgJumpBean msgData = new Gson().fromJson(notice.getExtendColumn(), MsgJumpBean.class);
            Postcard postcard = ARouter.getInstance().build(msgData.getData().getUrl());
            postcard.withString("msgData", notice.getExtendColumn());
            postcard.navigation();
        }
        // The isShowing check skips dismiss when the dialog is not on screen.
        if (listener != null && listener.isShowing()) {
            listener.dismiss();
        }
    }

    public final void openWebPage(HomeNoticeBean notice) {
        Postcard postcard = ARouter.getInstance().build("/hclm/commonWeb");
        // The notice detail is used as the web page path, and the title as its heading.
        postcard.withString("path", notice.getDetail());
        postcard.withString("title", notice.getTitle());
        postcard.navigation();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
