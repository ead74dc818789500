/*
 * Maps an opinion state to a string resource. State 0 gives not_checked, 1 and 2 both give
 * checked, and any other value gives hint_none.
 */
package com.telvozo.cloud.community.opinion.util;

import com.telvozo.cloud.R;

public class OpinionStateMapper {
    public static int getStateLabelRes(int state) {
        int labelRes;
        switch (state) {
            case 0:
                labelRes = R.string.not_checked;
                break;
            case 1:
            case 2:
                labelRes = R.string.checked;
                break;
            default:
                labelRes = R.string.hint_none;
                break;
        }
        return labelRes;
    }
}
