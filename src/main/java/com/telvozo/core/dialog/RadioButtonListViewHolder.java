/*
 * Caches a row's TextView in the row's tag so that recycled rows skip findViewById.
 */
package com.telvozo.core.dialog;

import android.widget.TextView;

class RadioButtonListViewHolder {
  final RadioButtonListAdapter adapter;

  TextView textView;

  RadioButtonListViewHolder(RadioButtonListAdapter adapter) {
    this.adapter = adapter;
  }
}
