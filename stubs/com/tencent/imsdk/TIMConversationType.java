// Stand-in for Tencent IM SDK's TIMConversationType: a small in-process replacement; one-to-one or group.
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C, Group
}
