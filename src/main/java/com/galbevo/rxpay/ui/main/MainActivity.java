/*
 * Hosts four tab fragments (home, mall, message, mine) in one container and switches between them
 * by hiding and showing, so each fragment keeps its state; the selected index survives recreation.
 * Each resume asks the presenter for buddy detail. The first result starts the gesture-lock check,
 * which leads to push-body handling, either at once or after the unlock screen returns with
 * request code 1. Bus events reload detail, switch tabs or reload static config. That config sets
 * newYearMode, which drives tab styling, status-bar font and which launcher entry is enabled when
 * the user leaves.
 */
package com.galbevo.rxpay.ui.main;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.entity.BuddydetailBean;
import com.galbevo.commonbase.entity.TipMsgBean;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.R2;
import com.galbevo.rxpay.ui.login.LoginActivity;
import com.galbevo.rxpay.ui.login.RegisterActivity;
import com.galbevo.rxpay.ui.my.VerifyRealNameActivity;
import com.galbevo.rxpay.ui.start.GesturePwSetActivity;
import com.galbevo.rxpay.ui.start.GestureUnlockActivity;
import com.umeng.message.PushAgent;

import app.di.component.MainActivityComponent;
import app.di.module.MainModule;
import app.data.holder.TaggedValue;
import app.buddy.BuddyDetailView;
import app.buddy.BuddyPresenter;
import app.message.ui.MessageEntryFragment;
import app.region.MineFragment;
import app.push2.PushClickHandler;
import app.common.HomeKeyReceiver;
import app.common.ImageStyler;
import app.common.PushRouter;
import app.base.ui.BaseActivity;
import app.config.util.GesturePatternManager;
import app.config.util.SpUtils;
import ui.popup.TipMsgPopup;
import app.staticdata.StaticResourceHolder;
import app.staticdata.StaticResourcesRepository;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view for BuddyPresenter and as the HomeKeyReceiver callback; the inherited
 * presenter field is filled by the injection in onPreInit.
 */
public class MainActivity extends BaseActivity<BuddyPresenter> implements BuddyDetailView, HomeKeyReceiver.Callback {

    @BindView(R2.id.img_home)
    public ImageView imgHome;
    @BindView(R2.id.txt_home)
    public TextView txtHome;
    @BindView(R2.id.img_promote)
    public ImageView imgPromote;
    @BindView(R2.id.txt_promote)
    public TextView txtPromote;

    @BindView(R2.id.img_income)
    public ImageView imgIncome;
    @BindView(R2.id.txt_income)
    public TextView txtIncome;
    @BindView(R2.id.img_my)
    public ImageView imgMy;
    @BindView(R2.id.txt_my)
    public TextView txtMy;
    @BindView(R2.id.v_msg_red)
    public View vMsgRed;
    @BindView(R2.id.ll_promote)
    public View llPromote;

    public Fragment homeFragment;

    public Fragment messageFragment;
    public Fragment myFragment;
    /**
     * Fragment now visible in fl_main_content; switchFragment hides it and compares against it, so
     * it must hold one of the four tab fragments.
     */
    public Fragment currentFragment;
    public Fragment mallFragment;
    /**
     * Selected tab index 0–3. It starts at 0 to match the home fragment added in onCreate, is
     * saved as selectIndex, and each select method does nothing when it already equals its own
     * index.
     */
    public int currentTab = 0;
    /**
     * Lets only the first buddy-detail result trigger the gesture check.
     */
    public boolean firstLoad = true;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 means the first press
     * always shows the toast.
     */
    public long lastBackTime = 0L;

    public HomeKeyReceiver homeKeyReceiver;
    /**
     * Last "type" extra from onNewIntent; 1 also stops onResume from loading detail.
     */
    public int intentType;

    /**
     * 0 blocks the ll_promote and ll_income tabs behind tipDialog. Seeded from the REAL_FLAG pref
     * in initData, then replaced by each buddy detail.
     */
    public int realFlag;
    public TipMsgPopup tipDialog;

    @Override
    public void onPreInit() {
        // Builds the component with a module bound to this activity and injects this activity's
        // fields, including the presenter used from onCreate on.
        MainActivityComponent.builder().setMainModule(new MainModule(this)).build().injectMainActivity(this);
    }

    @Override
    public void showBuddyDetail(BuddydetailBean buddyDetailBean) {
        // Refreshed on every result, so tab clicks use the latest verification state.
        realFlag = buddyDetailBean.getRealFlag();
        // Later resumes and tag-0 events only refresh realFlag and the badge, without repeating
        // the gesture check.
        if (firstLoad) {
            checkGestureLock();
            firstLoad = false;
        }
        //消息中心
        int msgUnReadeCount = buddyDetailBean.getMsgUnReadeCount();
        // The red dot is hidden only when the unread count is exactly 0.
        vMsgRed.setVisibility(msgUnReadeCount == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
        ButterKnife.bind(this);
        // Registered before any subscriber method can run; unregistered in onDestroy.
        EventBus.getDefault().register(this);

        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true, 0.2f)
                .init();

        presenter.loadHotSwitch();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // This activity is both context and callback; the receiver is unregistered in onDestroy.
        homeKeyReceiver = new HomeKeyReceiver(this, this);

        // Fresh start: all four fragments are created, but only home is added. The others are
        // added the first time switchFragment shows them.
        if (savedInstanceState == null) {
            homeFragment = HomeFragment.newInstance();
            // The mall fragment comes from the ARouter path /mall/home, and the cast requires that
            // route to resolve to a Fragment.
            mallFragment = (Fragment) ARouter.getInstance().build("/mall/home").navigation();
            messageFragment = MessageEntryFragment.newInstance();
            myFragment = MineFragment.newInstance();
            currentFragment = homeFragment;
            transaction.add(R.id.fl_main_content, currentFragment, "HomeFragment");
            transaction.commit();
        } else {
            // After recreation the fragment manager has already restored added fragments, so each
            // is looked up by its tag, and a new instance is made only when none is found.
            homeFragment = fm.findFragmentByTag("HomeFragment");
            if (homeFragment == null) {
                homeFragment = HomeFragment.newInstance();
            }

            mallFragment = fm.findFragmentByTag("MallFragment");
            if (mallFragment == null) {
                mallFragment = (Fragment) ARouter.getInstance().build("/mall/home").navigation();
            }

            messageFragment = fm.findFragmentByTag(MessageEntryFragment.class.getSimpleName());
            if (messageFragment == null) {
                messageFragment = MessageEntryFragment.newInstance();
            }

            myFragment = fm.findFragmentByTag(MineFragment.class.getSimpleName());
            if (myFragment == null) {
                myFragment = MineFragment.newInstance();
            }

            // Home is set as current and currentTab is still 0, so selectTab hides home and shows
            // the saved tab. A saved index of 0, or a missing key (getInt returns 0), leaves home
            // shown because selectHome sees currentTab already 0.
            currentFragment = homeFragment;
            int selectIndex = savedInstanceState.getInt("selectIndex");
            selectTab(selectIndex);
        }
        initData();
        refreshTabConfig();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra gives 0, which keeps this activity open; 1 opens login and 2 opens
        // register, each finishing this activity.
        intentType = intent.getIntExtra("type", 0);
        if (intentType == 1) {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivity(loginIntent);
            finish();
        }
        if (intentType == 2) {
            Intent registerIntent = new Intent(this, RegisterActivity.class);
            startActivity(registerIntent);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the load when type 1 has already sent the user to login and finished this
        // activity.
        if (intentType != 1) {
            presenter.loadBuddyDetail();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before super so onCreate can read it back as selectIndex.
        outState.putInt("selectIndex", currentTab);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every sticky event on the default bus, not only those for this activity.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        if (homeKeyReceiver != null) {
            homeKeyReceiver.unregister();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaggedValue event) {
        // Tag 0 reloads detail, tag 1 needs an Integer payload holding a tab index, and tag 2
        // reloads tab config; other tags are ignored.
        switch (event.tag) {
            case 0:
                presenter.loadBuddyDetail();
                break;
            case 1:
                selectTab((Integer) event.getPayload());
                break;
            case 2:
                refreshTabConfig();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is fully handled by handleBackPress; super is not called, so the default finish
        // never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRecentApps() {
        // Leaving through recents or home applies the launcher-entry switch while the app goes to
        // the background.
        updateYearAlias();
    }

    @Override
    public void onHomeKey() {
        updateYearAlias();
    }

    public final void handleBackPress() {
        // Example: a press at 10000 ms shows the toast, a press at 11500 ms exits (1500 ≤ 2000),
        // and a press at 12500 ms would show the toast again because the time is measured from the
        // last toast.
        long currentTime = System.currentTimeMillis();
        long TIME_DELAY = 2000;
        if ((currentTime - lastBackTime) > TIME_DELAY) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackTime = System.currentTimeMillis();
        } else {
            updateYearAlias();
            finish();
        }
    }

    // Switches the launcher entry between the default splash and the New Year alias
    public final void updateYearAlias() {
        // STATE_ENABLED_YEAR records which entry was last enabled, so components change only when
        // newYearMode differs from it. Both entries are always flipped in opposite directions, and
        // DONT_KILL_APP keeps the process running.
        if (newYearMode && !SpUtils.getBoolean("STATE_ENABLED_YEAR", false)) {
            SpUtils.putBoolean("STATE_ENABLED_YEAR", true);
            PackageManager pm = getPackageManager();
            pm.setComponentEnabledSetting(new ComponentName(this, getPackageName() + ".ui.start.SplashActivity"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            pm.setComponentEnabledSetting(new ComponentName(this, getPackageName() + ".NewYearAlias"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        } else if (!newYearMode && SpUtils.getBoolean("STATE_ENABLED_YEAR", false)) {
            SpUtils.putBoolean("STATE_ENABLED_YEAR", false);
            PackageManager pm = getPackageManager();
            pm.setComponentEnabledSetting(new ComponentName(this, getPackageName() + ".ui.start.SplashActivity"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            pm.setComponentEnabledSetting(new ComponentName(this, getPackageName() + ".NewYearAlias"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
    }

    public final void processPushBody() {
        // The push payload arrives as the "body" extra of the launch intent.
        String body = getIntent().getStringExtra("body");
        if (!TextUtils.isEmpty(body)) {
            // Clear the body so the push is handled only once
            getIntent().putExtra("body", "");
            PushRouter.handlePush(getActivityContext(), body);
        }
    }

    public final void initData() {
        realFlag = SpUtils.getInt("REAL_FLAG", 0);
        // Installs the click handler for notifications on the app-wide push agent.
        PushAgent.getInstance(BaseApplication.getInstance()).setNotificationClickHandler(new PushClickHandler());
        // The dialog is built once and reused by every blocked tab click.
        initTipDialog();
        // The promote tab entry is hidden when the stored PHONE equals this fixed value.
        if (SpUtils.getString("PHONE").equals("13000000000")) {
            llPromote.setVisibility(View.GONE);
        }
    }

    public void initTipDialog() {
        // The popup has fixed text and a confirm label; ll_sure opens real-name verification and
        // then dismisses, and ll_cancel only dismisses.
        tipDialog = new TipMsgPopup(getActivityContext());
        TipMsgBean tipMsgBean = new TipMsgBean();
        tipMsgBean.setTipContent("你还未实名认证,请先实名");
        tipMsgBean.setTipSure("去认证");
        tipDialog.bindData(tipMsgBean);
        tipDialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_sure: // confirm
                        startVerifyRealName();
                        tipDialog.dismiss();
                        break;
                    case R.id.ll_cancel: // cancel
                        tipDialog.dismiss();
                        break;
                    default:
                }
            }
        });
    }

    public final void startVerifyRealName() {
        startActivity(new Intent(getActivityContext(), VerifyRealNameActivity.class));
    }

    public final void checkGestureLock() {
        String loginName = SpUtils.getString("LOGIN_NAME");
        // Gesture patterns are kept per login name.
        GesturePatternManager manager = new GesturePatternManager(BaseApplication.getInstance(), loginName);

        // Defaults to true when the pref is unset. With a saved pattern, unlock runs for result
        // code 1 and onActivityResult then handles the push. Without one, the set-pattern screen
        // opens with TYPE 0 and no result, so this path does not handle the push here.
        if (SpUtils.getBoolean("IS_NEED_GESTURE", true)) {
            if (manager.hasPattern()) {
                Intent gestureIntent = new Intent(this, GestureUnlockActivity.class);
                startActivityForResult(gestureIntent, 1);
            } else {
                Intent gestureIntent = new Intent(this, GesturePwSetActivity.class);
                gestureIntent.putExtra("TYPE", 0);
                startActivity(gestureIntent);
            }
        } else {
            // With gestures off, the push is handled immediately.
            processPushBody();
        }
    }

    public final void refreshTabConfig() {
        StaticResourcesRepository.loadStaticResources(new StaticResourcesRepository.StaticResourcesCallback() {
            @Override
            public void onLoaded(StaticResourceHolder holder) {
                // A showFlag value of "1" turns newYearMode on and any other value turns it off.
                // When showFlag is missing, newYearMode keeps its last value (false at first), and
                // only the strategy is reselected, without restyling tabs.
                if (holder.getShowFlag() != null) {
                    newYearMode = "1".equals(holder.getShowFlag().getSvalue());
                    ImageStyler.selectStrategy(newYearMode);

                    // Each tab is restyled for the new strategy: primary for currentTab, secondary
                    // for the rest.
                    if (currentTab == 0) ImageStyler.applyPrimaryStyle(imgHome, txtHome, 0); else ImageStyler.applySecondaryStyle(imgHome, txtHome, 0);
                    if (currentTab == 1) ImageStyler.applyPrimaryStyle(imgPromote, txtPromote, 1); else ImageStyler.applySecondaryStyle(imgPromote, txtPromote, 1);
                    if (currentTab == 2) ImageStyler.applyPrimaryStyle(imgIncome, txtIncome, 2); else ImageStyler.applySecondaryStyle(imgIncome, txtIncome, 2);
                    if (currentTab == 3) ImageStyler.applyPrimaryStyle(imgMy, txtMy, 3); else ImageStyler.applySecondaryStyle(imgMy, txtMy, 3);
                } else {
                    ImageStyler.selectStrategy(newYearMode);
                }

                // The status bar gets a dark font unless newYearMode is on.
                ImmersionBar.with(MainActivity.this).transparentStatusBar().statusBarDarkFont(!newYearMode, 0.2f).init();
            }
        });
    }

    @OnClick({R2.id.ll_home, R2.id.ll_promote, R2.id.ll_income, R2.id.ll_my})
    public void onViewClicked(View view) {
        // ll_promote opens the mall tab (1) and ll_income opens the message tab (2), but only when
        // realFlag is nonzero; otherwise the verification prompt shows.
        switch (view.getId()) {
            case R.id.ll_promote:
                if (realFlag == 0) {
                    tipDialog.show();
                } else {
                    selectMall();
                }
                break;
            case R.id.ll_home:
                selectHome();
                break;
            case R.id.ll_income:
                if (realFlag == 0) {
                    tipDialog.show();
                } else {
                    selectMessage();
                }
                break;
            case R.id.ll_my:
                selectMy();
                break;
            default:
        }
    }

    public final void switchFragment(Fragment from, Fragment to) {
        // New fragments get their simple class name as tag, which onCreate uses to find them after
        // recreation. Passing the current fragment does nothing, and commit applies
        // asynchronously.
        String name = to.getClass().getSimpleName();
        if (currentFragment != to) {
            currentFragment = to;
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.fl_main_content, to, name).commit();
            } else {
                transaction.hide(from).show(to).commit();
            }
        }
    }

    public void selectHome() {
        // Each select method sets currentTab before switching, makes its own index primary and the
        // other three secondary, and sets its own status-bar font.
        if (currentTab != 0) {
            currentTab = 0;
            switchFragment(currentFragment, homeFragment);

            // On API 23 and up, light-status-bar and layout-fullscreen flags are set directly,
            // then ImmersionBar sets the font based on newYearMode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(!newYearMode, 0.2f).init();

            ImageStyler.applyPrimaryStyle(imgHome, txtHome, 0);
            ImageStyler.applySecondaryStyle(imgPromote, txtPromote, 1);
            ImageStyler.applySecondaryStyle(imgIncome, txtIncome, 2);
            ImageStyler.applySecondaryStyle(imgMy, txtMy, 3);
        }
    }

    public void selectMall() {
        if (currentTab != 1) {
            currentTab = 1;
            switchFragment(currentFragment, mallFragment);
            ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true, 0.2f).init();

            ImageStyler.applySecondaryStyle(imgHome, txtHome, 0);
            ImageStyler.applyPrimaryStyle(imgPromote, txtPromote, 1);
            ImageStyler.applySecondaryStyle(imgIncome, txtIncome, 2);
            ImageStyler.applySecondaryStyle(imgMy, txtMy, 3);
        }
    }

    public void selectMessage() {
        if (currentTab != 2) {
            currentTab = 2;
            switchFragment(currentFragment, messageFragment);
            ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true, 0.2f).init();

            ImageStyler.applySecondaryStyle(imgHome, txtHome, 0);
            ImageStyler.applySecondaryStyle(imgPromote, txtPromote, 1);
            ImageStyler.applyPrimaryStyle(imgIncome, txtIncome, 2);
            ImageStyler.applySecondaryStyle(imgMy, txtMy, 3);
        }
    }

    public void selectMy() {
        if (currentTab != 3) {
            currentTab = 3;
            switchFragment(currentFragment, myFragment);
            // The mine tab alone uses a light status-bar font.
            ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false, 0.2f).init();

            ImageStyler.applySecondaryStyle(imgHome, txtHome, 0);
            ImageStyler.applySecondaryStyle(imgPromote, txtPromote, 1);
            ImageStyler.applySecondaryStyle(imgIncome, txtIncome, 2);
            ImageStyler.applyPrimaryStyle(imgMy, txtMy, 3);
        }
    }

    public final void selectTab(int tabIndex) {
        // Indices outside 0–3 are ignored.
        switch (tabIndex) {
            case 0:
                selectHome();
                break;
            case 1:
                selectMall();
                break;
            case 2:
                selectMessage();
                break;

            case 3:
                selectMy();
                break;

            default:
                break;
        }
    }

    /**
     * False until refreshTabConfig reads showFlag. Read by tab styling, selectHome and
     * updateYearAlias.
     */
    public boolean newYearMode;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the gesture unlock started in checkGestureLock; the push is handled
        // whatever resultCode is.
        if (requestCode == 1) {
            processPushBody();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
