/*
 * Stores an ArticleInfo in a text column as JSON through Gson and parses it back when read; a null
 * value stays null both ways, and each call builds a fresh Gson.
 */
package com.zalvatec.zalvatec.dbmodle;

import com.google.gson.Gson;
import com.zalvatec.zalvatec.entity.ArticleInfo;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ArticleInfoConverter implements PropertyConverter<ArticleInfo, String> {
    @Override
    public ArticleInfo convertToEntityProperty(String databaseValue) {
        return databaseValue == null ? null : new Gson().fromJson(databaseValue, ArticleInfo.class);
    }

    @Override
    public String convertToDatabaseValue(ArticleInfo entityProperty) {
        return entityProperty == null ? null : new Gson().toJson(entityProperty);
    }
}
