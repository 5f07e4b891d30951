/*
 * Plain serializable holder for one app version record, with no behaviour of its own.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;

/**
 * 此版本号更新信息
 */


public class ApkInfo implements Serializable {

    public int id;
    public String app_version;
    public String platform;// 所属平台：IOS/Android
    public int is_force;// 0不强制升级 1强制升级
    public String url;
    public String created_at;
    public String remark;
}
