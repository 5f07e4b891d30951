// Stand-in for Tencent IM SDK's TIMManager: a small in-process replacement; keeps the logged-in IM user and every user's conversations for the life of the process.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();

    /** Owner id -> peer id -> the owner's conversation with that peer; the one touched last is at the end. */
    private final Map<String, LinkedHashMap<String, TIMConversation>> conversations = new HashMap<>();
    private final List<TIMMessageListener> listeners = new ArrayList<>();
    private String loginUser;

    public static TIMManager getInstance() {
        return instance;
    }

    /** Succeeds for a non-empty identifier and sig. */
    public void login(String identifier, String userSig, TIMCallBack callBack) {
        if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            if (callBack != null) {
                callBack.onError(6017, "identifier or userSig empty");
            }
            return;
        }
        loginUser = identifier;
        changed(Collections.<TIMMessage>emptyList());
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    /** The logged-in identifier, null when no one is logged in. */
    public String getLoginUser() {
        return loginUser;
    }

    public void logout(TIMCallBack callBack) {
        loginUser = null;
        changed(Collections.<TIMMessage>emptyList());
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    /** The logged-in user's conversation with peer (empty when new); null when no one is logged in. */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return loginUser == null ? null : conversation(loginUser, type, peer);
    }

    /** The logged-in user's conversations that hold messages, the latest first. */
    public List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        if (loginUser != null && conversations.containsKey(loginUser)) {
            for (TIMConversation c : conversations.get(loginUser).values()) {
                if (c.getLastMsg() != null) {
                    list.add(0, c);
                }
            }
        }
        return list;
    }

    /** The listener hears every change: new messages, and an empty list when messages were read or the login changed. */
    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    private TIMConversation conversation(String owner, TIMConversationType type, String peer) {
        LinkedHashMap<String, TIMConversation> own = conversations.get(owner);
        if (own == null) {
            own = new LinkedHashMap<>();
            conversations.put(owner, own);
        }
        TIMConversation c = own.get(peer);
        if (c == null) {
            c = new TIMConversation(owner, type, peer);
            own.put(peer, c);
        }
        return c;
    }

    /**
     * msg was just sent in from: moves from to the top and, one-to-one, files a copy in the peer's conversation.
     * Listeners hear the copy when the peer is the logged-in user (a message received), else msg.
     */
    void deliver(TIMConversation from, TIMMessage msg) {
        touch(from);
        TIMMessage heard = msg;
        if (from.getType() == TIMConversationType.C2C) {
            TIMConversation to = conversation(from.getPeer(), TIMConversationType.C2C, from.owner);
            TIMMessage copy = msg.copyForPeer();
            to.add(copy);
            touch(to);
            if (to.owner.equals(loginUser)) {
                heard = copy;
            }
        }
        changed(Collections.singletonList(heard));
    }

    private void touch(TIMConversation c) {
        LinkedHashMap<String, TIMConversation> own = conversations.get(c.owner);
        own.remove(c.getPeer());
        own.put(c.getPeer(), c);
    }

    void changed(List<TIMMessage> msgs) {
        for (TIMMessageListener l : new ArrayList<>(listeners)) {
            l.onNewMessages(msgs);
        }
    }
}
