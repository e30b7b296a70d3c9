package com.galbevo.mpos.entity;

/**
 * Row of the merchant maintain list, as this product line's screens name it: the same row as
 * bpos's.
 */
public class MerchantMaintainListBean extends com.galbevo.bpos.entity.MerchantMaintainListBean {
}
