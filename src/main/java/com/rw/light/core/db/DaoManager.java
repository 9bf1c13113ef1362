package com.rw.light.core.db;

import android.content.Context;

import com.rw.light.core.db.dao.DaoMaster;
import com.rw.light.core.db.dao.DaoSession;

import org.greenrobot.greendao.query.QueryBuilder;

//greendao管理器
public class DaoManager {
    private static final String TAG = DaoManager.class.getSimpleName();
    /**
     * 单例
     */
    private static DaoManager instance;

    /**
     * 主数据管理器
     */
    private DaoMaster mDaoMaster;

    /**
     * 会话
     */
    private DaoSession mDaoSession;

    //数据库名
    private static final String DB_NAME = "db.sqlite";

    /**
     * Kept so close() can release the underlying SQLite connection.
     */
    private DaoMaster.OpenHelper mHelper;

    /**
     * 获取单例
     */
    public static synchronized DaoManager getInstance() {
        // Synchronized so two threads cannot create two managers; init still has to be called once
        // before any DB helper is used.
        if (instance == null) {
            instance = new DaoManager();
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param context 当前上下文
     */
    public void init(Context context) {
        // Not greenDAO's DevOpenHelper, which drops every table on a schema upgrade: an upgrade keeps
        // the stored devices and groups. The database file is named by DB_NAME.
        mHelper = new DaoMaster.OpenHelper(context, DB_NAME, null) {};
        mDaoMaster = new DaoMaster(mHelper.getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
    }

    /**
     * Same as init(Context) but with a caller-chosen file; calling either again replaces the
     * session without closing the old helper.
     */
    public void init(Context context,String dbName) {
        mHelper = new DaoMaster.OpenHelper(context, dbName, null) {};
        mDaoMaster = new DaoMaster(mHelper.getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
    }

    /**
     * 获取主类，在基本情况下用不着
     * @return Master
     */
    public DaoMaster getDaoMaster() {
        return mDaoMaster;
    }

    /**
     * 通过主类获取DaoSession
     * @return DaoSession
     */
    public DaoSession getDaoSession() {
        return mDaoSession;
    }


    /**
     * 调试
     */
    public void setDebug() {
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
    }

    /**
     * 清空session
     */
    public void clear() {
        // After this getDaoSession returns null, so DBDevice and DBGroup calls fail and return
        // false or empty until init runs again.
        if (mDaoSession != null) {
            mDaoSession.clear();
            mDaoSession = null;
        }
    }


    //关闭数据库
    public void close() {
        // Session is cleared first so its cached entities are dropped before the connection
        // closes.
        this.clear();
        if (mHelper != null) {
            mHelper.close();
            mHelper = null;
        }
    }
}
