// Stand-in for Aliyun short video's VideoQuality: the quality the app uses.
package com.aliyun.svideo.sdk.external.struct.common;

public enum VideoQuality {
    SD
}
