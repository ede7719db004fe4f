package com.cyrenix.sritv5.activities;

import android.app.Activity;

/**
 * The app's home page: its launcher activity, and the one a tap on a notification opens
 * (with the extra "from" = "noti").
 */
public class HomePageActivity extends Activity {
}
