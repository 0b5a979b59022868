// Stand-in for Realm Java 0.82 (not served; the real one needs native libraries), written for this project.
package io.realm;

import java.util.AbstractList;
import java.util.List;

/** The stored objects a query matched, in store order or sorted (a snapshot taken when the query ran). */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final List<E> objects;

    RealmResults(List<E> objects) {
        this.objects = objects;
    }

    @Override
    public E get(int location) {
        return objects.get(location);
    }

    @Override
    public int size() {
        return objects.size();
    }

    public E first() {
        if (objects.isEmpty()) {
            throw new ArrayIndexOutOfBoundsException("No results were found.");
        }
        return objects.get(0);
    }
}
