/*
 * Lists income records for one calendar month, with an optional account type filter,
 * pull-to-refresh and paged load-more. Picking a month updates startDate and endDate, and picking
 * a type updates accountType; either pick then calls autoRefresh, whose onRefresh resets pageIndex
 * and calls loadData(0). onLoadMore advances pageIndex and calls loadData(1). loadData reads the
 * shared fields startDate, endDate, pageIndex and accountType, so they must be set before a
 * request starts. It writes totalCount back for the next load-more check and rewrites the income
 * and expense totals label on each successful page.
 */
package com.galbevo.rxpay.ui.my;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.adapter.IncomeListAdapter;
import com.galbevo.rxpay.entity.IncomeBean;
import com.galbevo.rxpay.entity.IncomePagingBean;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.base.ui.BaseActivity;
import app.config.util.MoneyUtils;
import app.config.util.NetworkUtils;
import ui.popup.SinglePickerDialog;
import app.service.locator.ServiceLocator;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class IncomeDetailActivity extends BaseActivity
    implements OnTimeSelectListener, SinglePickerDialog.OnPickListener, OnRefreshListener, OnLoadMoreListener {

  @BindView(R.id.tv_time)
  public TextView tvTime;
  @BindView(R.id.tv_type)
  public TextView tvType;
  @BindView(R.id.rv_list)
  public RecyclerView rvList;
  @BindView(R.id.tv_income_pay)
  public TextView tvIncomePay;
  @BindView(R.id.refreshLayout)
  public SmartRefreshLayout refreshLayout;
  @BindView(R.id.iv_time_arrow)
  public ImageView ivTimeArrow;
  @BindView(R.id.iv_type_arrow)
  public ImageView ivTypeArrow;

  public TimePickerView timePicker;
  public SinglePickerDialog typePicker;
  public IncomeListAdapter adapter;
  /**
   * The type dialog is filled from this array and onPick indexes it directly, so dialog positions
   * and these entries stay in step.
   */
  public String[] typeNames = {"", "", ""};

  public String startDate, endDate;
  /**
   * A value of -1 means no type filter, and loadData then leaves accountType out of the request.
   */
  public int accountType = -1;
  /**
   * pageIndex counts from 1. totalCount is the server's count of all matching records and is known
   * only after a successful page.
   */
  public int pageIndex = 1, totalCount;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_income_detail);
    ButterKnife.bind(this);
    setNavigationBar(true,"");
    setStatusBar(R.color.C_FF181A2B, true);

    initView();
  }

  @OnClick({R.id.ll_time, R.id.ll_type})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ll_time:
        // The arrow turns up while a picker is open, and each picker's dismiss listener turns it
        // back down.
        timePicker.show(view);
        ivTimeArrow.setImageResource(R.drawable.ic_arrow_up);
        break;
      case R.id.ll_type:
        typePicker.show();
        ivTypeArrow.setImageResource(R.drawable.ic_arrow_up);
        break;
    }
  }

  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {
    int size = adapter.getData().size();
    // Paging stops once the adapter holds every record, e.g. 30 loaded of totalCount 30. With 10
    // of 25 loaded, pageIndex moves from 1 to 2 and page 2 is requested.
    if (size >= totalCount) {
      refreshLayout.setNoMoreData(true);
    } else {
      // Incremented before the request. loadData decrements it again if that page fails, so a
      // retry asks for the same page.
      pageIndex++;
      loadData(1);
    }
  }

  @Override
  public void onTimeSelect(Date date, View v) {
    tvTime.setText(formatDate(date, ""));

    // The range is recomputed before autoRefresh so the refresh queries the newly chosen month.
    updateDateRange(date);
    refreshLayout.autoRefresh();
  }

  @Override
  public void onPick(int which) {
    // Positions shift down by one: position 0 gives -1 (no filter), position 1 gives 0 and
    // position 2 gives 1.
    accountType = which - 1;
    tvType.setText(typeNames[which]);
    refreshLayout.autoRefresh();
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    pageIndex = 1;
    loadData(0);
  }

  public final void initView() {
    rvList.setLayoutManager(new LinearLayoutManager(this));
    adapter = new IncomeListAdapter();
    rvList.setAdapter(adapter);

    initTimePicker();
    initTypePicker();
    // Must run before any refresh so that startDate and endDate are set when loadData sends them.
    updateDateRange(new Date());

    refreshLayout.autoRefresh();

    refreshLayout.setOnRefreshListener(this);
    refreshLayout.setOnLoadMoreListener(this);
  }

  public final void updateDateRange(Date date) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(date);
    cal.set(Calendar.DAY_OF_MONTH, 1);
    // Both bounds use yyyyMMdd, so for a 30-day month the range runs from day 01 to day 30 of that
    // month.
    startDate = formatDate(cal.getTime(), "yyyyMMdd");

    // rolling back from the 1st wraps around to the last day of the same month
    cal.roll(Calendar.DAY_OF_MONTH, -1);
    endDate = formatDate(cal.getTime(), "yyyyMMdd");
  }

  public final void initTimePicker() {
    Calendar selectedDate = Calendar.getInstance();
    Calendar startDate = Calendar.getInstance();
    // Calendar months start at 0, so selection is allowed from the first month of that year up to
    // the current month.
    startDate.set(2017, 0, 1);

    tvTime.setText(formatDate(selectedDate.getTime(), ""));

    TimePickerBuilder builder = new TimePickerBuilder(this, this);
    builder.setDate(selectedDate);
    builder.setRangDate(startDate, selectedDate);
    // Only the year and month wheels are shown; the day, hour, minute and second flags are false.
    builder.setType(new boolean[]{true, true, false, false, false, false});
    builder.setDividerColor(Color.parseColor("#efefef"));
    builder.setContentTextSize(16);
    builder.setLineSpacingMultiplier(2.5f);
    builder.setOutSideCancelable(false);
    builder.setLayoutRes(R.layout.pickerview_timedialog, new CustomListener() {
      @Override
      public void customLayout(View v) {
        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);

        tvSubmit.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // returnData hands the wheels' current selection to onTimeSelect, which is why finish
            // applies the month and cancel does not.
            timePicker.returnData();
            timePicker.dismiss();
          }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            timePicker.dismiss();
          }
        });
      }
    });

    timePicker = builder.build();

    timePicker.setOnDismissListener(new OnDismissListener() {
      @Override
      public void onDismiss(Object o) {
        ivTimeArrow.setImageResource(R.drawable.ic_arrow_down);
      }
    });
  }

  public final String formatDate(Date date, String fmt) {
    Logger.d(" === choice date millis: %s", date.getTime());
    SimpleDateFormat sdf = new SimpleDateFormat(fmt);
    return sdf.format(date);
  }

  public final void initTypePicker() {
    typePicker = new SinglePickerDialog(this);
    typePicker.setItems(typeNames);

    typePicker.setPickListener(this);
    typePicker.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialogInterface) {
        ivTypeArrow.setImageResource(R.drawable.ic_arrow_down);
      }
    });
  }

  public final void loadData(final int loadType) {
    HashMap<String, Object> map = new HashMap<>();
    map.put("startDate", startDate);
    map.put("endDate", endDate);
    map.put("pageIndex", pageIndex);
    // Each page holds up to 10 records, so with totalCount 25 the list is complete after pages 1,
    // 2 and 3.
    map.put("pageSize", 10);
    if (accountType != -1) {
      map.put("accountType", accountType);
    }

    ServiceLocator.getLocalService()
        .getIncomeDetail(RequestBodyUtils.create(map))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindToLifecycle())
        .map(new ResponseMapper<>())
        .subscribe(new Observer<ResponseInfo<IncomePagingBean<IncomeBean>>>() {
          @Override
          public void onSubscribe(Disposable d) {
          }

          @Override
          public void onNext(ResponseInfo<IncomePagingBean<IncomeBean>> responseInfo) {
            // Called before the code check, so the refresh or load-more state is finished as
            // successful whether or not the code is 0.
            finishRefreshOrLoad(loadType, true, refreshLayout);
            if (responseInfo.getCode() == 0) {
              List<IncomeBean> data = responseInfo.getData().getDatas();

              totalCount = responseInfo.getData().getTotalCount();

              if (loadType == 0) {
                // A refresh replaces the list, and the empty layout is attached here so an empty
                // first page shows it.
                adapter.setNewData(data);
                adapter.setEmptyView(View.inflate(IncomeDetailActivity.this, R.layout.empty_view, null));
              } else {
                adapter.addData(data);
              }

              long income = responseInfo.getData().getIncomeAmt();
              long pay = responseInfo.getData().getExpensesAmt();

              tvIncomePay.setText(""
                  + MoneyUtils.formatAmount(income)
                  + ""
                  + MoneyUtils.formatAmount(pay));
            } else if (loadType == 1) {
              // A rejected load-more rolls pageIndex back to the page already shown.
              pageIndex--;
            }
          }

          @Override
          public void onError(Throwable e) {
            // Without a connection the empty view switches to the network layout. Other errors
            // keep whatever empty view was set before.
            if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
              adapter.setEmptyView(View.inflate(IncomeDetailActivity.this, R.layout.empty_net_view, null));
            }

            finishRefreshOrLoad(loadType, false, refreshLayout);
            if (loadType == 1) {
              pageIndex--;
            }
          }

          @Override
          public void onComplete() {

          }
        });
  }
}
