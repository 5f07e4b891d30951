// Backend stand-in (test code): what a Handler returns when plain data is not enough.
package com.zalvatec.stub.server;

import java.nio.charset.StandardCharsets;

/**
 * Either an envelope with data and meta (withMeta), or a raw body (text, html, bytes) sent as it
 * is, without the envelope.
 */
public class Reply {
    final Object data;
    final Object meta;
    final boolean raw;
    final String contentType;
    final byte[] body;
    int status = 200;
    /** The envelope's msg (the text the app toasts on success); null means "ok". */
    String msg;

    private Reply(Object data, Object meta, boolean raw, String contentType, byte[] body) {
        this.data = data;
        this.meta = meta;
        this.raw = raw;
        this.contentType = contentType;
        this.body = body;
    }

    /** Envelope {"code":200,"msg":"ok","data":data,"meta":meta}; meta e.g. {"point":5,"points_sum":105}. */
    public static Reply withMeta(Object data, Object meta) {
        return new Reply(data, meta, false, null, null);
    }

    /** Envelope {"code":200,"msg":msg,"data":data}, for endpoints whose success message the app shows. */
    public static Reply withMsg(Object data, String msg) {
        Reply r = new Reply(data, null, false, null, null);
        r.msg = msg;
        return r;
    }

    /** Raw text/plain body (for String-typed endpoints). */
    public static Reply text(String text) {
        return new Reply(null, null, true, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** Raw HTML page (for the H5 pages the app opens in WebViews). */
    public static Reply html(String html) {
        return new Reply(null, null, true, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(String contentType, byte[] body) {
        return new Reply(null, null, true, contentType, body);
    }

    /** The HTTP status of a raw reply (200 by default). */
    public Reply status(int status) {
        this.status = status;
        return this;
    }
}
