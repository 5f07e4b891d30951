package com.zalvatec.zalvatec.data;

import com.zalvatec.zalvatec.entity.User;

/**
 * Gives the city that publish requests send under their "city" field: the city of the logged-in
 * user's profile, or "" when nobody is logged in or the profile names no city.
 */
public class TokenHolder {

    public static String getToken() {
        User user = AppPrefs.getLoginUser();
        if (user == null || user.city == null) {
            return "";
        }
        return user.city;
    }
}
