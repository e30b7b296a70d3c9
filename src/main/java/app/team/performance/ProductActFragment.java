/*
 * Shows a paged list of ProductActBean rows fetched through getProductActList, either for one
 * selected month or, with time type 2, as a fixed six-row span. Factory.create stores the time
 * type and month as arguments, onCreate copies them into fields, and initView builds the adapter
 * and starts an automatic refresh, after which the base list class calls loadPage. A later
 * setMonth call swaps the month and refreshes again, so the same fragment reloads for another
 * month.
 */
package app.team.performance;

import android.os.Bundle;
import android.view.View;

import app.base.ui.Presenter;
import app.base.ui.BaseListFragment;
import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.util.TimeUtils;
import app.network.client.ApiHolder;

import com.galbevo.pos.R;
import com.galbevo.pos.adapter.ProductActAdapter;
import com.galbevo.pos.entity.ProductActBean;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class ProductActFragment extends BaseListFragment<Presenter, ProductActBean> {
  public int timeType;
  public String month = "";
  public HashMap cache;

  public static final Factory factory = new Factory(null);

  @Override
  public void loadPage(int page) {
    HashMap params = new HashMap();
    params.put("queryType", timeType);
    // The page number sent is getPageIndex() from the base class; the page argument only goes to
    // PageObserver, which handles the reply for that page.
    params.put("pageIndex", getPageIndex());
    // Time type 2 lists six months at once; other types cover the selected month
    if (timeType == 2) {
      params.put("pageSize", 6);
    } else {
      params.put("pageSize", 10);
      // startDate is month with "01" appended, and endDate is whatever TimeUtils derives from that
      // same string, so both depend on month being in the form TimeUtils expects.
      params.put("startDate", month + "01");
      params.put("endDate", TimeUtils.getEndDateOfMonth(month + "01"));
    }
    ApiHolder.getApi().getProductActList(RequestBodyUtils.create(params))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .compose(bindToLifecycle())
        .map(new ResponseMapper<>())
        .subscribe(new PageObserver(page));
  }

  @Override
  public void initView() {
    setAdapter(new ProductActAdapter(timeType));
    if (timeType == 2) {
      // Type 2 is served as six rows in one request, so load-more is turned off and the six-month
      // footer layout is added below the list.
      getRefreshLayout().setEnableLoadMore(false);
      getAdapter().addFooterView(View.inflate(getContext(), R.layout.pos_only_six_month_footer_view, null));
    }
    getRefreshLayout().autoRefresh();
  }

  public final void setMonth(String month) {
    this.month = month;
    // Refreshing right after the assignment makes the next loadPage read the new month.
    getRefreshLayout().autoRefresh();
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    Bundle it = getArguments();
    if (it != null) {
      this.timeType = it.getInt("TIME_TYPE");
      String string = it.getString("SELECT_MONTH");
      this.month = string;
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    clearCache();
  }

  @Override
  public void clearCache() {
    if (cache != null) {
      cache.clear();
    }
  }

  public static final class Factory {
    private Factory() {
    }

    /**
     * The values go under TIME_TYPE and SELECT_MONTH, the same keys onCreate reads, and as
     * fragment arguments they are kept when the fragment is recreated.
     */
    public final ProductActFragment create(int timeType, String selectMonth) {
      ProductActFragment productActFragment = new ProductActFragment();
      Bundle bundle = new Bundle();
      bundle.putInt("TIME_TYPE", timeType);
      bundle.putString("SELECT_MONTH", selectMonth);
      productActFragment.setArguments(bundle);
      return productActFragment;
    }

    public Factory(DefaultConstructorMarker marker) {
      this();
    }
  }
}
