/*
 * Activity base that unregisters itself from the default EventBus before the normal destroy steps.
 */
package com.dranenia.aydassistant.base;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseEventActivity extends BaseActivity {


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();


    }
}
