/*
 * Base for the app's activities: the final onCreate runs a fixed sequence that subclasses plug
 * into through getLayoutId, onPrepare and init. The theme is applied before super.onCreate, the
 * layout is inflated, swipe-back is set up and views are bound before any hook runs.
 * SwipeBackHelper is driven through onCreate, onPostCreate and onDestroy in step with the activity
 * lifecycle. Touch events reach the TouchHelper only after setSwipeEnabled(true), and they are
 * still passed on to the default handling.
 */
package com.dranenia.aydassistant.base;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;

import com.dranenia.aydassistant.R;
import com.dranenia.aydassistant.common.EventMessage;
import com.dranenia.aydassistant.common.ThemeRes;
import com.dranenia.aydassistant.gesture.TouchHelper;
import com.dranenia.aydassistant.utils.AppSettings;
import com.dranenia.aydassistant.utils.SkinManager;
import com.jude.swipbackhelper.SwipeBackHelper;

import org.greenrobot.eventbus.EventBus;

import me.yokeyword.fragmentation.SupportActivity;

public abstract class BaseActivity extends SupportActivity {

    /**
     * Set to this as the first step of onCreate, so subclasses can use it in every hook.
     */
    public Context mContext;


    /**
     * Defaults to false, so onTouchEvent does nothing extra until a subclass turns this on.
     */
    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    /**
     * Passed to setContentView before views are bound, so the ids bound later must exist in this
     * layout.
     */
    protected abstract int getLayoutId();

    /**
     * Runs last in onCreate, after binding and back-button wiring but before touchHelper is
     * created.
     */
    protected abstract void init();


    private TouchHelper touchHelper;
    private boolean swipeEnabled = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        mContext = this;
        // Runs before super.onCreate so the chosen theme is already set when the window and
        // content views are created.
        applyTheme();
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setupSwipeBack();
        // Binding must follow setContentView because the bound views are looked up in the inflated
        // content.
        bindViews();
        onPrepare();
        setupBackButton();
        init();
        touchHelper = new TouchHelper();
    }

    private void bindViews() {
        ButterKnife.bind(this);
        ButterKnife.setDebug(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The event is only observed here; the return value still comes from the default handling.
        if (swipeEnabled) {
            touchHelper.handleTouch(this, event);
        }
        return super.onTouchEvent(event);
    }

    private void setupBackButton() {
        // The back view is optional, so layouts without iv_back simply get no click handler.
        View view = findViewById(R.id.iv_back);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        }

        // Runs only while the first-run flag is set and then clears it; the point is 5% of display
        // width and 50% of height, e.g. a 1080x1920 display gives (54, 960).
        if (AppSettings.isFirstRun()) {
            Point size = new Point();
            getWindow().getWindowManager().getDefaultDisplay().getSize(size);
            float startX = size.x * 0.05f;
            float startY = size.y * 0.5f;
            Point startPoint = new Point((int) startX, (int) startY);
            AppSettings.setFirstRun(false);
        }
    }

    /**
     * 侧滑前一个activity
     */
    private void setupSwipeBack() {
        // Must be paired with the onPostCreate and onDestroy calls below for the same activity.
        SwipeBackHelper.onCreate(this);
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(true);
        SwipeBackHelper.getCurrentPage(this)
                .setSwipeRelateEnable(true)
                .setSwipeEdgePercent(0.1f);
    }

    public void applyTheme() {
        // The stored index selects from ThemeRes.themeStyles, so it has to lie within that array's
        // bounds.
        int index = AppSettings.getThemeIndex();
        setTheme(ThemeRes.themeStyles[index]);
        // The skin is applied to the decor view, and this activity is then registered with
        // SkinManager.
        SkinManager.getInstance().applySkin(this, getWindow().getDecorView());
        SkinManager.getInstance().register(this);
    }


    /**
     * Delivered to subscribers registered on the default EventBus.
     */
    protected void postEvent(EventMessage eventMessage) {
        EventBus.getDefault().post(eventMessage);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SwipeBackHelper.onPostCreate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SwipeBackHelper.onDestroy(this);
    }

    /**
     * Empty hook that runs after views are bound and before the back button is wired and init
     * runs.
     */
    protected void onPrepare() {

    }
}
