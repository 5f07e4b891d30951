/*
 * Serializable named type tied to a user id, with created and updated int times.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;

public class TimmerEventType implements Serializable {
    public int id;
    public String name;
    public int user_id;
    public int created_at;
    public int updated_at;
}
