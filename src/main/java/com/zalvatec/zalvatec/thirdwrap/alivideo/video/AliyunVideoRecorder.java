package com.zalvatec.zalvatec.thirdwrap.alivideo.video;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The short-video recorder screen, started for a result. This build has no Aliyun recorder, so it
 * has the system camera's video capture record the video, and answers its caller the way the
 * recorder does: RESULT_OK with result_type 4002 and the recorded file under output_path
 * (RESULT_CANCELED when nothing was recorded). Without a camera app only a toast is shown.
 */
public class AliyunVideoRecorder extends Activity {

    public static final int RESULT_TYPE_RECORD = 4002;
    private static final int REQUEST_CAPTURE = 1;

    public static void startRecording(Activity activity, int requestCode, AliyunSnapVideoParam param) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(new Intent(activity, AliyunVideoRecorder.class), requestCode);
        } else {
            Toast.makeText(activity, "当前设备不支持录制视频", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            path = videoFile(data.getData());
        }
        if (path != null) {
            Intent result = new Intent();
            result.putExtra("result_type", RESULT_TYPE_RECORD);
            result.putExtra("output_path", path);
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** The recorded file: a file Uri's own path, else a copy of the content in the cache dir (null on failure). */
    private String videoFile(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        File out = new File(getCacheDir(), "record_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }
}
