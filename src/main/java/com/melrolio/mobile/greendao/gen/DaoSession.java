/*
 * Builds one greenDAO session with a single DAO for SearchTag entities. The constructor copies
 * that DAO's config, gives the copy an identity scope of the requested type, builds the DAO on it,
 * and registers it so the base session routes SearchTag calls to it.
 */
package com.melrolio.mobile.greendao.gen;

import com.melrolio.mobile.model.SearchTag;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig searchTagDaoConfig;

    private final SearchTagDao searchTagDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // The clone keeps this session's identity-scope state out of the shared map entry; the map
        // must hold a SearchTagDao config or this line throws.
        searchTagDaoConfig = daoConfigMap.get(SearchTagDao.class).clone();
        searchTagDaoConfig.initIdentityScope(type);

        searchTagDao = new SearchTagDao(searchTagDaoConfig, this);

        registerDao(SearchTag.class, searchTagDao);
    }
    
    /**
     * Empties only the cached SearchTag identity scope; rows in the database are untouched.
     */
    public void clear() {
        searchTagDaoConfig.clearIdentityScope();
    }

    public SearchTagDao getSearchTagDao() {
        return searchTagDao;
    }

}
