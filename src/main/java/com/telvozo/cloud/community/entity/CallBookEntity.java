/*
 * Plain address-book entry holding a name, a single phone and a list of phones that starts empty.
 */
package com.telvozo.cloud.community.entity;

import com.telvozo.core.base.UserRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录条目
 */
public class CallBookEntity extends UserRecord {

    public String name;
    public String phone;

    public List<String> phones = new ArrayList<>();
}
