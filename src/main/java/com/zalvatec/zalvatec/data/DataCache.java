/*
 * Holds four dictionary lists in one process-wide instance, so a getter on any screen sees the
 * list last set from any other. Readers must handle null until a loader has called the matching
 * setter.
 */
package com.zalvatec.zalvatec.data;

import com.zalvatec.zalvatec.entity.FacingType;
import com.zalvatec.zalvatec.entity.Forum;
import com.zalvatec.zalvatec.entity.GoodsType;
import com.zalvatec.zalvatec.entity.TalkMasterEntity;

import java.util.List;

/**
 * Dictionary lists kept for the life of the process. A getter returns null until its list has
 * been loaded and set.
 */
public class DataCache {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final DataCache instance = new DataCache();

    private List<FacingType> facingTypes;
    private List<Forum> forums;
    private List<GoodsType> goodsTypes;
    private List<TalkMasterEntity> talkMasters;

    private DataCache() {
    }

    public static DataCache getInstance() {
        return instance;
    }

    public List<FacingType> getFacingTypes() {
        return facingTypes;
    }

    /**
     * Stores the reference as passed: a later set replaces it, and setting null empties the slot
     * again.
     */
    public void setFacingTypes(List<FacingType> facingTypes) {
        this.facingTypes = facingTypes;
    }

    public List<Forum> getForums() {
        return forums;
    }

    public void setForums(List<Forum> forums) {
        this.forums = forums;
    }

    public List<GoodsType> getGoodsTypes() {
        return goodsTypes;
    }

    public void setGoodsTypes(List<GoodsType> goodsTypes) {
        this.goodsTypes = goodsTypes;
    }

    public List<TalkMasterEntity> getTalkMasters() {
        return talkMasters;
    }

    public void setTalkMasters(List<TalkMasterEntity> talkMasters) {
        this.talkMasters = talkMasters;
    }
}
