/*
 * Static helpers for GroupModel rows, built like the device helpers: each call takes the
 * GroupModelDao from DaoManager's shared session, and any exception, including a
 * NullPointerException before DaoManager.init, is printed and turned into false or an empty list.
 */
package com.rw.light.core.db;

import com.rw.light.core.db.dao.GroupModelDao;
import com.rw.light.models.GroupModel;

import java.util.ArrayList;
import java.util.List;

public class DBGroup {

    /**
     * 插入分组
     * @param groupModel 分组信息
     * @return true 成功 false 失败
     */
    public static boolean insertGroup(GroupModel groupModel) {
        try {
            DaoManager.getInstance().getDaoSession().getGroupModelDao().insert(groupModel);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 删除分组
     * @param groupModel 分组信息
     * @return true 成功 false 失败
     */
    public static boolean deleteGroup(GroupModel groupModel) {
        try {
            // Deletes only the group row in a transaction; devices carrying its group id are not
            // touched here.
            DaoManager.getInstance().getDaoSession().getGroupModelDao().deleteInTx(groupModel);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean updateGroup(GroupModel group) {
        try {
            DaoManager.getInstance().getDaoSession().getGroupModelDao().update(group);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean updateAllGroups(List<GroupModel> groups) {
        try {
            // All groups in the list are updated in one transaction, so one failure makes the
            // whole batch report false.
            DaoManager.getInstance().getDaoSession().getGroupModelDao().updateInTx(groups);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 查询该分组ID是否在数据库中存在
     *
     * @param groupId
     * @return true 存在 false 不存在
     */
    public static boolean queryExistsGroupId(String groupId) {
        try {
            // Unlike the device check, this is true when at least one group has the id; a count of
            // 0, or any error, gives false.
            return DaoManager.getInstance().getDaoSession().getGroupModelDao().queryBuilder()
                    .where(GroupModelDao.Properties.GroupId.eq(groupId)).count() != 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获得所有分组的信息
     * @return 所有分组
     */
    public static List<GroupModel> getAllGroups() {
        try {
            return DaoManager.getInstance().getDaoSession().getGroupModelDao().loadAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
