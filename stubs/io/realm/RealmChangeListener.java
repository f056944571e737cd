// Stand-in for the Realm database (in-memory, no native engine). Called on the registering
// thread's Looper after a committed write changed the watched results.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
