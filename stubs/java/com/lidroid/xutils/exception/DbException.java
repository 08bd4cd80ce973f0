/*
 * Stand-in for xUtils 2's com.lidroid.xutils.exception.DbException (not served by any registry):
 * the checked exception that DbUtils throws when a database call fails.
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}
