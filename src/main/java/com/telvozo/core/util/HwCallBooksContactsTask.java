/*
 * Variant of the call-book merge task for CallBooksEntity lists. Entries are grouped by their
 * callerDisplay name into CallBookEntity groups that collect the telePhone numbers. Each group is
 * then matched once against the address book snapshot from ContactsUtils.getContacts. A match by
 * exact name gets its missing numbers added, and any other group becomes a new contact. Any
 * exception stops the rest of the run and is logged.
 */
package com.telvozo.core.util;

import android.content.Context;
import android.text.TextUtils;

import com.telvozo.cloud.community.entity.CallBookEntity;
import com.telvozo.cloud.community.entity.CallBooksEntity;
import com.telvozo.cloud.home.entity.ContactBean;

import java.util.ArrayList;
import java.util.List;

final class HwCallBooksContactsTask implements Runnable {
    /**
     * Raw list cast element by element to CallBooksEntity. An element of another type throws and
     * ends the task.
     */
    final List entities;
    final Context context;

    HwCallBooksContactsTask(List entities, Context context) {
        this.entities = entities;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            //联系人处理
            List<CallBookEntity> contactBeanList = new ArrayList<CallBookEntity>();
            // Entries whose callerDisplay is empty or null are ignored. Entries sharing a display
            // name are merged into one group, with numbers appended in list order and duplicates
            // kept.
            for (int i = 0; i < entities.size(); i++) {
                CallBooksEntity callBookEntity = (CallBooksEntity) entities.get(i);
                String callName = callBookEntity.callerDisplay;
                if (!TextUtils.isEmpty(callName)) {
                    boolean isContain = false;
                    for (int j = 0; j < contactBeanList.size(); j++) {
                        if (callName.equals(contactBeanList.get(j).name)) {
                            isContain = true;
                            contactBeanList.get(j).phones.add(callBookEntity.telePhone);
                            break;
                        }
                    }

                    if (!isContain) {
                        CallBookEntity contactBean = new CallBookEntity();
                        contactBean.name = callName;
                        contactBean.phones.add(callBookEntity.telePhone);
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
                        // Only the first contact with an exactly equal display name is updated,
                        // because of the break below. Another contact with the same name is left
                        // alone.
                        if (callName.equals(name)) {
                            isExist = true;
                            for (int k = 0; k < callBookEntity.phones.size(); k++) {
                                String phone = callBookEntity.phones.get(k);
                                // Exact string comparison decides whether a number already exists.
                                // Formatting differences cause the number to be added again.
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
            // The log text names addContactsHW. Contacts and numbers written before the failure
            // are kept.
            AppLog.error2("ContactsUtils", "addContactsHW e.getMessage():" + e.getMessage());
        }
    }
}
