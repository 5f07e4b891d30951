/*
 * Serializable booking record: numeric status with its text form, contact and location details,
 * and references to the user and doctor.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;

public
class Booking implements Serializable {
    /**
     * Compare status against these constants rather than raw numbers; they follow the 0 to 3 order
     * given beside the status field.
     */
    public final static int STATUS_PENDING = 0;
    public final static int STATUS_SUCCESS = 1;
    public final static int STATUS_REJECT = 2;
    public final static int STATUS_CANCEL = 3;

    public int id;
    public int status;// 0:申请中 1:已转接 2:已拒绝 3:已取消
    public String status_dict;
    public String name;
    public String phone;
    public int age;
    public String province;
    public String city;
    public String region;
    public String introduction;// 病情描述
    public String reason;// 拒绝理由
    public String time;// 预约时间
    public int doctor_id;
    public int user_id;
    public int is_expired;// 1 过期 0 未过期
    public int gender;// 0未知 1男 2女
    public User user;
    public Doctor doctor;
}
