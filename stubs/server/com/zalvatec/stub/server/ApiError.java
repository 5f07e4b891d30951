// Backend stand-in (test code): an API failure, answered as the envelope {"code":code,"msg":msg}.
package com.zalvatec.stub.server;

public class ApiError extends Exception {
    public final int code;
    public final String msg;

    public ApiError(int code, String msg) {
        super(code + " " + msg);
        this.code = code;
        this.msg = msg;
    }
}
