// Stand-in for Umeng Share's SnsPlatform: carries the platform it describes.
package com.umeng.socialize.bean;

public class SnsPlatform {
    public SHARE_MEDIA mPlatform;
}
