/*
 * Exposes the library's horizontal divider builder under this name; it only passes the context
 * through and adds no behaviour.
 */
package app.config.view;

import android.content.Context;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

/**
 * 列表分割线：每行下面一条横线，color/colorResId/size/margin 设置后 build() 得到 ItemDecoration。
 */
public class DividerBuilder extends HorizontalDividerItemDecoration.Builder {

    public DividerBuilder(Context context) {
        super(context);
    }
}
