/*
 * Marker view type for the merchant list, adding nothing to BaseView.
 */
package app.merchant.list;

import app.base.ui.BaseView;

public interface MerchantListView extends BaseView {
}
