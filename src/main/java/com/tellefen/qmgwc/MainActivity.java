/*
 * The launcher activity forwards its creation, resume and permission results to the static Main.
 * Each superclass call comes first, and onCreate passes the activity itself to Main.init. The
 * tests build it through LaunchedApp.
 */
package com.tellefen.qmgwc;

import android.app.Activity;
import android.os.Bundle;

import com.tellefen.platforms.tapnation.Main;

/**
 * The launcher activity: hands its lifecycle and permission results on to Main.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Main.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Main.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Main.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
