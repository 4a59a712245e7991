/*
 * Light theme at index 0 and dark at index 1; any other index throws.
 */
package com.dranenia.aydassistant.common;

import com.dranenia.aydassistant.R;

public class ThemeRes {

    public static final int[] themeStyles = new int[]{
            R.style.AppTheme_Light,
            R.style.AppTheme_Dark
    };
}
