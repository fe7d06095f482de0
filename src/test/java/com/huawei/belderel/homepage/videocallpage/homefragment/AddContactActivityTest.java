/*
 * Drives the add-contact and contact-modify pages under Robolectric against the contact server
 * that VideoCallSignIn sets up, and checks both what the pages show and what the server keeps.
 * setUp and tearDown wrap each test in the helper's setup and teardown. Each test signs in first,
 * so the pages talk to the server as that account. add runs a full add through the page and blocks
 * until the page closes, so the contacts are on the server and in the local database before a
 * modify page opens.
 */
package com.huawei.belderel.homepage.videocallpage.homefragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.huawei.belderel.R;
import com.huawei.belderel.homepage.videocallpage.ContactModifyActivity;
import com.huawei.belnevex.videocall.util.ContactHelper;
import com.huawei.belnevex.videocallshare.common.InitManager;
import com.huawei.belnevex.videocallshare.contact.ContactManager;
import com.huawei.belnevex.videocallshare.data.EnContactInfo;
import com.huawei.belnevex.videocallshare.util.TextUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import videocall.VideoCallSignIn;

/** The add-contact page: its checks, then the contact server. */
@RunWith(RobolectricTestRunner.class)
public class AddContactActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        VideoCallSignIn.setUp(app);
    }

    @After
    public void tearDown() {
        VideoCallSignIn.tearDown();
    }

    /**
     * Clears any last-click time stored on the confirm view under R.id.last_click_time before
     * clicking, so each call is a fresh tap even when a test taps several times in a row.
     */
    private static void confirm(Activity page) {
        View confirm = page.findViewById(R.id.confirmImg);
        confirm.setTag(R.id.last_click_time, null);
        confirm.performClick();
    }

    /**
     * Adds one contact through a new add-contact page and returns only once the page is finishing,
     * which it does after the server's answer. The country code is set on the field directly, so
     * the number sent is +86 followed by the typed digits.
     */
    private void add(String nickname, String number) {
        AddContactActivity page = Robolectric.buildActivity(AddContactActivity.class).setup().get();
        page.countryCode = "+86";
        ((EditText) page.findViewById(R.id.addNickNameEdit)).setText(nickname);
        ((EditText) page.findViewById(R.id.addPhoenNumberEdit)).setText(number);
        confirm(page);
        VideoCallSignIn.idleUntil(page::isFinishing);
    }

    // A number too short is refused on the page; a valid one goes to the contact server, the page
    // closes on its answer, and the contact list the server gives back holds the new contact
    @Test
    public void invalidNumberIsRefusedAndAValidOneIsAddedOnTheServer() {
        VideoCallSignIn.signIn(app, "20005", "+8613800000006");
        AddContactActivity page = Robolectric.buildActivity(AddContactActivity.class).setup().get();
        assertFalse(page.isFinishing());
        // the country picker answers with the dialing code
        page.countryCode = "+86";

        ((EditText) page.findViewById(R.id.addNickNameEdit)).setText("Grandma");
        ((EditText) page.findViewById(R.id.addPhoenNumberEdit)).setText("123");
        // Counting toasts before and after the tap, rather than reading the latest text, shows
        // that this tap raised one, whatever earlier tests left.
        int toasts = ShadowToast.shownToastCount();
        confirm(page);
        assertTrue(ShadowToast.shownToastCount() > toasts);
        // A pending count of zero shows that the refused number never reached the server.
        assertEquals(0, page.pendingCount.get());

        ((EditText) page.findViewById(R.id.addPhoenNumberEdit)).setText("138 0000 0007");
        // The page keeps the typed number with its spaces removed, so "138 0000 0007" becomes
        // "13800000007" before any tap.
        assertEquals("13800000007", page.phoneNumber);
        confirm(page);
        // the add request is out; the page waits for the contact server's answer
        assertEquals(1, page.pendingCount.get());
        // A second tap while the first request is still out sends nothing more, so the count stays
        // at one.
        confirm(page);
        assertEquals(1, page.pendingCount.get());
        VideoCallSignIn.idleUntil(page::isFinishing);
        assertTrue(page.isFinishing());
        // The count drops back to zero once the answer has come and the page closes.
        assertEquals(0, page.pendingCount.get());

        // Asks the server for the whole list outside the page. Each message is copied with
        // Message.obtain because the looper recycles a message once its handler returns.
        List<Message> answers = new ArrayList<>();
        new ContactManager(app, new Handler(Looper.getMainLooper(), msg -> answers.add(Message.obtain(msg))))
                .query(0, 0L, InitManager.TV_APP_TYPE, null);
        VideoCallSignIn.idleUntil(() -> !answers.isEmpty());
        // The test expects the list answer under code 1538, holding a single contact whose number
        // is the country code +86 joined to the cleaned digits.
        assertEquals(1538, answers.get(0).what);
        List<EnContactInfo> contacts = TextUtil.convertObjToList(answers.get(0).obj, EnContactInfo.class);
        assertEquals(1, contacts.size());
        assertEquals("Grandma", contacts.get(0).getNickName());
        assertEquals("+8613800000007", contacts.get(0).getPhoneNumber());
    }

    // A contact's new number is checked against the other contacts: a second "Grandma" cannot take
    // the number the first one has
    @Test
    public void aModifiedNumberThatAnotherContactOfTheSameNameHasIsRefused() {
        VideoCallSignIn.signIn(app, "20005", "+8613800000006");
        add("Grandma", "13800000007");
        add("Grandma", "13800000008");
        // Stays null if no stored contact has the second number, and the modify page would then
        // get a null contact extra.
        EnContactInfo second = null;
        for (EnContactInfo contact : ContactHelper.getRemoteEnContactsFromDatabase(true)) {
            if ("+8613800000008".equals(contact.getPhoneNumber())) {
                second = contact;
            }
        }
        // The modify page takes the contact to edit from the encontact extra.
        Intent intent = new Intent(app, ContactModifyActivity.class).putExtra("encontact", second);
        ContactModifyActivity page = Robolectric.buildActivity(ContactModifyActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.modifyPhoneNumberEdit)).setText("13800000007");
        confirm(page);
        shadowOf(Looper.getMainLooper()).idle();
        // The page refuses the change with this toast and stays open, because the first Grandma
        // already holds that number.
        assertEquals(app.getString(R.string.number_and_nickname_both_exist), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    // A change the contact server refuses (the contact was deleted meanwhile) is not taken as made: a
    // second tap asks the server again instead of closing the page as if nothing had changed
    @Test
    public void aChangeTheServerRefusedIsSentAgainOnTheNextTap() {
        VideoCallSignIn.signIn(app, "20005", "+8613800000006");
        add("Grandma", "13800000007");
        // This local copy is still used after the server deletes the contact, so the modify page
        // below edits a contact the server no longer has.
        EnContactInfo contact = ContactHelper.getRemoteEnContactsFromDatabase(true).get(0);
        List<Message> answers = new ArrayList<>();
        new ContactManager(app, new Handler(Looper.getMainLooper(), msg -> answers.add(Message.obtain(msg))))
                .delete(Collections.singletonList(contact), InitManager.TV_TYPE, "");
        VideoCallSignIn.idleUntil(() -> !answers.isEmpty());
        Intent intent = new Intent(app, ContactModifyActivity.class).putExtra("encontact", contact);
        ContactModifyActivity page = Robolectric.buildActivity(ContactModifyActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.modifyNickNameEdit)).setText("Grandpa");
        String refused = app.getString(R.string.modify_contact_failure);
        // Two taps. On each one the server refuses, the failure toast shows and the page stays
        // open. The second pass shows that the first refusal was not stored as a change already
        // made.
        for (int tap = 0; tap < 2; tap++) {
            int toasts = ShadowToast.shownToastCount();
            confirm(page);
            // toasts is declared inside the loop, so the lambda captures each pass's own count and
            // the wait ends only on a toast raised by this tap.
            VideoCallSignIn.idleUntil(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals(refused, ShadowToast.getTextOfLatestToast());
            assertFalse(page.isFinishing());
        }
    }
}
