/*
 * Runnable that merges call-book entries into the phone's address book off the calling thread.
 * First it groups entries by name so each name collects all its numbers. Then it reads the current
 * address book once through ContactsUtils.getContacts. For each group, it adds missing numbers to
 * the first contact whose display name matches exactly, or creates a new contact with all of the
 * group's numbers. Any exception ends the run and is only logged.
 */
package com.telvozo.core.util;

import android.content.Context;
import android.text.TextUtils;

import com.telvozo.cloud.community.entity.CallBookEntity;
import com.telvozo.cloud.home.entity.ContactBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 向手机通讯录添加联系人
 */
final class CallBookContactsTask implements Runnable {
    /**
     * Raw list whose elements are cast to CallBookEntity in run, so an element of another type
     * throws ClassCastException and stops the whole task.
     */
    final List entities;
    final Context context;

    CallBookContactsTask(List entities, Context context) {
        this.entities = entities;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            //联系人处理
            List<CallBookEntity> contactBeanList = new ArrayList<CallBookEntity>();
            // Grouping pass. Entries with an empty or null name are skipped. Two entries named "A"
            // with numbers 1 and 2 become one group "A" with phones [1, 2]. Repeated numbers under
            // a name are kept, not merged.
            for (int i = 0; i < entities.size(); i++) {
                CallBookEntity callBookEntity = (CallBookEntity) entities.get(i);
                String callName = callBookEntity.name;
                if (!TextUtils.isEmpty(callName)) {
                    boolean isContain = false;
                    for (int j = 0; j < contactBeanList.size(); j++) {
                        if (callName.equals(contactBeanList.get(j).name)) {
                            isContain = true;
                            contactBeanList.get(j).phones.add(callBookEntity.phone);
                            break;
                        }
                    }

                    if (!isContain) {
                        CallBookEntity contactBean = new CallBookEntity();
                        contactBean.name = callName;
                        contactBean.phones.add(callBookEntity.phone);
                        contactBeanList.add(contactBean);
                    }
                }
            }
            //通讯录
            List<ContactBean> phoneContactList = ContactsUtils.getContacts(context);
            for (int i = 0; i < contactBeanList.size(); i++) {
                CallBookEntity callBookEntity = contactBeanList.get(i);
                String callName = callBookEntity.name;
                if (!TextUtils.isEmpty(callName)) {
                    boolean isExist = false;
                    for (int j = 0; j < phoneContactList.size(); j++) {
                        ContactBean contactBean = phoneContactList.get(j);
                        String name = contactBean.getContactName();
                        // Name matching is exact and case-sensitive. The break below means only
                        // the first contact with that name receives the new numbers.
                        if (callName.equals(name)) {
                            isExist = true;
                            for (int k = 0; k < callBookEntity.phones.size(); k++) {
                                String phone = callBookEntity.phones.get(k);
                                // A number is skipped only when the contact already holds the
                                // identical string. The same number formatted differently, such as
                                // with spaces, is added again.
                                if (!contactBean.getPhones().contains(phone)) {
                                    ContactsUtils.addPhoneToContact(context, contactBean.getRawContactId(), phone);
                                }
                            }
                            break;
                        }
                    }

                    if (!isExist) {
                        ContactsUtils.addContact(context, callName, callBookEntity.phones);
                    }
                }
            }
        } catch (Exception e) {
            // Logged under the ContactsUtils tag. Writes already made before the failure stay in
            // the address book.
            AppLog.error2("ContactsUtils", "addContacts e.getMessage():" + e.getMessage());
        }
    }
}
