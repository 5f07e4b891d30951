/*
 * Plain holder of one home-feed row: scalar fields plus an ArticleInfo and five nested objects
 * (forum post, hospital, doctor, promotion, case). All of them are filled either one by one
 * through setters or at once through the full constructor.
 */
package com.zalvatec.zalvatec.dbmodle;

import com.zalvatec.zalvatec.entity.ArticleInfo;
import com.zalvatec.zalvatec.entity.Case;
import com.zalvatec.zalvatec.entity.Doctor;
import com.zalvatec.zalvatec.entity.ForumArticle;
import com.zalvatec.zalvatec.entity.Hospital;
import com.zalvatec.zalvatec.entity.PromotionEntity;

/**
 * One cached home-feed item, stored by HomeCacheDao. Nested objects are kept as JSON text
 * through the converters.
 */
public class ArticleEntity {

    /**
     * Boxed Long so the id can be null, unlike the int fields below, which default to 0 when never
     * set.
     */
    private Long articleId;
    private int type;
    private String title;
    private String author;
    private String source;
    private String summary;
    private String cover;
    private int readCount;
    private String url;
    private ArticleInfo articleInfo;
    private int sort;
    private String tag;
    /**
     * Each nested reference may be null and its getter returns it unchanged, so readers must check
     * before use.
     */
    private ForumArticle forumArticle;
    private Hospital hospital;
    private Doctor doctor;
    private PromotionEntity promotion;
    private Case caseInfo;

    /**
     * Leaves every reference field null and every int 0; callers fill fields through the setters.
     */
    public ArticleEntity() {
    }

    /**
     * Arguments follow the field declaration order exactly. A caller that swaps two of the
     * consecutive String arguments (title, author, source, summary, cover) still compiles but
     * stores the values in the wrong fields.
     */
    public ArticleEntity(Long articleId, int type, String title, String author, String source, String summary, String cover, int readCount, String url, ArticleInfo articleInfo, int sort, String tag, ForumArticle forumArticle, Hospital hospital, Doctor doctor, PromotionEntity promotion, Case caseInfo) {
        this.articleId = articleId;
        this.type = type;
        this.title = title;
        this.author = author;
        this.source = source;
        this.summary = summary;
        this.cover = cover;
        this.readCount = readCount;
        this.url = url;
        this.articleInfo = articleInfo;
        this.sort = sort;
        this.tag = tag;
        this.forumArticle = forumArticle;
        this.hospital = hospital;
        this.doctor = doctor;
        this.promotion = promotion;
        this.caseInfo = caseInfo;
    }

    /**
     * Returns null for an entity built by the no-argument constructor until setArticleId is
     * called.
     */
    public Long getArticleId() {
        return articleId;
    }

    public void setArticleId(Long articleId) {
        this.articleId = articleId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ArticleInfo getArticleInfo() {
        return articleInfo;
    }

    public void setArticleInfo(ArticleInfo articleInfo) {
        this.articleInfo = articleInfo;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public ForumArticle getForumArticle() {
        return forumArticle;
    }

    public void setForumArticle(ForumArticle forumArticle) {
        this.forumArticle = forumArticle;
    }

    public Hospital getHospital() {
        return hospital;
    }

    public void setHospital(Hospital hospital) {
        this.hospital = hospital;
    }

    public Doctor getDoctor() {
        return doctor;
    }

    public void setDoctor(Doctor doctor) {
        this.doctor = doctor;
    }

    public PromotionEntity getPromotion() {
        return promotion;
    }

    public void setPromotion(PromotionEntity promotion) {
        this.promotion = promotion;
    }

    /**
     * Named caseInfo because case is a Java keyword and cannot be a field name.
     */
    public Case getCaseInfo() {
        return caseInfo;
    }

    public void setCaseInfo(Case caseInfo) {
        this.caseInfo = caseInfo;
    }
}
