// Stand-in for Aliyun VOD upload's VODSVideoUploadClientImpl: uploads nothing; an upload reports failure to the callback.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;

public class VODSVideoUploadClientImpl implements VODSVideoUploadClient {
    public VODSVideoUploadClientImpl(Context context) {
    }

    @Override
    public void init() {
    }

    @Override
    public void release() {
    }

    @Override
    public void uploadWithVideoAndImg(VodSessionCreateInfo info, VODSVideoUploadCallback callback) {
        if (callback != null) {
            callback.onUploadFailed("UploadUnavailable", "VOD upload not available");
        }
    }

    @Override
    public void refreshSTSToken(String accessKeyId, String accessKeySecret, String securityToken, String expriedTime) {
    }
}
