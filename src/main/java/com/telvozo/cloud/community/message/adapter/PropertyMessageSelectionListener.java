/*
 * Callback fired after a row's selection is toggled in edit mode.
 */
package com.telvozo.cloud.community.message.adapter;

/**
 * <p> 选中状态变化监听
 */

public interface PropertyMessageSelectionListener {

    void onSelectionChanged();
}
