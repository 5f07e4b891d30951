/*
 * Holds one rule as a plain pair of key and value strings.
 */
package com.zalvatec.zalvatec.entity;

public class SignRule {
    public String key;
    public String value;
}
