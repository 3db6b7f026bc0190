/*
 * Stand-in for LiteOrm, which no registry serves: who assigns an entity's primary key.
 */
package com.litesuits.orm.db.enums;

public enum AssignType {
    /** The app sets the key before saving; LiteOrm never generates it. */
    BY_MYSELF
}
