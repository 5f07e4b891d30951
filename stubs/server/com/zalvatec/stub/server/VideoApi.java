// Backend stand-in (test code): the VOD upload endpoint (target of the VOD upload stand-in) and the videos it keeps.
package com.zalvatec.stub.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * POST vod/upload (multipart from VODSVideoUploadClientImpl): AccessKeyId and SecurityToken as
 * v1/home/get-video-upload-auth issued them (table "vod_auths", with user_id and Expiration), Title,
 * CateId, the file "video" and its cover "image". Both files are stored and served; the video is kept in
 * "vod_videos" {vid, user_id, title, cate_id, video_url, video_cover, video_size}; data = {VideoId, ImageURL}.
 * Talks and doctor articles that name a vid resolve it with require().
 */
final class VideoApi {
    private VideoApi() {
    }

    static void register(Backend b) {
        State s = b.state();
        b.route("POST", "vod/upload", r -> {
            JsonObject auth = null;
            for (JsonObject a : s.table("vod_auths")) {
                if (State.str(a, "AccessKeyId").equals(r.param("AccessKeyId"))
                        && State.str(a, "SecurityToken").equals(r.param("SecurityToken"))) auth = a;
            }
            if (auth == null) throw new ApiError(403, "InvalidSecurityToken");
            // Expiration is written as ForumApi writes it, so the strings compare in time order
            if (State.str(auth, "Expiration").compareTo(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(new Date())) < 0) {
                throw new ApiError(403, "SecurityTokenExpired");
            }
            Req.Upload video = r.file("video");
            Req.Upload image = r.file("image");
            if (video == null || video.bytes.length == 0) throw new ApiError(400, "没有视频文件");
            if (image == null || image.bytes.length == 0) throw new ApiError(400, "没有封面图片");
            JsonObject v = new JsonObject();
            v.addProperty("vid", UUID.randomUUID().toString().replace("-", ""));
            v.addProperty("user_id", State.num(auth, "user_id"));
            v.addProperty("title", r.param("Title", video.filename));
            v.addProperty("cate_id", r.intParam("CateId", 0));
            v.addProperty("video_url", s.storeFile("vod-" + video.filename, video.contentType, video.bytes));
            v.addProperty("video_cover", s.storeFile("vod-" + image.filename, image.contentType, image.bytes));
            v.addProperty("video_size", video.bytes.length);
            s.add("vod_videos", v);
            JsonObject out = new JsonObject();
            out.addProperty("VideoId", State.str(v, "vid"));
            out.addProperty("ImageURL", State.str(v, "video_cover"));
            return out;
        });
    }

    /** The video this user uploaded under vid (video_url, video_cover, video_size), else ApiError 400. */
    static JsonObject require(State s, String vid, int uid) throws ApiError {
        for (JsonObject v : s.where("vod_videos", "vid", vid)) {
            if (State.num(v, "user_id") == uid) return v;
        }
        throw new ApiError(400, "视频不存在");
    }
}
