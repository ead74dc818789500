/*
 * Holds the single data string read out of parsed Huawei notification JSON.
 */
package com.telvozo.cloud.home.entity;

public class PushExtraData {

    /** 消息体 */
    public String data;

    public PushExtraData() {}

}
