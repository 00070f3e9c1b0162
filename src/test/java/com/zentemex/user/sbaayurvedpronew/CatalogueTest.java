/*
 * Follows the catalogue from the category list to a medicine's details and its buy button, reading
 * the rows the screens draw after their requests come back. Rows are read by child index, so each
 * check waits until the list holds the expected count. A second test breaks the network route and
 * waits for the error toast.
 */
package com.zentemex.user.sbaayurvedpronew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The catalogue from the web API stand-in. */
public class CatalogueTest extends AppTest {

    /**
     * position is the laid-out child index, which matches the data index only while all rows fit
     * on screen.
     */
    private static String title(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    /**
     * A real down and up 50 ms apart at the row's centre, so that a touch listener on the list
     * sees a single tap, which performClick would not produce.
     */
    private static void tap(RecyclerView list, View row) {
        long now = SystemClock.uptimeMillis();
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void categoryListToMedicinesToDetails() throws Exception {
        MedicineCategoryListActivity categories = Robolectric.setupActivity(MedicineCategoryListActivity.class);
        final RecyclerView catList = categories.findViewById(R.id.recycler_view2);
        waitFor(() -> catList.getChildCount() == 3);
        assertEquals("Asava and Arishta", title(catList, 0, R.id.medicinecategorytitle));
        assertEquals("Churna", title(catList, 1, R.id.medicinecategorytitle));
        assertEquals("Vati", title(catList, 2, R.id.medicinecategorytitle));

        // The second category, Churna, carries the id "1".
        tap(catList, catList.getChildAt(1));
        Intent medicinesIntent = shadowOf(categories).getNextStartedActivity();
        assertEquals(MedicineListItemsActivity.class.getName(), medicinesIntent.getComponent().getClassName());
        assertEquals("1", medicinesIntent.getStringExtra("id"));

        MedicineListItemsActivity medicines = Robolectric.buildActivity(MedicineListItemsActivity.class, medicinesIntent).setup().get();
        final RecyclerView medList = medicines.findViewById(R.id.recycler_view);
        waitFor(() -> medList.getChildCount() == 3);
        assertEquals("Avipattikar Churna", title(medList, 0, R.id.title));
        assertEquals("Triphala Churna", title(medList, 2, R.id.title));

        ((EditText) medicines.findViewById(R.id.searchmedicine)).setText("tri");
        waitFor(() -> medList.getChildCount() == 1);
        assertEquals("Triphala Churna", title(medList, 0, R.id.title));
        // The medicine rows open the details screen from a plain click on the row view.
        medList.getChildAt(0).performClick();
        Intent detailsIntent = shadowOf(medicines).getNextStartedActivity();
        assertEquals(MedicineDetails.class.getName(), detailsIntent.getComponent().getClassName());
        assertEquals("101", detailsIntent.getStringExtra("id"));

        MedicineDetails details = Robolectric.buildActivity(MedicineDetails.class, detailsIntent).setup().get();
        final TextView name = details.findViewById(R.id.medicine_name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("Triphala Churna", name.getText().toString());
        assertEquals("Warm water", ((TextView) details.findViewById(R.id.anupan_text)).getText().toString());
        // Each ingredient becomes one line: a marker character, two spaces, the text and a
        // newline.
        assertEquals("\u25CF  Amla\n\u25CF  Haritaki\n\u25CF  Bibhitaki\n",
                ((TextView) details.findViewById(R.id.ingredients_text)).getText().toString());
        assertEquals("\u25CF  Mild laxative\n\u25CF  Rasayana\n",
                ((TextView) details.findViewById(R.id.properties_text)).getText().toString());
        // loaded again, the lists show the medicine's lines once
        final TextView properties = details.findViewById(R.id.properties_text);
        properties.setText("");
        // Running the loader again on the same screen must not append a second copy of the lines.
        details.new AsyncTaskRunner(details).execute();
        waitFor(() -> properties.getText().length() > 0);
        assertEquals("\u25CF  Mild laxative\n\u25CF  Rasayana\n",
                ((TextView) details.findViewById(R.id.properties_text)).getText().toString());

        // Buy now: logged out it asks for a login, logged in it opens the buy screen with the name
        details.findViewById(R.id.button_buynow).performClick();
        // Started through the application context, so it is read from the application's shadow.
        Intent login = shadowOf(details.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), login.getComponent().getClassName());
        // "2" makes MainActivity open the login choice.
        assertEquals("2", login.getStringExtra("loginarea"));
        // Storing a session is enough for Buy now to go straight to the buy screen.
        new Sessionmanagement(details).createLoginSession("R1", "Doctor", "doc", "d@x", "Pune", "C1", "5550001111", "D", "K");
        details.findViewById(R.id.button_buynow).performClick();
        Intent buy = shadowOf(details.getApplication()).getNextStartedActivity();
        assertEquals(BuyProductsActivity.class.getName(), buy.getComponent().getClassName());
        // Here the "id" extra carries the medicine name, not its id.
        assertEquals("Triphala Churna", buy.getStringExtra("id"));
    }

    @Test
    public void unreachableServerShowsServerError() throws Exception {
        String port = System.getProperty("http.proxyPort");
        // With the proxy port set to 1 the request cannot connect, so Volley's error listener
        // shows the toast.
        System.setProperty("http.proxyPort", "1");
        try {
            Robolectric.setupActivity(MedicineCategoryListActivity.class);
            waitFor(() -> "Server Error...".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restored in finally so that later tests reach the server again.
            System.setProperty("http.proxyPort", port);
        }
    }
}
