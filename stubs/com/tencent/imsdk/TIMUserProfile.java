// Stand-in for Tencent IM SDK's TIMUserProfile: an IM user's profile (the app reads no field of it).
package com.tencent.imsdk;

public class TIMUserProfile {
}
