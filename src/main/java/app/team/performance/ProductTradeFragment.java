/*
 * Shows a paged list of ProductTradeBean rows fetched through getProductTradeList, either for one
 * selected month or, with time type 2, as a fixed six-row span. Factory.create puts the time type
 * and month into the arguments, onCreate reads them into fields, and initView builds the adapter
 * and triggers an automatic refresh so the base list class calls loadPage. setMonth replaces the
 * month and refreshes, letting one fragment instance reload for whichever month is picked.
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
import com.galbevo.pos.adapter.ProductTradeAdapter;
import com.galbevo.pos.entity.ProductTradeBean;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class ProductTradeFragment extends BaseListFragment<Presenter, ProductTradeBean> {
  public int timeType;
  public String month = "";
  public HashMap cache;

  public static final Factory factory = new Factory(null);

  @Override
  public void loadPage(int page) {
    HashMap params = new HashMap();
    params.put("queryType", timeType);
    // getPageIndex() from the base class decides the page requested; the page parameter is only
    // handed to PageObserver so the reply is applied to that page.
    params.put("pageIndex", getPageIndex());
    // Time type 2 lists six months at once; other types cover the selected month
    if (timeType == 2) {
      params.put("pageSize", 6);
    } else {
      params.put("pageSize", 10);
      // The range begins at month plus "01", and the end date is computed by TimeUtils from that
      // same string, so month must already be in the form TimeUtils accepts.
      params.put("startDate", month + "01");
      params.put("endDate", TimeUtils.getEndDateOfMonth(month + "01"));
    }
    ApiHolder.getApi().getProductTradeList(RequestBodyUtils.create(params))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .compose(bindToLifecycle())
        .map(new ResponseMapper<>())
        .subscribe(new PageObserver(page));
  }


  @Override
  public void initView() {
    setAdapter(new ProductTradeAdapter(timeType));
    if (timeType == 2) {
      // Since type 2 returns its six rows in a single request, load-more is disabled and a
      // six-month footer is appended under the rows.
      getRefreshLayout().setEnableLoadMore(false);
      getAdapter().addFooterView(View.inflate(getContext(), R.layout.pos_only_six_month_footer_view, null));
    }
    getRefreshLayout().autoRefresh();
  }

  public final void setMonth(String month) {
    this.month = month;
    // The refresh comes after the assignment so the reload queries the new month.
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
     * Arguments are written under TIME_TYPE and SELECT_MONTH, matching what onCreate reads, and
     * stay attached if the fragment is recreated.
     */
    public final ProductTradeFragment create(int timeType, String selectMonth) {
      ProductTradeFragment productTradeFragment = new ProductTradeFragment();
      Bundle bundle = new Bundle();
      bundle.putInt("TIME_TYPE", timeType);
      bundle.putString("SELECT_MONTH", selectMonth);
      productTradeFragment.setArguments(bundle);
      return productTradeFragment;
    }

    public Factory(DefaultConstructorMarker marker) {
      this();
    }
  }
}
