/*
 * Robolectric tests that drive CardActivity through the AppTest helpers: launch the grid, tap a
 * category (0 is Colours, 1 is Verbs), turn cards, answer them and read what the database keeps.
 * Some tests seed every card's packed stat with setStats before studying, which changes what each
 * card asks for. Later tests call Card, CardStatus and StatsDBKeeper directly and check the exact
 * stat values stored. Each test starts from the static state that AppTest's @Before clears, and
 * the players list collects each MediaPlayer created.
 */
package com.torbedor.flashcards.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

public class CardTest extends AppTest {
	@Test
	public void tappingCategoryStudiesItsDueCards() {
		// A fresh database leaves all five Verbs cards due, so the question side (child 0) of card
		// 1 of 5 is shown.
		CardActivity a = study(launch(), 1);
		assertEquals(0, card(a).getDisplayedChild());
		assertEquals("Verbs", text(side(a), R.id.CategoryName));
		assertEquals("1/5", text(side(a), R.id.CardProgress));
	}

	@Test
	public void learnedCategoryShowsMessageAndOkCloses() {
		CategoriesListActivity grid = launch();
		// Every Verbs card gets this stat with a time of 0, and the activity answers with the
		// strLearnedAlready dialog instead of cards.
		setStats("Verbs", Const.FCF_WASKNOWN | 0x01000000);
		CardActivity a = study(grid, 1);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(a.getString(R.string.strLearnedAlready), shadowOf(dialog).getMessage().toString());
		// The neutral button is the dialog's OK; once the looper runs, the activity is finishing.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		assertTrue(a.isFinishing());
	}

	@Test
	public void tapTurnsCardToAnswer() {
		CardActivity a = study(launch(), 1);
		View flipper = a.findViewById(R.id.CardFlipper);
		// Right after the click the animation is set but the question is still shown; child 1
		// appears only after simulated time passes.
		flipper.performClick();
		assertTrue(flipper.getAnimation() instanceof Rotate3dAnimation);
		assertEquals(0, card(a).getDisplayedChild());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(1, card(a).getDisplayedChild());
		assertTrue(side(a).findViewById(R.id.CardAnswerYes).isShown());
	}

	@Test
	public void knowButtonsStoreAnswersAndRepeatUnknownCards() {
		// Keeps the controller, not just the activity, so the grid can be paused and resumed at
		// the end to reload progress.
		ActivityController<CategoriesListActivity> grid = launcher();
		CardActivity a = study(grid.get(), 1);
		String unknown = text(side(a), R.id.CardLearnPhrase);
		turn(a);
		// The first card gets No and the other four Yes, after which only the No card is left,
		// shown again as 1 of 1.
		click(side(a), R.id.CardAnswerNo);
		for (int i = 2; i <= 5; i++) {
			assertEquals(i + "/5", text(side(a), R.id.CardProgress));
			turn(a);
			click(side(a), R.id.CardAnswerYes);
		}
		assertEquals("1/1", text(side(a), R.id.CardProgress));
		assertEquals(unknown, text(side(a), R.id.CardLearnPhrase));
		assertEquals(Const.FCLS_InWork, find("Verbs", unknown).GetLearnStatus());
		turn(a);
		click(side(a), R.id.CardAnswerYes);
		assertTrue(a.isFinishing());

		// The repeated card's second answer comes seconds after its first, and answers within
		// twelve hours are ignored (see a later test), so it stays in work and only four of five
		// cards count: progress 80.
		grid.pause().resume();
		assertEquals(2, grid(grid.get()).getCount());
		idle();
		assertEquals(80, progress(grid.get(), 1));
	}

	@Test
	public void wrongWordIsGreyedAndCountsAsSecondAttempt() {
		CategoriesListActivity grid = launch();
		// Seeds every Verbs card so that its answer side is a grid of four words, as the asserts
		// below need.
		setStats("Verbs", 0x00010000 | 1 << Const.FCTT_NativeWord_2_LearnWord);
		CardActivity a = study(grid, 1);
		String right = text(side(a), R.id.CardLearnPhrase);
		turn(a);
		GridView words = (GridView) side(a).findViewById(R.id.CardAnswersGrid);
		idle();
		assertEquals(4, words.getChildCount());
		int nRight = -1, nWrong = -1;
		for (int i = 0; i < 4; i++) {
			if (text(words.getChildAt(i), R.id.CardItemText).equals(right))
				nRight = i;
			else
				nWrong = i;
		}
		// A wrong word turns DKGRAY and the same answer side stays; the right word then moves to
		// card 2 and the card's wrong count reads 2.
		tap(words, nWrong);
		assertEquals(Color.DKGRAY, ((TextView) words.getChildAt(nWrong)).getCurrentTextColor());
		assertSame(words, side(a));
		tap(words, nRight);
		assertEquals("2/5", text(side(a), R.id.CardProgress));
		assertEquals(2, find("Verbs", right).GetCardStatus().m_dwWrongCount);
	}

	@Test
	public void wrongPictureFadesAndRightOneMovesOn() {
		CategoriesListActivity grid = launch();
		// Seeds every Colours card so that its answer side offers four picture buttons.
		setStats("Colours", 0x00010000 | 1 << 0 | 1 << 1 | 1 << 2);
		CardActivity a = study(grid, 0);
		Card right = find("Colours", text(side(a), R.id.CardLearnPhrase));
		turn(a);
		ImageView wrong = null, shown = null;
		int[] ids = { R.id.CardAnswerPicture1, R.id.CardAnswerPicture2, R.id.CardAnswerPicture3, R.id.CardAnswerPicture4 };
		for (int id : ids) {
			ImageView v = (ImageView) side(a).findViewById(id);
			// Identity check: only the right button holds the card's own m_picture bitmap.
			if (((BitmapDrawable) v.getDrawable()).getBitmap() == right.m_picture)
				shown = v;
			else
				wrong = v;
		}
		View answer = side(a);
		// A wrong picture drops to image alpha 100 without leaving the side; the right one moves
		// to card 2 with a wrong count of 2.
		wrong.performClick();
		assertEquals(100, wrong.getImageAlpha());
		assertSame(answer, side(a));
		shown.performClick();
		assertEquals("2/5", text(side(a), R.id.CardProgress));
		assertEquals(2, right.GetCardStatus().m_dwWrongCount);
	}

	@Test
	public void trashButtonDeletesCard() {
		CardActivity a = study(launch(), 1);
		String phrase = text(side(a), R.id.CardLearnPhrase);
		// Trash works on the question side: the card becomes FCLS_Deleted and card 2 follows
		// without a turn.
		click(side(a), R.id.CardRemove);
		assertEquals(Const.FCLS_Deleted, find("Verbs", phrase).GetLearnStatus());
		assertEquals("2/5", text(side(a), R.id.CardProgress));
	}

	/**
	 * Down, move and up 10 ms apart on one height, y = 100, so only the horizontal travel differs
	 * between calls.
	 */
	static void fling(CardActivity a, float fromX, float toX) {
		View flipper = a.findViewById(R.id.CardFlipper);
		long t = SystemClock.uptimeMillis();
		flipper.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		flipper.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		flipper.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 100, 0));
		idle();
	}

	@Test
	public void flingBrowsesCards() {
		CardActivity a = study(launch(), 1);
		// A right-to-left fling goes forward to card 2; left-to-right goes back to card 1.
		fling(a, 300, 20);
		assertEquals("2/5", text(side(a), R.id.CardProgress));
		fling(a, 20, 300);
		assertEquals("1/5", text(side(a), R.id.CardProgress));
	}

	@Test
	public void soundButtonPlaysCardMp3() {
		CategoriesListActivity grid = launch();
		CardActivity a = study(grid, 0);
		turn(a);
		// Turning a Colours card creates one MediaPlayer by itself; the sound button creates and
		// starts a second.
		assertEquals(1, players.size());
		click(side(a), R.id.CardSound);
		assertEquals(2, players.size());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
		// AppTest's provider gives each sound 500 ms, so after 600 ms both players have ended.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
		assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());

		CardActivity verbs = study(grid, 1);
		turn(verbs);
		// For a Verbs card the sound button is INVISIBLE after the turn.
		assertEquals(View.INVISIBLE, side(verbs).findViewById(R.id.CardSound).getVisibility());
	}

	@Test
	public void progressSurvivesRestart() {
		CardActivity a = study(launch(), 1);
		String known = text(side(a), R.id.CardLearnPhrase);
		turn(a);
		click(side(a), R.id.CardAnswerYes);

		// Clearing the statics makes the relaunch read the database again: one Yes among five
		// cards gives progress 20 and leaves 4 due.
		resetStatics();
		CategoriesListActivity grid = launch();
		idle();
		assertEquals(20, progress(grid, 1));
		CardActivity again = study(grid, 1);
		assertEquals("1/4", text(side(again), R.id.CardProgress));
		assertEquals(Const.FCLS_KnewFromBegin, find("Verbs", known).GetLearnStatus());
	}

	static int stat(Card card) {
		// Reads the packed m_nStat straight from the database, bypassing the card's own state.
		return StatsDBKeeper.instance.GetCard(card.m_nID).m_nStat;
	}

	@Test
	public void registerAnswerPacksCountsAndFlags() {
		launch();
		setStats("Verbs", 0);
		// A threshold of 0 lets each answer below count at once; the next test shows answers being
		// ignored without it.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("NextAnswerTrashhold", 0).commit();
		Card run = find("Verbs", "run");
		// The second argument marks a right answer and the third a deletion, as the statuses
		// asserted below show.
		run.RegisterAnswer(4, false, false);
		assertEquals(0x00010000, stat(run));
		run.RegisterAnswer(4, true, false);
		run.RegisterAnswer(6, true, false);
		// One wrong then two right answers (tasks 4 and 6) give 0x02010050 and keep the card in
		// work; deleting then gives 0x00008050.
		assertEquals(0x02010050, stat(run));
		assertEquals(Const.FCLS_InWork, run.GetLearnStatus());
		run.RegisterAnswer(5, false, true);
		assertEquals(0x00008050, stat(run));
		assertEquals(Const.FCLS_Deleted, run.GetLearnStatus());

		Card swim = find("Verbs", "swim");
		swim.RegisterAnswer(4, true, false);
		// A right first answer gives 0x01004010 and FCLS_KnewFromBegin; one more right answer
		// gives 0x02004050 and progress 100.
		assertEquals(0x01004010, stat(swim));
		assertEquals(Const.FCLS_KnewFromBegin, swim.GetLearnStatus());
		swim.RegisterAnswer(6, true, false);
		assertEquals(0x02004050, stat(swim));
		assertEquals(100, swim.GetLearnProgress());
	}

	@Test
	public void answersWithinTwelveHoursAreIgnoredButDeletesCount() {
		launch();
		setStats("Verbs", 0);
		Card read = find("Verbs", "read");
		read.RegisterAnswer(4, false, false);
		read.RegisterAnswer(4, true, false);
		// With the default threshold the second answer, straight after the first, leaves the stat
		// at 0x00010000, yet a deletion is still applied.
		assertEquals(0x00010000, stat(read));
		read.RegisterAnswer(4, false, true);
		assertEquals(Const.FCLS_Deleted, read.GetLearnStatus());
	}

	@Test
	public void nextTaskFollowsPictureAndSound() {
		launch();
		// Adds the Colours file names to the map before the tasks are chosen for red.
		CategoriesList.AddAllFileNamesToMap(RuntimeEnvironment.getApplication().getAssets(), "Categories/Colours");
		setStats("Colours", 0);
		setStats("Verbs", 0);
		Card red = find("Colours", "red");
		// Each pair is a done-task mask and the expected next task, e.g. red with 0x5 gives 1 and
		// the words-only card sing with 0 gives 4.
		int[][] withPicture = { { 0, 0 }, { 0x1, 2 }, { 0x5, 1 }, { 0x7, 3 }, { 0xF, 8 } };
		for (int[] t : withPicture)
			assertEquals(t[1], red.FindNextTask(t[0]));
		Card sing = find("Verbs", "sing");
		int[][] wordsOnly = { { 0, 4 }, { 0x10, 6 }, { 0x50, 5 }, { 0x70, 7 }, { 0xF0, 7 } };
		for (int[] t : wordsOnly)
			assertEquals(t[1], sing.FindNextTask(t[0]));
	}

	@Test
	public void learnStatusFromPackedStat() {
		// Fill unpacks a stat, e.g. 0x05000000 gives status 2, 0x0000C000 status 3 and 0 status 0.
		CardStatus cs = new CardStatus();
		int[][] cases = { { 0, 0 }, { 0x00010000, 1 }, { 0x04020000, 1 }, { 0x05000000, 2 },
				{ 0x0000C000, 3 }, { 0x01004000, 4 } };
		for (int[] c : cases) {
			cs.Fill(c[0]);
			assertEquals(c[1], cs.GetLearnStatus());
		}
	}
}
