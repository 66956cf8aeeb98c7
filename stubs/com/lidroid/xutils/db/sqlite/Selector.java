/* Stand-in replacement of the xUtils library (com.lidroid.xutils, not served on any registry),
 * written for this project: a SELECT over an entity's table: where terms and ORDER BY parts
 * (given as SQL, e.g. a column name or an expression). */
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class Selector {

	final Class<?> entityType;
	WhereBuilder where;
	final List<String> orderBy = new ArrayList<String>();

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector where(WhereBuilder whereBuilder) {
		this.where = whereBuilder;
		return this;
	}

	public Selector where(String columnName, String op, Object value) {
		this.where = WhereBuilder.b(columnName, op, value);
		return this;
	}

	public Selector and(String columnName, String op, Object value) {
		if (where == null) {
			where = WhereBuilder.b(columnName, op, value);
		} else {
			where.and(columnName, op, value);
		}
		return this;
	}

	public Selector orderBy(String columnName) {
		orderBy.add(columnName);
		return this;
	}

	public Selector orderBy(String columnName, boolean desc) {
		orderBy.add(columnName + (desc ? " DESC" : " ASC"));
		return this;
	}
}
