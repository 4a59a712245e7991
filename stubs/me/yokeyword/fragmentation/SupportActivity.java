// Stand-in for Fragmentation's SupportActivity, a library that no registry here serves.
// BaseActivity calls only Activity's own members, so it adds nothing.
package me.yokeyword.fragmentation;

import android.app.Activity;

/**
 * Plain Activity here, while Fragmentation's SupportActivity extends AppCompatActivity.
 */
public class SupportActivity extends Activity {
}
