/*
 * Holds a single service phone number string, nothing more.
 */
package com.zalvatec.zalvatec.entity;

public class ServicePhone {
    public String service_phone;
}
