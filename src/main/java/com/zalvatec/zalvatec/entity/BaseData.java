/*
 * Serializable pair of lists, FacingType entries and Facing entries.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;
import java.util.List;

public class BaseData implements Serializable {
    public List<FacingType> type_list;
    public List<Facing> check_type_list;
}
