/*
 * Scans the snapshot directory named by the current User and reports each file to a
 * SnapshotCallback, with a millisecond time worked out from its name. A missing or empty directory
 * gives a single callback with a null path and the current time. For a name with an underscore,
 * the text after the last underscore is read as a yyyyMMddHHmmss date. For other names, the string
 * from CommonUtils.extractLeadingDigits is used as the raw time.
 */
package com.telvozo.cloud.album;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.telvozo.cloud.home.entity.User;
import com.telvozo.core.util.CommonUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SnapshotLoader {
    public SnapshotLoader(Context context) {
    }

    /**
     * 拉取历史图片
     */
    @SuppressLint("CheckResult")
    public void loadSnapshots(SnapshotCallback callback) {
        File snapshotFile = new File(User.getInstance().getSnapshotDir());
        //指定路径不存在、指定路径下无文件的情况
        if (!snapshotFile.exists()) {
            callback.onSnapshotFound(null,System.currentTimeMillis());
            return;
        }
        if (snapshotFile.listFiles().length==0){
            callback.onSnapshotFound(null,System.currentTimeMillis());
            return;
        }
        //指定路径存在、指定路径下存在至少一个文件
        for (File file : snapshotFile.listFiles()) {
            String path = file.getAbsolutePath();
            String name = file.getName();
            //包含"_"符号文件
            if (name.contains("_")) {
                //取"_"后的14位日期，无法解析时使用当前时间
                long time = System.currentTimeMillis();
                // Only the text after the last underscore is used, before it goes through
                // extractLeadingDigits.
                String timeStamp = name.substring(name.lastIndexOf("_") + 1);
                timeStamp = CommonUtils.extractLeadingDigits(timeStamp);
                // Only a 14-character result is parsed. Any other length, or a parse failure,
                // keeps the current time.
                if (!TextUtils.isEmpty(timeStamp) && timeStamp.length()==14) {
                    //日期格式化处理
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                    Date date = null;
                    try {
                        date = sdf.parse(timeStamp);
                        time = date.getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                callback.onSnapshotFound(path, time);
            } else {//不包含"_"符号文件
                String timeStamp = CommonUtils.extractLeadingDigits(name);
                if (TextUtils.isEmpty(timeStamp)) {
                    callback.onSnapshotFound(path, System.currentTimeMillis());
                } else {
                    // The extracted string is used directly as the millisecond time; an empty
                    // result gives the current time instead.
                    callback.onSnapshotFound(path, Long.valueOf(timeStamp));
                }
            }
        }
    }
}
