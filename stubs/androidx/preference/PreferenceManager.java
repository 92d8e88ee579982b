/*
 * Stand-in for androidx.preference, which the registries here don't serve: the one member this app
 * calls hands on to the framework's own android.preference.PreferenceManager.
 */
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {
	@SuppressWarnings("deprecation")
	public static SharedPreferences getDefaultSharedPreferences(Context context) {
		return android.preference.PreferenceManager.getDefaultSharedPreferences(context);
	}
}
