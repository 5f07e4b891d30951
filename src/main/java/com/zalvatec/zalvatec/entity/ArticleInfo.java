/*
 * Serializable article record holding counters and per-viewer flags; UrlRouter.openArticleLink
 * reads its id and can_comment.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;

public class ArticleInfo implements Serializable {

    public int id;
    public String url;
    public String image;
    public String title;
    public int view_num;
    public int comment_num;
    public int like_num;
    public int favorite_num;
    public int is_like;
    public int is_favorite;
    /**
     * In UrlRouter.openArticleLink only the value 1 leads http links to the preview screen.
     */
    public int can_comment;
}
