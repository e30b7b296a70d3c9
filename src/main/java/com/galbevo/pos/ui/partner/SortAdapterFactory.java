package com.galbevo.pos.ui.partner;

import com.galbevo.pos.adapter.SortDialogAdapter;

import h.v.c.a;
import h.v.d.k_2;

/**
 * @describe 服务商级别分类的适配器工厂
 */
public final class SortAdapterFactory extends k_2<SortDialogAdapter> implements a<SortDialogAdapter> {

    /**
     * The single instance used to build the sort adapter on demand.
     */
    public static final SortAdapterFactory INSTANCE = new SortAdapterFactory();

    /**
     * Each call returns a new, empty adapter.
     */
    @Override
    public final SortDialogAdapter a() {
        return new SortDialogAdapter();
    }

    public SortAdapterFactory() {
        super(0);
    }
}
