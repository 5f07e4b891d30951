/*
 * Holds invited_count and user_list, and nothing keeps the count equal to the list size.
 */
package com.zalvatec.zalvatec.entity;

import java.util.List;

public class MyInviteList {
    public int invited_count;
    public List<InviteUser> user_list;
}
