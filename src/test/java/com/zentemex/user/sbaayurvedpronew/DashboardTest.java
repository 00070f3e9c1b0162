/*
 * Drives the dashboard, report, handwritten-order and order-screen menu activities under
 * Robolectric by clicking views or menu items, then reads back the intents they start, the toasts
 * they show and the rows they write. Tests that need a user log in through OrderTest.session, set
 * an activity up to resumed, then act and assert. The next helper consumes started intents one at
 * a time, so the order of next calls must match the order in which the screen starts activities.
 * Asynchronous results are awaited with waitFor before any toast or table is read.
 */
package com.zentemex.user.sbaayurvedpronew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The dashboards, the MR's report, the handwritten order and the order screens' menu. */
public class DashboardTest extends AppTest {

    /**
     * Pops the next recorded started intent from the activity's shadow and gives its component
     * class name, or null when the queue is empty; the intent is removed, so a second call reads
     * the one after it.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void doctorDashboardOpensCatalogueOrHandwrittenOrder() {
        DoctorDashboard activity = Robolectric.setupActivity(DoctorDashboard.class);
        // The handwritten-order button must leave the dashboard running, while the catalogue
        // button below is expected to finish it.
        activity.findViewById(R.id.manualorder).performClick();
        assertEquals(HandwrittenTextActivity.class.getName(), next(activity));
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.addorder).performClick();
        assertEquals(MedicineCategoryListActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mrDashboardOpensReportingAndTheAddOrderPrompt() {
        MRDashboard activity = Robolectric.setupActivity(MRDashboard.class);
        activity.findViewById(R.id.dailyreporting).performClick();
        assertEquals(MrReportingActivity.class.getName(), next(activity));
        activity.findViewById(R.id.addorder).performClick();
        // The add-order button shows a dialog; both of its choices are clicked on that same
        // dialog, and each is expected to start its own screen.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.findViewById(R.id.sendwthwhatsapp).performClick();
        assertEquals(HandwrittenTextActivity.class.getName(), next(activity));
        prompt.findViewById(R.id.normalorder).performClick();
        assertEquals(MedicineCategoryListActivity.class.getName(), next(activity));
        // Back is overridden on this dashboard: a toast appears and the activity keeps running.
        activity.onBackPressed();
        assertEquals("Back press disabled!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void mrReportIsWrittenWithTheMrsDetails() throws Exception {
        // The MR session supplies the id used to find the written row, and the username and
        // contact number the report is expected to carry.
        String id = OrderTest.session("MR");
        MrReportingActivity activity = Robolectric.setupActivity(MrReportingActivity.class);
        ((EditText) activity.findViewById(R.id.txtremarks)).setText("Met Dr. Mehta and Dr. Shah");
        activity.findViewById(R.id.submitreport).performClick();
        // The toast appears only once the submission finishes, so the test polls for any toast
        // before reading it.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Report submitted", ShadowToast.getTextOfLatestToast());
        List<String> row = sql("select Customer_id, CustomerName, ContactNo, Remarks, ReportingDate, ReportingTime from MrReporting where Customer_id = ?", id).get(0);
        assertEquals(id, row.get(0));
        assertEquals("asha", row.get(1));
        assertEquals("5551112222", row.get(2));
        assertEquals("Met Dr. Mehta and Dr. Shah", row.get(3));
        // ReportingDate holds a four-digit year, then a two-digit month and day, joined by " / "
        // with a trailing space; ReportingTime uses the 12-hour clock, hours 01 to 12, followed by
        // AM or PM. The failing value is passed as the assertion message.
        assertTrue(row.get(4), row.get(4).matches("\\d{4} / \\d\\d / \\d\\d "));
        assertTrue(row.get(5), row.get(5).matches("(0[1-9]|1[0-2]):[0-5]\\d (AM|PM)"));
    }

    @Test
    public void handwrittenOrderGoesToWhatsAppThenLogsOut() throws Exception {
        OrderTest.session("Doctor");
        HandwrittenTextActivity activity = Robolectric.setupActivity(HandwrittenTextActivity.class);
        ((EditText) activity.findViewById(R.id.txtorder)).setText("Triphala Churna 2 x 100 g");
        activity.findViewById(R.id.sendwithwhtaps).performClick();
        // the tap returns at once; the log out follows the text sent to WhatsApp 20 s later
        assertTrue(new Sessionmanagement(activity).isLoggedIn());
        // the most recent first: the log out after the text sent to WhatsApp
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null
                && shadowOf(activity).peekNextStartedActivity().getComponent() != null);
        assertEquals(MainActivity.class.getName(), next(activity));
        // The send intent is checked after the log-out one because it is second in the queue.
        Intent whatsapp = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, whatsapp.getAction());
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals("text/plain", whatsapp.getType());
        assertEquals("Triphala Churna 2 x 100 g", whatsapp.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(new Sessionmanagement(activity).isLoggedIn());
    }

    @Test
    public void orderScreensMenuOpensScreensOnlyWhenLoggedIn() {
        OrderTest.session("Doctor");
        BuyProductsActivity activity = Robolectric.setupActivity(BuyProductsActivity.class);
        // Parallel arrays: tapping items[i] is expected to start screens[i].
        int[] items = {R.id.action_cart, R.id.action_other_order, R.id.action_order_details};
        Class<?>[] screens = {CartItemsActivity.class, OtherOrderActivity.class, OrderdetailsActivity.class};
        for (int i = 0; i < items.length; i++) {
            shadowOf(activity).clickMenuItem(items[i]);
            assertEquals(screens[i].getName(), next(activity));
        }
        // After logging out, one pending intent is drained so that the loop below reads only what
        // each menu item starts.
        new Sessionmanagement(activity).logoutUser();
        next(activity);
        for (int item : items) {
            // Toasts are cleared on each pass so an earlier toast cannot satisfy the check.
            ShadowToast.reset();
            shadowOf(activity).clickMenuItem(item);
            assertEquals("You should Login first", ShadowToast.getTextOfLatestToast());
            Intent main = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            // The login redirect carries loginarea "2", which MainActivityTest shows opens the
            // users fragment.
            assertEquals("2", main.getStringExtra("loginarea"));
        }
    }

    @Test
    public void logOutFromTheMenuStartsMainActivityOnce() {
        Class<?>[] screens = {BuyProductsActivity.class, OrderdetailsActivity.class, OtherOrderActivity.class,
                MedicineCategoryListActivity.class};
        for (Class<?> screen : screens) {
            // A fresh session is needed on each pass, since the previous pass logged out.
            OrderTest.session("Doctor");
            Activity activity = Robolectric.setupActivity(screen.asSubclass(Activity.class));
            // Intents started during setup are dropped so the checks below see only the log-out's
            // intent.
            shadowOf(activity).clearNextStartedActivities();
            ShadowToast.reset();
            shadowOf(activity).clickMenuItem(R.id.action_logoutuser);
            assertFalse(new Sessionmanagement(activity).isLoggedIn());
            Intent main = shadowOf(activity).getNextStartedActivity();
            assertEquals(screen.getName(), MainActivity.class.getName(), main.getComponent().getClassName());
            // The screen name is the failure message; the log-out intent must carry
            // FLAG_ACTIVITY_CLEAR_TOP, and the next line requires that exactly one intent was
            // started.
            assertTrue(screen.getName(), (main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            assertEquals(screen.getName(), null, next(activity));
            // The log-out item must not also take the not-logged-in path that the other menu items
            // take.
            assertNotEquals("You should Login first", ShadowToast.getTextOfLatestToast());
        }
    }
}
