/*
 * Stores logged-in accounts as UserInfo rows in the xUtils database User.db, looked up by uid. One
 * shared instance holds the DbUtils handle, and each public operation opens the database on first
 * use through initDatabase, which needs SdkController.getActivity() to supply a context. Saves and
 * updates stamp lastLoginTime with the current milliseconds as a string, and loadAllAccounts sorts
 * on that value. When the stored schema version differs, the upgrade hook copies UserEntity rows
 * into UserInfo, skipping uids already present.
 */
package com.wx.sdk.common;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.wx.sdk.model.UserEntity;
import com.wx.sdk.model.UserInfo;
import com.wx.sdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UserDbManager {
    private DbUtils database = null;
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile UserDbManager instance = null;

    public static UserDbManager getInstance() {
        if (instance == null) {
            synchronized (UserDbManager.class) {
                if (instance == null) {
                    instance = new UserDbManager();
                }
            }
        }
        return instance;
    }

    /***
     * 初始化数据库，创建表
     */
    public void initDatabase() {
        // Version 6 is compared with the stored schema version, and a difference triggers
        // onUpgrade.
        database = DbUtils.create(SdkController.getActivity(), "User.db", 6, new DbUtils.DbUpgradeListener() {
            @Override
            public void onUpgrade(DbUtils dbUtils, int oldVersion, int newVersion) {
                LogUtils.e("db", "onUpgrade");
                try {
                    // When neither table exists nothing is migrated. Otherwise both tables are
                    // read, and UserEntity rows become UserInfo rows with ismobile false and a
                    // missing lastLoginTime replaced by the current time.
                    if (oldVersion != newVersion) {
                        if (!dbUtils.tableIsExist(UserEntity.class) && !dbUtils.tableIsExist(UserInfo.class)) {//两张表都不存在
                            LogUtils.e("db", "tableIsExist :false");
                        } else {//至少一张表存在
                            List<UserEntity> list = dbUtils.findAll(UserEntity.class);
                            List<UserInfo> infoList = dbUtils.findAll(UserInfo.class);
                            // Nothing happens without UserEntity rows. If UserInfo rows also
                            // exist, only entities whose uid is absent from them are added, so
                            // existing UserInfo data wins.
                            if (list != null) {
                                if (infoList != null) {//两边都有数据，合并后存储
                                    dbUtils.saveBindingIdAll(mergeAccounts(list, infoList));
                                } else {//本地user没有登录过，存储到本地
                                    for (UserEntity entity : list) {
                                        UserInfo data = new UserInfo();
                                        data.setUid(entity.getUid());
                                        data.setAccount(entity.getAccount());
                                        data.setIstemp(entity.getIstemp());
                                        data.setSessionid(entity.getSessionid());
                                        data.setSessiontime(entity.getSessiontime());
                                        data.setLastLoginTime(entity.getLastLoginTime() == null ? "" + System.currentTimeMillis() : entity.getLastLoginTime());
                                        data.setPassword(entity.getPassword());
                                        data.setIsmobile(false);
                                        dbUtils.saveBindingId(data);
                                    }
                                }
                            }
                        }
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }

            }

            //合并数据
            private List<UserInfo> mergeAccounts(List<UserEntity> list, List<UserInfo> infoList) {
                // Example: entities with uids A and B, checked against stored infos with uid B,
                // yield one new row for A. Every stored UserInfo needs a non-null uid for the
                // equals check.
                List<UserInfo> mList = new ArrayList<UserInfo>();
                for (UserEntity entity : list) {
                    boolean found = false;
                    for (UserInfo data : infoList) {
                        if (data.getUid().equals(entity.getUid())) {
                            found = true;
                        }
                    }
                    if (!found) {
                        UserInfo udata = new UserInfo();
                        udata.setUid(entity.getUid());
                        udata.setAccount(entity.getAccount());
                        udata.setIstemp(entity.getIstemp());
                        udata.setSessionid(entity.getSessionid());
                        udata.setSessiontime(entity.getSessiontime());
                        udata.setLastLoginTime(entity.getLastLoginTime() == null ? "" + System.currentTimeMillis() : entity.getLastLoginTime());
                        udata.setPassword(entity.getPassword());
                        udata.setIsmobile(false);
                        mList.add(udata);
                    }
                }


                return mList;
            }
        });
        database.configAllowTransaction(true);
        database.configDebug(true);
    }

    /**
     * Drops both the handle and the shared instance, so the next getInstance builds a new manager
     * that reopens the database on its first call. Holders of the old instance also reinitialize,
     * because database is null.
     */
    public void resetDatabase(){
        database = null;
        instance = null;
    }


    /**
     * 批量保存账号，已存在的更新，不存在的增加
     *
     * @param accounts
     */
    public void saveAccounts(List<UserInfo> accounts) {
        // A null list is ignored. One lookup by uid per account decides between update and insert,
        // and a DbException aborts the remaining accounts.
        if (accounts != null) {
            if (database == null) {
                initDatabase();
            }
            try {
                for (UserInfo account : accounts) {
                    UserInfo record = database.findFirst(Selector.from(UserInfo.class).where("uid", "=", account.getUid()));
                    // Unlike updateAccount, this keeps the stored ismobile and leaves the
                    // SdkController login user unchanged.
                    if (record != null) {//有相对应的ID，则更新相对应的数据
                        record.setAccount(account.getAccount());
                        record.setIstemp(account.getIstemp());
                        record.setSessionid(account.getSessionid());
                        record.setSessiontime(account.getSessiontime());
                        record.setLastLoginTime("" + System.currentTimeMillis());
                        record.setPassword(account.getPassword());
                        record.setIdcard(account.getIdcard());
                        record.setRemind(account.isRemind());
                        database.update(record);
                        LogUtils.e("db", "Add the old account success");
                    } else {//没有相对应的ID，则增加存储的数据
                        account.setLastLoginTime("" + System.currentTimeMillis());
                        boolean bool = database.saveBindingId(account);//返回true时才表示保存成功
                        if (bool) {
                            LogUtils.e("db", "Add new account success");
                        } else {
                            LogUtils.e("db", "Failure to add a new account!：" + account.getAccount());
                        }
                    }
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 登录后保存当前登录信息到数据库，账号已存在则更新，不存在则增加
     *
     * @param account
     */
    public void saveAccount(UserInfo account) {
        if (database == null) {
            initDatabase();
        }
        try {
            // account must not be null, since only DbException is caught. An existing uid goes to
            // updateAccount, which queries again and sets the login user; a new uid is inserted
            // and becomes the login user only if the insert succeeds.
            UserInfo record = database.findFirst(Selector.from(UserInfo.class).where("uid", "=", account.getUid()));
            if (record != null) {
                updateAccount(account);
                LogUtils.e("db", "Add the old account success");
            } else {
                account.setLastLoginTime("" + System.currentTimeMillis());
                boolean bool = database.saveBindingId(account);//返回true时才表示保存成功
                if (bool) {
                    SdkController.setLoginUser(account);
                    LogUtils.e("db", "Add new account success");
                } else {
                    LogUtils.e("db", "Failure to add a new account!：" + account.getAccount());
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询所有账号信息
     *
     * @return
     */
    public List<UserInfo> loadAllAccounts() {
        if (database == null) {
            initDatabase();
        }
        try {
            // Returns the rows newest first, or null when the query fails or yields null.
            List<UserInfo> list = database.findAll(UserInfo.class);
            if (list != null) {
                Collections.sort(list, new Comparator<UserInfo>() {
                    @Override
                    public int compare(UserInfo o1, UserInfo o2) {
                        return compareLastLogin(o1, o2);
                    }

                    // Compares the stamps as text, which matches numeric order only when both have
                    // the same digit count; for example, "100" sorts before "99". A null
                    // lastLoginTime would throw, but the save and upgrade paths always set one.
                    public int compareLastLogin(UserInfo o1, UserInfo o2) {
                        //按最后登录时间降序排列
                        return o2.getLastLoginTime().compareTo(o1.getLastLoginTime());
                    }
                });
                return list;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 更新账号信息
     *
     * @param account
     */
    public void updateAccount(UserInfo account) {
        if (database == null) {
            initDatabase();
        }
        try {
            // Overwrites each copied field, including ismobile, and stamps lastLoginTime now.
            // SdkController receives the passed account rather than the stored record, and an
            // unknown uid only logs.
            UserInfo record = database.findFirst(Selector.from(UserInfo.class).where("uid", "=", account.getUid()));
            if (record != null) {
                record.setAccount(account.getAccount());
                record.setIstemp(account.getIstemp());
                record.setSessionid(account.getSessionid());
                record.setSessiontime(account.getSessiontime());
                record.setLastLoginTime("" + System.currentTimeMillis());
                record.setPassword(account.getPassword());
                record.setRemind(account.isRemind());
                record.setIdcard(account.getIdcard());
                record.setIsmobile(account.isIsmobile());
                database.update(record);
                SdkController.setLoginUser(account);
                LogUtils.e("db", "Update the account success:" + account.getAccount());
            } else {
                LogUtils.e("db", "Update account failure：" + account.getAccount());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除当前账号记录uid当作匹配条件
     *
     * @param uid
     */
    public void deleteAccount(String uid) {
        if (database == null) {
            initDatabase();
        }
        try {
            // Removes only the first row with this uid; an unknown uid does nothing.
            UserInfo record = database.findFirst(Selector.from(UserInfo.class).where("uid", "=", uid));
            if (record != null) {
                database.delete(record);
                LogUtils.e("db", "Delete account success" + uid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
