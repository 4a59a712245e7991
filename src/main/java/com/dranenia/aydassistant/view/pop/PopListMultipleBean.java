/*
 * Holds one popup list entry whose type, name and icon are set once in the constructor; the
 * multi-item list reads the type to choose a row layout.
 */
package com.dranenia.aydassistant.view.pop;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dranenia.aydassistant.base.BaseBean;

public class PopListMultipleBean extends BaseBean implements
        MultiItemEntity {
    /**
     * Intended itemType values; the constructor does not check that itemType is one of them.
     */
    public static final int HAVE_PIC = 1;
    public static final int NO_PIC = 2;

    private int itemType;
    private String itemName;
    private int itemIconId;

    public PopListMultipleBean(int itemType, String itemName, int itemIconId) {
        this.itemType = itemType;
        this.itemName = itemName;
        this.itemIconId = itemIconId;
    }

    public String getItemName() {
        return itemName;
    }


    public int getItemIconId() {
        return itemIconId;
    }

    /**
     * Required by MultiItemEntity so the list can map each entry to a layout.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
