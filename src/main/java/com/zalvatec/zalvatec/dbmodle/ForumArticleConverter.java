/*
 * Serializes a ForumArticle to JSON with Gson for storage in a text column and parses it back when
 * read; null maps to null both ways, and each call creates a new Gson.
 */
package com.zalvatec.zalvatec.dbmodle;

import com.google.gson.Gson;
import com.zalvatec.zalvatec.entity.ForumArticle;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ForumArticleConverter implements PropertyConverter<ForumArticle, String> {
    @Override
    public ForumArticle convertToEntityProperty(String databaseValue) {
        return databaseValue == null ? null : new Gson().fromJson(databaseValue, ForumArticle.class);
    }

    @Override
    public String convertToDatabaseValue(ForumArticle entityProperty) {
        return entityProperty == null ? null : new Gson().toJson(entityProperty);
    }
}
