/*
 * Shows one merchant trade summary for a day or a month. onCreate calls initData, which reads
 * timeRange, rangeType, tradeType and buddyNo from the launching intent, sets the header text and
 * then calls loadTradeData. That builds a request map, queries the merchant trade API off the main
 * thread and, on a successful response, passes the first record to bindTradeInfo, which fills the
 * old, new and VIP rows. onClick opens the trade list or maintenance screens, or a detail popup
 * that reuses timeRange and rangeType.
 */
package com.galbevo.bpos.ui.merchant;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galbevo.bpos.R;
import com.galbevo.bpos.entity.MerchantTradeInfo;
import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbase.widget.HcLinearLayout;
import com.galbevo.commonbase.widget.MyFloatinigView;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;
import app.config.util.MoneyUtils;
import app.config.util.TimeUtils;
import app.staticdata.PosTypeNames;
import app.bpos.api.ApiClient;
import app.merchant.maintain.MerchantTradeDetailPopup;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class MyMerchantActivity extends BaseActivity<Presenter> {
	/**
	 * Set from the intent: 1 selects a single day and 2 a whole month in both the header and the
	 * query; 0, the default, selects neither.
	 */
	public int rangeType;
	public HashMap viewCache;
	/**
	 * Both strings start empty and initData turns a missing extra into empty as well, so neither
	 * is null after initData.
	 */
	public String timeRange = "";
	public int tradeType;
	public String buddyNo = "";


	public final void loadTradeData() {
		showLoading();
		HashMap hashMap = new HashMap();
		hashMap.put("queryType", 3);
		hashMap.put("tradeType", Integer.valueOf(tradeType));
		// An empty buddyNo leaves the key out rather than sending an empty value.
		if (!TextUtils.isEmpty(buddyNo)) {
			hashMap.put("buddyNo", buddyNo);
		}
		// For rangeType 2, timeRange is a yyyyMM value, so appending 01 gives the first day as
		// yyyyMMdd and TimeUtils supplies the month's last day; for rangeType 1, timeRange is both
		// start and end; any other rangeType sends no dates.
		if (rangeType != 1) {
			if (rangeType == 2) {
				hashMap.put("startDate", timeRange + "01");
				String endDate = TimeUtils.getEndDateOfMonth(timeRange + "01");
				Intrinsics.checkExpressionValueIsNotNull(endDate, "TimeUitl.getEndDateOfMonth(mTimeRange + \"01\")");
				hashMap.put("endDate", endDate);
			}
		} else {
			hashMap.put("startDate", timeRange);
			hashMap.put("endDate", timeRange);
		}
		// The call runs on the io scheduler, is tied to the activity lifecycle through
		// bindToLifecycle, and delivers results on the main thread, which the observer needs
		// because it updates views.
		ApiClient.getInstance().queryMerchantTrade(RequestBodyUtils.buildBody(hashMap)).subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
				.map(new ResponseMapper<>()).subscribe(new ResponseObserver<ResponseInfo<PagingBean<MerchantTradeInfo>>>() {
			@Override
			public void onNext(ResponseInfo<PagingBean<MerchantTradeInfo>> responseInfo) {
				Intrinsics.checkParameterIsNotNull(responseInfo, "");
				// Loading is dismissed before the result check, so an unsuccessful result also
				// clears it but leaves the previous figures on screen.
				dismissLoading();
				if (responseInfo.isSuccessResult()) {
					PagingBean<MerchantTradeInfo> data = responseInfo.getData();
					Intrinsics.checkExpressionValueIsNotNull(data, "t.data");
					// An empty page binds a default MerchantTradeInfo instead of failing on
					// get(0), so the screen shows that object's default figures.
					MerchantTradeInfo merchantTradeInfo = data.getDatas().isEmpty() ? new MerchantTradeInfo() : data.getDatas().get(0);
					Intrinsics.checkExpressionValueIsNotNull(merchantTradeInfo, "t.data.datas[0]");
					bindTradeInfo(merchantTradeInfo);
				}
			}

			@Override
			public void onError(Throwable e) {
				Intrinsics.checkParameterIsNotNull(e, "");
				dismissLoading();
				super.onError(e);
			}
		});
	}

	/**
	 * Fills three rows, old, new and VIP, each with a non-QR total, credit, debit, capped debit
	 * amount, capped debit count and QR amount; amounts go through MoneyUtils.formatAmount and
	 * counts are shown as plain numbers.
	 */
	public final void bindTradeInfo(MerchantTradeInfo merchantTradeInfo) {
		Intrinsics.checkParameterIsNotNull(merchantTradeInfo, "bean");
		// The Card-named views receive the bean's non-QR totals.
		TextView textView = (TextView) getCachedView(R.id.tvOldCardTradeAmt);
		Intrinsics.checkExpressionValueIsNotNull(textView, "tvOldCardTradeAmt");
		textView.setText(MoneyUtils.formatAmount(merchantTradeInfo.getOldNonQrTradeAmt()));
		TextView textView2 = (TextView) getCachedView(R.id.tvOldCreditTradeAmount);
		Intrinsics.checkExpressionValueIsNotNull(textView2, "tvOldCreditTradeAmount");
		textView2.setText(MoneyUtils.formatAmount(merchantTradeInfo.getOldNonQrCreditTradeAmt()));
		TextView textView3 = (TextView) getCachedView(R.id.tvOldDebitTradeAmount);
		Intrinsics.checkExpressionValueIsNotNull(textView3, "tvOldDebitTradeAmount");
		textView3.setText(MoneyUtils.formatAmount(merchantTradeInfo.getOldNonQrDebitTradeAmt()));
		TextView textView4 = (TextView) getCachedView(R.id.tvOldDebitCapTradeAmount);
		Intrinsics.checkExpressionValueIsNotNull(textView4, "tvOldDebitCapTradeAmount");
		textView4.setText(MoneyUtils.formatAmount(merchantTradeInfo.getOldNonQrDebitCapTradeAmt()));
		TextView textView5 = (TextView) getCachedView(R.id.tvOldDebitCapTradeNum);
		Intrinsics.checkExpressionValueIsNotNull(textView5, "tvOldDebitCapTradeNum");
		// Appending the count and an empty string turns the number into its decimal text, so 12
		// shows as "12" with no money formatting.
		StringBuilder sb = new StringBuilder();
		sb.append(merchantTradeInfo.getOldNonQrDebitCapTradeNum());
		sb.append("");
		textView5.setText(sb.toString());
		TextView textView6 = (TextView) getCachedView(R.id.tvOldQrTradeAmt);
		Intrinsics.checkExpressionValueIsNotNull(textView6, "");
		textView6.setText(MoneyUtils.formatAmount(merchantTradeInfo.getOldQrTradeAmt()));
		TextView textView7 = (TextView) getCachedView(R.id.tvNewCardTradeAmt);
		Intrinsics.checkExpressionValueIsNotNull(textView7, "tvNewCardTradeAmt");
		textView7.setText(MoneyUtils.formatAmount(merchantTradeInfo.getNewNonQrTradeAmt()));
		TextView textView8 = (TextView) getCachedView(R.id.tvNewCreditTradeAmount);
		Intrinsics.checkExpressionValueIsNotNull(textView8, "tvNewCreditTradeAmount");
		textView8.setText(MoneyUtils.formatAmount(merchantTradeInfo.getNewNonQrCreditTradeAmt()));
		TextView textView9 = (TextView) getCachedView(R.id.tvNewDebitTradeAmount);
		Intrinsics.checkExpressionValueIsNotNull(textView9, "tvNewDebitTradeAmount");
		textView9.setText(MoneyUtils.formatAmount(merchantTradeInfo.getNewNonQrDebitTradeAmt()));
		TextView textView10 = (TextView) getCachedView(R.id.tvNewDebitCapTradeAmount);
		Intrinsics.checkExpressionValueIsNotNull(textView10, "tvNewDebitCapTradeAmount");
		textView10.setText(MoneyUtils.formatAmount(merchantTradeInfo.getNewNonQrDebitCapTradeAmt()));
		TextView textView11 = (TextView) getCachedView(R.id.tvNewDebitCapTradeNum);
		Intrinsics.checkExpressionValueIsNotNull(textView11, "tvNewDebitCapTradeNum");
		StringBuilder sb2 = new StringBuilder();
		sb2.append(merchantTradeInfo.getNewNonQrDebitCapTradeNum());
		sb2.append("");
		textView11.setText(sb2.toString());
		TextView textView12 = (TextView) getCachedView(R.id.tvNewQrTradeAmt);
		Intrinsics.checkExpressionValueIsNotNull(textView12, "");
		textView12.setText(MoneyUtils.formatAmount(merchantTradeInfo.getNewQrTradeAmt()));
		// The VIP row is hidden when its non-QR total is zero, but the VIP text views below are
		// filled in either case.
		if (merchantTradeInfo.getVipNonQrTradeAmt() == 0) {
			HcLinearLayout hcLinearLayout = (HcLinearLayout) getCachedView(R.id.vipLayout);
			Intrinsics.checkExpressionValueIsNotNull(hcLinearLayout, "vipLayout");
			hcLinearLayout.setVisibility(View.GONE);
		} else {
			HcLinearLayout hcLinearLayout2 = (HcLinearLayout) getCachedView(R.id.vipLayout);
			Intrinsics.checkExpressionValueIsNotNull(hcLinearLayout2, "vipLayout");
			hcLinearLayout2.setVisibility(View.VISIBLE);
		}
		TextView textView13 = (TextView) getCachedView(R.id.tvVipCardTradeAmt);
		Intrinsics.checkExpressionValueIsNotNull(textView13, "tvVipCardTradeAmt");
		textView13.setText(MoneyUtils.formatAmount(merchantTradeInfo.getVipNonQrTradeAmt()));
		TextView textView14 = (TextView) getCachedView(R.id.tvVipCreditTradeAmount);
		Intrinsics.checkExpressionValueIsNotNull(textView14, "tvVipCreditTradeAmount");
		textView14.setText(MoneyUtils.formatAmount(merchantTradeInfo.getVipNonQrCreditTradeAmt()));
		TextView textView15 = (TextView) getCachedView(R.id.tvVipDebitTradeAmount);
		Intrinsics.checkExpressionValueIsNotNull(textView15, "tvVipDebitTradeAmount");
		textView15.setText(MoneyUtils.formatAmount(merchantTradeInfo.getVipNonQrDebitTradeAmt()));
		TextView textView16 = (TextView) getCachedView(R.id.tvVipDebitCapTradeAmount);
		Intrinsics.checkExpressionValueIsNotNull(textView16, "tvVipDebitCapTradeAmount");
		textView16.setText(MoneyUtils.formatAmount(merchantTradeInfo.getVipNonQrDebitCapTradeAmt()));
		TextView textView17 = (TextView) getCachedView(R.id.tvVipDebitCapTradeNum);
		Intrinsics.checkExpressionValueIsNotNull(textView17, "tvVipDebitCapTradeNum");
		StringBuilder sb3 = new StringBuilder();
		sb3.append(merchantTradeInfo.getVipNonQrDebitCapTradeNum());
		sb3.append("");
		textView17.setText(sb3.toString());
		TextView textView18 = (TextView) getCachedView(R.id.tvVipQrTradeAmt);
		Intrinsics.checkExpressionValueIsNotNull(textView18, "");
		textView18.setText(MoneyUtils.formatAmount(merchantTradeInfo.getVipQrTradeAmt()));
	}

	public final void onClick(View view) {
		Intrinsics.checkParameterIsNotNull(view, "");
		int id = view.getId();
		// The first two targets open with no extras, so they do not receive this screen's
		// timeRange, rangeType or buddyNo.
		if (id == R.id.itemTradeAmt) {
			startActivity(org.jetbrains.anko.internals.AnkoInternals.createIntent(this, MerchantTradeListActivity.class, new Pair[0]));
		} else if (id == R.id.itemMerMaintain) {
			startActivity(org.jetbrains.anko.internals.AnkoInternals.createIntent(this, MaintainActivity.class, new Pair[0]));
		} else if (id == R.id.imMerchantInfo) {
			// The popup is anchored to the header text view and given the same timeRange and
			// rangeType used for the query; initData hides this button when tradeType is 1.
			MerchantTradeDetailPopup merchantTradeDetailPopup = new MerchantTradeDetailPopup(this);
			merchantTradeDetailPopup.showPopupWindow((TextView) getCachedView(R.id.tvTotalNum));
			merchantTradeDetailPopup.show(this, timeRange, rangeType);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bpos_activity_my_merchant);
		setStatusBar(R.color.white, true);
		setNavigationBar(true, "");
		initData();
	}


	public final void initData() {
		// A missing extra becomes an empty string, so the later concatenation and TextUtils check
		// do not see null.
		String stringExtra = getIntent().getStringExtra("timeRange");
		if (stringExtra == null) {
			stringExtra = "";
		}
		timeRange = stringExtra;
		// Both default to 0 when the extra is absent; with rangeType 0 the header is left unset
		// and the query carries no dates.
		rangeType = getIntent().getIntExtra("rangeType", 0);
		tradeType = getIntent().getIntExtra("tradeType", 0);
		String stringExtra2 = getIntent().getStringExtra("buddyNo");
		if (stringExtra2 == null) {
			stringExtra2 = "";
		}
		buddyNo = stringExtra2;
		if (tradeType == 1) {
			MyFloatinigView myFloatinigView = (MyFloatinigView) getCachedView(R.id.imMerchantInfo);
			Intrinsics.checkExpressionValueIsNotNull(myFloatinigView, "imMerchantInfo");
			myFloatinigView.setVisibility(View.GONE);
		}
		// The header joins the formatted timeRange, a space and the type name stored under key 20;
		// for rangeType 2 yyyyMM is reformatted as yyyy-MM, and other values besides 1 leave the
		// header untouched.
		if (rangeType != 1) {
			if (rangeType == 2) {
				TextView textView = (TextView) getCachedView(R.id.tvTotalNum);
				Intrinsics.checkExpressionValueIsNotNull(textView, "tvTotalNum");
				StringBuilder sb = new StringBuilder();
				sb.append(TimeUtils.formatDate(timeRange, "yyyyMM", "yyyy-MM"));
				sb.append(" ");
				sb.append((String) PosTypeNames.Companion.getTypeNames().get(20));
				sb.append("");
				textView.setText(sb.toString());
			}
		} else {
			TextView textView2 = (TextView) getCachedView(R.id.tvTotalNum);
			Intrinsics.checkExpressionValueIsNotNull(textView2, "tvTotalNum");
			StringBuilder sb2 = new StringBuilder();
			sb2.append(TimeUtils.formatDate(timeRange, "", "yyyy-MM-dd"));
			sb2.append(" ");
			sb2.append((String) PosTypeNames.Companion.getTypeNames().get(20));
			sb2.append("");
			textView2.setText(sb2.toString());
		}
		// Runs last so the query reads the fields set above.
		loadTradeData();
	}

	/**
	 * Memoises findViewById per id in a lazily created map; ids that resolve to null are looked up
	 * again each time.
	 */
	public View getCachedView(int i) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}
		View view = (View) this.viewCache.get(i);
		if (view == null) {
			view = findViewById(i);
			this.viewCache.put(i, view);
		}
		return view;
	}
}
