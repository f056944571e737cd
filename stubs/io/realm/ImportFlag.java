// Stand-in for the Realm database (in-memory, no native engine). Options for copyToRealmOrUpdate;
// the stand-in only reports a change to listeners when a stored value really changed, which is
// what CHECK_SAME_VALUES_BEFORE_SET asks for.
package io.realm;

public enum ImportFlag {
    CHECK_SAME_VALUES_BEFORE_SET
}
