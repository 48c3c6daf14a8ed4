/*
 * Checks the contact screen opened from the home screen's llcontact view. The first test sends an
 * empty message and expects a toast and no started intent, then types a message and expects a mail
 * intent carrying it. The second test taps contact twice online and once after offline(). Each tap
 * must open ContactActivity directly, and AdManager.loadCount must stay 0 throughout.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.contact;

import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.freshProcess;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.launch;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.nextStarted;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.offline;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.open;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.gardarix.diskdigger.greatstuffapps.dumpster.MainActivity;
import com.gardarix.diskdigger.greatstuffapps.dumpster.R;
import com.gardarix.diskdigger.greatstuffapps.dumpster.adsconfig.AdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    @Before
    public void setUp() {
        freshProcess();
    }

    @Test
    public void contactPassesTheAdGateAndSendsTheMessageByMail() {
        MainActivity home = launch();
        tap(home.findViewById(R.id.llcontact));
        ContactActivity contact = open(nextStarted());

        tap(contact.findViewById(R.id.contactSend));
        // An empty message is refused with a toast and nothing is started.
        assertEquals("Please write a message", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        ((EditText) contact.findViewById(R.id.contactMessage)).setText("The scan missed my card");
        tap(contact.findViewById(R.id.contactSend));
        // The mail intent must use ACTION_SENDTO with a mailto address and carry the typed text as
        // EXTRA_TEXT.
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@mail.example", mail.getDataString());
        assertEquals("The scan missed my card", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void contactTurnsAlternateOnlineWithoutHouseAdsAndOfflineOpenDirectly() {
        MainActivity home = launch();
        // Both consecutive taps, one per turn, must start ContactActivity, and no ad load is
        // counted, so neither turn shows an ad first.
        for (int turn = 0; turn < 2; turn++) {
            tap(home.findViewById(R.id.llcontact));
            assertEquals(ContactActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
        assertEquals(0, AdManager.loadCount);

        // Offline, the tap still opens contact directly, and the load count stays at 0.
        offline();
        tap(home.findViewById(R.id.llcontact));
        assertEquals(ContactActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(0, AdManager.loadCount);
    }
}
