/*
 * A view contract that adds province and city list display to BaseView, whose loading and
 * lifecycle methods RegionPresenter uses.
 */
package app.region;

import com.galbevo.commonbusiness.entity.CityInfoListBean;
import com.galbevo.commonbusiness.entity.ProvinceListBean;

import app.base.ui.BaseView;

import java.util.List;

/**
 * 省市选择视图接口，负责展示省份与城市列表。
 */
public interface RegionView extends BaseView {
    /**
     * Called only after a successful province response.
     */
    void showProvinces(List<? extends ProvinceListBean.ProvinceInfoBean> provinces);

    /**
     * Called with the cities of the requested province after a successful response.
     */
    void showCities(List<? extends CityInfoListBean.CityInfoBean> cities);
}
