/*
 * Turns a link string into a screen. openLink and openArticleLink trim the link and match it
 * against fixed scheme prefixes or an http start, pull one id out of the query part with
 * parseParams, and start the target activity with that id as a String extra. Both are static and
 * run on the caller's Activity, so no UrlRouter instance is needed. openArticleLink differs for
 * http links, where the ArticleInfo picks between two screens, and it has no user branch. A link
 * that matches no branch starts nothing.
 */
package com.zalvatec.zalvatec.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;

import com.zalvatec.zalvatec.activity.DoctorActivityModify;
import com.zalvatec.zalvatec.activity.ForumDetailsActivity;
import com.zalvatec.zalvatec.activity.HospitalActivity;
import com.zalvatec.zalvatec.activity.UrlArticlePreView2;
import com.zalvatec.zalvatec.activity.UserDetailActivity;
import com.zalvatec.zalvatec.activity.WebviewActivity;
import com.zalvatec.zalvatec.entity.ArticleInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理url跳转
 */
public class UrlRouter {
    // 常量定义
    public static final String THREAD_LINK_PREFIX = "zalvatec://thread?";
    /**
     * Like THREAD_LINK_PREFIX, each prefix ends at the '?', so removing it leaves just the
     * key=value query text that parseParams expects.
     */
    public static final String DOCTOR_LINK_PREFIX = "zalvatec://doctor?";
    public static final String HOSPITAL_LINK_PREFIX = "zalvatec://hospital?";
    public static final String USER_LINK_PREFIX = "zalvatec://user?";

    Dialog dialog = null;
    Handler handler = null;
    private final int requestCode = 888;
    private AlertDialog tipDialog = null;
    private AlertDialog confirmDialog = null;
    private AlertDialog cancelDialog = null;
    private AlertDialog updateDialog = null;
    private AlertDialog logoutDialog = null;

    public static void openLink(Activity act, String url) {
        if (url == null) {
            return;
        }
        // Trimming first lets a link with stray leading or trailing spaces still match a prefix.
        url = url.trim();

        if (url.startsWith(THREAD_LINK_PREFIX)) { // 论坛 thread
            Map<String, String> querys = parseParams(url.replace(THREAD_LINK_PREFIX, ""));
            String tid = querys.get("thread_id");
            Intent intent = new Intent(act, ForumDetailsActivity.class);
            intent.putExtra("thread_id", tid);
            act.startActivity(intent);
        } else if (url.startsWith(DOCTOR_LINK_PREFIX)) {
            Map<String, String> querys = parseParams(url.replace(DOCTOR_LINK_PREFIX, ""));
            String did = querys.get("doctor_id");
            Intent intent = new Intent(act, DoctorActivityModify.class);
            intent.putExtra("doctor_id", did);
            act.startActivity(intent);
        } else if (url.startsWith(HOSPITAL_LINK_PREFIX)) {
            Map<String, String> querys = parseParams(url.replace(HOSPITAL_LINK_PREFIX, ""));
            String did = querys.get("hospital_id");
            Intent intent = new Intent(act, HospitalActivity.class);
            intent.putExtra("hospital_id", did);
            act.startActivity(intent);
        } else if (url.startsWith("http")) {
            Intent intent = new Intent(act, WebviewActivity.class);
            intent.putExtra("url", url);
            act.startActivity(intent);
        }else if(url.startsWith(USER_LINK_PREFIX)){
            Map<String, String> querys = parseParams(url.replace(USER_LINK_PREFIX, ""));
            String uid = querys.get("user_id");
            Intent intent = new Intent();
            intent.putExtra("user_id", uid);
            intent.setClass(act, UserDetailActivity.class);
            act.startActivity(intent);
        }
    }

    /**
     * @param act    forward by this activity
     * @param url      url string to jump
     * @param param  article info of the link
     */
    public static void openArticleLink(Activity act, String url, ArticleInfo param) {
        // Routes the three scheme prefixes the same way openLink does; user links start nothing
        // here. For http links param must not be null, since its can_comment and id are read.
        if (url == null) {
            return;
        }
        url = url.trim();

        if (url.startsWith(THREAD_LINK_PREFIX)) { // 论坛 thread
            Map<String, String> querys = parseParams(url.replace(THREAD_LINK_PREFIX, ""));
            String tid = querys.get("thread_id");
            Intent intent = new Intent(act, ForumDetailsActivity.class);
            intent.putExtra("thread_id", tid);
            act.startActivity(intent);
        } else if (url.startsWith(DOCTOR_LINK_PREFIX)) {
            Map<String, String> querys = parseParams(url.replace(DOCTOR_LINK_PREFIX, ""));
            String did = querys.get("doctor_id");
            Intent intent = new Intent(act, DoctorActivityModify.class);
            intent.putExtra("doctor_id", did);
            act.startActivity(intent);
        } else if (url.startsWith(HOSPITAL_LINK_PREFIX)) {
            Map<String, String> querys = parseParams(url.replace(HOSPITAL_LINK_PREFIX, ""));
            String did = querys.get("hospital_id");
            Intent intent = new Intent(act, HospitalActivity.class);
            intent.putExtra("hospital_id", did);
            act.startActivity(intent);
        } else if (url.startsWith("http")) {

            // A can_comment of 1 opens the preview screen with the url and the article id as text,
            // e.g. id 7 becomes "7". Any other value opens the web view with the whole
            // serializable ArticleInfo and a "banner" type, and the url string itself is not
            // passed.
            if (param.can_comment == 1) {
                Intent intent = new Intent(act, UrlArticlePreView2.class);
                intent.putExtra("url", url);
                intent.putExtra("url_id", param.id + "");
                act.startActivity(intent);
            } else {
                Intent intent = new Intent(act, WebviewActivity.class);
                intent.putExtra("url_article", param);
                intent.putExtra("articleType", "banner");
                act.startActivity(intent);
            }
        }
    }

    public void onUrlChanged(String url) {

    }

    private void dispatchLink(Activity act, final String url) {
    }

    private void onLinkResult(Activity act, String action_intention, final String link, final String token) {
    }

    private void notifyLink(Activity act, final String url, final String id) {

    }

    /**
     * 解析 key=value&key=value 形式的参数
     */
    public static Map<String, String> parseParams(String params) {
        // Splits on & and then on =. A piece with no = maps to an empty value, an empty piece is
        // dropped, and a later duplicate key overwrites an earlier one. Example: a=1&b&&a=3 gives
        // a to "3" and b to "". Values are not URL-decoded. Null or empty input gives an empty
        // map.
        Map<String, String> querys = new HashMap<String, String>();
        if (params != null) {
            // The brackets make & a one-character regex class, so it is matched literally.
            String[] p = params.split("[&]");
            for (String s : p) {
                String[] ss = s.split("[=]");
                // Only the first two parts are used, so x=1=2 stores x as "1"; a= stores a as ""
                // because split drops the trailing empty part.
                if (ss.length > 1) {
                    querys.put(ss[0], ss[1]);
                } else {
                    // Skips empty pieces such as those left by && or a trailing &, so no empty key
                    // is stored.
                    if (!"".equals(ss[0])) {
                        querys.put(ss[0], "");
                    }
                }

            }
        }
        return querys;
    }

}
