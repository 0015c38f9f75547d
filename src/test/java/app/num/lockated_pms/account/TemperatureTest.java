/*
 * Covers the temperature screen reached from the profile, and the daily health questions shown on
 * home, for user 4, the account these tests sign in as. openTemperature seeds one reading on the
 * first of the month, signs in, taps through to the TemperatureFragment and waits until its chart
 * has data. typeReading then opens the record dialog, types a value and submits it. The tests read
 * the fragment's views and chartEntries and compare them with rows counted in the server state.
 * The question tests find the questionnaire among the shown dialogs by its list view.
 */
package app.num.lockated_pms.account;

import static app.num.lockated_pms.account.AccountScreens.idleUntil;
import static app.num.lockated_pms.account.AccountScreens.laidOut;
import static app.num.lockated_pms.account.AccountScreens.openAccount;
import static app.num.lockated_pms.account.AccountScreens.shown;
import static app.num.lockated_pms.account.AccountScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.Home.account.fragment.PersonalInfoFragment;
import app.num.lockated_pms.Home.activity.CRMActivity;
import app.num.lockated_pms.R;
import app.num.lockated_pms.ShadowPlayServicesAvailability;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.home.DeviceSpinnerShadow;
import app.num.lockated_pms.temperature_recording.TemperatureFragment;

import c.a.a.typeadapters.AppPreferences;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 10: the month's temperature chart and recording a reading (Lakeside Park asks for one). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlayServicesAvailability.class, DeviceSpinnerShadow.class}, instrumentedPackages = "com.google.android.gms.common")
public class TemperatureTest {
    @Rule
    public TestServer server = new TestServer();

    private TemperatureFragment openTemperature() throws InterruptedException {
        Calendar first = Calendar.getInstance();
        // The first of the current month always falls inside the month the chart shows.
        first.set(Calendar.DAY_OF_MONTH, 1);
        JsonObject reading = new JsonObject();
        reading.addProperty("user_id", 4);
        // Going by the alert counts checked below, 97.6 does not count as an alert and 101.2 does.
        reading.addProperty("temp", 97.6);
        reading.addProperty("on_date", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(first.getTime()));
        server.server.state().insert("temperatures", reading);

        PersonalInfoFragment account = openAccount(server, "occadmin@example.com", "occadmin1");
        tap(account.recordTemperatureLayout);
        CRMActivity home = (CRMActivity) account.activity;
        // Both conditions are needed, because the fragment is shown before its month's readings
        // arrive and fill the chart.
        idleUntil("temperature screen", () -> shown(home) instanceof TemperatureFragment
                && ((TemperatureFragment) shown(home)).temperatureChart.getData() != null);
        return (TemperatureFragment) shown(home);
    }

    // The dialog is returned so that callers can check whether it closed and what error it shows.
    private static Dialog typeReading(TemperatureFragment screen, String value) {
        tap(screen.recordButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtTemperature)).setText(value);
        tap(dialog.findViewById(R.id.btnUpdate));
        return dialog;
    }

    @Test
    public void theMonthsChartShowsANewReading() throws Exception {
        TemperatureFragment screen = openTemperature();
        // The temperature screen hides home's toolbar.
        assertEquals(View.GONE, ((CRMActivity) screen.getActivity()).toolbarBinding.toolbar.getVisibility());
        assertEquals("97.6 °F", screen.lastRecordedTextView.getText().toString());
        assertEquals("0", screen.alertTextView.getText().toString());
        // chartEntries holds one entry per day of the month, starting at index 0 for the 1st.
        assertEquals(97.6f, screen.chartEntries.get(0).getY(), 0.01f);

        Dialog dialog = typeReading(screen, "101.2");
        // The last-recorded text changing is the sign that the month was fetched again after the
        // save.
        idleUntil("reloaded month", () -> "101.2 °F".equals(screen.lastRecordedTextView.getText().toString()));
        assertFalse(dialog.isShowing());
        assertEquals("1", screen.alertTextView.getText().toString());
        // Two rows: the seeded one plus the reading just sent.
        assertEquals(2, server.server.state().where("temperatures", "user_id", 4).size());
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // The entry for day d is at index d - 1, so on the 14th, for example, the new reading is
        // at index 13.
        assertEquals(101.2f, screen.chartEntries.get(today - 1).getY(), 0.01f);
    }

    @Test
    public void todaysHealthQuestionsAreAskedAndTheAnswersStored() throws Exception {
        // home asks today's questions of a user of Lakeside Park, which has them on
        openAccount(server, "occadmin@example.com", "occadmin1");
        // The dialogs are filtered by their list view because home may show other dialogs too;
        // get() fails the test if there is none.
        Dialog questionnaire = ShadowDialog.getShownDialogs().stream()
                .filter(shown -> shown.findViewById(R.id.recyClerVw) != null).findFirst().get();
        RecyclerView questions = questionnaire.findViewById(R.id.recyClerVw);
        // The user is asked two questions.
        for (int i = 0; i < 2; i++) {
            // the list moves on to the next question once the server has the answer
            int question = i;
            // The list is laid out on each poll, so the next row binds as soon as it is added.
            idleUntil("question " + i, () -> laidOut(questions).findViewHolderForAdapterPosition(question) != null);
            assertEquals(i == 0 ? "Do you have a fever or chills today?" : "Have you had a cough or sore throat in the last 3 days?",
                    ((TextView) questions.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvQuestion)).getText().toString());
            tap(questions.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvAnswerOption));
        }
        // The questionnaire closes once the last answer has been stored.
        idleUntil("last answer saved", () -> !questionnaire.isShowing());
        assertEquals(2, server.server.state().where("health_answers", "user_id", 4).size());
        // This checks the option id stored with the first answer.
        assertEquals(11, server.server.state().all("health_answers").get(0).get("quest_option_id").getAsInt());
    }

    @Test
    public void anAnswerSavedYesterdayDoesNotSkipTodaysQuestions() throws Exception {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // The tag is made of 4, yesterday's date in ddMMyyyy form and 1; commit() writes it before
        // openAccount reads it, and because the date is not today's, home must still ask.
        new AppPreferences(RuntimeEnvironment.getApplication()).prefs.edit().putString("SELF_ASSESSMENT_ANSWERED_POSITION_TAG",
                "4" + new SimpleDateFormat("ddMMyyyy", Locale.ENGLISH).format(yesterday.getTime()) + "1").commit();
        openAccount(server, "occadmin@example.com", "occadmin1");
        // The questionnaire must be showing, not only created.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(shown -> shown.findViewById(R.id.recyClerVw) != null && shown.isShowing()));
    }

    @Test
    public void aReadingWithThreeDecimalsIsNotSent() throws Exception {
        TemperatureFragment screen = openTemperature();
        // A reading with three decimals is rejected before sending.
        Dialog dialog = typeReading(screen, "98.605");
        EditText field = dialog.findViewById(R.id.edtTemperature);
        assertEquals("Cannot contain more than two digits after decimal.", field.getError().toString());
        // The dialog stays open and the server still holds only the seeded reading.
        assertTrue(dialog.isShowing());
        assertEquals(1, server.server.state().all("temperatures").size());
    }
}
