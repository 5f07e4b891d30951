package com.zalvatec.zalvatec.event;

import com.zalvatec.zalvatec.entity.UrlArtical;

/**
 * Wraps one UrlArtical in a public field named article.
 */
public class UrlArticleHolder {
    public UrlArtical article;
}
