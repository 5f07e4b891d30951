/*
 * Wraps one User in a public field, null until assigned.
 */
package com.zalvatec.zalvatec.event;

import com.zalvatec.zalvatec.entity.User;

public class UserHolder {
    public User user;
}
