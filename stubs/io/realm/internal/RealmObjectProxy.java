// Stand-in for the Realm database (in-memory, no native engine). Marks a managed proxy subclass;
// the stand-in stores plain model instances, so nothing implements it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
