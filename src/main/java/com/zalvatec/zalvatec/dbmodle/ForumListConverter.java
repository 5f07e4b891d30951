/*
 * Keeps a whole list of Forum objects in one text column as comma-joined JSON objects without
 * brackets. Reading wraps the text in brackets and lets Gson parse it as an array, and a null list
 * and a null column map to each other.
 */
package com.zalvatec.zalvatec.dbmodle;

import com.google.gson.Gson;
import com.zalvatec.zalvatec.entity.Forum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ForumListConverter implements PropertyConverter<List<Forum>, String> {
    @Override
    public List<Forum> convertToEntityProperty(String databaseValue) {
        List<Forum> forum = null;
        if (databaseValue != null) {
            forum = new ArrayList<>();
            // Drops one trailing comma if present, so text written here and text without that
            // comma both parse. For example, two forums stored as {..},{..}, become [{..},{..}], a
            // two-element list; an empty list is stored as an empty string and read back as [], an
            // empty list rather than null.
            String time = databaseValue.endsWith(",")
                    ? databaseValue.substring(0, databaseValue.length() - 1) : databaseValue;
            Forum[] items = new Gson().fromJson("[" + time + "]", Forum[].class);
            forum.addAll(Arrays.asList(items));
        }

        return forum;
    }

    @Override
    public String convertToDatabaseValue(List<Forum> entityProperty) {
        String result = null;
        if (entityProperty != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (Forum object : entityProperty) {
                stringBuilder.append(new Gson().toJson(object));
                // Every element, including the last, gets a trailing comma. The reader removes the
                // last comma before parsing, so it adds no element.
                stringBuilder.append(",");
            }
            result = stringBuilder.toString();
        }

        return result;
    }
}
