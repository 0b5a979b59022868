// Stand-in for Realm Java 0.82 (not served; the real one needs native libraries), written for this project.
package io.realm;

import io.realm.internal.Row;

/**
 * Base of the model classes. An object is stored (valid) once a Realm holds it: copyToRealm and
 * copyToRealmOrUpdate return the stored instance, and its setters change what is stored.
 */
public abstract class RealmObject {
    protected transient Row row;
    protected transient Realm realm;

    public boolean isValid() {
        return realm != null;
    }
}
