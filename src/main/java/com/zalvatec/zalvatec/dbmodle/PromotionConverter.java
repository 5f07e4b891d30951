package com.zalvatec.zalvatec.dbmodle;

import com.google.gson.Gson;
import com.zalvatec.zalvatec.entity.PromotionEntity;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores PromotionEntity as Gson JSON text. Null passes through as null in both directions, and each call
 * builds a new Gson.
 */
public class PromotionConverter implements PropertyConverter<PromotionEntity, String> {
    @Override
    public PromotionEntity convertToEntityProperty(String databaseValue) {
        return databaseValue == null ? null : new Gson().fromJson(databaseValue, PromotionEntity.class);
    }

    @Override
    public String convertToDatabaseValue(PromotionEntity entityProperty) {
        return entityProperty == null ? null : new Gson().toJson(entityProperty);
    }
}
