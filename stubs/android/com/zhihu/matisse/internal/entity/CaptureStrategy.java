// Stand-in for Matisse's CaptureStrategy (image picker library not served by Maven Central): where a
// camera capture would be stored (public or private dir, FileProvider authority).
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
