/*
 * Loads the current buddy's detail and the hot-repair switch from the local service, running each
 * request on the io scheduler, delivering results on the main thread and ending the subscription
 * with the view's lifecycle. A detail with code 0 is cached in preferences, shown on the view,
 * stored in the application data component and posted as a sticky EventBus event. When the
 * switch's hot-repair flag is 1, checkPatch asks SophixManager for a new patch, at most
 * SOPHIX_QUERY_MAX_TIMES times per date. It keeps the date and count as one "date,count" string
 * under a single preference key.
 */
package app.buddy;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.entity.BuddydetailBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.rxpay.entity.HotSwitchBean;
import com.taobao.sophix.SophixManager;

import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;
import app.base.ui.Presenter;
import app.config.util.SpUtils;
import app.config.util.TimeUtils;
import app.service.locator.ServiceLocator;

import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * Buddy 详情模块的 Presenter，负责加载 Buddy 详情、热修复动态配置等。
 */
public class BuddyPresenter implements Presenter {

    /**
     * Supplies the lifecycle transformer for every request and receives the loaded detail.
     */
    public final BuddyDetailView view;

    public BuddyPresenter(BuddyDetailView view) {
        this.view = view;
    }

    public void loadBuddyDetail() {
        // Request body: buddyNo comes from the "BUDDY_NO" preference, and parentBuddyno is always
        // sent empty.
        HashMap<String, Object> map = new HashMap<>();
        map.put("buddyNo", SpUtils.getString("BUDDY_NO"));
        map.put("parentBuddyno", "");
        ServiceLocator.getLocalService().queryBuddyDetail(RequestBodyUtils.create(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindToLifecycle())
                .map(new ResponseMapper<>())
                .subscribe(new Observer<ResponseInfo<BuddydetailBean>>() {
                    // Nothing is kept from the subscription; cancellation relies on the lifecycle
                    // binding composed above.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseInfo<BuddydetailBean> info) {
                        // Only code 0 is handled; any other code is dropped without telling the
                        // view.
                        if (info.getCode() == 0) {
                            Log.i("dev", new Gson().toJson(info.getData()));
                            // Avatar URL and real-name flag go into preferences so other screens
                            // can read them without a new request.
                            SpUtils.putString("HEAD_URL", info.getData().getAvatarImgUrl());
                            SpUtils.putInt("REAL_FLAG",
                                    info.getData().getRealFlag());
                            view.showBuddyDetail(info.getData());
                            BaseApplication.getInstance().getDataComponent().put("BUDDY_DETAIL_KEY", info.getData());
                            // Sticky, so a subscriber that registers after this post still
                            // receives the latest detail.
                            EventBus.getDefault().postSticky(info.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors are only logged; the view is not told and keeps whatever it
                        // showed before.
                        Logger.e(t.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Preference key whose value is "date,count", for example the current date followed by ",3"
     * after the third query that day.
     */
    private static final String SOPHIX_QUERY_DATE_KEY = "queryPatchTimes";
    // 同一天内最多拉取补丁的次数
    private static final int SOPHIX_QUERY_MAX_TIMES = 19;

    /**
     * 是否新拉取补丁
     */
    public void checkPatch() {
        try {
            String record = SpUtils.getString(SOPHIX_QUERY_DATE_KEY);
            // No record yet, so this is the first query and the count starts at 1.
            if (TextUtils.isEmpty(record)) {
                loadPatch(1);
                return;
            }
            // A record without a comma or with a non-numeric count throws here and is caught
            // below, so no patch is queried on that call.
            String[] split = record.split(",");
            String recordDate = split[0];//日期
            String nowDate = TimeUtils.getCurrentDate();
            int times = Integer.parseInt(split[1]);//次数
            // A new date resets the count to 1 whatever the stored count was.
            if (!recordDate.equals(nowDate)) {//日期不一致
                loadPatch(1);
            } else {
                // Same date: a stored count of 18 gives a query recorded as 19, and a stored 19
                // gives no query, so one date allows 19 queries.
                if (times < SOPHIX_QUERY_MAX_TIMES) {
                    loadPatch(times + 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拉取补丁，并记录当天日期与拉取次数
     */
    public final void loadPatch(int times) {
        SophixManager.getInstance().queryAndLoadNewPatch();
        // Runs after the query call and writes today's date, so a record from an earlier date is
        // replaced along with its count.
        SpUtils.putString(SOPHIX_QUERY_DATE_KEY, TimeUtils.getCurrentDate() + "," + times);
    }

    public void loadHotSwitch() {
        ServiceLocator.getLocalService().queryHotSwitch(RequestBodyUtils.createEmpty())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindToLifecycle())
                .subscribe(new ResponseObserver<ResponseInfo<HotSwitchBean>>() {
                    @Override
                    public void onNext(ResponseInfo<HotSwitchBean> response) {
                        // The patch check runs only for a successful response whose hot-repair
                        // switch equals 1; any other value skips it.
                        if (response.isSuccessResult() && response.getData().getHotRepairSwitch() == 1) {
                            checkPatch();
                        }
                    }
                });
    }
}
