/*
 * Holds a user_sig string with its creation and expiry dates and times.
 */
package com.zalvatec.zalvatec.entity;

public class UserSig {
    public String user_sig;
    public String create_date;
    public String create_time;
    public String expire_date;
    public String expire_time;
}
