/*
 * Binds each order to one row: header text from the order, a summary built from its product list,
 * and a pay button whose visibility depends on the status. Only the first product is pictured and
 * named, while the count adds up the quantities of all products.
 */
package com.galbevo.mall.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.mall.R;
import com.galbevo.mall.entity.OrderListBean;
import com.galbevo.mall.entity.ProductBean;

import java.util.List;

import app.config.util.ImageLoader2;
import app.config.util.MoneyUtils;

/**
 * Rows of the order list: order number and status, the first product, the product count and the
 * amount. Only an order awaiting payment (status 0) shows the pay button, whose clicks go to the
 * item-child listener.
 */
public final class OrderListAdapter extends BaseQuickAdapter<OrderListBean, BaseViewHolder> {

    public OrderListAdapter() {
        super(R.layout.mall_item_order_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean item) {
        helper.setText(R.id.tvOrderNo, "订单号：" + item.getOrderNo());
        helper.setText(R.id.tvStatus, statusText(item.getOrderStatus()));
        helper.setText(R.id.tvCreateTime, item.getCreateDate());

        List<ProductBean> products = item.getProductList();
        // Sums quantities, not list entries: two products with 3 and 2 pieces give a count of 5.
        int count = 0;
        if (products != null) {
            for (ProductBean product : products) {
                count += product.getProductNum();
            }
        }
        // A null or empty list leaves the product name empty and passes a null image to the loader
        // along with the placeholder.
        ProductBean first = products == null || products.isEmpty() ? null : products.get(0);
        ImageView ivImg = helper.getView(R.id.ivImg);
        ImageLoader2.load(first == null ? null : first.getProductImg(), ivImg, R.drawable.ic_image_placeholder);
        helper.setText(R.id.tvName, first == null ? "" : first.getProductName());
        helper.setText(R.id.tvNum, "共" + count + "件商品 合计：");
        helper.setText(R.id.tvAmount, "¥" + MoneyUtils.formatAmount(item.getOrderAmount()));

        helper.setGone(R.id.flPay, item.getOrderStatus() == 0);
        // The click listener is registered on every row, but the button is visible only for status
        // 0.
        helper.addOnClickListener(R.id.flPay);
    }

    /**
     * Codes outside 0 to 3 give an empty status text.
     */
    private static String statusText(int orderStatus) {
        switch (orderStatus) {
            case 0:
                return "待付款";
            case 1:
                return "支付处理中";
            case 2:
                return "已完成";
            case 3:
                return "支付失败";
            default:
                return "";
        }
    }
}
