/*
 * Pairs a push token string with an integer code for its push platform.
 */
package com.telvozo.cloud.home.entity;

public class TokenBean {

    /** token值 */
    public String token;

    /** 推送平台类型 */
    public int pushPlatform;
}
