/*
 * Holds a forum category whose children are also Forum objects, so the tree can nest to any depth.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 帖子类型
 */

public class Forum implements Serializable {
    public int id;
    public String name;
    public String type;
    public String type_dict;
    public List<Forum> children;
}
