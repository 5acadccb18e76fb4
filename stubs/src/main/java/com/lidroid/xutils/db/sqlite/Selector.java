// Stand-in written for this project for the outside package com.lidroid.xutils (xUtils 2); not the real library.
package com.lidroid.xutils.db.sqlite;

/**
 * A query on one entity class with at most one condition: column, operator and value. DbUtils binds the value as a
 * parameter.
 */
public class Selector {

    private final Class<?> entityType;
    private String column;
    private String operator;
    private Object value;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    /**
     * Unlike xUtils, no and, or, orderBy or limit follow.
     */
    public Selector where(String column, String operator, Object value) {
        this.column = column;
        this.operator = operator;
        this.value = value;
        return this;
    }

    /** For DbUtils. */
    public Class<?> getEntityType() {
        return entityType;
    }

    /** For DbUtils; null without a condition. */
    public String getColumn() {
        return column;
    }

    /** For DbUtils. */
    public String getOperator() {
        return operator;
    }

    /** For DbUtils. */
    public Object getValue() {
        return value;
    }
}
