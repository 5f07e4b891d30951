package com.zalvatec.zalvatec.event;

import com.zalvatec.zalvatec.entity.InviteUser;

import java.util.Map;

/**
 * Holds a String-keyed Map of InviteUser by reference; it starts null.
 */
public class InviteUserMapHolder {
    public Map<String, InviteUser> inviteUsers;
}
