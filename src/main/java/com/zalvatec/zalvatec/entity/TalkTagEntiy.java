/*
 * Serializable class with no fields or methods of its own.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;

public class TalkTagEntiy implements Serializable {
}
