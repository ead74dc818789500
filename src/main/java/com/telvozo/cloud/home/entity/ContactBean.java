/*
 * Plain holder for one phone contact's raw contact id, display name and phone numbers, with a
 * getter and a setter for each field.
 */
package com.telvozo.cloud.home.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A phone contact: its raw contact id, display name and phone numbers.
 */
public class ContactBean {

    /** 原始联系人id */
    private String rawContactId;

    /** 联系人名称 */
    private String contactName;

    /** 电话号码,没有号码时为空列表 */
    private List<String> phones = new ArrayList<String>();

    public String getRawContactId() {
        return rawContactId;
    }

    public void setRawContactId(String rawContactId) {
        this.rawContactId = rawContactId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it changes this bean.
     */
    public List<String> getPhones() {
        return phones;
    }

    /**
     * Any list is accepted, including null, and it replaces the default empty list.
     */
    public void setPhones(List<String> phones) {
        this.phones = phones;
    }
}
