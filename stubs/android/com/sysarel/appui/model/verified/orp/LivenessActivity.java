// Stand-in for the liveness SDK's camera screen (com.sysarel.appui.model.verified.orp, glue around
// the Chuanglan liveness service, which can't be had): no camera or face check runs; the screen
// answers at once with result 0 (passed) and a fresh serial number as resultMsg.
package com.sysarel.appui.model.verified.orp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public class LivenessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("result", 0).putExtra("resultMsg", UUID.randomUUID().toString()));
        finish();
    }
}
