/*
 * Mutable holder pairing one article list entry's display fields with its ArticleInfo and an
 * untyped extra.
 */
package com.zalvatec.zalvatec.component;

import com.zalvatec.zalvatec.entity.ArticleInfo;

public class ArticleItem {
    public int index;
    public String title;    //标题
    public String subtitle; //副标题、描述
    public String link; //链接
    public int count;
    public ArticleInfo article;
    public Object extra;
}
