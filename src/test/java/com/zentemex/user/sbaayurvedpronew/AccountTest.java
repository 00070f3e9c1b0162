/*
 * Drives the register, login and forgot password screens through their views, then checks the
 * saved rows, the SMS outbox and the started activities. register and login are shared helpers:
 * each resets the toast or dialog state, clicks, and waits for the first sign that the background
 * work has ended. registerAndLogin chains them with an approval written straight into the
 * Registration table, which login requires.
 */
package com.zentemex.user.sbaayurvedpronew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Register, approve as the admin would, log in, forgot password, test SMS. */
public class AccountTest extends AppTest {

    /**
     * Counts registrations made through registerAndLogin, so that their names and phone numbers
     * differ within a run.
     */
    private static int users;

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Fills in and sends the register screen; waits for its closing toast. */
    static RegisterActivity register(int type, String user, String email, String phone) throws Exception {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        // type is a radio button id, such as R.id.doctorrdbtn, that selects the account kind.
        activity.registertyperdgrp.check(type);
        type(activity, R.id.drregisterationnum, "DR-77");
        type(activity, R.id.dsusername, "Veda Traders");
        type(activity, R.id.txtgstnum, "GST1");
        type(activity, R.id.rusername, "Asha");
        type(activity, R.id.ruserlname, "Rao");
        type(activity, R.id.username, user);
        type(activity, R.id.rcnfpassword, "pw-" + user);
        type(activity, R.id.useraddress, "12 Main Road, Pune");
        type(activity, R.id.emailid, email);
        type(activity, R.id.contactnumber, phone);
        // Reset so that the wait below ends on this click's toast and not an earlier one.
        ShadowToast.reset();
        activity.findViewById(R.id.register).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    /** Registers a user of the type, approves it on the stand-in as the admin would, and logs in. */
    static Intent registerAndLogin(int type, String category) throws Exception {
        // The run counter plus nanoTime keeps names unique across runs too, for example "user1x"
        // followed by the clock value; the first phone number is "555121".
        String user = "user" + (++users) + "x" + System.nanoTime();
        register(type, user, user + "@mail.example", "55512" + users);
        sql("update Registration set Status = 'approve' where Username = ?", user);
        return login(category, user, "pw-" + user);
    }

    /** Logs in on the login screen; the screen it opens, or null when it shows a dialog. */
    static Intent login(String category, String user, String password) throws Exception {
        // The "logincategory" extra chooses which kind of account the screen logs in.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("logincategory", category)).setup().get();
        type(activity, R.id.input_username, user);
        type(activity, R.id.input_password, password);
        ShadowAlertDialog.reset();
        // Cleared so that the wait ends only on an activity started by this click.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.loginbtn).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null || "Login Failed".equals(dialogTitle()));
        // null when the Login Failed dialog ended the wait instead.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String dialogTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getTitle().toString();
    }

    @Test
    public void registerIsPendingUntilApprovedThenLogsIn() throws Exception {
        String user = "asha" + System.nanoTime();
        RegisterActivity activity = register(R.id.doctorrdbtn, user, user + "@mail.example", "5551234567");
        assertTrue(ShadowToast.showedToast("Registered Successfully"));
        // the SMS and the login screen follow in the background
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(ShadowToast.showedToast("You have successfully Registered"));
        // A doctor account stores its registration number and "None" as its company, and starts as
        // pending.
        assertEquals(Arrays.asList(Arrays.asList("doctor", "DR-77", "Asha", "None", "pending")),
                sql("select RegisterType, CustRegistrationID, FirstName, CompanyName, Status from Registration where Username = ?", user));
        assertTrue(outbox().contains("5551234567\tYou Have Successfully Registered With SBAyurveda '' Please Wait Till Admin Confirms Your Registration'"));
        // Each registration also sends an approval request to 5550100000.
        assertTrue(outbox().contains("5550100000\tOne User is Registered please Approve it"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("doctor", next.getStringExtra("logincategory"));

        // The same username with a different email and phone is refused.
        assertEquals("you have already Registered", registerAgain(user));

        // A pending account cannot log in, even with the right password.
        assertEquals(null, login("Doctor", user, "pw-" + user));
        assertEquals("Login Failed", dialogTitle());

        sql("update Registration set Status = 'approve' where Username = ?", user);
        // After approval, a wrong password still fails.
        assertEquals(null, login("Doctor", user, "wrong"));
        assertEquals("Login Failed", dialogTitle());
        Intent doctor = login("Doctor", user, "pw-" + user);
        assertEquals(DoctorDashboard.class.getName(), doctor.getComponent().getClassName());
        // A new Sessionmanagement on any context sees the session that the login stored.
        Sessionmanagement session = new Sessionmanagement(activity);
        assertTrue(session.isLoggedIn());
        assertEquals("Doctor", session.getUserDetails().get("usertype"));
        assertEquals("5551234567", session.getUserDetails().get("contactno"));
    }

    private static String registerAgain(String user) throws Exception {
        register(R.id.doctorrdbtn, user, "other" + user + "@mail.example", "5559999999");
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void distributorAndMrLogInToTheirScreens() throws Exception {
        // Each account kind opens its own screen after login: a distributor gets the category list
        // and an MR gets the MR dashboard.
        assertEquals(MedicineCategoryListActivity.class.getName(),
                registerAndLogin(R.id.distributorrdbtn, "Distributor").getComponent().getClassName());
        assertEquals(MRDashboard.class.getName(),
                registerAndLogin(R.id.mrrdbtn, "MR").getComponent().getClassName());
    }

    @Test
    public void forgotPasswordSendsNameAndPasswordToTheNumber() throws Exception {
        String user = "ravi" + System.nanoTime();
        // The account is never approved, so forgot password works for a pending account too.
        register(R.id.mrrdbtn, user, user + "@mail.example", "5554443333");
        Forgotpassword activity = Robolectric.setupActivity(Forgotpassword.class);
        type(activity, R.id.txtcontactnumber, "5554443333");
        type(activity, R.id.txtEmailid, user + "@mail.example");
        ShadowToast.reset();
        activity.findViewById(R.id.querynow).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("query Submitted w'll notify soon", ShadowToast.getTextOfLatestToast());
        // The SMS carries the username and the password in clear text, in exactly this wording.
        assertTrue(outbox().contains("5554443333\tYour Username is : '" + user + "'and Password is : 'pw-" + user + "' "));

        // a second, unknown query on the same screen is refused and sends nothing
        type(activity, R.id.txtcontactnumber, "5551230000");
        type(activity, R.id.txtEmailid, "nobody@mail.example");
        ShadowToast.reset();
        activity.findViewById(R.id.querynow).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("please provide proper email_id or contact_no", ShadowToast.getTextOfLatestToast());
        // No outbox line may start with that number.
        assertFalse(outbox().contains("5551230000\t"));
    }

    @Test
    public void testSmsScreenShowsTheGatewayAnswer() throws Exception {
        TestRegister activity = Robolectric.setupActivity(TestRegister.class);
        activity.findViewById(R.id.sendmail).performClick();
        // Read right after the click with no wait, so the send must finish before performClick
        // returns.
        assertEquals("Message sent to 5550100000", ShadowToast.getTextOfLatestToast());
        assertTrue(outbox().contains("5550100000\tHi, How are you"));
        assertFalse(ShadowToast.getTextOfLatestToast().startsWith("Error"));
    }
}
