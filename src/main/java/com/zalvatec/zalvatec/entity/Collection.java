/*
 * Serializable favourite record with one reference field per content kind in the list below, and a
 * string flag naming the kind; the class itself never checks which field is set.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;

public class Collection implements Serializable {

    // 收藏类型:1=口腔顾问(医生咨询)(doctor_consult)、2=口腔讲堂(popular_science)、3=问答广场(ask_answer)、4=有问必答(ask)、5=牙淘动态(thread)、6=牙淘社区帖子(post)、7=案例(case)、
    // 8=医生(doctor)、9=医院(hospital)、10=其它链接(url_article)、
    public int id;// 收藏编号
    public HomeAsk ask;
    public ForumArticle thread;
    public HomeAnswer ask_answer;
    public ForumComment post;
    public Case brace_case;
    public Doctor doctor;
    public DoctorArticle article;
    public DoctorConsultation consult;
    public Hospital hospital;
    public Science popular_science;
    public ArticleInfo url_article;
    public String flag;// 收藏类型
}
