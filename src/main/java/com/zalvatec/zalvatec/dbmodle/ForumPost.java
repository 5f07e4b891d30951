package com.zalvatec.zalvatec.dbmodle;

import com.zalvatec.zalvatec.entity.Forum;
import com.zalvatec.zalvatec.entity.ForumArticle;

/**
 * One cached forum thread, stored by FourmArticalCacheDao under its section (forumId). The
 * section and the thread are kept as JSON text through ForumConverter and ForumArticleConverter.
 */
public class ForumPost {

    private Long id;
    private int forumId;
    private Forum forum;
    private ForumArticle article;

    public ForumPost() {
    }

    public ForumPost(Long id, int forumId, Forum forum, ForumArticle article) {
        this.id = id;
        this.forumId = forumId;
        this.forum = forum;
        this.article = article;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getForumId() {
        return forumId;
    }

    public void setForumId(int forumId) {
        this.forumId = forumId;
    }

    public Forum getForum() {
        return forum;
    }

    public void setForum(Forum forum) {
        this.forum = forum;
    }

    public ForumArticle getArticle() {
        return article;
    }

    public void setArticle(ForumArticle article) {
        this.article = article;
    }
}
