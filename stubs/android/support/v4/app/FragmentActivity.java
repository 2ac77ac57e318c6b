// Stand-in for the support library's FragmentActivity, which Glide 3's with(...) overloads name; the app is on androidx and never passes one.
package android.support.v4.app;

/**
 * Empty here, while the support library's FragmentActivity adds a fragment manager to Activity.
 */
public class FragmentActivity extends android.app.Activity {
}
