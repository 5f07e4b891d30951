package com.zalvatec.zalvatec.data;

import com.zalvatec.zalvatec.entity.Meta;

/**
 * Envelope of every API reply: {"code": 200, "msg": "...", "data": ..., "meta": {...}}.
 * code 200 is success, 401 means the token is missing or expired, anything else is a failure
 * whose msg is shown to the user. meta is only filled when a publish earns points.
 */
public class HttpResult<T> {
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_UNAUTHORIZED = 401;

    public int code;
    public String msg;
    public T data;
    public Meta meta;
}
