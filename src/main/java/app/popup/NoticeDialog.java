/*
 * Shows a centered popup that pages through notice messages in a ViewPager. The indicator
 * registered as the pager's page-change listener follows each swipe. Callers fill the popup with
 * showNotices and open it with show. Outside touches don't close it; the close icon does.
 */
package app.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.galbevo.commonbase.widget.GuideIndicator;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.entity.HomeNoticeListBean;

import home.pager.NoticePagerAdapter;

public class NoticeDialog extends razerdp.basepopup.BasePopupWindow implements View.OnClickListener {
    private ViewPager viewPager;
    private GuideIndicator indicator;
    private Context context;

    public NoticeDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        setPopupGravity(Gravity.CENTER);
        setAllowDismissWhenTouchOutside(false);
        initViews();
    }

    private void initViews() {
        viewPager = findViewById(R.id.banner);
        indicator = findViewById(R.id.fragment_guide_indicator);
        viewPager.addOnPageChangeListener(indicator);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    public void showNotices(HomeNoticeListBean result) {
        // An empty list returns before the indicator or adapter is touched, so the pager keeps
        // whatever it showed before.
        if (result.getMessageList().size() == 0) return;
        indicator.setCount(result.getMessageList().size());
        // The adapter receives this popup as well as the context. The indicator count comes from
        // the same list size, so the dots and pages match.
        NoticePagerAdapter noticePagerAdapter = new NoticePagerAdapter(context, this);
        noticePagerAdapter.setData(result.getMessageList());
        viewPager.setAdapter(noticePagerAdapter);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_notice);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        }
    }

    // Other name the callers use for showPopupWindow.
    public void show() {
        showPopupWindow();
    }
}
