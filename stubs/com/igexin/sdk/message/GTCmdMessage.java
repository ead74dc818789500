// Stand-in for the GeTui command result (com.igexin.sdk.message.GTCmdMessage).
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTCmdMessage implements Serializable {
    private int action;

    public int getAction() { return action; }
    public void setAction(int action) { this.action = action; }
}
