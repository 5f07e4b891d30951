package com.zalvatec.zalvatec.data;

import com.zalvatec.zalvatec.entity.InviteUser;

import java.io.Serializable;
import java.util.Map;

/**
 * Carries the chosen invitees, keyed by user id, through an Intent extra ("map").
 */
public class InviteUserCache implements Serializable {
    private Map<String, InviteUser> inviteUsers;

    public Map<String, InviteUser> getInviteUsers() {
        return inviteUsers;
    }

    public void setInviteUsers(Map<String, InviteUser> inviteUsers) {
        this.inviteUsers = inviteUsers;
    }
}
