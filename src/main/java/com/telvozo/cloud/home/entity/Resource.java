/*
 * Describes one file by path, name and extension, with an upload status that starts at 1.
 */
package com.telvozo.cloud.home.entity;

public class Resource {

    /** 上传状态 */
    public int uploadStatus = 1;

    public String resource;

    /** 文件路径 */
    public String path;

    public String name;

    public String type;

    public Resource() {}

    public Resource(String path) {
        this.path = path;
        String[] temp = path.split("/");
        name = temp[temp.length - 1];
        // "a/b.jpg" gives name "b.jpg" and type "jpg"; with no dot, lastIndexOf returns -1, so
        // type becomes the whole path.
        type = path.substring(path.lastIndexOf(".") + 1, path.length());
    }
}
