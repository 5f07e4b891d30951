package com.zalvatec.zalvatec.event;

/**
 * visible defaults to false when it is never set. userId is the user followed or unfollowed on
 * a profile page; other posts leave it 0.
 */
public class VisibleHolder {
    public boolean visible;
    public int userId;
}
