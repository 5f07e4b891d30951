// Stand-in for Tencent IM SDK's TIMFriendshipManager: a small in-process replacement; keeps each IM user's profile for the life of the process.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();

    private final Map<String, TIMUserProfile> profiles = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    /** Sets the logged-in user's Tag_Profile_IM_Nick / Tag_Profile_IM_Image. */
    public void modifySelfProfile(HashMap<String, Object> profileMap, TIMCallBack callBack) {
        String self = TIMManager.getInstance().getLoginUser();
        if (self == null) {
            if (callBack != null) {
                callBack.onError(6014, "IM not logged in");
            }
            return;
        }
        TIMUserProfile profile = profile(self);
        if (profileMap.get("Tag_Profile_IM_Nick") != null) {
            profile.nickName = String.valueOf(profileMap.get("Tag_Profile_IM_Nick"));
        }
        if (profileMap.get("Tag_Profile_IM_Image") != null) {
            profile.faceUrl = String.valueOf(profileMap.get("Tag_Profile_IM_Image"));
        }
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    /** The profiles of identifiers (one set by nobody has only its identifier). */
    public void getUsersProfile(List<String> identifiers, boolean forceUpdate, TIMValueCallBack<List<TIMUserProfile>> callBack) {
        if (TIMManager.getInstance().getLoginUser() == null) {
            if (callBack != null) {
                callBack.onError(6014, "IM not logged in");
            }
            return;
        }
        List<TIMUserProfile> list = new ArrayList<>();
        for (String id : identifiers) {
            list.add(profile(id));
        }
        if (callBack != null) {
            callBack.onSuccess(list);
        }
    }

    /** The kept profile of identifier, null when it was never set or asked for. */
    public TIMUserProfile queryUserProfile(String identifier) {
        return profiles.get(identifier);
    }

    private TIMUserProfile profile(String id) {
        TIMUserProfile p = profiles.get(id);
        if (p == null) {
            p = new TIMUserProfile(id);
            profiles.put(id, p);
        }
        return p;
    }
}
