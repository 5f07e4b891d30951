/*
 * Holds one review: the reviewer's name and avatar, a star count, the time and the text.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;

public class Estimate implements Serializable {
    public String userName;
    public String avatar;
    public int startCount;
    public String time;
    public String content;
}
