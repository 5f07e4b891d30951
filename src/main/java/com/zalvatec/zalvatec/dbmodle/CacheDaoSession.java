/*
 * Holds one DAO instance for each of the five cache tables, all over a single database handle. The
 * constructor copies each DAO's configuration from the master's map and gives that copy its own
 * identity scope. It then creates the DAO on the copy and registers it under its entity class, so
 * the generic session methods can route an entity to the right DAO. clearAllIdentityScopes empties
 * the cached objects of all five copies at once.
 */
package com.zalvatec.zalvatec.dbmodle;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session holding the DAOs of the cache schema.
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class CacheDaoSession extends AbstractDaoSession {

    /**
     * Per-session copies; their identity scopes hold the entities this session has loaded or
     * saved.
     */
    private final DaoConfig homeCacheDaoConfig;
    private final DaoConfig fourmCacheDaoConfig;
    private final DaoConfig daysMatterEventTypeDaoConfig;
    private final DaoConfig fourmArticalCacheDaoConfig;
    private final DaoConfig daysMatterEventDaoConfig;

    private final HomeCacheDao homeCacheDao;
    private final FourmCacheDao fourmCacheDao;
    private final DaysMatterEventTypeDao daysMatterEventTypeDao;
    private final FourmArticalCacheDao fourmArticalCacheDao;
    private final DaysMatterEventDao daysMatterEventDao;

    public CacheDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps sessions independent, since scoping the shared config directly would let
        // two sessions share one cache. A class missing from the map makes get return null and
        // clone throw.
        homeCacheDaoConfig = daoConfigMap.get(HomeCacheDao.class).clone();
        homeCacheDaoConfig.initIdentityScope(type);

        fourmCacheDaoConfig = daoConfigMap.get(FourmCacheDao.class).clone();
        fourmCacheDaoConfig.initIdentityScope(type);

        daysMatterEventTypeDaoConfig = daoConfigMap.get(DaysMatterEventTypeDao.class).clone();
        daysMatterEventTypeDaoConfig.initIdentityScope(type);

        fourmArticalCacheDaoConfig = daoConfigMap.get(FourmArticalCacheDao.class).clone();
        fourmArticalCacheDaoConfig.initIdentityScope(type);

        daysMatterEventDaoConfig = daoConfigMap.get(DaysMatterEventDao.class).clone();
        daysMatterEventDaoConfig.initIdentityScope(type);

        homeCacheDao = new HomeCacheDao(homeCacheDaoConfig, this);
        fourmCacheDao = new FourmCacheDao(fourmCacheDaoConfig, this);
        daysMatterEventTypeDao = new DaysMatterEventTypeDao(daysMatterEventTypeDaoConfig, this);
        fourmArticalCacheDao = new FourmArticalCacheDao(fourmArticalCacheDaoConfig, this);
        daysMatterEventDao = new DaysMatterEventDao(daysMatterEventDaoConfig, this);

        // The key is the entity class, not the DAO class: ArticleEntity is stored by HomeCacheDao
        // and ForumPost by FourmArticalCacheDao.
        registerDao(ArticleEntity.class, homeCacheDao);
        registerDao(ForumGroup.class, fourmCacheDao);
        registerDao(DaysMatterEventType.class, daysMatterEventTypeDao);
        registerDao(ForumPost.class, fourmArticalCacheDao);
        registerDao(DaysMatterEvent.class, daysMatterEventDao);
    }
    
    /**
     * Only the in-memory caches are emptied and database rows are untouched, so the next load of a
     * row builds a fresh object from the database.
     */
    public void clearAllIdentityScopes() {
        homeCacheDaoConfig.clearIdentityScope();
        fourmCacheDaoConfig.clearIdentityScope();
        daysMatterEventTypeDaoConfig.clearIdentityScope();
        fourmArticalCacheDaoConfig.clearIdentityScope();
        daysMatterEventDaoConfig.clearIdentityScope();
    }

    public HomeCacheDao getHomeCacheDao() {
        return homeCacheDao;
    }

    public FourmCacheDao getFourmCacheDao() {
        return fourmCacheDao;
    }

    public DaysMatterEventTypeDao getDaysMatterEventTypeDao() {
        return daysMatterEventTypeDao;
    }

    public FourmArticalCacheDao getFourmArticalCacheDao() {
        return fourmArticalCacheDao;
    }

    public DaysMatterEventDao getDaysMatterEventDao() {
        return daysMatterEventDao;
    }

}
