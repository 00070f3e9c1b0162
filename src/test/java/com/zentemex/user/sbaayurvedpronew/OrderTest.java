/*
 * Exercises the cart, order, status and tracking screens against the tables that sql reads and
 * writes, and against the messages that outbox collects. Each test first logs a user in with
 * session, whose unique customer id keeps its rows apart from those of other tests. Many tests
 * then seed CartItems, MrCartItems or OrderPlaced directly before starting a screen. Screens are
 * driven by typing and clicking, with waitFor or looper idling so background work finishes before
 * toasts, intents or tables are checked. MR users are expected to use MrCartItems and
 * MrOrderPlaced, and other user types CartItems and OrderPlaced.
 */
package com.zentemex.user.sbaayurvedpronew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Cart, order, status page and tracking, on the database stand-in. */
public class OrderTest extends AppTest {

    /** Logs a user of the type in (as LoginActivity stores it); returns the customer id. */
    static String session(String type) {
        // nanoTime makes each id distinct, so queries filtered by Customer_id see only the rows
        // written for this call.
        String id = "SBAR" + System.nanoTime();
        // The tests below expect the username argument in reports and the last two arguments
        // joined by a space as CustomerName in orders; the contact number becomes ContactNo.
        new Sessionmanagement(RuntimeEnvironment.getApplication()).createLoginSession("DR-77", type, "asha",
                "asha@mail.example", "12 Main Road, Pune", id, "5551112222", "Asha", "Rao");
        return id;
    }

    /**
     * Throws ClassCastException if the view with that id is not an EditText.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads the cart count shown on the menu badge by drawing the badge layer of the cart icon
     * onto a canvas whose drawText records the string instead of painting it. Returns null if the
     * badge draws no text, and needs the options menu to exist already.
     */
    private static String badge(BuyProductsActivity activity) {
        Drawable badge = ((LayerDrawable) activity.menu.findItem(R.id.action_cart).getIcon())
                .findDrawableByLayerId(R.id.ic_badge);
        final String[] drawn = {null};
        // Drawing uses the drawable's bounds, so they are set to match the 48x48 bitmap.
        badge.setBounds(0, 0, 48, 48);
        badge.draw(new Canvas(Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn[0] = text;
            }
        });
        return drawn[0];
    }

    private static void addToCart(BuyProductsActivity activity, String quantity) throws Exception {
        type(activity, R.id.quantity, quantity);
        // Reset first so the wait below ends on this tap's toast, not an earlier one.
        ShadowToast.reset();
        activity.findViewById(R.id.addtocart).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    /**
     * Returns the first view in the row whose text contains the given text; throws
     * IndexOutOfBoundsException when none matches.
     */
    private static View button(View row, String text) {
        ArrayList<View> found = new ArrayList<>();
        row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    @Test
    public void buyProductsChecksQuantityAndCountsTheCartOnTheBadge() throws Exception {
        String id = session("Doctor");
        // The id extra names the medicine the screen shows.
        BuyProductsActivity activity = Robolectric.buildActivity(BuyProductsActivity.class,
                new Intent().putExtra("id", "Triphala Churna")).setup().get();
        // Lets work posted during setup run before the form is used.
        shadowOf(Looper.getMainLooper()).idle();
        EditText quantity = activity.findViewById(R.id.quantity);
        type(activity, R.id.quantity, "");
        activity.findViewById(R.id.addtocart).performClick();
        assertEquals("Please Enter Quantity Of Products", quantity.getError().toString());
        type(activity, R.id.quantity, "0");
        activity.findViewById(R.id.addtocart).performClick();
        assertEquals("Quantity Must Be Greater Than '0'", quantity.getError().toString());
        // Eleven digits is beyond the int maximum of 2147483647; the test expects the
        // invalid-quantity error here, not the zero one.
        type(activity, R.id.quantity, "99999999999");
        activity.findViewById(R.id.addtocart).performClick();
        assertEquals("Please Enter a Valid Quantity", quantity.getError().toString());
        // no pack size chosen yet: nothing goes into the cart
        type(activity, R.id.quantity, "2");
        activity.findViewById(R.id.addtocart).performClick();
        assertEquals("Please Select Pack Size", ShadowToast.getTextOfLatestToast());

        // pck2 is expected to store "500 g", and others the text typed into othersizepack.
        activity.packsizegrp.check(R.id.pck2);
        addToCart(activity, "2");
        assertEquals("Your items has been successfully added into cart", ShadowToast.getTextOfLatestToast());
        assertEquals("1", badge(activity));
        activity.packsizegrp.check(R.id.others);
        type(activity, R.id.othersizepack, "250 g");
        addToCart(activity, "1");
        // The badge counts cart rows, not units: after quantities 2 and then 1 it reads "2", not
        // "3".
        assertEquals("2", badge(activity));
        // ContactNo comes from the session; the rejected taps above added no rows.
        assertEquals(Arrays.asList(Arrays.asList("5551112222", "Triphala Churna", "500 g", "2"),
                Arrays.asList("5551112222", "Triphala Churna", "250 g", "1")),
                sql("select ContactNo, Medicine_name, Pack_size, Quantity from CartItems where Customer_id = ? order by Id", id));
    }

    @Test
    public void otherOrderOfAnMrGoesToTheMrCart() throws Exception {
        String id = session("MR");
        OtherOrderActivity activity = Robolectric.setupActivity(OtherOrderActivity.class);
        type(activity, R.id.txtmedicinename, "Mahasudarshan Kadha");
        // On this screen packsizegrp is a text field, so type can fill it.
        type(activity, R.id.packsizegrp, "200 ml");
        type(activity, R.id.quantity, "3");
        activity.findViewById(R.id.addtocart).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Your items has been successfully added into cart", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(Arrays.asList("Mahasudarshan Kadha", "200 ml", "3")),
                sql("select Medicine_name, Pack_size, Quantity from MrCartItems where Customer_id = ?", id));
        // An MR order must leave the ordinary cart untouched.
        assertTrue(sql("select * from CartItems where Customer_id = ?", id).isEmpty());
    }

    @Test
    public void cartListsEditsAndDeletesRows() throws Exception {
        String id = session("Distributor");
        sql("insert into CartItems values (?,?,?,?,?,?)", id, "5551112222", "Chandraprabha Vati", "1 kg", "1", "2026 / 12 / 18 ");
        sql("insert into CartItems values (?,?,?,?,?,?)", id, "5551112222", "Dashmularishta", "500 g", "4", "2026 / 12 / 18 ");
        // Open server sessions are counted before the screen opens, to compare with the count
        // after its calls.
        int sessions = openSessions();
        CartItemsActivity activity = Robolectric.setupActivity(CartItemsActivity.class);
        // The MR-only block stays hidden for a distributor.
        assertEquals(View.GONE, activity.findViewById(R.id.mractivecontent).getVisibility());
        RecyclerView list = activity.findViewById(R.id.cartitems_recycler_view);
        // Idling lets the adapter bind and the RecyclerView lay out its rows.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        // Rows are shown in insertion order, so the second child is the second row inserted.
        assertEquals("Dashmularishta", ((TextView) list.getChildAt(1).findViewById(R.id.medicintitle)).getText().toString());

        button(list.getChildAt(0), "Edit").performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.editTextDialogUserInputpacksize)).setText("500 g");
        ((EditText) dialog.findViewById(R.id.editTextDialogUserInputquantity)).setText("6");
        // The positive button saves the dialog's pack size and quantity to the first row; the
        // second row stays unchanged.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Update Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(Arrays.asList("Chandraprabha Vati", "500 g", "6"), Arrays.asList("Dashmularishta", "500 g", "4")),
                sql("select Medicine_name, Pack_size, Quantity from CartItems where Customer_id = ? order by Id", id));

        button(list.getChildAt(1), "Delete").performClick();
        // The delete toast appears at once, without idling.
        assertEquals("Row successfully deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(Arrays.asList("Chandraprabha Vati")),
                sql("select Medicine_name from CartItems where Customer_id = ?", id));
        // After a delete, the screen restarts itself to reload the list.
        assertEquals(CartItemsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // each call closes its connection to the server
        assertTrue(openSessions() <= sessions);
    }

    private static int openSessions() throws Exception {
        // Number of open connection sessions on the server, read through sql.
        return Integer.parseInt(sql("select count(*) from INFORMATION_SCHEMA.SESSIONS").get(0).get(0));
    }

    @Test
    public void mrCheckoutFromTheCartWritesTheOrderWithItsCount() throws Exception {
        String mr = session("MR");
        sql("insert into MrCartItems values (?,?,?,?,?,?)", mr, "5551112222", "Arogyavardhini Vati", "100 g", "2", "2026 / 12 / 18 ");
        sql("insert into MrCartItems values (?,?,?,?,?,?)", mr, "5551112222", "Dashmularishta", "500 g", "1", "2026 / 12 / 18 ");
        CartItemsActivity activity = Robolectric.setupActivity(CartItemsActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mractivecontent).getVisibility());
        type(activity, R.id.enterdrname, "Mehta");
        // The button is tapped twice, and the table is then expected to hold two rows for this MR.
        activity.findViewById(R.id.checkoutMritems).performClick();
        activity.findViewById(R.id.checkoutMritems).performClick();
        assertEquals("Your order has been placed successfully", ShadowToast.getTextOfLatestToast());
        List<List<String>> rows = sql("select Order_id, Id, DoctorName, ItemCount from MrOrderPlaced where Customer_id = ? order by Id", mr);
        assertEquals(2, rows.size());
        for (List<String> row : rows) {
            // Order_id is "SBA" plus the row's Id, so Id 12 gives "SBA12"; every row also carries
            // the typed doctor name and ItemCount "2", one per cart row.
            assertEquals("SBA" + row.get(1), row.get(0));
            assertEquals(Arrays.asList("Mehta", "2"), row.subList(2, 4));
        }
    }

    /**
     * True when any view in the activity's window contains the text, matched case-insensitively.
     */
    private static boolean shows(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void confirmOrderChecksCartAndDoctorNameThenWritesTheOrder() throws Exception {
        session("Doctor");
        OrderdetailsActivity empty = Robolectric.setupActivity(OrderdetailsActivity.class);
        empty.findViewById(R.id.confirmorder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The empty-cart message is found among the activity's own views.
        assertTrue(shows(empty, "Your Cart is Empty"));

        String mr = session("MR");
        sql("insert into MrCartItems values (?,?,?,?,?,?)", mr, "5551112222", "Arogyavardhini Vati", "100 g", "2", "2026 / 12 / 18 ");
        OrderdetailsActivity mrOrder = Robolectric.setupActivity(OrderdetailsActivity.class);
        assertEquals(View.VISIBLE, mrOrder.findViewById(R.id.enterdrname).getVisibility());
        mrOrder.findViewById(R.id.confirmorder).performClick();
        // An MR must enter a doctor name before confirming.
        assertEquals("Please Enter Doctor Name", ((EditText) mrOrder.findViewById(R.id.enterdrname)).getError().toString());
        type(mrOrder, R.id.enterdrname, "Mehta");
        // Cleared so the wait below ends on the intent from this tap.
        shadowOf(mrOrder).clearNextStartedActivities();
        mrOrder.findViewById(R.id.confirmorder).performClick();
        waitFor(() -> shadowOf(mrOrder).peekNextStartedActivity() != null);
        String mrOrderId = shadowOf(mrOrder).getNextStartedActivity().getStringExtra("orderid");
        // The typed name is stored with a "Dr. " prefix, so "Mehta" becomes "Dr. Mehta"; the MR
        // row's Status is "1", whereas the doctor's order below gets "pending".
        assertEquals(Arrays.asList(Arrays.asList(mrOrderId, "Dr. Mehta", "Asha Rao", "1", "1")),
                sql("select Order_id, DoctorName, CustomerName, ItemCount, Status from MrOrderPlaced where Customer_id = ?", mr));

        String doctor = session("Doctor");
        sql("insert into CartItems values (?,?,?,?,?,?)", doctor, "5551112222", "Triphala Churna", "100 g", "2", "2026 / 12 / 18 ");
        OrderdetailsActivity order = Robolectric.setupActivity(OrderdetailsActivity.class);
        // The item total counts cart rows: one row of quantity 2 shows "1".
        assertEquals("1", ((TextView) order.findViewById(R.id.txtitemtotalcount)).getText().toString());
        order.findViewById(R.id.confirmorder).performClick();
        waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        Intent status = shadowOf(order).getNextStartedActivity();
        assertEquals(StatusPage.class.getName(), status.getComponent().getClassName());
        List<List<String>> row = sql("select Order_id, CustomerType, CustomerName, ItemCount, OrderTime, Status, Id from OrderPlaced where Customer_id = ?", doctor);
        // The status page receives the id built as "SBA" plus the OrderPlaced row's Id.
        assertEquals("SBA" + row.get(0).get(6), status.getStringExtra("orderid"));
        assertEquals(Arrays.asList(status.getStringExtra("orderid"), "Doctor", "Asha Rao", "1"), row.get(0).subList(0, 4));
        assertTrue(row.get(0).get(4), row.get(0).get(4).matches("(0[1-9]|1[0-2]):[0-5]\\d (AM|PM)"));
        assertEquals("pending", row.get(0).get(5));
    }

    @Test
    public void statusPageSendsTheMessagesThenLogsOut() throws Exception {
        session("Doctor");
        // The order id comes from the intent extra and is shown exactly as given.
        StatusPage page = Robolectric.buildActivity(StatusPage.class, new Intent().putExtra("orderid", "SBA77")).setup().get();
        assertEquals("SBA77", ((TextView) page.findViewById(R.id.txtorderid)).getText().toString());
        // Advances the main looper's clock by three seconds so that delayed tasks posted by the
        // page run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // the messages go out in the background, the screen stays responsive
        assertTrue(new Sessionmanagement(page).isLoggedIn());
        // A one-element array lets the lambda store the intent it found.
        Intent[] started = new Intent[1];
        // The log-out intent is read from the application's shadow, not the page's.
        waitFor(() -> (started[0] = shadowOf(page.getApplication()).getNextStartedActivity()) != null);
        // Outbox lines are the number, a TAB, then the text, as HttpStub writes them. The
        // customer's text ends with a space after the quoted id, and a second number gets a notice
        // naming the user type and username.
        assertTrue(outbox().contains("5551112222\tYour order has been placed successfully orderid is : 'SBA77' "));
        assertTrue(outbox().contains("5550100000\tOne 'Doctor' whose name is 'asha' has placed an order please check your Admin panel"));
        assertFalse(new Sessionmanagement(page).isLoggedIn());
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
    }

    @Test
    public void trackOrderShowsTheOrderAndItsCart() throws Exception {
        String id = session("Doctor");
        sql("insert into CartItems values (?,?,?,?,?,?)", id, "5551112222", "Sitopaladi Churna", "100 g", "5", "2026 / 12 / 18 ");
        // The order id carries the session id so it differs on every run.
        sql("insert into OrderPlaced values (?,?,?,?,?,?,?,?,?,?,?,?)", "SBA-T" + id, "DR-77", "Doctor", id, "Asha Rao",
                "12 Main Road, Pune", "asha@mail.example", "5551112222", "1", "2026 / 12 / 18 ", "02:05 PM", "pending");
        TrackOrderActivity activity = Robolectric.setupActivity(TrackOrderActivity.class);
        type(activity, R.id.orderid, "SBA-T" + id);
        activity.findViewById(R.id.btntrack).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.orderdata).getVisibility());
        assertEquals("Asha Rao", ((TextView) activity.findViewById(R.id.txtcustomername)).getText().toString());
        assertEquals("02:05 PM", ((TextView) activity.findViewById(R.id.txtordertime)).getText().toString());
        activity.findViewById(R.id.viewcartlist).performClick();
        // A short idle lets the cart list bind before its children are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = activity.findViewById(R.id.cartitems_recycler_view);
        assertEquals(1, list.getChildCount());
        assertEquals("Sitopaladi Churna", ((TextView) list.getChildAt(0).findViewById(R.id.medicintitle)).getText().toString());

        // a second, unknown id on the same screen gets the screen's error toast
        type(activity, R.id.orderid, "SBA-NONE" + id);
        ShadowToast.reset();
        activity.findViewById(R.id.btntrack).performClick();
        // The text matches org.json's wording for a missing key, so the screen is expected to show
        // that exception's message when the answer lacks fetchorderdetail.
        assertEquals("No value for fetchorderdetail", ShadowToast.getTextOfLatestToast());
    }
}
