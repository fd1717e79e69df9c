// Stand-in for the support library's AppCompatActivity: the platform's Activity does the work.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
