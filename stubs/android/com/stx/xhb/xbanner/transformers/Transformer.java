// Stand-in for XBanner (transformers.Transformer): only the page transition the app picks.
package com.stx.xhb.xbanner.transformers;

public enum Transformer {
    /** Pages slide in the ViewPager's own way. */
    Default
}
