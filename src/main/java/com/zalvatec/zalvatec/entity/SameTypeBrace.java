/*
 * Holds a price range and an original price range as min and max strings, plus a difficulty level
 * with its display text.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;

public class SameTypeBrace implements Serializable {
    public int id;
    public String price_min;
    public String price_max;
    public String original_price_min;
    public String original_price_max;
    public int difficulty;
    public String difficulty_str;
}
