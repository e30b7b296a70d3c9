/*
 * Supplies the sort-grid adapter that MyPartnerActivity creates lazily.
 */
package com.galbevo.pos.ui.partner;

import com.galbevo.pos.adapter.SortDialogAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * @describe 服务商级别分类的适配器工厂
 */
public final class SortAdapterFactory extends Lambda<SortDialogAdapter> implements Function0<SortDialogAdapter> {

    /**
     * Shared instance passed to LazyKt.lazy.
     */
    public static final SortAdapterFactory INSTANCE = new SortAdapterFactory();

    @Override
    public final SortDialogAdapter invoke() {
        // Builds a new adapter on each call; the lazy wrapper invokes it at most once.
        return new SortDialogAdapter();
    }

    public SortAdapterFactory() {
        super(0);
    }
}
