package com.zalvatec.zalvatec.dbmodle;

import com.google.gson.Gson;
import com.zalvatec.zalvatec.entity.Hospital;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores Hospital as Gson JSON text. Null passes through as null in both directions, and each call
 * builds a new Gson.
 */
public class HospitalConverter implements PropertyConverter<Hospital, String> {
    @Override
    public Hospital convertToEntityProperty(String databaseValue) {
        return databaseValue == null ? null : new Gson().fromJson(databaseValue, Hospital.class);
    }

    @Override
    public String convertToDatabaseValue(Hospital entityProperty) {
        return entityProperty == null ? null : new Gson().toJson(entityProperty);
    }
}
