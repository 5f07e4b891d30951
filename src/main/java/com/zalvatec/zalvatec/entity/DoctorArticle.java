/*
 * Holds one doctor article or video with its counters, like and favorite flags, tags, video
 * details and links.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class DoctorArticle implements Serializable {
    /**
     * vid is a String kept apart from the int id.
     */
    public String vid;
    public int id;
    public String category;
    public String cover;
    public String title;
    public String title2;
    public String content;
    public String time;
    public String created_at;
    /**
     * created_time is a long stored beside the strings created_at and time, and nothing keeps the
     * three in step.
     */
    public long created_time;
    public int like_num;
    public int click_count;
    public String author;
    public String author_avatar;
    public int is_like;
    public int is_favorite;
    public ArrayList<String> tag_list;
    public int favorite_num;
    public int is_video;//是否是视频
    public String video_url;
    public String video_cover;//视频封面
    /**
     * The video size fields are ints and stay zero when unset.
     */
    public int video_width;
    public int video_height;
    public int video_size;
    public String article_url;//文章链接
    public String share_url;//分享链接
}
