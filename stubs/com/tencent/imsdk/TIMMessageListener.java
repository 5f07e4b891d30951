// Stand-in for Tencent IM SDK's TIMMessageListener: a small in-process replacement; told when the in-process store changes.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
