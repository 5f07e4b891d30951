/*
 * Turns a Case into a JSON string with Gson for a text column and back again; null passes through
 * as null in both directions, with a new Gson built on each call.
 */
package com.zalvatec.zalvatec.dbmodle;

import com.google.gson.Gson;
import com.zalvatec.zalvatec.entity.Case;

import org.greenrobot.greendao.converter.PropertyConverter;

public class CaseConverter implements PropertyConverter<Case, String> {
    @Override
    public Case convertToEntityProperty(String databaseValue) {
        return databaseValue == null ? null : new Gson().fromJson(databaseValue, Case.class);
    }

    @Override
    public String convertToDatabaseValue(Case entityProperty) {
        return entityProperty == null ? null : new Gson().toJson(entityProperty);
    }
}
