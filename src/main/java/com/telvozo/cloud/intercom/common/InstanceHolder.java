/*
 * Holds the one shared IntercomUser object that IntercomUser.getInstance always returns.
 */
package com.telvozo.cloud.intercom.common;

public class InstanceHolder {
    public static IntercomUser instance = new IntercomUser();
}
