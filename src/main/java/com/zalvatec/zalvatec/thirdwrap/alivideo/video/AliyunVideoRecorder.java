package com.zalvatec.zalvatec.thirdwrap.alivideo.video;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.Toast;

import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam;

/**
 * Starts video recording for a result. This build has no Aliyun recorder screen, so the system
 * camera's video capture is used; the caller's onActivityResult gets its answer.
 */
public class AliyunVideoRecorder {

    public static void startRecording(Activity activity, int requestCode, AliyunSnapVideoParam param) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            Toast.makeText(activity, "当前设备不支持录制视频", Toast.LENGTH_SHORT).show();
        }
    }
}
