/*
 * Main game activity: it loads the native "game" library, connects the Giftiz gift button status
 * to the game, and sets up AppLovin and AdBuddiz ads. On creation it reports status 2 before any
 * real status is read. Each resume, and each Giftiz update callback, maps the current button
 * status to a number from 0 to 3.
 */
package com.prinedor.angryshooter;

import android.content.Intent;
import android.os.Bundle;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.AdBuddizLogLevel;
import com.purplebrain.giftiz.sdk.GiftizSDK;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AngryShooter extends Cocos2dxActivity implements GiftizSDK.Inner.ButtonNeedsUpdateDelegate {
	static {
		// Runs once when the class loads, so the native library is in place before any instance
		// exists.
		System.loadLibrary("game");
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registers this activity with SNSGameHelper and initializes ApplovinHelper before the
		// Giftiz delegate is set.
		onStartGame();
		GiftizSDK.Inner.setButtonNeedsUpdateDelegate(this);
        // Value 2 matches the ButtonBadge mapping in updateButtonImage and stays until onResume
        // reads the real status.
        SNSGameHelper.getHelper().setGiftStatusNative(2);
        AdBuddiz.setLogLevel(AdBuddizLogLevel.Info);
        AdBuddiz.setPublisherKey("YOUR_ADBUDDIZ_PUBLISHER_KEY");
        AdBuddiz.cacheAds(this);
			
	}
		
	private void onStartGame()
	{
		SNSGameHelper.getHelper().setActivity(this);
		ApplovinHelper.getHelper().init(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		GiftizSDK.onPauseMainActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		GiftizSDK.onResumeMainActivity(this);
		
		// Refreshes the status after returning to the game, because it may have changed while
		// paused.
		updateButtonImage();
		//request the cache of ADBuddiz
		AdBuddiz.cacheAds(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void updateButtonImage() {
		// Invisible maps to 0, Naked to 1, Badge to 2 and Warning to 3; any other status leaves
		// the last value unchanged.
		switch (GiftizSDK.Inner.getButtonStatus(this)) {
			case ButtonInvisible: {
				SNSGameHelper.getHelper().setGiftStatusNative(0);
				break;
			}
			case ButtonNaked: {
				SNSGameHelper.getHelper().setGiftStatusNative(1);
				break;
			}
			case ButtonBadge: {
				SNSGameHelper.getHelper().setGiftStatusNative(2);
				break;
			}
			case ButtonWarning: {
				SNSGameHelper.getHelper().setGiftStatusNative(3);
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void buttonNeedsUpdate() {
		updateButtonImage();
	}
}
