/*
 * Serializable base for data models carrying username and rowid fields.
 */
package com.telvozo.core.base;

import java.io.Serializable;

public abstract class BaseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String username;
    public String rowid;

}
