// Stand-in for a MiPush message (com.xiaomi.mipush.sdk.MiPushMessage).
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * Only content is kept; the real message carries more fields.
 */
public class MiPushMessage implements Serializable {
    private String content;

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
