/*
 * Holds the app-scoped C2D_MESSAGE permission name as a string constant.
 */
package sax.hdvideo.videoplayer;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="sax.hdvideo.videoplayer.permission.C2D_MESSAGE";
    }
}
