/*
 * Holds one consultation linked to a doctor and a user, both as ids and as nested Doctor and User
 * objects, with the asker's details, images and like and favorite state.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class DoctorConsultation implements Serializable {
    public int id;
    public int doctor_id;
    public int user_id;
    public Doctor doctor;
    public String title;
    /**
     * images is a list and image a single string; both are kept, and nothing reconciles them.
     */
    public ArrayList<String> images;
    public String image;
    public String time;
    /**
     * is_check is a String, while is_answered and the other flags are ints.
     */
    public String is_check;
    public int is_answered;
    public int like_num;
    public int is_like;
    public String name;
    public String gender;
    public int age;
    public String avatar;
    public int is_favorite;
    public int favorite_num;
    public String phone;
    public User user;
}
