/*
 * A serializable value for one album entry, holding its file path, header title and time. The
 * constructor does not set sectionId, so it stays 0 until setSectionId is called; AlbumGridAdapter
 * uses it as the header id.
 */
package com.telvozo.cloud.album;

import java.io.Serializable;

public class AlbumItem implements Serializable {
    private String path; //文件路径
    private String title;
    private long time;
    private int sectionId;

    public AlbumItem(String path,String title, long time) {
        this.path = path;
        this.title = title;

        this.time = time;
    }


    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }
    public long getTime() {
        return time;
    }

}
