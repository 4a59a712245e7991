/*
 * Screen that shows the countdown inquiry layout and adds nothing in init. Theme, swipe-back and
 * the back button come from BaseActivity, and start launches it with an explicit intent.
 */
package com.dranenia.aydassistant.frame.inquire.countdown;

import android.content.Context;
import android.content.Intent;

import com.dranenia.aydassistant.R;
import com.dranenia.aydassistant.base.BaseActivity;

public class CountdownActivity extends BaseActivity {


    public static void start(Context context) {
        Intent intent = new Intent(context, CountdownActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.inquire_countdown;
    }

    @Override
    protected void init() {
    }
}
