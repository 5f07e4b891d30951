/*
 * Holds one ranking entry: rank, avatar, nickname, user id and points as a double.
 */
package com.zalvatec.zalvatec.entity;

public class OtherRank {
    public int rank;
    public String avatar;
    public String nickname;
    public int user_id;
    public double point;
}
