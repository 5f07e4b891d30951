/*
 * Empty class with no fields or methods, not serializable.
 */
package com.zalvatec.zalvatec.entity;

public
class BigGift {
}
