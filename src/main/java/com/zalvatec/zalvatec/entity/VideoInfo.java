/*
 * Holds one video's id, vid, cover, URL, size, width and height.
 */
package com.zalvatec.zalvatec.entity;

public class VideoInfo {
    public int id;
    public String vid;
    public String video_cover;
    public String video_url;
    public int video_size;
    public int video_width;
    public int video_height;
}
