/*
 * Stores Account rows in a local SQLite file through xUtils DbUtils, behind a single process-wide
 * instance. getInstance must run before the instance methods, because it builds the shared DbUtils
 * handle from the first Context passed in. Each operation catches DbException and prints it, so
 * callers never see a database failure.
 */
package com.caltavo.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.caltavo.entity.Account;
import com.caltavo.util.StorageUtils;

import java.util.ArrayList;
import java.util.List;

public class AccountDao {
    private static DbUtils dbUtils;
    private static int dbVersion = 1;
    private static AccountDao instance;

    /**
     * Synchronized so that two threads racing on first use create only one DbUtils handle; later
     * calls ignore the context they pass.
     */
    public static synchronized AccountDao getInstance(Context context) {
        if (instance == null) {
            instance = new AccountDao();
            dbUtils = DbUtils.create(context, StorageUtils.getDbDir(context), "caltavo_share_data.db", dbVersion, new EmptyUpgradeListener());
        }
        return instance;
    }

    public void save(Account account) {
        try {
            dbUtils.save(account);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteById(String uid) {
        try {
            dbUtils.delete(Account.class, WhereBuilder.b("id", "=", uid));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * On a DbException the empty list created here is returned.
     */
    public List findAll() {
        List lsAccount = new ArrayList();
        try {
            lsAccount = dbUtils.findAll(Account.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return lsAccount;
    }
}
