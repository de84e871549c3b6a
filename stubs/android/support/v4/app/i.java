/* Stand-in for the support library's FragmentActivity, under the obfuscated name the game uses: an Activity. */
package android.support.v4.app;

public class i extends android.app.Activity {
}
