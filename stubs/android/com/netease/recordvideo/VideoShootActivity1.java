// Stand-in for the NetEase short-video recorder screen (vendor demo module and native SDK, not on
// Maven Central): there is no recorder, so it finishes at once with RESULT_CANCELED.
package com.netease.recordvideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class VideoShootActivity1 extends Activity {
    public static final int REQUEST_CODE = 0x7e3;

    public static void startActivityForResult(Activity activity) {
        activity.startActivityForResult(new Intent(activity, VideoShootActivity1.class), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
