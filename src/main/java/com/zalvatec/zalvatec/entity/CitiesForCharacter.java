/*
 * Serializable group of City entries under one name and value pair.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;
import java.util.List;

public class CitiesForCharacter implements Serializable {
    public String name;
    public String value;
    public List<City> city_list;
}
