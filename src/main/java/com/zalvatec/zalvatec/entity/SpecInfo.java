/*
 * Holds a file's id and path plus the dimensions noted on its fields.
 */
package com.zalvatec.zalvatec.entity;

public class SpecInfo {
    public long id;
    public String path;
    public int width;//文件宽度，若为视频文件为视频宽度
    public int height;//文件高度，若为视频文件为视频高度
}
