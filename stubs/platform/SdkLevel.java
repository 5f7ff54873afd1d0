// Stand-in for kotlin's Android SDK version lookup (called platform.SdkLevel).
package platform;

import android.os.Build;

public final class SdkLevel {
    public static final Integer sdkInt = Build.VERSION.SDK_INT;
}
