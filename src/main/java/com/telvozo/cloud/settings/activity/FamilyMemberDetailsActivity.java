/*
 * Adds, edits or shows one family member of the current house, with all setup done in onCreate
 * rather than in the empty init hooks. The mode comes from the intent: no "ENTITY" extra means
 * add. With an extra, the screen edits when the house's appMemberType is 0 and is read-only for
 * any other value. validateAndSave checks the form and passes mode-specific save codes to
 * saveMember, while deleteMember sends the shown member's phone. Both show a loading dialog and
 * then post to RemoteService with their own callbacks. A "FAMILY_CHANGE" local receiver is
 * registered at the end of onCreate and removed in onDestroy.
 */
package com.telvozo.cloud.settings.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.cloud.settings.entity.FamilyMemberEntity;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.common.RemoteService;
import com.telvozo.core.dialog.RadioButtonListDialog;
import com.telvozo.core.http.net.RequestParameter;
import com.telvozo.core.network.NetworkStatus;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.DialogUtils;
import com.telvozo.core.util.TextLengthFilter;
import com.telvozo.core.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 家庭管理-》家庭成员管理-》家庭成员详情
 */
public class FamilyMemberDetailsActivity extends AppBaseActivity {
    private final String tag = "FamilyMemberDetailsActivity";

    private ScrollView scrollView;
    private EditText phoneInput;
    private EditText nameInput;
    private EditText idInput;

    private RadioGroup ownerTenantGroup;
    private RadioGroup genderGroup;

    private RadioButton ownerButton;
    private RadioButton tenantButton;

    private RadioButton manButton;
    private RadioButton womanButton;

    private TextView identityText;
    private TextView genderText;
    TextView certificateTypeText;
    private TextView tipsText;

    private Button addButton;
    private Button saveButton;
    private Button cancelButton;
    private LocalBroadcastManager broadcastManager;
    private FamilyMemberEntity member;
    private House house;

    // 0: 添加, 1: 编辑, 2: 查看
    int mode = 0;

    /**
     * Sent as memberIdentity by validateAndSave; member.memberIdentity uses 1 for owner and 2 for
     * tenant. Starts at 1.
     */
    int memberType = 1;
    /**
     * Sent as gender by validateAndSave; member.gender uses 0 for man and 1 for woman. Starts at
     * 0.
     */
    int memberGender = 0;
    /**
     * Filled only in add and edit mode, in certificate code order, so a list position equals a
     * certificateType code.
     */
    List<String> certificateTypes = new ArrayList<String>();
    /**
     * Certificate code sent by saveMember: 0 identity card, 1 passport, 2 officers' certificate.
     * Edit mode copies it from the member.
     */
    int certificateType = 0;

    RadioButtonListDialog<String> certificateDialog;

    private BroadcastReceiver receiver = new FamilyChangeFinishReceiver(this);
    ProgressDialog progressDialog;

    /**
     * Starts the screen for a result with request code 0. Passing a null member yields a null
     * "ENTITY" extra and therefore add mode; a non-null member travels as a Serializable extra.
     */
    public static void start(Activity activity, FamilyMemberEntity member) {
        Intent intent = new Intent(activity, FamilyMemberDetailsActivity.class);
        intent.putExtra("ENTITY", member);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        house = HouseDao.getInstance().getLastHouse();

        // Every later method reads house without a null check, so the screen closes here when
        // there is none, showing the no-network toast. broadcastManager then stays null, which
        // onDestroy tolerates.
        if (house == null) {
            ToastUtils.showToast(context, R.string.noNetworkConnect);
            finish();
            return;
        }

        setContentView(R.layout.activity_family_member_details);
        scrollView = (ScrollView) findViewById(R.id.sv);
        phoneInput =   (EditText) findViewById(R.id.etPhone);
        nameInput =   (EditText) findViewById(R.id.etName);

//        设置名字长度
        nameInput.setFilters(new InputFilter[]{new TextLengthFilter(context,20)});
        idInput =        (EditText) findViewById(R.id.etIDNumber);

        ownerTenantGroup= (RadioGroup) findViewById(R.id.rgOwnerTenant);
        genderGroup = (RadioGroup) findViewById(R.id.rgManWoman);

        ownerButton = (RadioButton) findViewById(R.id.rbOwner);
        tenantButton = (RadioButton) findViewById(R.id.rbTenant);

        manButton = (RadioButton) findViewById(R.id.rbMan);
        womanButton =(RadioButton) findViewById(R.id.rbWoman);

        addButton = (Button) findViewById(R.id.btnAdd);

        identityText =(TextView) findViewById(R.id.tvIdentity);
        genderText =(TextView) findViewById(R.id.tvGender);
        certificateTypeText =(TextView) findViewById(R.id.tvCertificateType);
        tipsText  = (TextView) findViewById(R.id.tvTips);
        progressDialog = DialogUtils.createLoadingDialog(context);

        member = (FamilyMemberEntity) getIntent().getSerializableExtra("ENTITY");
        // Worked cases: a null member keeps mode 0 (add); a member with house.appMemberType 0
        // gives 1 (edit); any other appMemberType, say 1, gives 2 (view).
        if(member != null) {
            if (house.appMemberType==0) {
                mode = 1;
            } else {
                mode = 2;
            }
        }

        // Set before the mode switch, so the setChecked calls made while prefilling edit mode are
        // reported to these listeners too.
        ownerTenantGroup.setOnCheckedChangeListener(new RoleCheckListener(this));
        genderGroup.setOnCheckedChangeListener(new GenderCheckListener(this));

        addButton.setOnClickListener(new DeleteOrSaveClickListener(this));

        switch(mode) {
            case 0:
                setTitle(R.string.add_family_members);
                break;

            case 1:
                setTitle(R.string.edit_family);
                // Edit mode reworks the title bar: Save goes on the right, and Cancel replaces the
                // back button on the left. Both use the action bar's text size and color list.
                saveButton = new Button(context);
                saveButton.setText(context.getResources().getString(R.string.save));
                saveButton.setBackground(null);
                saveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.actionbar_backButton_textSize));
                saveButton.setTextColor(getResources().getColorStateList(R.color.selector_txt_btn_3));
                saveButton.setOnClickListener(new SubmitClickListener(this));
                rightContainer.addView(saveButton);

                cancelButton = new Button(context);
                cancelButton.setText(context.getResources().getString(R.string.cancel));
                cancelButton.setBackground(null);
                cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.actionbar_backButton_textSize));
                cancelButton.setTextColor(getResources().getColorStateList(R.color.selector_txt_btn_3));
                cancelButton.setOnClickListener(new CloseClickListener(this));
                leftContainer.addView(cancelButton);

                backButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.VISIBLE);

                // A member whose own appMemberType is 0 gets no bottom button; for any other
                // member that button is relabelled delete.
                if (member.appMemberType==0) {
                    addButton.setVisibility(View.GONE);
                } else {
                    addButton.setText(R.string.delete);
                }

                // The phone cannot be changed in edit mode: it is greyed and unfocusable, yet
                // validateAndSave still reads it back from this field.
                phoneInput.setText(member.phone);
                phoneInput.setTextColor(resources.getColor(R.color.lv_text_disable));
                phoneInput.setFocusable(false);
                phoneInput.setFocusableInTouchMode(false);

                // Codes outside the mapped values leave both radio buttons unchecked, so
                // memberType and memberGender keep their previous values.
                switch(member.memberIdentity) {
                    case 1:
                        ownerButton.setChecked(true);
                        break;

                    case 2:
                        tenantButton.setChecked(true);
                        break;
                }

                switch(member.gender) {
                    case 0:
                        manButton.setChecked(true);
                        break;
                    case 1:
                        womanButton.setChecked(true);
                        break;
                }

                nameInput.setText(member.name);

                // Copied before the label switch, so saving without changes sends the member's own
                // code even when that code has no label here.
                certificateType = member.certificateType;
                switch(member.certificateType) {
                    case 0:
                        certificateTypeText.setText(R.string.identityCard);
                        break;
                    case 1:
                        certificateTypeText.setText(R.string.passport);
                        break;
                    case 2:
                        certificateTypeText.setText(R.string.certificate_officers);
                        break;
                }
                idInput.setText(member.certificateNo);

                tipsText.setVisibility(View.GONE);
                break;

            // View mode hides both radio groups and shows text labels instead. Every input is made
            // unfocusable, and empty values get greyed placeholder text.
            case 2:
                setTitle(R.string.family_member_view);

                phoneInput.setText(member.phone);
                phoneInput.setFocusable(false);
                phoneInput.setFocusableInTouchMode(false);

                ownerTenantGroup.setVisibility(View.GONE);
                switch(member.memberIdentity) {
                    case 1:
                        identityText.setText(R.string.owner);
                        break;

                    case 2:
                        identityText.setText(R.string.tenant);
                        break;
                }

                genderGroup.setVisibility(View.GONE);
                switch(member.gender) {
                    case 0:
                        genderText.setText(R.string.man);
                        break;
                    case 1:
                        genderText.setText(R.string.woman);
                        break;
                    // Any gender code other than 0 or 1 is shown as not filled in, in the disabled
                    // color. Unknown identity codes, by contrast, leave identityText unchanged.
                    default:
                        genderText.setText(R.string.not_fill_in_gender);
                        genderText.setTextColor(resources.getColor(R.color.lv_text_disable));
                        break;
                }

                if(TextUtils.isEmpty(member.name)) {
                    nameInput.setText(R.string.not_fill_in_name);
                    nameInput.setTextColor(resources.getColor(R.color.lv_text_disable));
                } else {
                    nameInput.setText(member.name);
                }

                nameInput.setFocusable(false);
                nameInput.setFocusableInTouchMode(false);

                // The certificate type label is set only when a number exists; with no number, the
                // type text keeps its layout default.
                if(TextUtils.isEmpty(member.certificateNo)) {
                    idInput.setText(R.string.not_fill_in_id);
                    idInput.setTextColor(resources.getColor(R.color.lv_text_disable));
                } else {
                    switch(member.certificateType) {
                        case 0:
                            certificateTypeText.setText(R.string.identityCard);
                            break;
                        case 1:
                            certificateTypeText.setText(R.string.passport);
                            break;
                        case 2:
                            certificateTypeText.setText(R.string.certificate_officers);
                            break;
                    }
                    idInput.setText(member.certificateNo);
                }

                idInput.setFocusable(false);
                idInput.setFocusableInTouchMode(false);

                tipsText.setVisibility(View.GONE);

                addButton.setVisibility(View.GONE);
                break;
        }

        // Only add and edit mode build the certificate picker; in view mode certificateTypeText
        // gets no click listener from this code.
        switch(mode) {
            case 0:
            case 1:

                certificateTypes.add(getString(R.string.identityCard));
                certificateTypes.add(getString(R.string.passport));
                certificateTypes.add(getString(R.string.certificate_officers));
                // Items are added in code order, so position 1, for example, holds the passport
                // label, which is code 1 in the edit-mode label switch.
                certificateDialog = new CertificateTypeDialog(this,this,certificateTypes, new PickerItemClickListener(this));

                // Add mode preselects position 0 (identity card), matching the certificateType
                // default of 0. Edit mode uses the member's code directly as the position.
                if (member == null) {
                    certificateDialog.setSelectedPosition(0);
                } else {
                    certificateDialog.setSelectedPosition(member.certificateType);
                }

                certificateTypeText.setOnClickListener(new EmptyClickListener(this));
                break;
            default:
                break;

        }

        // Registered last, so an early finish for a missing house never registers the receiver.
        broadcastManager = LocalBroadcastManager.getInstance(context);
        broadcastManager.registerReceiver(receiver, new IntentFilter("FAMILY_CHANGE"));
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Checks the fields in order and shows only the first failing message: phone 1 to 20
     * characters, name at most 20, identity number at most 24. An empty phone, for example, shows
     * please_enter_phone even if the name is also too long. Valid input in mode 0 sends saveType 1
     * with appMemberType "1". Mode 1 sends saveType 2 with the member's own appMemberType. Mode 2
     * sends nothing.
     */
    final void validateAndSave() {
        String phone = phoneInput.getText().toString();
        String name = nameInput.getText().toString();
//        身份证
        String idNumber = idInput.getText().toString();
        if(phone.length() < 1 || phone.length() > 20) {
            showToast(R.string.please_enter_phone);
        } else if (name.length() > 20) {
            showToast(R.string.family_member_name_wrong);
        }  else if(idNumber.length() > 24){
            showToast(R.string.family_id_wrong);
        }else {
            switch (mode) {
                case 0: {
                /*ADD_REQ:1*/
                    saveMember(1, "1", phone, memberType, memberGender, name, idNumber);
                    break;
                }
                case 1: {
                /*EDIT_REQ:2*/
                    saveMember(2, member.appMemberType + "", phone, memberType, memberGender, name, idNumber);
                    break;
                }
            }
        }
    }

    /** 保存成员 */
    protected void saveMember(int saveType, String appMemberType, String phone, int memberIdentity,
                                     int gender, String name, String certificateNo) {
        AppLog.verbose(tag, "saveMember");

        // Offline, only a toast appears and nothing is sent; the form keeps its input.
        if (!NetworkStatus.isNetworkConnected()) {
            ToastUtils.showToast(context, R.string.noNetworkConnect);
            // 提示没有网络
            return;
        }

        progressDialog.show();

        SaveMemberCallback callback = new SaveMemberCallback(this);

        // Every value goes as a string, so saveType 2, for example, is sent as "2".
        // certificateType is read from the field rather than from a parameter, so it carries
        // whatever the field holds at call time.
        List<RequestParameter> parameterList = new ArrayList<RequestParameter>();

        parameterList.add(new RequestParameter("saveType", saveType+""));
        parameterList.add(new RequestParameter("neighNo", house.neighNo));
        parameterList.add(new RequestParameter("deviceNo", house.deviceNo));
        parameterList.add(new RequestParameter("appMemberType", appMemberType));
        parameterList.add(new RequestParameter("phone", phone));
        parameterList.add(new RequestParameter("memberIdentity", memberIdentity+""));
        parameterList.add(new RequestParameter("gender", gender+""));
        parameterList.add(new RequestParameter("name", name));
        parameterList.add(new RequestParameter("certificateType", certificateType+""));
        parameterList.add(new RequestParameter("certificateNo", certificateNo));

        RemoteService.getInstance().invoke(this, "saveMember", parameterList, callback);
    }

    /** 删除成员 */
    protected void deleteMember() {
        AppLog.verbose(tag, "deleteMember");

        if(!NetworkStatus.isNetworkConnected()) {
            showToast(R.string.noNetworkConnect);
            // 提示没有网络
            return;
        }

        progressDialog.show();

        DeleteMemberCallback callback = new DeleteMemberCallback(this);

        List<RequestParameter> parameterList = new ArrayList<RequestParameter>();

        parameterList.add(new RequestParameter("neighNo", house.neighNo));
        parameterList.add(new RequestParameter("deviceNo", house.deviceNo));
        // Reads member.phone, so this needs an existing member; it is never reached in add mode
        // without one. The house's type is sent alongside.
        parameterList.add(new RequestParameter("phone", member.phone));
        parameterList.add(new RequestParameter("type", house.type+""));

        RemoteService.getInstance().invoke(this, "deleteMember", parameterList, callback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate returned early for a missing house, since registration happens only
        // at the end of onCreate.
        if(broadcastManager != null) {
            broadcastManager.unregisterReceiver(receiver);
        }
    }
}
