/*
 * Backs a ViewPager with one page per static QR resource. Each page loads that resource's image
 * and, when a buddy detail was given, the buddy's name, number and reference QR code.
 * setStaticItems must run before the pager asks for pages, because it gives pageViews one null
 * slot per item. instantiateItem and destroyItem then set and clear the slot for each position, so
 * getPageView returns the live page or null.
 */
package home.pager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.galbevo.commonbase.entity.BuddydetailBean;
import com.galbevo.commonbusiness.entity.StaticResources;
import com.galbevo.rxpay.R;

import app.config.util.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 个人码与静态码二维码显示的adapter
 */
public class BuddyQrPagerAdapter extends PagerAdapter {
    public List<StaticResources.StaticCommonBean> staticItems = new ArrayList<>();
    /**
     * Index-aligned with staticItems. A slot is null while its page is not instantiated.
     */
    public List<View> pageViews = new ArrayList<>();
    public BuddydetailBean buddyDetail;

    public BuddyQrPagerAdapter(BuddydetailBean detailBean) {
        this.buddyDetail = detailBean;
    }

    public View getPageView(int pageIdx) {
        // Throws IndexOutOfBoundsException if setStaticItems has not created a slot for pageIdx.
        return pageViews.get(pageIdx);
    }

    public interface PageListener {

    }

    public void setListener(PageListener listener) {
    }

    public void setStaticItems(List<StaticResources.StaticCommonBean> listBeans) {
        staticItems = listBeans;
        // Adds one null slot per item; three items give slots 0 to 2, matching the positions
        // instantiateItem will set. The list is appended to rather than reset.
        for (StaticResources.StaticCommonBean bean : staticItems) {
            pageViews.add(null);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Clearing the slot makes getPageView return null for pages the pager has dropped from its
        // offscreen window.
        pageViews.set(position, null);
    }

    @Override
    public int getCount() {
        return staticItems.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // attachToRoot is false, so inflate returns the page itself. The page is then added by
        // hand and returned as the key that isViewFromObject compares by identity.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.pos_home_page_buddy_qr_layout, container, false);
        container.addView(view);
        pageViews.set(position, view);
        StaticResources.StaticCommonBean item = staticItems.get(position);
        ImageView imageView = view.findViewById(R.id.iv_qr_code);
        ImageLoader2.load(item.getSvalue(), imageView);
        // Without a buddy detail, the name, number and reference QR views keep their layout
        // defaults.
        if (buddyDetail != null) {
            TextView tvBuddyName = view.findViewById(R.id.tvBuddyName);
            tvBuddyName.setText(buddyDetail.getBuddyName());
            ImageView ivQR = view.findViewById(R.id.ivQR);
            ImageLoader2.load(buddyDetail.getReferenceQrCode(), ivQR);
            TextView tvBuddyNo = view.findViewById(R.id.tvBuddyNo);
            tvBuddyNo.setText(buddyDetail.getBuddyNo());
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
