/*
 * Lets the user write a message and submit it, with a live character count beside the input.
 * initWordCounter keeps the counter label in step with the text, and submitContent checks the text
 * and posts it through the local service. onClick sends the submit button to submitContent and the
 * right-hand text to the service centre screen. Every view lookup goes through findCachedView,
 * which stores each findViewById result in viewCache so later calls reuse it.
 */
package com.galbevo.rxpay.ui.main;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.ui.service.ServiceCenterActivity;

import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;
import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.service.locator.ServiceLocator;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public final class BossMsgActivity extends BaseActivity<Presenter> {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_msg);
        setStatusBar(R.color.status_bar_white, true);
        setNavigationBar(true, "老板直通车");

        // Attaches the watcher once, after setContentView, so the cached EditText lookup finds a
        // view from the inflated layout.
        initWordCounter();
    }

    public final void initWordCounter() {
        ((EditText) findCachedView(R.id.etContent)).addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Counts UTF-16 chars of the whole current text, so "你好" gives "2/200";
                        // the 200 is only shown here and no length limit is applied in this
                        // method.
                        int editNum = s.toString().length();
                        // 显示已输入字数
                        TextView tvWord = (TextView) BossMsgActivity.this.findCachedView(R.id.tvWord);
                        String wordCount = editNum + "/200";
                        tvWord.setText(wordCount);
                    }
                }
        );
    }

    public final void submitContent() {
        EditText etContent = (EditText) this.findCachedView(R.id.etContent);
        // Blank text stops here with a toast, and no request or loading indicator starts.
        if (TextUtils.isEmpty(etContent.getText().toString())) {
            this.showToast("内容不能为空");
        } else {
            // The body carries a single "content" key holding the raw text, which RequestBodyUtils
            // turns into the request body.
            HashMap<String, Object> map = new HashMap<>();
            map.put("content", etContent.getText().toString());
            this.showLoading();
            // The request runs on the io scheduler and results come back on the main thread, and
            // bindToLifecycle ties the subscription to this activity's lifecycle.
            ServiceLocator.getLocalService().submitMessage(RequestBodyUtils.toRequestBody(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.bindToLifecycle()).map(new ResponseMapper<>())
                    .subscribe(new ResponseObserver<ResponseInfo<Object>>() {
                        @Override
                        public void onNext(ResponseInfo<Object> t) {
                            // The loading indicator is dismissed on every response, but only a
                            // successful result shows the toast and closes the screen; otherwise
                            // the user stays on the form.
                            BossMsgActivity.this.dismissLoading();
                            if (t.isSuccessResult()) {
                                BossMsgActivity.this.showToast("提交成功");
                                BossMsgActivity.this.finish();
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            BossMsgActivity.this.dismissLoading();
                            BossMsgActivity.this.showToast("提交失败");
                        }
                    });
        }
    }

    public final void onClick(View v) {
        int viewId = v.getId();
        if (viewId != R.id.btnSubmit) {
            if (viewId == R.id.rightText) {
                // Opens the service centre with an empty Pair array, so the intent carries no
                // extras.
                startActivity(AnkoInternals.createIntent(this, ServiceCenterActivity.class, new Pair[0]));
            }
        } else {
            /**提交老板留言*/
            this.submitContent();
        }

    }

    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<Integer, View>();
        }
        // A null lookup is still stored, but the next call sees null and runs findViewById again,
        // so a missing view is never served from the cache.
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Created lazily on the first findCachedView call and maps view ids to views for as long as
     * this activity lives.
     */
    public HashMap viewCache;
}
