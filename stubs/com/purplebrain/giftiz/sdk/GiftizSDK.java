// Stand-in for the Giftiz rewards SDK (outside service, not rebuilt): it keeps the gift button's
// status, tells the registered delegate when it changes, and logs the pause and resume calls.
package com.purplebrain.giftiz.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class GiftizSDK {
    private static final String TAG = "Giftiz";

    public static void onPauseMainActivity(Activity activity) {
        Log.i(TAG, "onPauseMainActivity");
    }

    public static void onResumeMainActivity(Activity activity) {
        Log.i(TAG, "onResumeMainActivity");
    }

    public static void missionComplete(Activity activity) {
        Inner.setButtonStatus(Inner.ButtonStatus.ButtonBadge);
    }

    public static final class Inner {
        public enum ButtonStatus {
            ButtonInvisible, ButtonNaked, ButtonBadge, ButtonWarning
        }

        public interface ButtonNeedsUpdateDelegate {
            void buttonNeedsUpdate();
        }

        private static ButtonStatus status = ButtonStatus.ButtonNaked;
        private static ButtonNeedsUpdateDelegate delegate = null;

        public static void setButtonNeedsUpdateDelegate(ButtonNeedsUpdateDelegate d) {
            delegate = d;
        }

        public static ButtonStatus getButtonStatus(Context context) {
            return status;
        }

        public static void buttonClicked(Activity activity) {
            setButtonStatus(ButtonStatus.ButtonNaked);
        }

        private static void setButtonStatus(ButtonStatus s) {
            Log.i(TAG, "button status " + s);
            status = s;
            if(delegate != null) {
                delegate.buttonNeedsUpdate();
            }
        }
    }
}
