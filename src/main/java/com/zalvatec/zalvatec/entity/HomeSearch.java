/*
 * Gathers search results into one list per kind: cases, doctors, hospitals, threads,
 * consultations, users, questions, science articles and talk entries. tab_list adds one
 * SearchTabType per result tab.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 首页搜索
 */

public class HomeSearch implements Serializable {
    public List<Case> brace_case_list;
    public List<Doctor> doctor_list;
    public List<Hospital> hospital_list;
    public List<ForumArticle> thread_list;
    public List<DoctorConsultation> consult_list;
    public List<User> user_list;
    public List<HomeAsk> ask_list;
    public List<Science> popular_science_list;
    public List<TalkEntity> doing_list;
    public List<SearchTabType> tab_list;
}
