package com.telvozo.core.base;

import java.io.Serializable;

/**
 * 用户信息记录基类
 */
public abstract class UserRecord implements Serializable {

    /** ID */
    public long id;

    /** 用户账号 */
    public String username;

}
