package io.bridarel.preview;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "edu.columbia.tc.app.permission.C2D_MESSAGE";
    }
}
