/*
 * Links a doctor to a hospital and to a brace brand, material and type, each held both as a Facing
 * and as an int id.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;

public class DoctorRelation implements Serializable {
    public int id;
    public String hospital_name;
    public int is_public;
    public Facing brand;
    public Facing material;
    public Facing type;
    public int brace_brand_id;
    public int brace_material_id;
    public int brace_type_id;
}
