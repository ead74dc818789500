/*
 * Robolectric tests for the screens that show one call record, checking each label's text against
 * resource strings and formatted times. CallRecordActivity is opened with the id of a record saved
 * through CallRecordStore, and with an id that matches nothing. IntercomRecordDetailsActivity is
 * opened through its start method with a record parsed from the server's JSON form.
 */
package com.telvozo.cloud.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telvozo.cloud.Backend;
import com.telvozo.cloud.R;
import com.telvozo.cloud.phone.activity.CallRecordActivity;
import com.telvozo.cloud.phone.activity.IntercomRecordDetailsActivity;
import com.telvozo.cloud.phone.entity.CallRecordOB;
import com.telvozo.cloud.phone.entity.IntercomRecord;
import com.telvozo.cloud.phone.store.CallRecordStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The record screens: a stored door-call record (CallRecordStore, opened by its id as the call
 * list opens it) and a cloud-intercom record as the server lists it (opened by
 * IntercomRecordDetailsActivity.start as the record list does).
 */
@RunWith(RobolectricTestRunner.class)
public class RecordScreensTest {

    /**
     * Casts the view to TextView, so the id must belong to a TextView-based view or the cast
     * throws.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Resolves a string resource to the text the app shows.
     */
    static String s(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void callRecordScreenShowsAStoredCallAndRejectsAnUnknownOne() throws Exception {
        Backend.start();
        CallRecordOB record = new CallRecordOB();
        record.callerAddr = "Building 1 door station";
        record.callTime = 1765890000000L;
        record.answered = true;
        record.unlocked = false;
        record.callType = 0;
        // record.id is read after this save and used as the extra, so the save must have given the
        // record its id.
        CallRecordStore.getInstance().save(record);

        CallRecordActivity screen = Robolectric.buildActivity(CallRecordActivity.class,
                new Intent().putExtra("callRecId", record.id)).setup().get();
        assertEquals("Building 1 door station", text(screen, R.id.callrec_caller));
        // The expected time is formatted with the JVM's default time zone, so it matches only if
        // the screen formats callTime the same way.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(record.callTime)), text(screen, R.id.callrec_callTime));
        // answered true must show answered_yes, unlocked false must show no, and callType 0 must
        // show pickup_self.
        assertEquals(s(R.string.answered_yes), text(screen, R.id.callrec_type));
        assertEquals(s(R.string.no), text(screen, R.id.callrec_unlock));
        assertEquals(s(R.string.pickup_self), text(screen, R.id.callrec_other));

        CallRecordActivity missing = Robolectric.buildActivity(CallRecordActivity.class,
                new Intent().putExtra("callRecId", record.id + 1000)).setup().get();
        assertEquals(s(R.string.retrieve_callrecord_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(missing.isFinishing());
    }

    @Test
    public void intercomRecordDetailsShowCallerAnswerAndUnlock() throws Exception {
        android.app.Activity home = Backend.logIn();
        // talkTime is in seconds, and the screen must show it in milliseconds: 1765890000 becomes
        // 1765890000000.
        IntercomRecord record = JSON.parseObject("{\"callId\":\"c-7\",\"srcDeviceNum\":\"01020304\","
                + "\"srcDeviceName\":\"Main door station\",\"dstDeviceNum\":\"01020305\",\"talkTime\":1765890000,"
                + "\"terminalType\":\"0304\",\"isAnswer\":1,\"acceptType\":1,\"isUnlock\":1,\"urls\":\"\"}", IntercomRecord.class);
        IntercomRecordDetailsActivity.start(home, record);
        IntercomRecordDetailsActivity screen = Robolectric.buildActivity(IntercomRecordDetailsActivity.class,
                Backend.next(IntercomRecordDetailsActivity.class)).setup().get();
        // Each label joins a resource title and its value with a full-width colon, such as
        // incoming_call, then "：", then srcDeviceName.
        assertEquals(s(R.string.incoming_call) + "：Main door station", text(screen, R.id.tv_call));
        assertEquals(s(R.string.time) + "：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1765890000000L)),
                text(screen, R.id.tv_time));
        // isAnswer 1 with acceptType 1 must read as answer_indoor_machine, and isUnlock 1 as yes.
        assertEquals(s(R.string.details) + "：" + s(R.string.answer_indoor_machine), text(screen, R.id.tv_details));
        assertEquals(s(R.string.unlock) + "：" + s(R.string.yes), text(screen, R.id.tv_unlock));
    }
}
