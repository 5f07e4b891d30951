/*
 * Describes content to share: title, text, link, cover image, the object referred to, and a share
 * type. Two constants give the type values.
 */
package com.zalvatec.zalvatec.entity;

public class ShareModel {
    public static final int SHARE_TYPE_APP = 0;
    public static final int SHARE_TYPE_ARTICLE = 1;
    public String content;
    public String title;
    public String url;
    public String cover;
    public int object_id;
    public String object_name;
    public int shareType;//分享页面类型  1-article
}
