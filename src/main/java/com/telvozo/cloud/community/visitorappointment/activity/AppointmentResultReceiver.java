/*
 * Reacts to three broadcasts for the visitor appointment screen. A functional-authority reply is
 * parsed and passed to the activity. An add-visitor reply records the entered name and plate in
 * saved lists of recent entries. A registration reply either opens the new record and closes the
 * screen, or shows a dialog with the failed checks. It reads and writes the activity's fields
 * directly, and every branch is skipped once the activity is finishing.
 */
package com.telvozo.cloud.community.visitorappointment.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.telvozo.cloud.R;
import com.telvozo.cloud.community.entity.FunctionalAuthorityEntity;
import com.telvozo.cloud.community.visitorappointment.dialog.VisitorBookingResultDialog;
import com.telvozo.cloud.community.visitorappointment.entity.VisitorNamePlateEntity;
import com.telvozo.core.common.TelvozoPref;
import com.telvozo.core.util.ToastUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AppointmentResultReceiver extends BroadcastReceiver {
    private final VisitorAppointmentActivity activity;

    AppointmentResultReceiver(VisitorAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive after finish() has been called are dropped, so nothing below
        // touches dialogs or views of a closing screen.
        if (activity.isFinishing()) {
            return;
        }
        if ("FUNCTIONAL_AUTHORITY".equals(intent.getAction())) {
            try {
                JSONObject json = new JSONObject(intent.getStringExtra("FUNCTIONAL_AUTHORITY"));
                // optInt gives 0 when code is absent, so only an explicit 1 applies the
                // authorities; a missing functionAuths array throws and ends in the catch below.
                if (json.optInt("code") == 1) {
                    JSONArray devicesArray = json.getJSONArray("functionAuths");
                    List<FunctionalAuthorityEntity> authorities = JSON.parseArray(devicesArray.toString(), FunctionalAuthorityEntity.class);
                    activity.applyAuthority(authorities);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("ADD_VISITOR".equals(intent.getAction())) {
            try {
                JSONObject json = new JSONObject(intent.getStringExtra("ADD_VISITOR"));
                int code = json.optInt("code");
                // Only codes 1 and 10 act; any other code leaves the screen unchanged.
                switch (code) {
                    case 1:
                        // Success sets the result for the caller but leaves the loading dialog and
                        // queued handler work alone; the registration branch below clears both.
                        activity.setResult(Activity.RESULT_OK);
                        if (!TextUtils.isEmpty(activity.visitorNameText)) {
                            // Recent-name update: an equal stored entry is removed, the oldest is
                            // dropped if more than nine remain, then the new one is appended, so
                            // the newest sits last. With ten stored names and a new one, index 0
                            // goes and the list stays at ten. Re-entering a stored name moves it
                            // to the end without trimming.
                            int index = -1;
                            VisitorNamePlateEntity newEntity = new VisitorNamePlateEntity(activity.visitorNameText);
                            for (int i = 0; i < activity.visitorNames.size(); i++) {
                                VisitorNamePlateEntity entity = activity.visitorNames.get(i);
                                if (newEntity.namePlate.equals(entity.namePlate)) {
                                    index = i;
                                    break;
                                }
                            }
                            if (index >= 0) {
                                activity.visitorNames.remove(index);
                            }
                            if (activity.visitorNames.size() > 9) {
                                activity.visitorNames.remove(0);
                            }
                            activity.visitorNames.add(newEntity);
                            // The whole list is saved as one JSON string after each change.
                            TelvozoPref.setVisitorName(JSON.toJSONString(activity.visitorNames));
                        }
                        // The plate list follows the same move-to-end and trim rules as the names,
                        // saved under its own preference.
                        if (!TextUtils.isEmpty(activity.visitorPlateText)) {
                            int index = -1;
                            VisitorNamePlateEntity newEntity = new VisitorNamePlateEntity(activity.visitorPlateText);
                            for (int i = 0; i < activity.visitorPlates.size(); i++) {
                                VisitorNamePlateEntity entity = activity.visitorPlates.get(i);
                                if (newEntity.namePlate.equals(entity.namePlate)) {
                                    index = i;
                                    break;
                                }
                            }
                            if (index >= 0) {
                                activity.visitorPlates.remove(index);
                            }
                            if (activity.visitorPlates.size() > 9) {
                                activity.visitorPlates.remove(0);
                            }
                            activity.visitorPlates.add(newEntity);
                            TelvozoPref.setVisitorPlate(JSON.toJSONString(activity.visitorPlates));
                        }
                        break;
                    case 10:
                        ToastUtils.showToast(activity.context, R.string.function_closed);
                        // Removing every queued callback and message first keeps earlier-posted
                        // handler work from running after the feature is reported closed.
                        activity.handler.removeCallbacksAndMessages(null);
                        activity.loadingDialog.cancel();
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("VISITOR_BOOKING_REGISTRATION_SUCCESSFUL".equals(intent.getAction())) {
            // Any registration reply stops queued handler work and hides the loading dialog first,
            // even if its payload then fails to parse.
            activity.handler.removeCallbacksAndMessages(null);
            activity.loadingDialog.cancel();
            try {
                JSONObject json = new JSONObject(intent.getStringExtra("VISITOR_BOOKING_REGISTRATION_SUCCESSFUL"));
                // optString yields an empty string when orderId is absent.
                activity.extraInfo = json.optString("orderId");
                // recordId is kept in activity.recordId for VisitorDetailsClickListener.
                activity.recordId = json.optInt("recordId");
                // The branch is chosen by which result keys are present, not by their values. With
                // neither key, the booking is a plain success. With one key, only that check is
                // judged. With both keys, both must be 1.
                if ((!json.has("faceResult")) && (!json.has("carResult"))) {
                    ToastUtils.showToast(activity.context, R.string.appointment_succeed);
                    VisitorDetailsActivity.startForRecordId(activity.context, activity.recordId);
                    activity.finish();
                } else if ((json.has("faceResult")) && (!json.has("carResult"))) {
                    int faceResult = json.optInt("faceResult");
                    // Only 1 counts as a pass; any other value, including the 0 that optInt
                    // returns for a non-numeric entry, leads to the dialog.
                    if (faceResult == 1) {
                        ToastUtils.showToast(activity.context, R.string.appointment_succeed);
                        VisitorDetailsActivity.startForRecordId(activity.context, activity.recordId);
                        activity.finish();
                    } else {
                        // The dialog is built only once, with -1 in the slot of the check this
                        // reply lacks. If the dialog already exists, a single-result failure only
                        // shows a failure toast and does not update it.
                        if (activity.bookingResultDialog == null) {
                            activity.bookingResultDialog = new VisitorBookingResultDialog(activity.context, faceResult, -1, activity.faceRetryListener, activity.plateRetryListener, activity.completeListener);
                            activity.bookingResultDialog.show();
                        } else {
                            ToastUtils.showToast(activity.context, R.string.appointment_failure);
                        }
                    }
                } else if ((json.has("carResult")) && (!json.has("faceResult"))) {
                    int carResult = json.optInt("carResult");
                    if (carResult == 1) {
                        ToastUtils.showToast(activity.context, R.string.appointment_succeed);
                        VisitorDetailsActivity.startForRecordId(activity.context, activity.recordId);
                        activity.finish();
                    } else {
                        if (activity.bookingResultDialog == null) {
                            // Mirrors the face-only case, with the plate result in the second slot
                            // and -1 for face.
                            activity.bookingResultDialog = new VisitorBookingResultDialog(activity.context, -1, carResult, activity.faceRetryListener, activity.plateRetryListener, activity.completeListener);
                            activity.bookingResultDialog.show();
                        } else {
                            ToastUtils.showToast(activity.context, R.string.appointment_failure);
                        }
                    }
                } else {
                    int faceResult = json.optInt("faceResult");
                    int carResult = json.optInt("carResult");
                    // Both checks must report 1; for example, faceResult 1 with carResult 0 keeps
                    // the screen open and shows or updates the dialog.
                    if ((faceResult == 1) && (carResult == 1)) {
                        ToastUtils.showToast(activity.context, R.string.appointment_succeed);
                        VisitorDetailsActivity.startForRecordId(activity.context, activity.recordId);
                        activity.finish();
                    } else {
                        if (activity.bookingResultDialog == null) {
                            activity.bookingResultDialog = new VisitorBookingResultDialog(activity.context, faceResult, carResult, activity.faceRetryListener, activity.plateRetryListener, activity.completeListener);
                            activity.bookingResultDialog.show();
                        } else {
                            // Unlike the single-result branches, an existing dialog is refreshed
                            // with both new results.
                            activity.bookingResultDialog.updateStatus(faceResult, carResult);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
