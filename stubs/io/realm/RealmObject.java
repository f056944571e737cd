// Stand-in for the Realm database (in-memory, no native engine). Base class of the app's models.
// Objects returned by queries are the stored instances themselves.
package io.realm;

public abstract class RealmObject {

    /** Removes this stored object; only inside a write transaction. */
    public final void deleteFromRealm() {
        RealmStore.requireWrite();
        RealmStore.remove(this);
    }
}
