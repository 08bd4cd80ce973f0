/*
 * Upgrade hook for the account database; its onUpgrade does nothing when called.
 */
package com.caltavo.db;

import com.lidroid.xutils.DbUtils;

final class EmptyUpgradeListener implements DbUtils.DbUpgradeListener {
    EmptyUpgradeListener() {
    }

    public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
    }
}
