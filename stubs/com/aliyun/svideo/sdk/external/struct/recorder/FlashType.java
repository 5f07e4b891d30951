// Stand-in for Aliyun short video's FlashType: the flash setting the app uses.
package com.aliyun.svideo.sdk.external.struct.recorder;

public enum FlashType {
    OFF
}
