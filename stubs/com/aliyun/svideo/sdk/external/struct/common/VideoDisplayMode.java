// Stand-in for Aliyun short video's VideoDisplayMode: the crop mode the app uses.
package com.aliyun.svideo.sdk.external.struct.common;

public enum VideoDisplayMode {
    FILL
}
