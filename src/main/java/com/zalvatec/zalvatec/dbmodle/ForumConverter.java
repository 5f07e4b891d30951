/*
 * Converts a Forum to a JSON string with Gson and back, so it fits in one text column; nulls pass
 * through untouched, and each call builds its own Gson.
 */
package com.zalvatec.zalvatec.dbmodle;

import com.google.gson.Gson;
import com.zalvatec.zalvatec.entity.Forum;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ForumConverter implements PropertyConverter<Forum, String> {
    @Override
    public Forum convertToEntityProperty(String databaseValue) {
        return databaseValue == null ? null : new Gson().fromJson(databaseValue, Forum.class);
    }

    @Override
    public String convertToDatabaseValue(Forum entityProperty) {
        return entityProperty == null ? null : new Gson().toJson(entityProperty);
    }
}
