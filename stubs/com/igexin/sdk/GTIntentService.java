// Stand-in for the GeTui message service base (com.igexin.sdk.GTIntentService): turns its start intents into the callbacks.
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends IntentService {
    public static final String EXTRA_ACTION = "action";
    public static final String EXTRA_CLIENT_ID = "clientid";
    /** A GTTransmitMessage (ACTION_MESSAGE) or a GTCmdMessage (ACTION_COMMAND). */
    public static final String EXTRA_PAYLOAD = "payload";
    public static final int ACTION_MESSAGE = 10001;
    public static final int ACTION_CLIENT_ID = 10002;
    public static final int ACTION_COMMAND = 10003;

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        switch (intent.getIntExtra(EXTRA_ACTION, 0)) {
            case ACTION_CLIENT_ID:
                onReceiveClientId(this, intent.getStringExtra(EXTRA_CLIENT_ID));
                // Online state is reported as true right after every client id, rather than from a
                // live GeTui connection.
                onReceiveOnlineState(this, true);
                break;
            case ACTION_MESSAGE:
                onReceiveMessageData(this, (GTTransmitMessage) intent.getSerializableExtra(EXTRA_PAYLOAD));
                break;
            case ACTION_COMMAND:
                onReceiveCommandResult(this, (GTCmdMessage) intent.getSerializableExtra(EXTRA_PAYLOAD));
                break;
            default:
                break;
        }
    }

    /**
     * Never called by this stub; the GeTui SDK calls it with its service's process id.
     */
    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);
}
