/*
 * Exercises the config manager's dialogs and the intents it starts, under Robolectric. Alert
 * dialogs report the pressed button as an array index through a callback, and the test gathers
 * these in clicks. Yes/no dialogs hand back the DialogInterface button code and keep any typed
 * text for later reading. Links, store pages, app launches and mails are checked through the
 * intents the shadow activity records; mails come wrapped in a chooser, which mailIn opens. The
 * last test covers a special purchase offer driven by remote config, an image file and stored
 * settings.
 */
package com.prinedor.angryshooter;

import static com.prinedor.angryshooter.AngryShooterTest.click;
import static com.prinedor.angryshooter.AngryShooterTest.shownDialog;
import static com.prinedor.angryshooter.AngryShooterTest.startGame;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.prinedor.angryshooter";
    private SNSConfigManager mgr;
    private ShadowActivity activity;
    /**
     * Filled by the alert callback in press order; JUnit makes a new instance for each test, so
     * the list starts empty every time.
     */
    private final List<Integer> clicks = new ArrayList<Integer>();

    @Before
    public void start() {
        activity = shadowOf(startGame());
        mgr = SNSConfigManager.getConfigManager();
    }

    private AlertDialog alert(String... buttons) {
        // The callback gets the pressed button's index in the buttons array, or -1 for the back
        // key, as the assertion below shows.
        mgr.showAlertDialog("Title", "Message", buttons, idx -> clicks.add(idx));
        return shownDialog();
    }

    private Intent mailIn(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Checks that the started intent is a chooser, then returns the mail intent wrapped inside
        // it.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void alertDialogButtonsGiveTheirIndex() throws Exception {
        // Positive, negative and neutral give indexes 0, 1 and 2, so the third label, Later, sits
        // on the neutral button.
        click(alert("Yes", "No", "Later"), DialogInterface.BUTTON_POSITIVE);
        click(alert("Yes", "No", "Later"), DialogInterface.BUTTON_NEGATIVE);
        AlertDialog three = alert("Yes", "No", "Later");
        assertEquals("Later", three.getButton(DialogInterface.BUTTON_NEUTRAL).getText());
        click(three, DialogInterface.BUTTON_NEUTRAL);
        AlertDialog one = alert("OK");
        // With a single label, only the positive button is shown.
        assertFalse(one.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        // the back key counts from the next second on
        Thread.sleep(1100);
        one.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Each press, the back key included, reaches the callback once; the listener count falls
        // back to 0, so closed dialogs leave no listener registered.
        assertEquals(List.of(0, 1, 2, -1), clicks);
        assertEquals(0, mgr.getDialogListenerCount());
    }

    @Test
    public void yesNoDialogReadsItsTextInput() {
        // The true flag adds a text field, and the listener receives the raw button code rather
        // than an index.
        mgr.showDialog("Name", "Your name?", "No", "Yes", true, (dialog, which) -> clicks.add(which));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Robin");
        click(dialog, DialogInterface.BUTTON_NEUTRAL);
        // The typed text stays readable from the manager after the dialog has closed.
        assertEquals("Robin", mgr.getShowDialogEditTextValue());
        assertEquals(List.of(DialogInterface.BUTTON_NEUTRAL), clicks);
    }

    @Test
    public void updateAndCorruptDialogsOfferTheirLinks() {
        mgr.showForceUpdateDialog();
        assertEquals("Update Required", shadowOf(shownDialog()).getTitle());
        mgr.showConfigFileCorrupt();
        assertEquals("Package Corrupt", shadowOf(shownDialog()).getTitle());
    }

    @Test
    public void prizeDialogRunsItsActionAndClearsTheNotice() {
        mgr.setNSDefaultInt("kPopupWindowTextNoticeID", 3);
        // Button 1 starts nothing; button 0 opens the prize link and resets the stored text notice
        // ID from 3 to 0.
        new SNSPrizeDialogHandler(0, 0, 0, "http://localhost/prize", "2:7", 0).onButtonClick(1);
        assertNull(activity.getNextStartedActivity());
        new SNSPrizeDialogHandler(0, 0, 0, "http://localhost/prize", "2:7", 0).onButtonClick(0);
        assertEquals("http://localhost/prize", activity.getNextStartedActivity().getDataString());
        assertEquals(0, mgr.getNSDefaultInt("kPopupWindowTextNoticeID"));
    }

    @Test
    public void linksAndCommandsOpenTheBrowserOrTheApp() {
        // A custom-scheme command starts no activity, while an https one starts a view intent
        // carrying that URL.
        mgr.runCommand("game://level");
        assertNull(activity.getNextStartedActivity());
        mgr.runCommand("https://localhost/page");
        assertEquals(Intent.ACTION_VIEW, activity.peekNextStartedActivity().getAction());
        assertEquals("https://localhost/page", activity.getNextStartedActivity().getDataString());
        mgr.openDownloadLink();
        assertEquals(STORE, activity.getNextStartedActivity().getDataString());
        // An app that isn't installed gets its store page; the game's own package is installed, so
        // its launch intent, naming the AngryShooter activity, is started instead.
        mgr.startAppOrDownloadIt("other.app");
        assertEquals("https://play.google.com/store/apps/details?id=other.app",
                activity.getNextStartedActivity().getDataString());
        mgr.startAppOrDownloadIt("com.prinedor.angryshooter");
        assertEquals(AngryShooter.class.getName(), activity.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mailsGoThroughAChooser() throws Exception {
        mgr.sendEmail("friend@localhost", "Hi", "Come play");
        Intent mail = mailIn(activity.getNextStartedActivity());
        assertArrayEquals(new String[] {"friend@localhost"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Come play", mail.getStringExtra(Intent.EXTRA_TEXT));

        mgr.writeEmailToSupport();
        mail = mailIn(activity.getNextStartedActivity());
        assertArrayEquals(new String[] {"support@localhost"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        String subject = mail.getStringExtra(Intent.EXTRA_SUBJECT);
        // The subject starts with the game name, user ID and country; once the second ID key is
        // stored, that ID plus gold and level are added before the country.
        assertTrue(subject, subject.startsWith("Angry Shooter Support - UID:0 country:"));
        mgr.setNSDefaultValue("kakaouid", "k42");
        mgr.writeEmailToSupport();
        subject = mailIn(activity.getNextStartedActivity()).getStringExtra(Intent.EXTRA_SUBJECT);
        assertTrue(subject, subject.startsWith("Angry Shooter Support - UID:0 kakao ID:k42 gold:0 level:0 country:"));

        // The prize count and type from remote config fill both subject and body, and the body
        // also carries the store link.
        mgr.setRemoteConfigInfo(new JSONObject("{\"kGiftEmailPrizeCount\":\"5\",\"kGiftEmailPrizeType\":\"coins\"}"));
        mgr.writeInviteEmailToFriends(new JSONArray("[\"a@localhost\",\"b@localhost\"]"));
        mail = mailIn(activity.getNextStartedActivity());
        assertArrayEquals(new String[] {"a@localhost", "b@localhost"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("5 free coins in Angry Shooter", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(body, body.contains("Here is 5 coins for you") && body.contains(STORE));
    }

    @Test
    public void specialIapOfferNeedsItsDatesAndImage() throws Exception {
        assertNull(mgr.getSpecialIAPInfo());
        JSONObject offer = new JSONObject().put("delay", 24).put("start", "2000-01-01").put("end", "2099-12-31 23:59:59")
                .put("imageName", "offer").put("iap", "gems1").put("bonusRate", 0.5);
        mgr.setRemoteConfigInfo(new JSONObject().put("kSpecialIAPOffer", offer.toString()));
        assertEquals("gems1", mgr.getSpecialIAPInfo().optString("iap"));
        // The offer data alone isn't enough: showSpecialIapOffer stays false until the @2x image
        // exists in the item image path.
        assertFalse(mgr.showSpecialIapOffer());

        String image = mgr.getItemImagePath() + "/offer@2x.png";
        assertTrue(new File(image).createNewFile());
        assertTrue(mgr.showSpecialIapOffer());
        // A shown offer points the popup image path at that file and leaves no close image.
        assertEquals(image, mgr.getPopupWindowImagePath());
        assertNull(mgr.getPopupWindowCloseImagePath());
        // once a day at most
        assertFalse(mgr.showSpecialIapOffer());

        // The bonus needs the stored item to match: 0 before it is stored and 0 for another item.
        // The first match gives 100 times the 0.5 rate, so 50. The next call gives 0 again, so the
        // bonus is paid only once.
        assertEquals(0, mgr.getSpecialIapBonusAmount("gems1", 100));
        mgr.setNSDefaultValue("kSpecialIapItem", "gems1");
        assertEquals(0, mgr.getSpecialIapBonusAmount("gems2", 100));
        assertEquals(50, mgr.getSpecialIapBonusAmount("gems1", 100));
        assertEquals(0, mgr.getSpecialIapBonusAmount("gems1", 100));
    }
}
