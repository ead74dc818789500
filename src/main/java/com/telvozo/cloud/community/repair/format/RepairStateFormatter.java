/*
 * Turns repair values into display text. formatTime builds a date string. The other methods map
 * integer deal-state or result codes to Android string or color resource ids. The text methods
 * return 0 for any code they do not list, while the color method falls back to red.
 */
package com.telvozo.cloud.community.repair.format;

import com.telvozo.cloud.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RepairStateFormatter {
    public static String formatTime(long time) {
        // Zero or a negative time gives an empty string.
        if (time <= 0) return "";

        Date date = new Date(time);
        // A new formatter is made on each call, so none is shared between threads. It uses the
        // default locale and time zone; for example, noon on a day in local time prints as
        // "yyyy-MM-dd 12:00".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        return format.format(date);
    }

    /**
     * 获取维修记录列表中的维修状态
     */
    public static int getRecordStateText(int dealState) {
        // Stays 0 for any code outside 0 to 7, such as -1 or 8, so callers must check for 0 before
        // using the result as a resource id.
        int resId = 0;
        switch (dealState) {
            // Codes 0 and 1 both count as not yet checked.
            case 0:
            case 1:// 未审核
                resId = R.string.repair_recordlist_state_not_checked;
                break;
            case 2: // 已派工
                resId = R.string.repair_recordlist_state_fix_dispatched;
                break;
            case 3: // 已维修
                resId = R.string.repair_recordlist_state_fixed;
                break;
            // Three codes, 4, 5 and 7, share one list label here, while getDealStateText gives
            // each of them its own text.
            case 4: // 已审核
            case 5: // 返修
            case 7: // 系统审核
                resId = R.string.repair_recordlist_state_handled_and_checked;
                break;
            case 6: // 客户取消
                resId = R.string.repair_recordlist_state_canceled;
                break;
        }

        return resId;
    }

    /**
     * 获取维修处理详情中的维修状态
     */
    public static int getDealStateText(int dealState) {
        // Stays 0 for codes outside 0 to 7.
        int resId = 0;
        switch (dealState) {
            case 0:
            case 1:// 已报修
                resId = R.string.repair_record_deal_state_committed;
                break;
            case 2: // 已派单
                resId = R.string.repair_record_deal_state_dispatched;
                break;
            case 3: // 已修理
                resId = R.string.repair_record_deal_state_done;
                break;
            case 4: // 已验收
                resId = R.string.repair_record_deal_state_checked;
                break;
            case 5: // 未维修好
                resId = R.string.repair_record_deal_state_not_repaired_well;
                break;
            case 6: // 客户取消
                resId = R.string.repair_record_deal_state_canceled;
                break;
            case 7: // 系统审核
                resId = R.string.repair_record_deal_state_system_checked;
                break;
        }

        return resId;
    }

    public static int getDealStateColor(int dealState) {
        // Red is the default for codes 0 to 3 and any unlisted code; only 4 to 7 switch to black.
        int resId = R.color.text_color_red0;
        switch (dealState) {
            case 4: // 已验收
                resId = R.color.textColorBlack3;
                break;
            case 5: // 未维修好
                resId = R.color.textColorBlack3;
                break;
            case 6: // 客户取消
                resId = R.color.textColorBlack3;
                break;
            case 7: // 系统审核
                resId = R.color.textColorBlack3;
                break;
        }

        return resId;
    }

    public static int getResultText(int result) {
        // Only results 0, 1 and 3 are mapped; 2 or any other value returns 0.
        int resId = 0;
        switch (result) {
            case 0:
                resId = R.string.repair_result_not_done;
                break;
            case 1:
                resId = R.string.repair_result_done;
                break;
            case 3:
                resId = R.string.hint_none;
                break;
        }

        return resId;
    }
}
