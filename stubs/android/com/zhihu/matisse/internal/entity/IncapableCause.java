// Stand-in for Matisse's IncapableCause (image picker library not served by Maven Central): why an
// image cannot be picked.
package com.zhihu.matisse.internal.entity;

public class IncapableCause {
    private final String message;

    public IncapableCause(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
