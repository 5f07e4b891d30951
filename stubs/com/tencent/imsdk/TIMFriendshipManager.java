// Stand-in for Tencent IM SDK's TIMFriendshipManager: no IM session exists, so profile calls report failure to the callback.
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.List;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    public void modifySelfProfile(HashMap<String, Object> profileMap, TIMCallBack callBack) {
        if (callBack != null) {
            callBack.onError(-1, "IM not logged in");
        }
    }

    public void getUsersProfile(List<String> identifiers, boolean forceUpdate, TIMValueCallBack<List<TIMUserProfile>> callBack) {
        if (callBack != null) {
            callBack.onError(-1, "IM not logged in");
        }
    }
}
