/*
 * Builds the session's DAOs for DeviceModel and GroupModel from shared configuration and registers
 * them by entity class, which is how session calls such as loadAll(DeviceModel.class) find the
 * right DAO.
 */
package com.rw.light.core.db.dao;

import com.rw.light.models.DeviceModel;
import com.rw.light.models.GroupModel;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DeviceModelDao deviceModelDao;
    private final GroupModelDao groupModelDao;

    private final DaoConfig deviceModelDaoConfig;
    private final DaoConfig groupModelDaoConfig;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each config is cloned so the identity scope set up with the given type belongs to this
        // session alone, not to others made from the same map.
        deviceModelDaoConfig = daoConfigMap.get(DeviceModelDao.class).clone();
        deviceModelDaoConfig.initIdentityScope(type);

        groupModelDaoConfig = daoConfigMap.get(GroupModelDao.class).clone();
        groupModelDaoConfig.initIdentityScope(type);

        deviceModelDao = new DeviceModelDao(deviceModelDaoConfig, this);
        groupModelDao = new GroupModelDao(groupModelDaoConfig, this);

        registerDao(DeviceModel.class, deviceModelDao);
        registerDao(GroupModel.class, groupModelDao);
    }
    
    public void clear() {
        // Empties both identity caches so later loads read rows from the database;
        // DaoManager.clear calls this before dropping its session.
        deviceModelDaoConfig.clearIdentityScope();
        groupModelDaoConfig.clearIdentityScope();
    }

    public DeviceModelDao getDeviceModelDao() {
        return deviceModelDao;
    }

    public GroupModelDao getGroupModelDao() {
        return groupModelDao;
    }

}
