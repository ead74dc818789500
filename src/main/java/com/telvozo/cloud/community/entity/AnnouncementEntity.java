/*
 * ObjectBox-stored announcement whose photoUrl holds comma-separated image links. The two helpers
 * split that string for display and fall back to a drawable resource or an empty list when it is
 * null or empty.
 */
package com.telvozo.cloud.community.entity;

import android.text.TextUtils;

import com.telvozo.cloud.R;
import com.telvozo.core.base.UserRecord;

import io.objectbox.annotation.Entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 公告DB实体Bean
 */
@Entity
public class AnnouncementEntity extends UserRecord {

    /**
     * 公告id
     */
    public long recordId;
    /**
     * 发布时间
     */
    public long createTime;
    /**
     * 主题
     */
    public String theme;
    /**
     * 内容
     */
    public String content;
    /**
     * 图片链接（以逗号隔开）
     */
    public String photoUrl;

    /**
     * 返回第一张照片 没有则返回默认值
     */
    public Object getFirstPhoto() {
        // The return type is Object because the result is either an Integer drawable resource id
        // or a String link.
        if (TextUtils.isEmpty(photoUrl)) {
            return R.drawable.ic_community_announcement_default;
        }
        // For example, "a.jpg,b.jpg" returns "a.jpg".
        List<String> photos = Arrays.asList(photoUrl.split(","));
        return photos.get(0);
    }

    /**
     * 返回按逗号拆分后的图片链接
     */
    public List<String> getUrls() {
        List<String> photos = new ArrayList<>();
        if (!TextUtils.isEmpty(photoUrl)) {
            photos = Arrays.asList(photoUrl.split(","));
        }
        // A non-empty result comes from Arrays.asList, which is fixed-size, so callers must not
        // add or remove items. Trailing empty pieces are dropped by split, so "a,b," gives [a, b].
        return photos;
    }
}
