/*
 * Reads installed version names, parses server version tags such as beta_v0.2.7, compares them,
 * and runs the upgrade prompts. showUpdateDialog picks a forced or an optional dialog. The forced
 * dialog's listener calls downloadApk, which starts an ApkDownloadTask that saves the package
 * under external storage. installApk opens the system installer for a saved file and then ends the
 * current process.
 */
package com.telvozo.core.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.telvozo.cloud.R;
import com.telvozo.core.dialog.ConfirmDialog;

import java.io.File;

import org.apache.http.client.HttpClient;

/**
 * 版本相关工具类
 *
 */

public class VersionUtils {
    static HttpClient httpClient;

    /**
     * 根据包名，获取对应的版本名称
     *
     * @param context     上下文
     * @param packageName 包名
     * @return 版本名称
     */
    public static String getVersionName(Context context, String packageName) {
        // Stays "" when the package is not installed. It can also come back null if the package
        // declares no version name.
        String versionName = "";

        try {
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.error2("VersionUtils", "getVerName NameNotFoundException:" + e.getMessage());
        }

        return versionName;
    }

    /**
     * 根据后台返回的升级版本信息，获取新版本名称
     * 比如 beta_v0.2.7，则版本为0.2.7
     *
     * @return 版本名称
     */
    public static String parseVersion(String version) {
        String versionNum = "";

        try {
            // "beta_v0.2.7" splits into [beta, v0.2.7], and dropping the first char gives "0.2.7".
            // A tag without "_", or one ending in "_" (String.split drops that trailing empty
            // piece), gives "". A null tag throws inside the try and also gives "".
            String[] buf = version.split("_");

            if (buf.length > 1) {
                versionNum = buf[1].substring(1);
            }
        } catch (Exception e) {
            AppLog.error2("VersionUtils", "getVersion Exception: " + e.getMessage());
        }

        return versionNum;
    }

    /**
     * 判断是否有新版本
     *
     * @param currentVersion 当前版本号,
     * @param latestVersion  需要判断的新版本号
     * @return true 有新版本，false 没有
     */
    public static boolean isNewerVersion(String currentVersion, String latestVersion) {
        currentVersion = parseVersion(currentVersion);

        latestVersion = parseVersion(latestVersion);

        // Dots are removed. The first digit, then the second digit, then all remaining digits read
        // as one integer are compared in turn. For current beta_v0.2.7 ("027") and latest
        // beta_v0.2.10 ("0210"), 0 equals 0 and 2 equals 2, and then 10 > 7 gives true.
        String version1 = currentVersion.replace(".", "");

        String version2 = latestVersion.replace(".", "");

        int no1 = 0;

        int no2 = 0;

        //去掉点号后版本号至少需要三位
        if (version1.length() <= 2 || version2.length() <= 2) {
            return false;
        }

        no1 = Integer.parseInt(version1.substring(0, 1));

        no2 = Integer.parseInt(version2.substring(0, 1));

        if (no2 > no1) {
            return true;
        } else {
            if (no1 == no2) {
                no1 = Integer.parseInt(version1.substring(1, 2));
                no2 = Integer.parseInt(version2.substring(1, 2));
                if (no2 > no1) {
                    return true;
                } else {
                    if (no1 == no2) {
                        no1 = Integer.parseInt(version1.substring(2, version1.length()));
                        no2 = Integer.parseInt(version2.substring(2, version2.length()));
                        if (no2 > no1) {
                            return true;
                        }
                    }
                }
            }

            return false;
        }
    }


    /**
     * 显示升级版本提示框
     */
    public static void showUpdateDialog(Context context, String apkUrl, int updateMode) {
        //根据升级模式不同 弹出对应升级提示框 升级模式 1强制 其他为提示
        if (updateMode == 1) {
            // updateMode 1 shows a dialog that ignores back presses and outside touches, so the
            // user cannot dismiss the upgrade prompt.
            ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage(R.string.system_upgrade_optimization);
            dialog.setOkText(R.string.upgrade_immediately);
            dialog.hideButtons();
            dialog.setListener(new UpdateClickListener(context, apkUrl));
            dialog.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);

            builder.setTitle(R.string.tip);

            builder.setMessage(R.string.discover_new_version);

            builder.setPositiveButton(R.string.update, new UpdateConfirmListener(context, apkUrl));

            // A null listener on the negative button just dismisses the dialog.
            builder.setNegativeButton(R.string.temporarily_not_update, null);

            builder.create().show();
        }
    }

    /**
     * 下载最新Apk文件
     */
    static void downloadApk(Context context, String apkUrl) {
        ProgressDialog downloadDialog = new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);

        //apk文件的本地路径
        String apkLocalPath = Environment.getExternalStorageDirectory() + File.separator
                + "ExampleApp.apk";

        new ApkDownloadTask(downloadDialog, context, apkUrl, apkLocalPath).execute();
    }

    /**
     * 安装APK文件
     */
    public static void installApk(Context context, String apkLocalPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkLocalPath)), "application/vnd.android.package-archive");
        // FLAG_ACTIVITY_NEW_TASK lets the installer start even when the context is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);

        // The process is killed as soon as startActivity returns, so nothing after a call to
        // installApk runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
