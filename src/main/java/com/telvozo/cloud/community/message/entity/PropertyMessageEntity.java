package com.telvozo.cloud.community.message.entity;

import android.text.TextUtils;

import com.telvozo.core.base.UserRecord;

import io.objectbox.annotation.Entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A message from the property management, as the server sends it; username holds the house key.
 */
@Entity
public class PropertyMessageEntity extends UserRecord {
    /** Message id on the server. */
    public long recordId;
    public String title;
    public int type;
    /** Sender, shown as the title of the details screen. */
    public String source;
    public String content;
    public long createTime;
    /** Photo links, separated by commas. */
    public String photoUrl;
    /** 1 once the message has been read. */
    public int read;
    public boolean isEdit;

    /**
     * Photo links split at the commas, as AnnouncementEntity does.
     */
    public List<String> getUrls() {
        List<String> photos = new ArrayList<>();
        if (!TextUtils.isEmpty(photoUrl)) {
            photos = Arrays.asList(photoUrl.split(","));
        }
        return photos;
    }
}
