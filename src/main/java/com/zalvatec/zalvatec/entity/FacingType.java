/*
 * Groups Facing entries under a named parent through child_list, so the tree has two levels.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;
import java.util.List;

public class FacingType implements Serializable {
    public int id;
    public String name;
    public List<Facing> child_list;
}
