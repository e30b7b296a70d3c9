// Stand-in for RecyclerView-FlexibleDivider 1.4 (not served by any registry), written for this app.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;

public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    protected HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        /** Left and right insets of the line, in pixels. */
        public Builder margin(int leftMargin, int rightMargin) {
            marginStart = leftMargin;
            marginEnd = rightMargin;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
