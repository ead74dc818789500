/*
 * Reads and writes the device address book through the Android ContactsContract provider.
 * getContacts lists every contact with its raw-contact id, name and numbers. addPhoneToContact and
 * addContact write new data rows. The two sync methods start a background thread running a task
 * that combines these three calls. getSelectedPhone extracts a normalized number from a
 * contact-picker result. Provider failures are caught and logged rather than thrown.
 */
package com.telvozo.core.util;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.telvozo.cloud.community.entity.CallBookEntity;
import com.telvozo.cloud.community.entity.CallBooksEntity;
import com.telvozo.cloud.home.entity.ContactBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：联系人管理工具类<br/>
 */
public class ContactsUtils {

    private static final String TAG = "ContactsUtils";
    public static String[] projection = new String[]{"contact_id", "data1", "display_name"};


    /**
     * 方法描述：获取手机通讯录联系人列表<br/>
     *
     * @param context 上下文<br/>
     * @return 手机通讯录联系人列表 <br/>
     */
    public static List<ContactBean> getContacts(Context context) {
        if (context == null) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        List<ContactBean> contactBeanList = new ArrayList<ContactBean>();
        Cursor phoneCursor = null;
        try {
            phoneCursor = resolver.query(Uri.parse("content://com.android.contacts/contacts"), null, null, null, null);
            if (phoneCursor == null || !phoneCursor.moveToFirst()) {
                return contactBeanList;
            }
            int contactIdIndex = phoneCursor.getColumnIndex(ContactsContract.Contacts._ID);
            // name_raw_contact_id is the raw contact that supplies the display name.
            // addPhoneToContact attaches new numbers to this id.
            int contactRawIdIndex = phoneCursor.getColumnIndex("name_raw_contact_id");
            int contactNameIndex = phoneCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            int phonNumberFlagIndex = phoneCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);

            do {
                String contactId = phoneCursor.getString(contactIdIndex);
                String contactRawId = phoneCursor.getString(contactRawIdIndex);
                String contactName = phoneCursor.getString(contactNameIndex);
                ContactBean contactBean = new ContactBean();
                contactBean.setRawContactId(contactRawId);
                contactBean.setContactName(contactName);
                //是否存在电话
                if (phoneCursor.getInt(phonNumberFlagIndex) > 0) {
                    Cursor phoneCur = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
                    if (phoneCur.moveToFirst()) {
                        List<String> phones = new ArrayList<String>();
                        do {
                            String phoneNo = phoneCur.getString(phoneCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            phones.add(phoneNo);
                        } while (phoneCur.moveToNext());
                        contactBean.setPhones(phones);
                    }
                    phoneCur.close();
                }
                contactBeanList.add(contactBean);
            } while (phoneCursor.moveToNext());
        } catch (Exception e) {
            AppLog.error2(TAG, "getContacts e.getMessage():" + e.getMessage());
        } finally {
            if (phoneCursor != null) {
                phoneCursor.close();
            }
        }
        return contactBeanList;
    }

    /**
     * 方法描述：指定联系人新增一个电话号码<br/>
     *
     * @param context    上下文<br/>
     * @param rawId      联系人id <br/>
     * @param phone_text 要增加的电话号码 <br/>
     */
    public static void addPhoneToContact(Context context, String rawId, String phone_text) {
        try {
            if (context == null || TextUtils.isEmpty(rawId) || TextUtils.isEmpty(phone_text)) {
                return;
            }
            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
            // 插入号码
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawId).withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone_text)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE).build());
            // The single insert goes through applyBatch. It adds a mobile-type number row to the
            // existing raw contact without touching its other rows.
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (Exception e) {
            AppLog.error2(TAG, "指定联系人新增一个电话号码 contactAddPhone e.getMessage():" + e.getMessage());
        }
    }

    /**
     * 方法描述：插入一个联系人，多个电话<br/>
     *
     * @param context 上下文<br/>
     * @param name    联系人姓名 <br/>
     * @param phones  联系人电话 <br/>
     */
    public static void addContact(Context context, String name, List<String> phones) {
        try {
            // Nothing is written unless there is a context, a non-empty name and at least one
            // number.
            if (context == null || TextUtils.isEmpty(name) || phones == null || phones.size() < 1) {
                return;
            }
            ContentValues values = new ContentValues();

            // Inserting empty values creates a bare raw contact whose id is parsed from the
            // returned URI. The name row and number rows below all hang off this id.
            Uri rawContactUri = context.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);
            long rawContactId = ContentUris.parseId(rawContactUri);
            values.clear();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
            // 内容
            values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name);
            // 插入数据库
            context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
            // Each number is a separate insert with mobile type. A failure partway leaves the raw
            // contact and the rows already inserted in place.
            for (int i = 0; i < phones.size(); i++) {
                String phone = phones.get(i);
                values.clear();
                values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone);
                // 设置联系人的电话类
                values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                // 插入电话
                context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
            }

        } catch (Exception e) {
            AppLog.error2(TAG, "插入一个联系人，多个电话 addContact e.getMessage():" + e.getMessage());
        }
    }

    /**
     * 方法描述：同步电话黄页<br/>
     *
     * @param context       applicationContext
     * @param callBookList  电话黄页列表 <br/>
     */
    public static void syncCallBooks(Context context, List<CallBookEntity> callBookList) {
        if (context == null || callBookList == null || callBookList.size() < 1) {
            return;
        }
        // Starts a new unpooled thread for each call and returns at once. Two calls made close
        // together can run their merges concurrently against the same address book.
        new Thread(new CallBookContactsTask(callBookList, context)).start();
    }

    /**
     * 方法描述：同步电话黄页<br/>
     *
     * @param context        applicationContext
     * @param callBooksList  电话黄页列表 <br/>
     */
    public static void syncHwCallBooks(Context context, List<CallBooksEntity> callBooksList) {
        if (context == null || callBooksList == null || callBooksList.size() < 1) {
            return;
        }
        // Same flow as syncCallBooks, but the task reads the callerDisplay and telePhone fields of
        // CallBooksEntity.
        new Thread(new HwCallBooksContactsTask(callBooksList, context)).start();
    }

    /**
     * 方法描述：获取选择的电话号码<br/>
     *
     * @param data 意图 <br/>
     * @return 电话号码
     */
    public static String getSelectedPhone(Activity activity, Intent data) {
        if (data == null) {
            return null;
        }
        ContentResolver resolver = null;
        Cursor cursor = null;
        String phone = null;
        try {
            Uri contactData = data.getData();
            resolver = activity.getContentResolver();
            if (null != contactData) {
                cursor = resolver.query(contactData, new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
                // If the picked URI yields several rows, the number from the last row is kept.
                while (cursor.moveToNext()) {
                    phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                cursor.close();
                if (phone != null) {
                    // Dashes become spaces and then all spaces are removed, so "010-1234 5678"
                    // becomes "01012345678".
                    phone = phone.replaceAll("-", " ");
                    phone = phone.replaceAll(" ", "");
                }
            }
        } catch (Exception e) {
            AppLog.error2(TAG, "getSelectPhone e.getMessage():" + e.getMessage());
        }
        return phone;
    }

}
