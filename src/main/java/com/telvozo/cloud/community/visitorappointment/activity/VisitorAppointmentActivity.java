/*
 * Books a visitor appointment. The screen collects a visiting time range, a visitor name, a plate
 * number and an optional face photo, sends the booking through VisitorAppointmentSender, and
 * listens for local broadcasts through AppointmentResultReceiver. Feature entries from
 * FunctionalAuthorityManager, matched by the signs "Visitor", "VisitorPark" and "VisitorFace",
 * decide which inputs are enabled; without a "Visitor" entry, submitting only opens
 * VisitorDetailsActivity for the chosen range. A photo goes from the Matisse picker to
 * CropPhotoActivity, comes back through onActivityResult and is uploaded on a background thread,
 * and photoResource.uploadStatus then drives both updatePhotoView and the submit branch. initView
 * must run before initData, because the popups take the history lists, and initData must run
 * before initListener, because that writes into views found there.
 */
package com.telvozo.cloud.community.visitorappointment.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telvozo.cloud.R;
import com.telvozo.cloud.community.data.FunctionalAuthorityManager;
import com.telvozo.cloud.community.command.SignsCommand;
import com.telvozo.cloud.community.entity.FunctionalAuthorityEntity;
import com.telvozo.cloud.community.visitorappointment.dialog.VisitorBookingResultDialog;
import com.telvozo.cloud.community.visitorappointment.popup.NamePlatePopup;
import com.telvozo.cloud.community.visitorappointment.entity.VisitorEntity;
import com.telvozo.cloud.community.visitorappointment.entity.VisitorNamePlateEntity;
import com.telvozo.cloud.community.visitorappointment.request.VisitorAppointmentSender;
import com.telvozo.cloud.home.activity.ViewPhotosActivity;
import com.telvozo.cloud.home.entity.Resource;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.common.TelvozoPref;
import com.telvozo.core.common.RemoteService;
import com.telvozo.core.dialog.ChoiceDialog;
import com.telvozo.core.dialog.ConfirmDialog;
import com.telvozo.core.dialog.LoadingDialog;
import com.telvozo.core.http.net.RequestParameter;
import com.telvozo.core.network.NetworkStatus;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.TextLengthFilter;
import com.telvozo.core.util.ToastUtils;
import com.telvozo.core.util.ImageLoader;
import com.telvozo.core.util.ViewRefresher;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * 访客预约
 */
public class VisitorAppointmentActivity extends AppBaseActivity implements View.OnClickListener {
    private final String TAG = "VisitorAppointmentActivity";

    /**
     * Request code passed to Matisse.forResult in openPhotoPicker and matched in onActivityResult.
     */
    private final int REQUEST_CHOOSE_PHOTO = 1;
    /**
     * Request code handed to CropPhotoActivity.start; its result carries the cropped file path
     * under the extra "path".
     */
    private final int REQUEST_CROP_PHOTO = 2;

    /**
     * Created lazily on the first tap of the time row and reused after that, keeping the callback
     * set at creation.
     */
    ChoiceDialog visitingTimeDialog;
    LoadingDialog loadingDialog;
    /**
     * Built only the first time a submit finds a failed photo upload, then reused.
     */
    ConfirmDialog continueDialog;
    /**
     * Shown by onBackPressed whenever any field or the photo holds something.
     */
    ConfirmDialog quitDialog;

    /**
     * Popups list the stored name and plate history; they share the list instances loaded in
     * initView.
     */
    NamePlatePopup visitorNamePopup;
    NamePlatePopup visitorPlatePopup;
    VisitorBookingResultDialog bookingResultDialog;

    /**
     * Read from the intent extra "VisitorEntity"; null for a blank form, otherwise its name, plate
     * and picture prefill the screen in initListener.
     */
    private VisitorEntity visitorEntity;

    /**
     * 访客姓名
     */
    EditText visitorNameEdit;
    /**
     * 访客车牌号
     */
    EditText visitorPlateEdit;
    /**
     * 访问时间
     */
    TextView visitingTimeText;
    private TextView visitorNameLabel;
    private TextView visitorPlateLabel;
    private TextView visitorFaceLabel;
    private TextView addPhotoText;
    private TextView reuploadText;
    private Button submitButton;
    private FrameLayout photoLayout;
    private ImageView photoView;
    private ImageView deletePhotoView;
    private ProgressBar uploadProgress;
    private View visitingTimeLayout;

    /**
     * 到访开始时间
     */
    long visitStartTime;
    /**
     * 到访结束时间
     */
    long visitEndTime;
    /**
     * Null means no photo. path is set for a locally cropped file and resource for the uploaded
     * address; uploadStatus 1, 2 and -1 drive the view and the submit logic.
     */
    Resource photoResource;
    String extraInfo;
    int recordId;
    private LocalBroadcastManager localBroadcastManager;

    private FunctionalAuthorityEntity visitorAuthority;
    private FunctionalAuthorityEntity parkAuthority;
    private FunctionalAuthorityEntity faceAuthority;
    /**
     * When true, a new crop result does not refresh the preview, and uploadPhoto shows a blocking
     * loading dialog before starting another upload.
     */
    boolean isUploading;

    /**
     * Copied from the edit fields at submit time; submitAppointment sends visitorNameText, and the
     * plate is passed to it explicitly.
     */
    String visitorNameText = "";
    String visitorPlateText = "";
    /**
     * These start as empty lists and are replaced only when preferences hold a non-empty JSON
     * string, so the popups never receive null from here.
     */
    List<VisitorNamePlateEntity> visitorNames = new ArrayList<>();
    List<VisitorNamePlateEntity> visitorPlates = new ArrayList<>();
    /**
     * Carries the 30-second submit timeout; it is cleared and set to null in onDestroy, so nothing
     * may post to it afterwards.
     */
    Handler handler = new Handler();
    private FunctionalAuthorityManager authorityManager = FunctionalAuthorityManager.getInstance();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Assumes initData already created loadingDialog and initView already registered the
        // receiver.
        loadingDialog.cancel();
        localBroadcastManager.unregisterReceiver(broadcastReceiver);
        // Drops a pending AppointmentTimeoutRunnable so it cannot run once the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    protected void initView() {
        // A missing extra yields null, which initListener treats as a blank form.
        visitorEntity = (VisitorEntity) getIntent().getSerializableExtra("VisitorEntity");
        if (!TextUtils.isEmpty(TelvozoPref.getVisitorName())) {
            // fastjson parses the stored array into VisitorNamePlateEntity objects; an empty
            // stored string keeps the default empty list.
            visitorNames = JSON.parseArray(TelvozoPref.getVisitorName(), VisitorNamePlateEntity.class);
        }
        if (!TextUtils.isEmpty(TelvozoPref.getVisitorPlate())) {
            visitorPlates = JSON.parseArray(TelvozoPref.getVisitorPlate(), VisitorNamePlateEntity.class);
        }

        // Registers for three local actions, and onDestroy unregisters the same receiver instance.
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("FUNCTIONAL_AUTHORITY");
        intentFilter.addAction("ADD_VISITOR");
        intentFilter.addAction("VISITOR_BOOKING_REGISTRATION_SUCCESSFUL");
        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void initData(Bundle bundle) {
        setContentView(R.layout.activity_visitor_appointment);

        visitingTimeLayout = findViewById(R.id.rl_visiting_time);
        visitingTimeText = (TextView) findViewById(R.id.tv_visiting_time);
        visitorNameLabel = (TextView) findViewById(R.id.tv_visitor_name);
        visitorPlateLabel = (TextView) findViewById(R.id.tv_visitor_plate);
        visitorFaceLabel = (TextView) findViewById(R.id.tv_visitor_face);
        visitorNameEdit = (EditText) findViewById(R.id.et_visitor_name);
        // Both edit fields are limited by TextLengthFilter with a limit of 20; how that length is
        // counted lies in the filter.
        visitorNameEdit.setFilters(new InputFilter[]{new TextLengthFilter(context, 20)});
        visitorNameEdit.requestFocus();
        visitorPlateEdit = (EditText) findViewById(R.id.et_visitor_plate);
        visitorPlateEdit.setFilters(new InputFilter[]{new TextLengthFilter(context, 20)});
        addPhotoText = (TextView) findViewById(R.id.tv_add_photo);
        submitButton = (Button) findViewById(R.id.btn_submit);
        photoLayout = (FrameLayout) findViewById(R.id.fl_photo);
        photoView = (ImageView) findViewById(R.id.iv_photo);
        deletePhotoView = (ImageView) findViewById(R.id.iv_delete);
        reuploadText = (TextView) findViewById(R.id.tv_reupload);
        uploadProgress = (ProgressBar) findViewById(R.id.progressbar);
        // Relies on initView having filled visitorNames and visitorPlates, because the popups keep
        // these references.
        visitorNamePopup = new NamePlatePopup(context, visitorNames, new VisitorNameItemClickListener(this));
        visitorPlatePopup = new NamePlatePopup(context, visitorPlates, new VisitorPlateItemClickListener(this));

        loadingDialog = new LoadingDialog(this);
        quitDialog = new ConfirmDialog(this);
        quitDialog.setOkText(getResources().getString(R.string.quit));
        quitDialog.setCancelText(getResources().getString(R.string.cancel));
        quitDialog.setMessage(getResources().getString(R.string.abandon_current_edit_or_not));
        quitDialog.setListener(new CancelDialogCallback(this));
        // The loading dialog cannot be dismissed by the user, so it stays up until code closes it.
        loadingDialog.setCancelable(false);

        // Every listed view routes to onClick, which dispatches by view id.
        visitingTimeLayout.setOnClickListener(this);
        addPhotoText.setOnClickListener(this);
        visitorNameEdit.setOnClickListener(this);
        visitorPlateEdit.setOnClickListener(this);
        photoLayout.setOnClickListener(this);
        deletePhotoView.setOnClickListener(this);
        reuploadText.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        visitorNameEdit.setOnFocusChangeListener(new VisitorNameFocusListener(this));
        visitorPlateEdit.setOnFocusChangeListener(new VisitorPlateFocusListener(this));

        // Applies the feature entries cached at this moment to colours and focusability.
        applyAuthority(authorityManager.getAll());
    }

    /**
     * Scans the whole list, and for a repeated sign the last entry wins. Fields are never reset
     * here, so with a null list or a missing sign an earlier value stays.
     */
    void applyAuthority(List<FunctionalAuthorityEntity> authorityEntities) {
        if (authorityEntities != null) {
            FunctionalAuthorityEntity authorityEntity;
            for (int i = 0; i < authorityEntities.size(); i++) {
                authorityEntity = authorityEntities.get(i);
                if ("Visitor".equals(authorityEntity.sign)) {
                    visitorAuthority = authorityEntity;
                } else if ("VisitorPark".equals(authorityEntity.sign)) {
                    parkAuthority = authorityEntity;
                } else if ("VisitorFace".equals(authorityEntity.sign)) {
                    faceAuthority = authorityEntity;
                }
            }
        }

        // Without a "Visitor" entry, all three labels turn grey (textColorBlack3) and both edits
        // lose focusability; tapping them then reaches onClick, which shows the not-open toast.
        if (visitorAuthority == null) {
            visitorNameLabel.setTextColor(getResources().getColor(R.color.textColorBlack3));
            visitorNameEdit.setFocusable(false);
            visitorNameEdit.setFocusableInTouchMode(false);
            visitorPlateLabel.setTextColor(getResources().getColor(R.color.textColorBlack3));
            visitorPlateEdit.setFocusable(false);
            visitorPlateEdit.setFocusableInTouchMode(false);
            visitorFaceLabel.setTextColor(getResources().getColor(R.color.textColorBlack3));
        } else {
            visitorNameLabel.setTextColor(getResources().getColor(R.color.textColorBlack2));
            visitorNameEdit.setFocusable(true);
            visitorNameEdit.setFocusableInTouchMode(true);

            // Only the presence of "Visitor" is checked, but the plate field also needs
            // "VisitorPark" with state 1; a state of 0, for example, greys it out.
            if (parkAuthority != null && parkAuthority.state == 1) {
                visitorPlateLabel.setTextColor(getResources().getColor(R.color.textColorBlack2));
                visitorPlateEdit.setFocusable(true);
                visitorPlateEdit.setFocusableInTouchMode(true);
            } else {
                visitorPlateLabel.setTextColor(getResources().getColor(R.color.textColorBlack3));
                visitorPlateEdit.setFocusable(false);
                visitorPlateEdit.setFocusableInTouchMode(false);
            }

            // The face label only changes colour here; whether the photo can be added is checked
            // again in onClick.
            if (faceAuthority != null && faceAuthority.state == 1) {
                visitorFaceLabel.setTextColor(getResources().getColor(R.color.textColorBlack2));
            } else {
                visitorFaceLabel.setTextColor(getResources().getColor(R.color.textColorBlack3));
            }
        }
    }

    @Override
    protected void initListener() {
        // Sends the signs command for the house returned by HouseDao.getLastHouse, with null as
        // the second argument.
        House house = HouseDao.getInstance().getLastHouse();
        SignsCommand.sendSigns(house, null);
        if (visitorEntity != null) {
            visitorNameEdit.setText(visitorEntity.visitorName);
            visitorPlateEdit.setText(visitorEntity.carNo);

            // A prefilled picture is marked as already uploaded (status 2), so submit sends its
            // resource without uploading. path stays empty, so previews load resource.
            photoResource = new Resource();
            // 已上传成功
            photoResource.uploadStatus = 2;
            photoResource.resource = visitorEntity.picture;
            updatePhotoView();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Hides the keyboard first so the centred time dialog is not covered.
            case R.id.rl_visiting_time:
                ViewRefresher.hideSoftKeyboard(context);
                if (visitingTimeDialog == null) {
                    visitingTimeDialog = new ChoiceDialog(context);
                    visitingTimeDialog.setCallback(new VisitorTimeSelectCallback(this));
                }
                visitingTimeDialog.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;
            case R.id.tv_add_photo:
                // Adding a photo needs both a "Visitor" entry and "VisitorFace" with state 1; any
                // other case gets the same toast.
                if (visitorAuthority == null) {
                    ToastUtils.showToast(context, R.string.community_not_open_function);
                } else {
                    if (faceAuthority == null || faceAuthority.state != 1) {
                        ToastUtils.showToast(context, R.string.community_not_open_function);
                    } else {
                        openPhotoPicker();
                    }
                }
                break;
            case R.id.btn_submit:
                // Without the visitor feature, only the time range is validated; a valid range
                // opens VisitorDetailsActivity for that range and closes this screen.
                if (visitorAuthority == null) {
                    if (visitStartTime == 0) {
                        ToastUtils.showToast(context, R.string.please_select_visiting_time);
                    } else if (visitEndTime < System.currentTimeMillis() || visitStartTime > visitEndTime) {
                        ToastUtils.showToast(context, R.string.select_valid_visit_time);
                    } else {
                        VisitorDetailsActivity.startForTimeRange(context, visitStartTime, visitEndTime);
                        finish();
                    }
                    return;
                }
                // The text is read at tap time, so edits made after an earlier submit are picked
                // up.
                visitorNameText = visitorNameEdit.getText().toString();
                visitorPlateText = visitorPlateEdit.getText().toString();

                if (visitStartTime == 0) {
                    ToastUtils.showToast(context, R.string.please_select_visiting_time);
                } else if (visitEndTime < System.currentTimeMillis() || visitStartTime > visitEndTime) {
                    ToastUtils.showToast(context, R.string.select_valid_visit_time);
                } else {
                    // Status -1 asks whether to continue, 1 only shows a toast, and 2 submits with
                    // the uploaded address. Any other status does nothing, and with no photo the
                    // booking goes out with an empty photo URL.
                    if (photoResource != null) {
                        switch (photoResource.uploadStatus) {
                            case -1:
                                // 上传失败
                                if (continueDialog == null) {
                                    continueDialog = new ConfirmDialog(context);
                                    continueDialog.setOkText(R.string.continue_action);
                                    continueDialog.setCancelText(R.string.cancel);
                                    continueDialog.setMessage(R.string.visitor_photo_upload_failed_tips);
                                    continueDialog.setListener(new ResubmitDialogCallback(this));
                                }
                                // Prevents stacking the same dialog on repeated taps.
                                if (!continueDialog.isShowing()) {
                                    continueDialog.show();
                                }
                                break;
                            case 1:
                                // 上传中
                                ToastUtils.showToast(context, R.string.photo_uploading);
                                break;
                            case 2:
                                // 上传成功
                                submitAppointment(visitorPlateText, photoResource.resource);
                                break;
                        }
                    } else {
                        submitAppointment(visitorPlateText, "");
                    }
                }
                break;
            case R.id.et_visitor_name:
                if (visitorAuthority == null) {
                    ToastUtils.showToast(context, R.string.community_not_open_function);
                } else {
                    // Opens the stored name history anchored to the tapped field.
                    visitorNamePopup.show(v);
                }
                break;
            case R.id.et_visitor_plate:
                if (visitorAuthority == null) {
                    ToastUtils.showToast(context, R.string.community_not_open_function);
                } else {
                    if (parkAuthority == null || parkAuthority.state != 1) {
                        ToastUtils.showToast(context, R.string.community_not_open_function);
                    } else {
                        visitorPlatePopup.show(v);
                    }
                }
                break;
            case R.id.fl_photo:
                // Prefers the local cropped file for the full-screen preview and falls back to the
                // uploaded address.
                List<String> pics = new ArrayList<>(1);
                if (TextUtils.isEmpty(photoResource.path)) {
                    pics.add(photoResource.resource);
                } else {
                    pics.add(photoResource.path);
                }
                ViewPhotosActivity.start(context, pics, 0);
                break;
            case R.id.tv_reupload:
                // Sets status 1 and refreshes before the thread starts, so the progress bar
                // appears at once instead of the retry text.
                photoResource.uploadStatus = 1;
                updatePhotoView();
                uploadPhoto();
                break;
            case R.id.iv_delete:
                // deletePhoto gets the reference before the field is cleared; only a photo with
                // status 2 triggers a server request.
                deletePhoto(photoResource);
                photoResource = null;
                updatePhotoView();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picker or crop results are ignored, leaving the current photo untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        String path;
        switch (requestCode) {
            case REQUEST_CHOOSE_PHOTO:
                // maxSelectable is 1, so index 0 is the only chosen image; both its Uri and its
                // file path go to the crop screen.
                AppLog.info2(TAG, "REQUEST_CODE_CHOOSE_PHOTO path:" + Matisse.obtainPathResult(data).get(0));
                Uri uri = Matisse.obtainResult(data).get(0);
                CropPhotoActivity.start(this, uri, Matisse.obtainPathResult(data).get(0), REQUEST_CROP_PHOTO);
                break;
            case REQUEST_CROP_PHOTO:
                path = data.getStringExtra("path");
                AppLog.info2(TAG, "REQUEST_CODE_CROP_PHOTO path:" + path);

                // The new photo replaces any previous one without deleting it. While an earlier
                // upload runs, the preview keeps the old state, and uploadPhoto shows the blocking
                // dialog.
                photoResource = new Resource(path);
                if (!isUploading) {
                    // 获取上一张 图片上传好了
                    updatePhotoView();
                }
                uploadPhoto();
                break;
        }
    }

    final void updatePhotoView() {
        // With no photo, only the add button is shown.
        if (photoResource == null) {
            addPhotoText.setVisibility(View.VISIBLE);
            photoLayout.setVisibility(View.GONE);
            deletePhotoView.setVisibility(View.GONE);
        } else {
            addPhotoText.setVisibility(View.GONE);
            photoLayout.setVisibility(View.VISIBLE);
            deletePhotoView.setVisibility(View.VISIBLE);
            // The local path wins when present; otherwise the remote resource is loaded.
            if (TextUtils.isEmpty(photoResource.path)) {
                ImageLoader.loadImageWithTransform(context, photoResource.resource, photoView, 5);
            } else {
                ImageLoader.loadImageWithTransform(context, photoResource.path, photoView, 5);
            }

            // Status 2 shows a plain image, 1 adds the progress bar, and -1 shows the retry text
            // with the image at half opacity. Any other value leaves these three views as they
            // were.
            switch (photoResource.uploadStatus) {
                case 2:
                    uploadProgress.setVisibility(View.GONE);
                    reuploadText.setVisibility(View.GONE);
                    photoView.setAlpha(1f);
                    break;
                case 1:
                    uploadProgress.setVisibility(View.VISIBLE);
                    reuploadText.setVisibility(View.GONE);
                    photoView.setAlpha(1f);
                    break;
                case -1:
                    uploadProgress.setVisibility(View.GONE);
                    reuploadText.setVisibility(View.VISIBLE);
                    photoView.setAlpha(0.5f);
                    break;
            }
        }
    }

    /**
     * Opens a single-image picker with camera capture through the FileProvider authority given
     * here, without original-size selection. The result returns under REQUEST_CHOOSE_PHOTO.
     */
    final void openPhotoPicker() {
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.telvozo.cloud.fileprovider"))
                .maxSelectable(1)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .thumbnailScale(0.85f)
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                .setOnSelectedListener(new MatisseSelectedListener(this))
                .originalEnable(false)
                .maxOriginalSize(10)
                .setOnCheckedListener(new MatisseCheckedListener(this))
                .forResult(REQUEST_CHOOSE_PHOTO);
    }

    /**
     * Each call starts a fresh thread running PhotoUploadRunnable against this activity; when
     * isUploading is already true, the loading dialog blocks input first.
     */
    private void uploadPhoto() {
        if (photoResource == null) return;

        if (isUploading) {
            loadingDialog.showLoadingView();
            loadingDialog.setMessage(R.string.visitor_photo_uploading);
            loadingDialog.show();
        }
        new Thread(new PhotoUploadRunnable(this)).start();
    }

    /**
     * The network and a selected house are checked before anything is shown. A failure only
     * toasts, and no timeout is posted.
     */
    void submitAppointment(String plateText, String photoUrl) {
        AppLog.verbose(TAG, "submit");

        if (!NetworkStatus.isNetworkConnected()) {
            ToastUtils.showToast(context, R.string.noNetworkConnect);
            return;
        }

        House lastHouse = HouseDao.getInstance().getLastHouse();
        if (lastHouse == null) {
            ToastUtils.showToast(context, R.string.please_check_house);
            return;
        }

        // AppointmentTimeoutRunnable runs after 30000 ms (30 seconds) unless it is removed from
        // handler first; the reply itself arrives later through the broadcast receiver.
        handler.postDelayed(new AppointmentTimeoutRunnable(this), 30000);

        loadingDialog.showLoadingView();
        loadingDialog.setMessage(R.string.visitor_reservation);
        loadingDialog.show();

        // Sends the booking asynchronously using the fields captured at submit time plus
        // extraInfo.
        VisitorAppointmentSender.sendVisitorAppointment(lastHouse, visitStartTime, visitEndTime,
                visitorNameText, plateText, photoUrl, extraInfo);
    }

    /**
     * Created when the activity is constructed, so the instance exists before initView registers
     * it.
     */
    private BroadcastReceiver broadcastReceiver = new AppointmentResultReceiver(this);

    @Override
    public void onBackPressed() {
        // Leaves directly only when time, name and plate are all empty and no photo is set;
        // otherwise it asks through quitDialog.
        if (TextUtils.isEmpty(visitingTimeText.getText().toString())
                && TextUtils.isEmpty(visitorNameEdit.getText().toString())
                && TextUtils.isEmpty(visitorPlateEdit.getText().toString())
                && photoResource == null) {
            super.onBackPressed();
        } else {
            quitDialog.show();
        }
    }

    /**
     * These three listeners are created once per activity instance, and each holds this activity.
     */
    View.OnClickListener faceRetryListener = new RetryClickListener(this);

    View.OnClickListener plateRetryListener = new AppointmentSubmitClickListener(this);

    View.OnClickListener completeListener = new VisitorDetailsClickListener(this);

    /**
     * Only an uploaded photo (status 2) has a server copy, so nothing is sent for local, uploading
     * or failed photos.
     */
    private void deletePhoto(Resource photoResource) {
        if (photoResource.uploadStatus != 2) {
            return;
        }

        LogRequestCallback requestCallback = new LogRequestCallback(this);
        AppLog.info2(TAG, "delete urls:" + photoResource.resource);
        ArrayList<RequestParameter> parameters = new ArrayList<>();
        parameters.add(new RequestParameter("urls", photoResource.resource));
        // Calls the remote method "delete_photo" with the address under "urls"; the outcome goes
        // only to LogRequestCallback.
        RemoteService.getInstance().invoke(this, "delete_photo", parameters, requestCallback);
    }

    /**
     * The cast requires context to be an Activity. The screen starts with request code 0, and a
     * null entity gives a blank form.
     */
    public static void start(Context context, VisitorEntity visitorEntity) {
        Activity activity = (Activity) context;
        Intent intent = new Intent(activity, VisitorAppointmentActivity.class);
        intent.putExtra("VisitorEntity", visitorEntity);
        activity.startActivityForResult(intent, 0);
    }
}
