/*
 * Holds one diary entry with its author User, image URLs and tags.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;
import java.util.ArrayList;

/***
 * 个人日记
 */

public class Diary implements Serializable {
    public int id;
    public int user_id;
    public String note_book_title;
    public String content;
    public int comment_count;
    public String created_at;
    public String cover;
    /**
     * Both lists stay null until they are assigned, so check them before iterating.
     */
    public ArrayList<String> image_urls;
    public ArrayList<String> tag_list;
    public String note_date;
    public String city;
    public User user;
}
