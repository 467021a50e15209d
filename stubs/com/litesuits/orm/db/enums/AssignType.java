// Stand-in for LiteOrm's com.litesuits.orm.db.enums.AssignType (SQLite ORM): who assigns the primary key.
package com.litesuits.orm.db.enums;

public enum AssignType {
    /** The model sets its own key; save() replaces the row with the same key. */
    BY_MYSELF
}
