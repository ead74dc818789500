package com.telvozo.cloud.phone.entity;

import android.text.TextUtils;

import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.base.UserRecord;

import io.objectbox.annotation.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A cloud-intercom record from the server. The store key is masterKey; id is the server's record
 * id and username the house key the record was saved under.
 */
@Entity
public class IntercomRecord extends UserRecord {
    public long masterKey;
    public String callId;
    public long neighNo;
    public int serialId;
    public String srcDeviceNum;
    public String srcDeviceName;
    public String dstDeviceNum;
    public int acceptType;
    public String acceptNum;
    /** Call time in seconds. */
    public long talkTime;
    public int talkLength;
    public String terminalType;
    public String terminalNo;
    /** Photo links, separated by commas. */
    public String urls;
    public int isAnswer;
    public int isUnlock;
    public int isMessage;
    public String createTime;
    public String other;
    /** Remark name of the other device, filled in from the monitor names. */
    public String remarkName;
    public long unlockTime;
    public int netType;

    /**
     * Photo links from urls, empty entries left out.
     */
    public List<String> getPaths() {
        List<String> paths = new ArrayList<>();
        if (!TextUtils.isEmpty(urls)) {
            for (String url : urls.split(",")) {
                if (!TextUtils.isEmpty(url)) {
                    paths.add(url);
                }
            }
        }
        return paths;
    }

    /**
     * Name of the other side of the call as seen from the given house: the remark name if there
     * is one, else the calling device for an incoming call, else the called device.
     */
    public String getName(House house) {
        if (!TextUtils.isEmpty(remarkName)) {
            return remarkName;
        }
        boolean incoming = srcDeviceNum != null && !srcDeviceNum.equals(house.deviceNo);
        if (incoming) {
            return TextUtils.isEmpty(srcDeviceName) ? srcDeviceNum : srcDeviceName;
        }
        return dstDeviceNum;
    }
}
