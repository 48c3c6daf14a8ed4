/*
 * Stand-in for the Android support library's AppCompatActivity, which no registry serves as a jar.
 * It adds nothing: the app's screens run on android.app.Activity.
 */
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
