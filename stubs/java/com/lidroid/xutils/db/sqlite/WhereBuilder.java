/*
 * Stand-in for xUtils 2's com.lidroid.xutils.db.sqlite.WhereBuilder (not served by any registry),
 * with only b(column, op, value): one condition whose value is bound as an SQL parameter.
 */
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {
    private final String clause;
    private final List<String> args = new ArrayList<String>();

    private WhereBuilder(String clause) {
        this.clause = clause;
    }

    /**
     * column op ?  (op such as "=", "<>", "<", ">"); a null value becomes "column IS NULL".
     */
    public static WhereBuilder b(String columnName, String op, Object value) {
        if (value == null) {
            return new WhereBuilder("\"" + columnName + "\" IS NULL");
        }
        WhereBuilder builder = new WhereBuilder("\"" + columnName + "\" " + op + " ?");
        builder.args.add(String.valueOf(value));
        return builder;
    }

    /**
     * The where clause with '?' placeholders, for DbUtils.
     */
    public String getClause() {
        return clause;
    }

    /**
     * The values bound to the placeholders, for DbUtils.
     */
    public String[] getArgs() {
        return args.toArray(new String[args.size()]);
    }
}
