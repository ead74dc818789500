/*
 * Applies the server picked through SelectedIndexListener when the dialog is confirmed. It sets
 * the https base address and stores the host, and the port if there is one, through TelvozoPref.
 */
package com.telvozo.cloud.account.activity;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.telvozo.core.common.TelvozoPref;
import com.telvozo.core.http.net.UrlConfigManager;

class ServerAddressClickListener implements DialogInterface.OnClickListener {
    final LoginActivity loginActivity;

    ServerAddressClickListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int arg1) {
        String serverAddr = loginActivity.serverHosts[loginActivity.selectedServer];
        if (!TextUtils.isEmpty(serverAddr)) {
            UrlConfigManager.setServerAddr("https://" + serverAddr);
            // An entry "h:8080" gives host "h" and port 8080. An entry without a colon sets only
            // the host.
            String[] servers = serverAddr.split(":");
            if (servers != null && servers.length > 0) {
                String host = servers[0];
                if (!TextUtils.isEmpty(host)) {
                    TelvozoPref.setNormalServerHost(host);
                }
                if (servers.length > 1) {
                    String port = servers[1];
                    if (!TextUtils.isEmpty(port)) {
                        // A non-numeric port throws NumberFormatException, which is caught and
                        // printed. The host is still saved and the stored port stays as it was.
                        try {
                            TelvozoPref.setNormalServerHttpPort(Integer.valueOf(port));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
