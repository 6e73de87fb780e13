/*
 * Robolectric tests of the quiz game: the cover screen, sign-up, the daily quiz, the hard quiz
 * with its win and lose screens, the gift screen and the rules. State lives in shared preferences
 * (Sign, QnnA, QList, Time, Difficult, Difficult_Mark, Num_Q), which tests write before starting a
 * screen and read after a click. Screens are started fresh and the looper idled, dialogs are
 * answered through their positive button, and navigation is checked by the class of the next
 * started activity. Tests that depend on the event window make the server request run
 * synchronously first.
 */
package com.prisavia.basiclaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import backend.StandInServer;

/** J10 cover, J11 sign up, J12 daily quiz, J13 hard quiz, J14 win, J15 lose, J16 gifts, J17 rules. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Mode 0 is Context.MODE_PRIVATE, the same file the screens open by name.
     */
    private SharedPreferences store(String name) {
        return app.getSharedPreferences(name, 0);
    }

    private static <T extends Activity> T start(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Presses the latest dialog's positive button, then runs the work that click posts.
     */
    private static void ok() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The quiz server's answer arrives before the screen is looked at: the request runs at once. */
    private static void serverAnswersAtOnce(boolean eventOpen) throws Exception {
        // AsyncTask bodies then run on the calling thread, so the server's answer is in before the
        // screen is checked.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        if (!eventOpen) {
            // A window that ended three days ago makes the event closed; when open, the default
            // server settings are kept.
            new StandInServer(LocalDate.now().minusDays(10), LocalDate.now().minusDays(3)).pointSettingsHere();
        }
    }

    @Test
    public void coverWithoutNameOffersOnlySignUp() {
        Game_cover cover = start(Game_cover.class);
        // With no stored name only sign-up is offered.
        assertEquals(View.VISIBLE, cover.Sign.getVisibility());
        assertEquals(View.GONE, cover.gift.getVisibility());
        assertEquals(View.GONE, cover.modify.getVisibility());
        assertEquals("登記", cover.Sign.getText().toString());
        cover.Sign.performClick();
        assertEquals(Game_Sign.class.getName(), started(cover));
    }

    @Test
    public void coverShowsScoreInfoAndGift() {
        store("Sign").edit().putString("name", "Amy").commit();
        store("QnnA").edit().putInt("Score", 3).commit();
        Game_cover cover = start(Game_cover.class);
        assertEquals("Amy答對問題的日數：3天", cover.mark.getText().toString());
        assertEquals(View.GONE, cover.Sign.getVisibility());
        // With a score of 3 the hard-quiz button stays hidden; the next test shows it at 30.
        assertEquals(View.GONE, cover.Diff.getVisibility());

        cover.Info.performClick();
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(info.isShowing());
        assertEquals("file:///android_asset/game_details.html",
                shadowOf((WebView) info.findViewById(R.id.explanation)).getLastLoadedUrl());

        cover.gift.performClick();
        assertEquals(Game_Gift.class.getName(), started(cover));
    }

    @Test
    public void signUpStoresTheNameAndOpensTheCover() {
        Game_Sign sign = start(Game_Sign.class);
        sign.Username.setText("Ben");
        sign.Sign.performClick();
        ok();
        assertEquals("Ben", store("Sign").getString("name", ""));
        assertEquals(Game_cover.class.getName(), started(sign));
    }

    @Test
    public void dailyQuizRightPickScoresAndTodaysPlayIsBlockedUntilAgain() {
        store("Sign").edit().putString("name", "Amy").commit();
        app.getSharedPreferences("CommonPrefs", 0).edit().putString("Language", "en").commit();
        Game_cover cover = start(Game_cover.class);
        assertEquals("Amy have answered the correct questions for 0 days.", cover.mark.getText().toString());
        cover.modify.performClick();
        assertEquals(Game_mc.class.getName(), started(cover));

        Game_mc quiz = start(Game_mc.class);
        // Starting the quiz leaves 29 entries in QList; in the fixed-layout test Qsize goes from 1
        // to 0, so each start takes off the question it shows.
        assertEquals(29, store("QList").getInt("Qsize", 0));
        assertTrue(quiz.questiont.getText().length() > 0);
        // In this layout A1 holds the correct answer, and picking it adds 1 to Score.
        assertEquals(quiz.correctAnswer[quiz.QaId], quiz.A1.getText().toString());
        quiz.A1.performClick();
        assertEquals(1, store("QnnA").getInt("Score", 0));
        assertEquals(quiz.correct, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(View.VISIBLE, quiz.Explain.getVisibility());
        // Further picks after the first answer leave the score at 1.
        quiz.A2.performClick();
        quiz.A1.performClick();
        assertEquals(1, store("QnnA").getInt("Score", 0));
        quiz.back.performClick();
        assertEquals(Game_cover.class.getName(), started(quiz));

        cover = start(Game_cover.class);
        // After today's play the button is grey and has no click handler, so performClick returns
        // false; AnswerAgain clears the stored date and restores the blue.
        assertEquals(app.getResources().getColor(R.color.material_blue_grey_800), cover.modify.getCurrentTextColor());
        assertFalse(cover.modify.performClick());
        cover.AnswerAgain.performClick();
        assertEquals("", store("Time").getString("Date", ""));
        assertEquals(Color.parseColor("#2396F1"), cover.modify.getCurrentTextColor());
        cover.modify.performClick();
        assertEquals(Game_mc.class.getName(), started(cover));
    }

    @Test
    public void dailyQuizWrongPickDoesNotScore() {
        Game_mc quiz = start(Game_mc.class);
        quiz.A3.performClick();
        assertEquals(0, store("QnnA").getInt("Score", 0));
        assertEquals(quiz.incorrectAnswer2[quiz.QaId], quiz.A3.getText().toString());
        quiz.Explain.performClick();
        assertEquals(View.VISIBLE, quiz.back.getVisibility());
    }

    @Test
    public void dailyQuizFixedLayoutsPutAnswersWhereTheirLabelsSay() {
        // Question 0 binds A1 to view a3, so the correct text names C; question 22 keeps A3 on a3
        // and names A or B by where A1 went.
        store("QList").edit().putInt("Qsize", 1).putInt("Q0", 0).commit();
        Game_mc both = start(Game_mc.class);
        assertEquals(0, both.QaId);
        assertEquals(R.id.a3, both.A1.getId());
        assertEquals("The correct answer is C", both.correct);
        assertEquals(0, store("QList").getInt("Qsize", -1));

        store("QList").edit().putInt("Qsize", 1).putInt("Q0", 22).commit();
        Game_mc none = start(Game_mc.class);
        assertEquals(R.id.a3, none.A3.getId());
        assertEquals(none.A1.getId() == R.id.a1 ? "The correct answer is A" : "The correct answer is B", none.correct);
    }

    /**
     * The explanation dialog ignores back; only OK closes it, and that restarts the hard quiz.
     */
    private Game_mc_difficult_real answerHard(boolean right) {
        Game_mc_difficult_real quiz = start(Game_mc_difficult_real.class);
        (right ? quiz.correctAnswert : quiz.incorrectAnswert1).performClick();
        AlertDialog explanation = ShadowAlertDialog.getLatestAlertDialog();
        explanation.onBackPressed();
        assertTrue(explanation.isShowing());
        ok();
        assertEquals(Game_mc_difficult_real.class.getName(), started(quiz));
        return quiz;
    }

    @Test
    public void hardQuizFiveRightWinsOneWrongLoses() {
        // Five right answers empty the Difficult list, the next start goes to the win screen and
        // Difficult_Mark's Score is 0.
        for (int i = 0; i < 5; i++) {
            answerHard(true);
        }
        assertEquals(0, store("Difficult").getInt("size", -1));
        assertEquals(Testing_win_Diff.class.getName(), started(start(Game_mc_difficult_real.class)));
        assertEquals(0, store("Difficult_Mark").getInt("Score", 0));

        // One wrong among five answers sends the next start to lose and resets Num_Q's Num to 0.
        for (int i = 0; i < 4; i++) {
            answerHard(i != 2);
        }
        answerHard(true);
        assertEquals(lose.class.getName(), started(start(Game_mc_difficult_real.class)));
        assertEquals(0, store("Num_Q").getInt("Num", 0));
    }

    @Test
    public void diffShowsAtThirtyWhileTheEventIsOpen() throws Exception {
        serverAnswersAtOnce(true);
        store("Sign").edit().putString("name", "Amy").commit();
        store("QnnA").edit().putInt("Score", 30).commit();
        Game_cover cover = start(Game_cover.class);
        // A score of 30 shows the hard-quiz button while the event is open.
        assertEquals(View.VISIBLE, cover.Diff.getVisibility());
        cover.Diff.performClick();
        assertEquals(Game_mc_difficult_real.class.getName(), started(cover));
    }

    @Test
    public void eventClosedHidesDiffAndPrizeWithoutCrashing() throws Exception {
        serverAnswersAtOnce(false);
        store("Sign").edit().putString("name", "Amy").commit();
        store("QnnA").edit().putInt("Score", 30).commit();
        assertEquals(View.GONE, start(Game_cover.class).Diff.getVisibility());
        // With the event closed the hard-quiz button, its success view and the win screen's next
        // button are hidden.
        assertEquals(View.GONE, start(Game_mc_difficult_real.class).success.getVisibility());
        assertEquals(View.GONE, start(Testing_win_Diff.class).nextButton.getVisibility());
    }

    @Test
    public void winShowsRegistrationAndNextTakesThirty() throws Exception {
        serverAnswersAtOnce(true);
        store("QnnA").edit().putInt("Score", 35).commit();
        Testing_win_Diff win = start(Testing_win_Diff.class);
        // The form URL is built from the basiclaw.server system property.
        assertEquals(System.getProperty("basiclaw.server") + "/basiclaw/form3.php",
                shadowOf(win.mWebView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, win.nextButton.getVisibility());
        win.nextButton.performClick();
        ok();
        // Next takes 30 points: 35 becomes 5.
        assertEquals(5, store("QnnA").getInt("Score", 0));
        assertEquals(Game_cover.class.getName(), started(win));
    }

    @Test
    public void loseGoesBackToTheCover() {
        lose screen = start(lose.class);
        assertEquals("Sorry!", screen.title.getText().toString());
        screen.bt.performClick();
        assertEquals(Game_cover.class.getName(), started(screen));
    }

    private String redeem(Game_Gift gifts, String password) {
        // Types the password into the dialog's pw field, presses OK and returns the toast text.
        gifts.redeem1.performClick();
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.pw)).setText(password);
        ok();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void giftsNeedThePasswordAndEnoughScore() {
        Game_Gift gifts = start(Game_Gift.class);
        store("QnnA").edit().putInt("Score", 40).commit();
        // A wrong password leaves 40; the right one costs 15, giving 25; 14 is below 15, so
        // nothing is taken.
        assertEquals("Wrong password", redeem(gifts, "guess"));
        assertEquals(40, store("QnnA").getInt("Score", 0));
        assertEquals("Ok15", redeem(gifts, gifts.crossover_password));
        assertEquals(25, store("QnnA").getInt("Score", 0));
        store("QnnA").edit().putInt("Score", 14).commit();
        assertEquals("Not enough score", redeem(gifts, gifts.crossover_password));
        assertEquals(14, store("QnnA").getInt("Score", 0));
    }

    @Test
    public void rulesShowTheGameDetailsAndAcceptOpensTheCover() {
        Agreement rules = start(Agreement.class);
        assertEquals("file:///android_asset/game_details.html", shadowOf(rules.rules).getLastLoadedUrl());
        // The rules screen keeps three content entries.
        assertEquals(3, rules.content.length);
        rules.Accept.performClick();
        assertEquals(Game_cover.class.getName(), started(rules));
    }
}
