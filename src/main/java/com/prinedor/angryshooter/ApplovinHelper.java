/*
 * Lazily created singleton that wraps the AppLovin SDK for interstitial and rewarded video ads.
 * init must run first with an activity: the SDK and the rewarded video object are set up only on
 * the first call, guarded by initSession. The interstitial dialog is rebuilt on every call.
 * showOfferWall requests an interstitial, and the shared load callback shows it on the UI thread.
 * Video ads are preloaded and shown only when ready; otherwise another preload is requested.
 */
package com.prinedor.angryshooter;

import android.app.Activity;
import android.util.Log;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

import java.util.Map;

public class ApplovinHelper {
	private Activity activityContext;
	/**
	 * Created on the first getHelper call and shared afterwards.
	 */
	private static ApplovinHelper gHelper = null;
	private volatile boolean initSession = false;
	private AppLovinSdk sdk;
	private AppLovinInterstitialAdDialog interstitialAdDialog;
	private AppLovinIncentivizedInterstitial myIncentInter;
	public static ApplovinHelper getHelper() {
		if (gHelper == null) {
			gHelper = new ApplovinHelper();
		}

		return gHelper;
	}
	
	public void init(Activity activity)
	{
		// Replaced on every call, so UI-thread posts and video display use the most recent
		// activity.
		activityContext = activity;
		if(!initSession)
		{
			sdk = AppLovinSdk.getInstance(activity);
			sdk.initializeSdk();
			
			//create incentivized video ad
			this.myIncentInter = AppLovinIncentivizedInterstitial.create(activityContext);
						
			// Set before preLoadVideoAd, which does nothing unless this flag is true.
			initSession = true;
			
			preLoadVideoAd(); 
		}
		
		//init interstitial ad
		this.interstitialAdDialog = AppLovinInterstitialAd.create(sdk, activity);
	}
	
	/**
	 * Shared listener for showOfferWall requests; a received ad is shown at once instead of being
	 * stored.
	 */
	AppLovinAdLoadListener loadCallback = new AppLovinAdLoadListener()
    {
        @Override
        public void adReceived(AppLovinAd ad)
        {
            Log.d( "AdLoadListener", "Received ad" );
            scheduleAdDisplay(ad);
        }

        @Override
        public void failedToReceiveAd(int errorCode)
        {
            // Codes 200 to 499 count as no ad available, so 204 logs a warning; codes such as -1
            // or 500 log an error.
            if ( errorCode >= 200 && errorCode < 500 )
            {
                Log.w( "AdLoadListener", "No ad returned, ignore" );
            }
            else
            {
                Log.e( "AdLoadListener", "Failed to receive ad with error code " + errorCode );
            }
        }
    };
    
    private void scheduleAdDisplay(final AppLovinAd ad)
    {
        // Display is posted to the UI thread because the dialog is a view and the callback thread
        // is not assumed to be the main one.
        activityContext.runOnUiThread( new Runnable()
        {
            @Override
            public void run()
            {
            	interstitialAdDialog.showAndRender(ad);
            }
        } );
    }
    
    public boolean haveVideoAd()
    {
    	// Returns false before init has run, without calling the SDK.
    	if (initSession && myIncentInter != null)
    	{
    		return myIncentInter.isAdReadyToDisplay();
    	}
    		
    	return false;
    }
    
    public void preLoadVideoAd() {
    	if (initSession && myIncentInter != null) {
    		// Results are only logged; readiness is checked later through isAdReadyToDisplay.
    		myIncentInter.preload(new AppLovinAdLoadListener() {
				@Override
				public void adReceived(AppLovinAd ad) {
					Log.d( "AdLoadListener", "video ad Received." );
				}
				
				@Override
				public void failedToReceiveAd(int errorCode) {
					Log.d( "AdLoadListener", "video ad Received faile." );
				}
			});
        }
    	
    }
    
    public void showOfferWall() {
    	if (initSession) {
    		sdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, loadCallback);
		}
    }
    
    public void showVideoAd() {
		// When no video is ready, nothing is shown and a new preload starts so that a later call
		// can succeed.
		if (myIncentInter.isAdReadyToDisplay())
        {
			myIncentInter.show(activityContext, new AppLovinAdRewardListener() {
				
				@Override
				public void validationRequestFailed(AppLovinAd ad, int responseCode) {
				}
				
				@Override
				public void userRewardVerified(AppLovinAd ad, Map response) {
					// Reads "currency" and "amount" from the reward response as strings;
					// parseFloat turns "10" into 10.0 and throws if the amount is absent or not
					// numeric.
					final String currencyName = (String)response.get("currency");
					final String currencyAmountStr = (String)response.get("amount");
					final Float currencyAmount = Float.parseFloat(currencyAmountStr);
					
					activityContext.runOnUiThread( new Runnable()
			        {
			            @Override
			            public void run()
			            {
			            }
			        } );
				}
				
				@Override
				public void userRewardRejected(AppLovinAd ad, Map response) {
				}
				
				@Override
				public void userOverQuota(AppLovinAd ad, Map response) {
				}
				
				@Override
				public void userDeclinedToViewAd(AppLovinAd ad) {
				}
			});
        }
		else
		{
			preLoadVideoAd();
		}
		
	}

}
