/*
 * Pairs one TalkEntity with one PromotionEntity in a single object.
 */
package com.zalvatec.zalvatec.entity;

public class TalkMasterEntity {
    public TalkEntity doing;
    public PromotionEntity promotion;
}
