/*
 * InputFilter that caps an EditText by a weighted length. Each char matching chineseRegex counts
 * as two, and every other char counts as one. Android calls filter with each pending edit. If the
 * remaining text plus the new text would exceed maxLength, the whole edit is rejected with a
 * toast. Otherwise the input passes unchanged.
 */
package com.telvozo.core.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.telvozo.cloud.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * EditText输入长度过滤器，汉字按两个字符计算
 */
public class TextLengthFilter implements InputFilter
{
    private int maxLength;

    private String chineseRegex = "[\\u4e00-\\u9fa5]";

    private Context context;

    /**
     * 构造器
     *
     * @param maxLength 需要限制的最大输入长度
     */
    public TextLengthFilter(Context context, int maxLength)
    {
        this.maxLength = maxLength;

        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend)
    {
        //dest 原内容（不含将被替换的部分）
        String destStr = dest.toString().substring(0, dstart) + dest.toString().substring(dend);
        // The text that survives the edit: everything before dstart plus everything after dend.
        // Its weight is its length plus one for each Chinese char.
        int lengthOne = destStr.length() + countChineseChars(destStr);
        //source 要输入的内容
        String sourceStr = source.toString();
        int lengthTwo = sourceStr.length() + countChineseChars(sourceStr);
        // Worked example with maxLength 10: existing "ab" plus one Chinese char weighs 4.
        // Inserting three Chinese chars adds 6, for a total of 10, which is accepted. A fourth
        // would make 12 and is rejected.
        if ((lengthOne + lengthTwo) > maxLength)
        {
            //超出最大长度
            ToastUtils.showToast(context, context.getResources().getString(
                    R.string.input_text_number_upper_limit));

            // Returning "" drops the whole insertion, not just the part that overflows.
            return "";
        }

        //未超出最大长度，返回源内容
        return source;
    }

    /**
     * 统计汉字的个数
     */
    private int countChineseChars(String content)
    {
        int count = 0;

        Pattern p = Pattern.compile(chineseRegex);
        Matcher m = p.matcher(content);
        while (m.find())
        {
            // The pattern has no groups, so groupCount() is 0 and the loop adds exactly one per
            // matched char.
            for (int i = 0; i <= m.groupCount(); i++)
            {
                count = count + 1;
            }
        }

        return count;
    }

}
