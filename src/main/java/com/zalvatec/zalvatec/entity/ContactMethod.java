/*
 * Introduction text plus a list of Contact entries.
 */
package com.zalvatec.zalvatec.entity;

import java.util.List;

/**
 * 案例申请接口
 */


public class ContactMethod {
    public String introduction;
    public List<Contact> contact_list;
}
