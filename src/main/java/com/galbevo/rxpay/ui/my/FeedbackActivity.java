/*
 * Screen for submitting feedback. The user picks a feedback type from a four-column grid, writes
 * up to 50 characters and may tick a box asking for a phone reply. onCreate starts loading the
 * types before initViews builds the adapter; the response is delivered on the main thread after
 * onCreate returns, so the adapter and entryType are set by then. Submitting validates the text,
 * posts the content, the reply flag and the selected type, and on success finishes with RESULT_OK.
 * The adapter's selectedPosition is the shared selection used by the item click handler, the type
 * loader and the submit request.
 */
package com.galbevo.rxpay.ui.my;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.adapter.FeedTypeListAdapter;
import com.galbevo.rxpay.entity.FeedTypeListBean;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.base.ui.BaseActivity;
import app.service.locator.ServiceLocator;

import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.util.DensityUtils;
import app.config.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 提交反馈Activity
 */
public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    public RecyclerView rvList;
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.cv_reply)
    public CheckBox cvReply;
    @BindView(R.id.tv_word)
    public TextView tvWord;

    public FeedTypeListAdapter feedTypeAdapter;
    /**
     * Mirrors the checkbox through its change listener and is sent as 1 or 0.
     */
    public boolean telReplayFlag;
    /**
     * Replaced by the loaded list; if loading fails it stays empty, and the submit request then
     * carries no type.
     */
    public List<FeedTypeListBean.FeedType> feedTypes = new ArrayList<>();
    public int entryType = 0; //来源类型：1为订单页面


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        setStatusBar(R.color.status_bar_white, true);
        setNavigationBar(true, "我要反馈");

        loadFeedTypes();
        initViews();
    }

    //加载反馈问题类型
    public final void loadFeedTypes() {
        HashMap<String, Object> params = new HashMap<>();
        ServiceLocator.getLocalService()
                .getFeedTypes(RequestBodyUtils.toRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(new ResponseMapper<>())
                .subscribe(new Observer<ResponseInfo<FeedTypeListBean>>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseInfo<FeedTypeListBean> t) {
                        // Only code 0 updates the list; any other code, and every error, leaves
                        // the grid as it was.
                        if (t.getCode() == 0) {
                            feedTypes = t.getData().getFeedTypeList();

                            //如果是从订单页面跳转进来，则选中类型为4的问题
                            if (entryType == 1) {
                                // When entryType is 1, the loop selects the type whose value is 4;
                                // if several match, the last one is selected, and if none match,
                                // the selection is unchanged.
                                for (int i = 0; i < feedTypes.size(); i++) {
                                    if (feedTypes.get(i).getFeedType() == 4) {
                                        feedTypeAdapter.selectedPosition = i;
                                    }
                                }
                            }

                            // The data is set after the selection is adjusted, so the grid draws
                            // the preselected item.
                            feedTypeAdapter.setNewData(feedTypes);
                        }
                    }
                });
    }

    //提交意见反馈
    public final void submitFeedback() {
        if (!validateInput()) {
            return;
        }

        final String content = etContent.getText().toString().trim();

        HashMap<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("telReplayFlag", telReplayFlag ? 1 : 0);
        // The type fields are added only when the list has items; the entry at selectedPosition
        // supplies both the number and its name.
        if (feedTypes.size() > 0) {
            params.put("feedType", feedTypes.get(feedTypeAdapter.selectedPosition).getFeedType());
            params.put("feedTypeName", feedTypes.get(feedTypeAdapter.selectedPosition).getFeedTypeName());
        }
        showLoading();
        ServiceLocator.getLocalService()
                .postFeedback(RequestBodyUtils.toRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(new ResponseMapper<>())
                .subscribe(new Observer<ResponseInfo>() {
                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseInfo t) {
                        dismissLoading();
                        // RESULT_OK is what tells the list screen to reload from page 1.
                        if (t.getCode() == 0) {
                            ToastUtils.show("提交成功");
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
    }

    @OnClick(R.id.btn_feedback_commit)
    public void onViewClicked() {
        submitFeedback();
    }

    //验证输入
    public final boolean validateInput() {
        // Emptiness is judged on trimmed text, so input of only spaces counts as empty, while the
        // length check uses the untrimmed field; for example, 51 characters are rejected even if
        // some are spaces.
        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            ToastUtils.show("请填写反馈内容");
            return false;
        }

        if (etContent.length() > 50) {
            ToastUtils.show("反馈内容过长");
            return false;
        }
        return true;
    }

    public final void initViews() {
        // Four feedback types per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rvList.setLayoutManager(gridLayoutManager);
        feedTypeAdapter = new FeedTypeListAdapter();
        rvList.setAdapter(feedTypeAdapter);
        HorizontalDividerItemDecoration.Builder dividerBuilder = new HorizontalDividerItemDecoration.Builder(this);
        dividerBuilder.size(DensityUtils.dp2px(8.0F));
        dividerBuilder.colorResId(R.color.divider_common);
        rvList.addItemDecoration(dividerBuilder.build());
        feedTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the already selected item changes nothing; otherwise both the old and
                // new positions are redrawn so only one item shows as selected.
                int prePosition = feedTypeAdapter.selectedPosition;
                feedTypeAdapter.selectedPosition = position;
                if (position != prePosition) {
                    feedTypeAdapter.notifyItemChanged(prePosition);
                    feedTypeAdapter.notifyItemChanged(position);
                }
            }
        });

        cvReply.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                telReplayFlag = isChecked;
            }
        });

        // Read here, before the type response arrives, so the loader can apply the order-page
        // preselection.
        entryType = getIntent().getIntExtra("type", 0);
        if (entryType == 1) {
            etContent.setHint("请填写订单号方便客服核实问题");
        }

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the raw length against the limit; for example, 12 characters
                // give "12/50".
                long length = s.toString().length();
                tvWord.setText(length + "/50");
            }
        });

    }

}
