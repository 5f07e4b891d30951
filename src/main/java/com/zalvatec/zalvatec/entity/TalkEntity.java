/*
 * Holds one posted message with its author, city, counters for replies and likes, a comment list,
 * image and thumbnail URL lists, tags and videos. Flags such as is_public, is_video and is_like
 * are ints.
 */
package com.zalvatec.zalvatec.entity;

import java.util.ArrayList;
import java.util.List;

public class TalkEntity {
    public String city;
    public String created_since;
    public int is_public;
    public int is_video;
    public int reply_num;
    public String share_url;
    public int like_num;
    public String dz_user_avatar;
    public String created_at;
    public int id;
    public int dz_user_id;
    public String dz_user_name;
    public User user;
    public String message;
    public List<Comment> comments;
    public ArrayList<String> image_min_urls;
    public ArrayList<String> tag_list;
    public ArrayList<String> image_urls;
    public int is_like;
    public List<VideoInfo> videos;
}
