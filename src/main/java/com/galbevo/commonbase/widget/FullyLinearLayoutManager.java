package com.galbevo.commonbase.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical linear layout manager for a list that shows all its rows at once, e.g. a RecyclerView
 * inside a ScrollView. LinearLayoutManager auto-measures, so under a wrap_content or unbounded
 * height the RecyclerView lays out every row and takes their total height (dividers included).
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }
}
