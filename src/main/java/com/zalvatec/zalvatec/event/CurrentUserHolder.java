/*
 * Wraps one User in a public field; nothing in this class sets it.
 */
package com.zalvatec.zalvatec.event;

import com.zalvatec.zalvatec.entity.User;

public class CurrentUserHolder {
    public User user;
}
