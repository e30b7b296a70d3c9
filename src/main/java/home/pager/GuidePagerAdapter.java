/*
 * Feeds a ViewPager with guide pages, one per drawable id given to setData. Each page shows its
 * image, a fixed title and detail on the first three positions, and a finish button on the last
 * page only. The adapter keeps the ViewPager it serves so a button tap can advance it. It also
 * keeps an optional OnFinishListener, which is told when the last page's button is tapped.
 * pageViews mirrors pageImages by index and holds each live page or null.
 */
package home.pager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galbevo.rxpay.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 引导页pagerAdapter
 */
public class GuidePagerAdapter extends PagerAdapter {
    public ViewPager viewPager;
    public OnFinishListener listener;
    public List<View> pageViews = new ArrayList<>();
    public List<Integer> pageImages = new ArrayList<>();

    public GuidePagerAdapter(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public interface OnFinishListener {
        void onFinish();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Nulling the slot drops the reference to a page the pager has removed.
        pageViews.set(position, null);
    }

    @Override
    public int getCount() {
        return pageImages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.pos_common_guide_viewpager_layout, container, false);
        container.addView(view);
        pageViews.set(position, view);
        int imageId = pageImages.get(position);
        ImageView imageView = view.findViewById(R.id.iv_guide);
        imageView.setImageResource(imageId);

        Button btnFinish = view.findViewById(R.id.btn);

        // getCount() is the image count. With three images, only position 2 shows the button,
        // labelled 立即体验.
        if (position == getCount() - 1) {
            btnFinish.setVisibility(View.VISIBLE);
            btnFinish.setText("立即体验");
        } else {
            btnFinish.setVisibility(View.GONE);
        }
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is visible only on the last page, where position + 1 equals the count
                // and ViewPager clamps it to the last index. In practice, only that tap also
                // reaches the listener.
                viewPager.setCurrentItem(position + 1);
                if (position == getCount() - 1 && listener != null) {
                    listener.onFinish();
                }
            }
        });
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvDetail = view.findViewById(R.id.tvDetail);
        // Positions 3 and above get no text from here and keep the layout defaults.
        if (0 == position) {
            tvTitle.setText("随时随地自由创业");
            tvDetail.setText("一站式移动创业平台");
        } else if (1 == position) {
            tvTitle.setText("产品丰富·轻松赚钱");
            tvDetail.setText("融合多款增值业务，奖励收益享不停");
        } else if (2 == position) {
            tvTitle.setText("操作简单·管理容易");
            tvDetail.setText("报表自动统计，业绩收益一目了然");
        }
        return view;
    }

    public void setData(List<Integer> images) {
        // Both lists grow together, one null slot per image, so any instantiated position is a
        // valid pageViews index. A second call appends to both lists rather than replacing them.
        for (int i = 0; i < images.size(); i++) {
            pageViews.add(null);
        }
        pageImages.addAll(images);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
