// Stand-in for Aliyun short video's CameraType: the camera the app records with.
package com.aliyun.svideo.sdk.external.struct.recorder;

public enum CameraType {
    BACK
}
