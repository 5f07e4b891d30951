/*
 * Holds unread counts for each message kind: booking, comment, follow, like, message and system
 * message.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;

public class MessageState implements Serializable {
    public int booking_unread;
    public int comment_unread;
    public int follow_unread;
    public int like_unread;
    public int message_unread;
    public int system_message_unread;
}
