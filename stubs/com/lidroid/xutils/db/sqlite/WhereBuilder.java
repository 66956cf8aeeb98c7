/* Stand-in replacement of the xUtils library (com.lidroid.xutils, not served on any registry),
 * written for this project: a WHERE clause of "column op ?" terms joined by AND; the values
 * are bound as parameters. A null value with "=" / "!=" becomes IS NULL / IS NOT NULL. */
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {

	private final StringBuilder sql = new StringBuilder();
	final List<String> args = new ArrayList<String>();

	private WhereBuilder() {
	}

	public static WhereBuilder b(String columnName, String op, Object value) {
		WhereBuilder builder = new WhereBuilder();
		builder.append(null, columnName, op, value);
		return builder;
	}

	public WhereBuilder and(String columnName, String op, Object value) {
		append("AND", columnName, op, value);
		return this;
	}

	String sql() {
		return sql.toString();
	}

	private void append(String conj, String column, String op, Object value) {
		if (sql.length() > 0) {
			sql.append(' ').append(conj).append(' ');
		}
		String o = op == null ? "=" : op.trim();
		if (value == null && ("=".equals(o) || "==".equals(o))) {
			sql.append(column).append(" IS NULL");
		} else if (value == null && ("!=".equals(o) || "<>".equals(o))) {
			sql.append(column).append(" IS NOT NULL");
		} else {
			// IN and BETWEEN get one bound value here, the list's String.valueOf, whereas xUtils
			// expands a list or array for them.
			sql.append(column).append(' ').append(o).append(" ?");
			args.add(toArg(value));
		}
	}

	static String toArg(Object value) {
		if (value instanceof Boolean) {
			return ((Boolean) value) ? "1" : "0";
		}
		if (value instanceof java.util.Date) {
			return String.valueOf(((java.util.Date) value).getTime());
		}
		return String.valueOf(value);
	}
}
