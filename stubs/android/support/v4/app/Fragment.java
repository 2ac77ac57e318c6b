// Stand-in for the support library's Fragment, which Glide 3's with(...) overloads name; the app is on androidx and never passes one.
package android.support.v4.app;

/**
 * Empty here, while the support library's Fragment has a full lifecycle and API.
 */
public class Fragment {
}
