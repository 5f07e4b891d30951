package com.zalvatec.zalvatec.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so it can travel whole in an Intent or Bundle. Unset int limits and flags read as
 * 0, and unset lists as null.
 */
public class AppBaseData implements Serializable {
    /**
     * Each *_topic_tag_limit and *_force_tag pair configures one publishing type. As the notes on
     * doing and ask say, a force flag of 0 means a topic is optional.
     */
    public int thread_topic_tag_limit;
    public int thread_force_tag;
    public int doing_topic_tag_limit;//最多允许多少个话题
    public int doing_force_tag;//发布动态时话题是否是必选的,50%后台配置，0为否
    public int note_force_tag;
    public int ask_topic_tag_limit;//最多允许多少个话题
    public int ask_force_tag;//发布问答时话题是否是必选的,50%后台配置，0为否
    public int video_min_limit_doing;
    public int video_max_limit_doing;
    public int video_min_limit_doctor_article;
    public int video_max_limit_doctor_article;
    public int brace_case_topic_tag_limit;
    public int brace_case_force_tag;
    public int doctor_article_topic_tag_limit;
    public int doctor_article_force_tag;
    public List<ContentTag> hot_tag_list;// 发布动态、文章、案例、问答所用到的推荐话题
    public List<ContentTag> hot_tag_list_for_search;// 热门搜索
    public List<CommObj> feed_back_type_list;// 意见反馈问题列表

    public int topic_tag_length;// 话题长度限制
    public List<String> tag_color_list_android;
    public int popular_science_state;
    public int search_hot_tag_show;
    public int doing_video_bit_rate;//视频最大的比特率
    /*
     * 发布问答、详情使用！ 第一位=>视频分辨率 1. 180p 即 640x360 过滤 default（手机）图标 2. 360p 即
     * 640x360 3. 480p 即 854x480 十位、个位=>视频最大的比特率，后台单位为 kbps 如 2000，默认 default 时为
     * 2000kbps 360p 时 600kbps ， 480p 时 1200kpbs
     */
    public int doing_video_resolution;//视频分辨率
    public int doctor_article_video_bit_rate;
    public int doctor_article_video_resolution;

    public List<RefundReason> refund_reason_list;// 图特殊商品优惠券退款原因列表
    public List<GoodsType> item_type_list;// 图特殊商品所有的种类
}
