/*
 * Plain holder that pairs a PID string with the time it expires.
 */
package com.telvozo.cloud.intercom.entity;

public class PidBean {
    public long expiryTime;         // PID过期时间
    public String pid;
}
