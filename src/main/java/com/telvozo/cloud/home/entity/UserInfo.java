/*
 * Plain public fields with no behavior, carrying server addresses, credentials, permissions,
 * account id, version, login mark and bindCallers.
 */
package com.telvozo.cloud.home.entity;

public class UserInfo {

    public String normalServer;

    public String ddUser;

    public String ddPwd;

    public String[] permission;

    public String sipServer;

    public long accountId;

    public String version;

    public short loginMark;

    public String bindCallers;

}
