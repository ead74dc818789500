/*
 * Mutable, serializable record of one intercom account: numeric id, credential and session
 * strings, two server strings, a login flag and time, and a list of Neigh entries. Every accessor
 * reads or writes exactly one field with no checks, so all holders of the same instance see each
 * change at once.
 */
package com.telvozo.cloud.intercom.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The intercom account after login, kept by IntercomUser.
 */
public class UserBean implements Serializable {
    /**
     * Zero until setAccountId is called, since long fields default to 0.
     */
    private long accountId;
    private String username;
    private String password;
    private String inputPwd;
    private String sessionId;
    private String normalServer;
    private String sipServer;
    private String loginMark;
    /**
     * False until set; nothing in this class ties it to sessionId or lastLoginTime.
     */
    private boolean loginStatus;
    private long lastLoginTime;
    /**
     * Null until set; setNeighList keeps the caller's list itself, so later edits to that list
     * show through getNeighList.
     */
    private List<Neigh> neighList;

    public long getAccountId() { return accountId; }
    public void setAccountId(long accountId) { this.accountId = accountId; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getInputPwd() { return inputPwd; }
    public void setInputPwd(String inputPwd) { this.inputPwd = inputPwd; }
    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public String getNormalServer() { return normalServer; }
    public void setNormalServer(String normalServer) { this.normalServer = normalServer; }
    public String getSipServer() { return sipServer; }
    public void setSipServer(String sipServer) { this.sipServer = sipServer; }
    public String getLoginMark() { return loginMark; }
    public void setLoginMark(String loginMark) { this.loginMark = loginMark; }
    public boolean isLoginStatus() { return loginStatus; }
    public void setLoginStatus(boolean loginStatus) { this.loginStatus = loginStatus; }
    public long getLastLoginTime() { return lastLoginTime; }
    public void setLastLoginTime(long lastLoginTime) { this.lastLoginTime = lastLoginTime; }
    public List<Neigh> getNeighList() { return neighList; }
    public void setNeighList(List<Neigh> neighList) { this.neighList = neighList; }
}
