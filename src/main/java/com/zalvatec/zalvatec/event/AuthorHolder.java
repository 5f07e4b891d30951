/*
 * Wraps a single User in a public mutable field named author.
 */
package com.zalvatec.zalvatec.event;

import com.zalvatec.zalvatec.entity.User;

public class AuthorHolder {
    public User author;
}
