/*
 * Serializable slide entry with cover, title, link, sort order and a linked ArticleInfo.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;

public class Slide implements Serializable {
    public int id;
    public String cover;
    public String title;
    public String url;
    public ArticleInfo url_article;
    public int sort;
}
