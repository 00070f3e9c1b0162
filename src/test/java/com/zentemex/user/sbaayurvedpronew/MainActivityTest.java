/*
 * Starts MainActivity with different intents under Robolectric, then checks which fragment fills
 * frame_container and which activities its buttons start. The start helper runs the activity to
 * resumed and idles the main looper, so fragment transactions are committed before shown reads the
 * container. Started intents are consumed through next, so each click is followed by reading its
 * intent. Extras decide the first fragment: loginarea "2" gives the users fragment, and no extra
 * gives home.
 */
package com.zentemex.user.sbaayurvedpronew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The launcher, its fragments, and the screens they open. */
public class MainActivityTest extends AppTest {

    /**
     * Fragment currently attached to frame_container, or null if none is attached.
     */
    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Commits pending fragment transactions; without this idle the container may still be
        // empty.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Intent next(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherOpensHome() throws Exception {
        // Resolves the launch intent from the manifest, so the test fails if MainActivity stops
        // being the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = start(launch);
        assertTrue(shown(activity) instanceof HomeFragment);
        System.out.println("Reached " + activity.getClass().getSimpleName() + " showing "
                + shown(activity).getClass().getSimpleName());
    }

    @Test
    public void loginAreaTwoShowsUsersAndTrackOrderOpens() {
        MainActivity activity = start(new Intent().putExtra("loginarea", "2"));
        assertTrue(shown(activity) instanceof UsersFragment);
        activity.findViewById(R.id.homebtn).performClick();
        // The home button swaps the fragment through a transaction, so the looper must be idled
        // before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof HomeFragment);
        activity.findViewById(R.id.trackorderbtn).performClick();
        assertEquals(TrackOrderActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void homeOpensAboutContactAndProducts() {
        MainActivity activity = start(new Intent());
        activity.findViewById(R.id.aboutuspage).performClick();
        // The about and contact intents are kept and passed to their activities below, so those
        // screens start with whatever extras MainActivity set.
        Intent about = next(activity);
        activity.findViewById(R.id.contactuspage).performClick();
        Intent contact = next(activity);
        activity.findViewById(R.id.products).performClick();
        assertEquals(MedicineCategoryListActivity.class.getName(), next(activity).getComponent().getClassName());

        AboutUsActivity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertTrue(text(aboutUs, aboutUs.getString(R.string.about_text)));
        ContactUsActivity contactUs = Robolectric.buildActivity(ContactUsActivity.class, contact).setup().get();
        assertTrue(text(contactUs, contactUs.getString(R.string.contact_text)));
    }

    @Test
    public void usersLoginButtonsOpenLoginWithTheirCategory() {
        MainActivity activity = start(new Intent().putExtra("loginarea", "2"));
        // Parallel arrays: buttons[i] is expected to open LoginActivity with logincategory
        // categories[i]; note that the admin button maps to "Doctor".
        int[] buttons = {R.id.adminloginbtn, R.id.distributorloginbtn, R.id.mrloginbtn};
        String[] categories = {"Doctor", "Distributor", "MR"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent login = next(activity);
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            assertEquals(categories[i], login.getStringExtra("logincategory"));
        }
        // logged in, a tap opens the user's own screen, once
        OrderTest.session("MR");
        // A new activity is started after logging in so that it reads the session when it is
        // created.
        activity = start(new Intent().putExtra("loginarea", "2"));
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.adminloginbtn).performClick();
        assertEquals(MRDashboard.class.getName(), next(activity).getComponent().getClassName());
        // Null here means the tap started only one activity.
        assertEquals(null, next(activity));
    }

    /**
     * True when the window holds a view whose text contains wanted (findViewsWithText matches
     * case-insensitively) and the first such view is a TextView.
     */
    private static boolean text(android.app.Activity activity, String wanted) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, wanted, android.view.View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty() && found.get(0) instanceof TextView;
    }
}
