package tsou.lib.stub;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric host gap: on SDK 35 an activity started through LocalActivityManager is checked
 * against the SDK sandbox, which Robolectric does not set up. No SDK sandbox runs here, so no
 * intent is a sandbox activity.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		// Context and intent are ignored here, whereas Android's version decides from the intent
		// itself.
		return false;
	}
}
