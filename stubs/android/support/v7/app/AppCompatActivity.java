// Stand-in for the support library's AppCompatActivity (no registry serves the shrunk names that
// the app calls): the platform's Activity does the work.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
