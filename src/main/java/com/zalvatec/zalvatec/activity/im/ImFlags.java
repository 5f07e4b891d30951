package com.zalvatec.zalvatec.activity.im;

/**
 * Whether the Tencent IM login has succeeded; the customer-service chat is opened only then.
 */
public class ImFlags {
    public static boolean flag = false;

    public static void setFlag(boolean flag) {
        ImFlags.flag = flag;
    }
}
