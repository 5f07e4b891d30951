/*
 * Wraps one DoctorArticle in a public field named article.
 */
package com.zalvatec.zalvatec.event;

import com.zalvatec.zalvatec.entity.DoctorArticle;

public class DoctorArticleHolder {
    public DoctorArticle article;
}
