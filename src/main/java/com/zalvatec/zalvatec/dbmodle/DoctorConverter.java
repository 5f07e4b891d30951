/*
 * Maps a Doctor to and from a JSON text column with Gson, creating a new Gson per call; a null
 * object gives a null column, and a null column gives a null Doctor.
 */
package com.zalvatec.zalvatec.dbmodle;

import com.google.gson.Gson;
import com.zalvatec.zalvatec.entity.Doctor;

import org.greenrobot.greendao.converter.PropertyConverter;

public class DoctorConverter implements PropertyConverter<Doctor, String> {
    @Override
    public Doctor convertToEntityProperty(String databaseValue) {
        return databaseValue == null ? null : new Gson().fromJson(databaseValue, Doctor.class);
    }

    @Override
    public String convertToDatabaseValue(Doctor entityProperty) {
        return entityProperty == null ? null : new Gson().toJson(entityProperty);
    }
}
