/*
 * Serializable brand record with name, images, cooperation flag and introduction text or link.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;

/**
 * 品牌
 */


public class Brand implements Serializable {

    public int id;
    public String name;
    public String image;
    public int is_cooperate;
    public String introduction;
    public String image_logo;
    public String introduction_url;
}
