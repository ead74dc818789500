// Stand-in for the Matisse image picker library's OnCheckedListener (com.zhihu.matisse:matisse).
package com.zhihu.matisse.listener;

public interface OnCheckedListener {
    void onCheck(boolean isChecked);
}
