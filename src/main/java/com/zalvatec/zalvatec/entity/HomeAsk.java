/*
 * Holds one question with its counts, the asker's summary, images, tags, invited users and a map
 * of chosen invitees.
 */
package com.zalvatec.zalvatec.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeAsk {
    public int id;
    /**
     * view_count is a String, while the other counts are ints.
     */
    public String view_count;//查看数
    public String content;
    public String cover;
    public int favorite_count;//收藏数
    public int is_favorite;//是否收藏
    public int answer_count;
    public String created_at;
    public int user_id;
    public String user_nickname;

    public int user_age;

    public String user_avatar;
    public ArrayList<String> image_urls;
    public List<String> tag_list;
    public List<String> invited_users;
    /**
     * Maps String keys to InviteUser values and stays null until it is assigned.
     */
    public Map<String, InviteUser> mChooseInviteMap;
    public String city;
}
