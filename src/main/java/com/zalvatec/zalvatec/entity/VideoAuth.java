/*
 * Serializable set of access key id, secret, security token, expiration string and category id.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;

public class VideoAuth implements Serializable {
    public String AccessKeyId;
    public int categoryId;
    public String AccessKeySecret;
    public String Expiration;
    public String SecurityToken;
}
