/*
 * Static helpers that read and write DeviceModel rows through the DeviceModelDao of DaoManager's
 * single shared DaoSession. Every call fetches the session anew, so DaoManager.init must run
 * first; before that getDaoSession returns null and the resulting NullPointerException is caught
 * like any other failure. Each method catches every Exception, prints its stack trace and reports
 * failure as false or as a new empty ArrayList, so a caller cannot tell an error from an empty
 * result.
 */
package com.rw.light.core.db;

import com.rw.light.core.db.dao.DeviceModelDao;
import com.rw.light.models.DeviceModel;

import java.util.ArrayList;
import java.util.List;

public class DBDevice {

    /**
     * 插入设备
     *
     * @param deviceModel 灯的信息
     * @return true 成功 false 失败
     */
    public static boolean insertDevice(DeviceModel deviceModel) {
        try {
            // insert adds a new row; any exception it throws, such as a constraint conflict, ends
            // in false below.
            DaoManager.getInstance().getDaoSession().getDeviceModelDao().insert(deviceModel);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 删除设备
     *
     * @param deviceModel 灯的信息
     * @return true 成功 false 失败
     */
    public static boolean deleteDevice(DeviceModel deviceModel) {
        try {
            // deleteInTx runs the delete inside one database transaction, even for this single
            // entity.
            DaoManager.getInstance().getDaoSession().getDeviceModelDao().deleteInTx(deviceModel);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 删除同一个组下面的所有灯
     *
     * @param groupId 组的id
     * @return true 成功 false 失败
     */
    public static boolean deleteDevices(String groupId) {
        try {
            // The matching rows are loaded first, then removed together in one transaction by
            // deleteInTx; a group with no devices still reaches the delete and returns true.
            List<DeviceModel> deviceModels = DaoManager.getInstance().getDaoSession().getDeviceModelDao().queryBuilder().where(DeviceModelDao.Properties.GroupId.eq(groupId)).list();
            DaoManager.getInstance().getDaoSession().getDeviceModelDao().deleteInTx(deviceModels);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 删除所有的灯信息
     *
     * @return true 成功 false 失败
     */
    public static boolean deleteAllDevices() {
        try {
            // Removes every device row, whatever its group.
            DaoManager.getInstance().getDaoSession().getDeviceModelDao().deleteAll();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 更新灯的信息
     *
     * @param dev 灯的信息
     * @return true 成功 false 失败
     */
    public static boolean updateDevice(DeviceModel dev) {
        try {
            DaoManager.getInstance().getDaoSession().getDeviceModelDao().update(dev);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 批量更新设备
     *
     * @param deviceModelList
     * @return true 成功 false 失败
     */
    public static boolean updateAllDevices(List<DeviceModel> deviceModelList) {
        try {
            // updateInTx writes the whole list in one transaction, so one failing row rolls back
            // the batch and the method returns false.
            DaoManager.getInstance().getDaoSession().getDeviceModelDao().updateInTx(deviceModelList);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获得所有的灯
     *
     * @return 所有灯的列表
     */
    public static List<DeviceModel> getAllDevices() {
        try {
            // loadAll by class finds its DAO through the DeviceModelDao that DaoSession registered
            // for DeviceModel.
            return DaoManager.getInstance().getDaoSession().loadAll(DeviceModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 获得同一分组的下所有设备
     *
     * @param group_id
     */
    public static List<DeviceModel> getGroupDevices(String group_id) {
        try {
            return DaoManager.getInstance().getDaoSession()
                    .getDeviceModelDao().queryBuilder()
                    .where(DeviceModelDao.Properties.GroupId.eq(group_id))
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Runs the same group-id query as getGroupDevices and returns whole DeviceModel rows, not only
     * their ids.
     */
    public static List<DeviceModel> getGroupDeviceIds(String group_id) {
        try {
            return DaoManager.getInstance().getDaoSession()
                    .getDeviceModelDao().queryBuilder()
                    .where(DeviceModelDao.Properties.GroupId.eq(group_id))
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Matches on the DeviceId column and returns a list, so an id stored in several rows yields
     * all of them and an unknown id yields an empty list.
     */
    public static List<DeviceModel> getDevices(String deviceId) {
        try {
            return DaoManager.getInstance().getDaoSession()
                    .getDeviceModelDao().queryBuilder()
                    .where(DeviceModelDao.Properties.DeviceId.eq(deviceId))
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 查询该groupId中是否存在该设备
     *
     * @param groupId
     * @return true 不存在 false 存在
     */
    public static boolean queryExistsDeviceId(String groupId) {
        try {
            // True only when no device has this group id; a group with 3 devices gives 3 == 0, so
            // false, and the catch also returns false, so an error reads the same as a non-empty
            // group.
            return DaoManager.getInstance().getDaoSession().getDeviceModelDao().queryBuilder()
                    .where(DeviceModelDao.Properties.GroupId.eq(groupId)).count() == 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
