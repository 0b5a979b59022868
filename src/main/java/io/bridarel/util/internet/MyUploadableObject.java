package io.bridarel.util.internet;

import java.io.File;

/**
 * A file part of a MyRequest: type 1 is a File on disk, type 2 raw PNG bytes (byte[]).
 */
public class MyUploadableObject {
    private int type;
    private Object object;

    public MyUploadableObject(Object object) {
        this.object = object;
        if (object instanceof File) {
            type = 1;
        } else if (object instanceof byte[]) {
            type = 2;
        }
    }

    public int getType() {
        return type;
    }

    public Object getObject() {
        return object;
    }
}
