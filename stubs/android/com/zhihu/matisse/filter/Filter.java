// Stand-in for Matisse's Filter (image picker library not served by Maven Central): a rule that a
// picked image must pass; Matisse.obtainResult applies it.
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

public abstract class Filter {
    /** 1024, e.g. 5 * K * K bytes = 5 MiB. */
    public static final int K = 1024;

    /** The types this filter looks at; an image of another type passes untouched. */
    protected abstract Set<MimeType> constraintTypes();

    /** Why {@code item} cannot be picked, or null when it can. */
    public abstract IncapableCause filter(Context context, Item item);

    protected boolean needFiltering(Context context, Item item) {
        return constraintTypes().contains(MimeType.forName(item.mimeType));
    }
}
