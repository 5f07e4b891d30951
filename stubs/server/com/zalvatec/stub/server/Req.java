// Backend stand-in (test code): one request as the handlers see it.
package com.zalvatec.stub.server;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Method, path (relative to baseUrl, no query), query + form/multipart text params merged, files, headers. */
public class Req {
    /** One multipart file part. */
    public static class Upload {
        public final String field;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        public Upload(String field, String filename, String contentType, byte[] bytes) {
            this.field = field;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String method;
    public final String path;
    final Map<String, String> params;
    final Map<String, List<String>> multiParams;
    final Map<String, Upload> files;
    final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    final byte[] body;
    private final State state;

    Req(String method, String path, Map<String, String> params, Map<String, List<String>> multiParams,
        Map<String, Upload> files, Map<String, String> headers, byte[] body, State state) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.multiParams = multiParams;
        this.files = files;
        this.headers.putAll(headers);
        this.body = body;
        this.state = state;
    }

    /** The param's value (the last one when repeated), null when absent. */
    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String def) {
        String v = params.get(name);
        return v == null ? def : v;
    }

    public int intParam(String name, int def) {
        String v = params.get(name);
        if (v == null || v.isEmpty()) return def;
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Every value of a repeated param (e.g. "ids[]"), empty when absent. */
    public List<String> params(String name) {
        List<String> v = multiParams.get(name);
        return v == null ? Collections.<String>emptyList() : v;
    }

    public Map<String, String> params() {
        return Collections.unmodifiableMap(params);
    }

    public Upload file(String field) {
        return files.get(field);
    }

    public Map<String, Upload> files() {
        return Collections.unmodifiableMap(files);
    }

    public String header(String name) {
        return headers.get(name);
    }

    public Map<String, String> headers() {
        return Collections.unmodifiableMap(headers);
    }

    public byte[] body() {
        return body;
    }

    /** The account whose token is in the Authorization-User header, or null. */
    public JsonObject user() {
        return state.userByToken(header("Authorization-User"));
    }

    /** The account, or ApiError(401) when the request carries no valid token. */
    public JsonObject requireUser() throws ApiError {
        JsonObject u = user();
        if (u == null) throw new ApiError(401, "请先登录");
        return u;
    }

    /** The logged-in account's id, or 0. */
    public int userId() {
        JsonObject u = user();
        return u == null ? 0 : u.get("id").getAsInt();
    }

    @Override
    public String toString() {
        return method + " " + path + " " + params;
    }
}
