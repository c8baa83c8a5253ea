/*
 * Drives the talk details screen end to end: adding to and removing from the personal schedule,
 * reminders, the no-network message and asking the speaker a question. serveTalksAroundNow
 * rewrites the seed so talk 516 is running now and talks 515 and 517 start a day later. It records
 * that start in upcomingStart, which the reminder assertions compare against. Each screen is
 * opened through open, which waits until the server's title is shown. The reminder tests therefore
 * act only on loaded talks, except the one that holds background work on purpose.
 */
package com.obmebex.app.internal.explore.schedule.session;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obmebex.app.AppTest;
import com.obmebex.app.R;
import com.obmebex.app.internal.explore.schedule.EventTimeZone;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import server.EventServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SessionDetailsActivityTest extends AppTest {

    /**
     * Milliseconds in an hour. For example, upcomingStart - HOUR / 2 is 1,800,000 ms before the
     * talk, which matches the "30 minutos" in the notification.
     */
    private static final long HOUR = 3600 * 1000;

    @Rule
    public final EventTimeZone zone = new EventTimeZone();

    /**
     * Written by serveTalksAroundNow and read by the alarm assertion, so both use the same
     * second-rounded instant.
     */
    private long upcomingStart;

    @Test
    public void addToAndRemoveFromMySchedule() throws Exception {
        signIn("ana.ribeiro@example.com");
        Activity details = open(504, "Sala Aço", "Sessão Técnica");
        // Compares the whole visible text in order, so a moved, renamed or missing label fails
        // here.
        assertEquals("Sessão Técnica\nLingotamento contínuo: controle de qualidade\nRoberto Nakamura, Thiago Moreira\n"
                + "Wed - 01/11/17\n15:00 - 16:30\nAdicionar à agenda\nLembrete\nCategoria\nSessão Técnica\n"
                + "Local\nSala Aço\nDescrição\nDefeitos superficiais, modelagem e controle do processo.\n"
                + "Pergunte ao palestrante\n", texts(details.getWindow().getDecorView()));

        details.findViewById(R.id.add).performClick();
        assertEquals("Adicionado a agenda", ShadowToast.getTextOfLatestToast());
        // The add button's background colour is the signal checked for schedule state:
        // secondary_text once added, primary once removed.
        waitUntil(() -> addColour(details) == details.getColor(R.color.secondary_text));

        // A second tap on an added talk asks for confirmation instead of removing it at once.
        details.findViewById(R.id.add).performClick();
        AlertDialog remove = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Deseja remover da sua agenda?", shadowOf(remove).getMessage());
        remove.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> addColour(details) == details.getColor(R.color.primary));
    }

    @Test
    public void aReminderNotifiesBeforeTheTalkOnly() throws Exception {
        serveTalksAroundNow();
        Activity upcoming = open(517, "Auditório Principal", "Encerramento");
        upcoming.findViewById(R.id.remember).performClick();
        ShadowAlertDialog when = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Lembrete para:", when.getTitle());
        // Choosing item 1 must schedule an alarm half an hour before the start, as the next
        // assertion checks.
        when.clickOnItem(1);
        assertEquals("Lembrete criado com sucesso!", ShadowToast.getTextOfLatestToast());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) upcoming.getSystemService(Context.ALARM_SERVICE));
        assertEquals(upcomingStart - HOUR / 2, alarms.peekNextScheduledAlarm().triggerAtTime);
        // Firing the alarm by hand stands in for time passing. The notification is then built in
        // the background, hence the wait.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        NotificationManager notifications = (NotificationManager) upcoming.getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> shadowOf(notifications).size() == 1);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Lembrete de Encerramento", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("A apresentação Encerramento e premiação começará em 30 minutos, não perca!",
                shown.extras.getString(Notification.EXTRA_TEXT));

        // Talk 516 started an hour ago and ends in an hour, so the reminder is refused as running
        // now.
        open(516, "Auditório Principal", "Mesa-redonda").findViewById(R.id.remember).performClick();
        assertEquals("Esta Mesa-redonda está acontecendo agora.", ShadowToast.getTextOfLatestToast());
        // Talk 502 keeps its seed times, which the screen treats as over. Its ask card is also
        // disabled.
        Activity past = open(502, "Auditório Principal", "Palestra");
        past.findViewById(R.id.remember).performClick();
        assertEquals("Esta Palestra já terminou.", ShadowToast.getTextOfLatestToast());
        assertFalse(past.findViewById(R.id.askCard).isEnabled());
        // None of the refused reminders added an alarm.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void remindersOfTwoTalksBothNotify() throws Exception {
        serveTalksAroundNow();
        Activity closing = open(517, "Auditório Principal", "Encerramento");
        closing.findViewById(R.id.remember).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        open(515, "Espaço Inovação", "Workshop").findViewById(R.id.remember).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) closing.getSystemService(Context.ALARM_SERVICE));
        // One alarm per talk. Index 0 is fired twice, and the test expects two notifications, so
        // the second call must reach the other talk's alarm.
        assertEquals(2, alarms.getScheduledAlarms().size());
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        NotificationManager notifications = (NotificationManager) closing.getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> shadowOf(notifications).size() == 2);
    }

    @Test
    public void aReminderTappedBeforeTheTalkLoadsWaitsForIt() throws Exception {
        serveTalksAroundNow();
        // Work queued in the background is held until runLate. The activity is therefore set up
        // before the talk's data arrives.
        List<Runnable> held = holdBackgroundWork();
        Activity details = Robolectric.buildActivity(SessionDetailsActivity_.class,
                SessionDetailsActivity_.intent(RuntimeEnvironment.getApplication()).id(517).title("talk 517")
                        .venueName("Auditório Principal").type("Encerramento").get()).setup().get();
        details.findViewById(R.id.remember).performClick();
        // A reminder tap before the talk loads opens no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        runLate(held);
        waitUntil(() -> ((TextView) details.findViewById(R.id.sessionTitle)).length() > 0);
        // After the load, the same tap opens the reminder choice.
        details.findViewById(R.id.remember).performClick();
        assertEquals("Lembrete para:", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void withNoNetworkTheTalkSaysSo() throws Exception {
        signIn("ana.ribeiro@example.com");
        // Stopping the server before setup makes the fetch fail, which the connection-error toast
        // reports.
        EventServer.stop();
        Robolectric.buildActivity(SessionDetailsActivity_.class,
                SessionDetailsActivity_.intent(RuntimeEnvironment.getApplication()).id(504).title("talk 504")
                        .venueName("Sala Aço").type("Sessão Técnica").get()).setup();
        waitUntil(() -> "Erro ao buscar os dados, verifique a conexão e tente novamente".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aQuestionReachesTheSpeaker() throws Exception {
        serveTalksAroundNow();
        Activity details = open(517, "Auditório Principal", "Encerramento");
        assertTrue(details.findViewById(R.id.askCard).isEnabled());
        details.findViewById(R.id.askCard).performClick();
        Intent askIntent = shadowOf(details).getNextStartedActivity();
        assertEquals("517", askIntent.getStringExtra("talkId"));
        Activity ask = Robolectric.buildActivity(AskSpeakerActivity_.class, askIntent).setup().get();
        EditText question = (EditText) ask.findViewById(R.id.questionText);

        // An empty question is refused with a prompt to type one.
        ask.findViewById(R.id.sendBt).performClick();
        assertEquals("Digite uma pergunta ao palestrante.", ShadowToast.getTextOfLatestToast());
        // A question of only spaces does not get that prompt. It ends with the send-error toast
        // instead.
        question.setText("   ");
        ask.findViewById(R.id.sendBt).performClick();
        waitUntil(() -> "Erro ao enviar pergunta, tente novamente.".equals(ShadowToast.getTextOfLatestToast()));

        question.setText("Quais serão os próximos passos?");
        ask.findViewById(R.id.sendBt).performClick();
        // A successful send starts the confirmation screen. The test waits for that intent and
        // then builds the screen from it.
        waitUntil(() -> shadowOf(ask).peekNextStartedActivity() != null);
        Activity sent = Robolectric.buildActivity(AskSpeakerConfirmationActivity_.class,
                shadowOf(ask).getNextStartedActivity()).setup().get();
        assertTrue(texts(sent.getWindow().getDecorView()).contains("Sua pergunta foi enviada ao palestrante. Obrigado!"));
    }

    /** Opens a talk as its row in the programme does. */
    private static Activity open(long id, String venue, String type) throws Exception {
        // The intent title "talk <id>" is only a placeholder. The first test's full-text check
        // shows the server's title, not this one.
        Activity details = Robolectric.buildActivity(SessionDetailsActivity_.class,
                SessionDetailsActivity_.intent(RuntimeEnvironment.getApplication()).id(id).title("talk " + id)
                        .venueName(venue).type(type).get()).setup().get();
        // Returning only after the server title is shown lets callers assert on loaded content.
        waitUntil(() -> ((TextView) details.findViewById(R.id.sessionTitle)).length() > 0);
        return details;
    }

    private static int addColour(Activity details) {
        // Reads the add button's colour. The cast assumes its background is a plain ColorDrawable.
        return ((ColorDrawable) details.findViewById(R.id.add).getBackground()).getColor();
    }

    /** Restarts the server with talk 516 running now and talks 515 and 517 starting tomorrow, then signs in. */
    private void serveTalksAroundNow() throws Exception {
        JsonObject seed = JsonParser.parseString(Files.readString(Paths.get("stubs/server/seed.json"))).getAsJsonObject();
        // Truncated to whole seconds, because the stamp format drops milliseconds. For example,
        // 1,700,000,123,456 becomes 1,700,000,123,000, so the alarm time the app parses back
        // equals upcomingStart exactly.
        long now = System.currentTimeMillis() / 1000 * 1000;
        upcomingStart = now + 24 * HOUR;
        // The Z pattern writes the default zone's offset, so the server receives absolute
        // instants.
        SimpleDateFormat stamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        for (JsonElement talk : seed.getAsJsonArray("talks")) {
            int id = talk.getAsJsonObject().get("id").getAsInt();
            if (id == 515 || id == 516 || id == 517) {
                // Talk 516 runs from now minus one hour to now plus one hour. Talks 515 and 517
                // run from 24 to 26 hours ahead. All other talks keep their seed times.
                long start = id == 516 ? now - HOUR : upcomingStart;
                talk.getAsJsonObject().addProperty("start", stamp.format(new Date(start)));
                talk.getAsJsonObject().addProperty("end", stamp.format(new Date(start + 2 * HOUR)));
            }
        }
        // The edited seed goes to a temporary file, named to EventServer through the seed system
        // property.
        Path file = Files.createTempFile("seed", ".json");
        Files.writeString(file, seed.toString());
        System.setProperty("seed", file.toString());
        EventServer.start();
        // The property and file are removed once start returns, so later restarts do not pick up
        // this seed.
        System.clearProperty("seed");
        Files.delete(file);
        // Signs in again after the restart.
        signIn("ana.ribeiro@example.com");
    }
}
