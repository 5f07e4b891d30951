/*
 * Pairs a SelfRank with a list of OtherRank entries.
 */
package com.zalvatec.zalvatec.entity;

import java.util.List;

public class PointsRanking {
    public SelfRank self_rank;
    public List<OtherRank> points_rank;
}
