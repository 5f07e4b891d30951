package com.zalvatec.zalvatec.dbmodle;

import com.zalvatec.zalvatec.entity.Forum;

import java.util.List;

/**
 * The cached forum sections of one account (tokenId), stored by FourmCacheDao. The list is
 * kept as JSON text through ForumListConverter.
 */
public class ForumGroup {

    private Long id;
    private String tokenId;
    private List<Forum> forums;

    public ForumGroup() {
    }

    public ForumGroup(Long id, String tokenId, List<Forum> forums) {
        this.id = id;
        this.tokenId = tokenId;
        this.forums = forums;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public List<Forum> getForums() {
        return forums;
    }

    public void setForums(List<Forum> forums) {
        this.forums = forums;
    }
}
