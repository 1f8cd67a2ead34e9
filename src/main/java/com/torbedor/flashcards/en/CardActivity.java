/*
 * Builds a shuffled list of study tasks from the category's cards that are not yet learned, shows
 * them one at a time in a two-page ViewFlipper, and records each answer on its card. Each flipper
 * page holds a ViewSwitcher whose child 0 is the question side and child 1 the answer side; a tap
 * runs a two-stage 3D rotation that swaps the sides at its midpoint. Yes, no, remove and grid
 * answers all go through ShowNextCard, which drops right or deleted tasks from m_dueCardTasks and,
 * when a pass runs out, restarts with whatever is still due until nothing remains. Flings only
 * page between tasks without answering, and pictures away from the current position are unloaded
 * as cards change.
 */
package com.torbedor.flashcards.en;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Shows one category's cards as shuffled tasks. m_cardTasks is the pass being shown; m_dueCardTasks
 * keeps the tasks that are still due and becomes the next pass once the current one ends.
 */
public class CardActivity extends Activity implements View.OnClickListener,
		View.OnTouchListener, IAnswerHandler {
	/*
	 * ===============================================================
	 * Member variables
	 * ===============================================================
	 */
	ArrayList<CardTask> m_cardTasks = new ArrayList<CardTask>();
	/**
	 * After onCreate this list holds the same CardTask objects as m_cardTasks, so a flag set
	 * through one list is seen through the other.
	 */
	ArrayList<CardTask> m_dueCardTasks = new ArrayList<CardTask>();
	/**
	 * Denominator of the "j/N" labels written into each task's m_strIndex; those labels are set
	 * only once, for the first pass.
	 */
	int m_dwInitialTaskCount = 0;

	View m_mainView = null;
	/**
	 * Zero means not measured yet; ApplyCard fills it once from the first CardLearnPhrase view it
	 * finds and uses it as the base size for shrinking long phrases.
	 */
	float m_nDefaultTextSize = 0;

	private GestureDetector m_gestureDetector = null;
	private Category m_category = null;
	private int m_nCurrentCardTaskIndex = 0;

	/**
	 * Which flipper page (0 or 1) holds the current card; an animated flip toggles it first so the
	 * next card is drawn on the hidden page.
	 */
	private int m_nCurrentSwitcherIndex = 0;
	private Random m_rnd = new Random();
	/**
	 * Tolerance, in pixels, that onTouch uses to tell a tap from a drag, measured against the
	 * ACTION_DOWN point kept in m_ptClick.
	 */
	private float m_nClickArea = 0;
	private PointF m_ptClick = new PointF();
	/**
	 * Allows one automatic sound play: OnShowView plays only while it is true and clears it
	 * whenever the shown side has a sound button; ApplyCard sets it true again after its own
	 * OnShowView call.
	 */
	private boolean m_bSoundAutoPlay = true;

	/*
	 * ===============================================================
	 * Overrides
	 * ===============================================================
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		StatsDBKeeper.Open(this);

		// Kept in m_mainView because AnimateCardFlipping rotates this whole view and the flip
		// listeners post their runnables on it.
		m_mainView = LayoutInflater.from(this).inflate(R.layout.card_flipper,
				null);
		setContentView(m_mainView);

		m_nClickArea = getResources().getDimension(R.dimen.ClickArea);

		SetListeners();

		// The launching intent must carry a CategoryTechName extra; getExtras() returns null when
		// the intent has no extras.
		String strTechName = getIntent().getExtras().getString(
				"CategoryTechName");

		m_category = CategoriesList.GetCategory(strTechName);

		// With no matching category nothing is loaded and no task exists, so the activity shows
		// the empty flipper and the task methods return early.
		if (m_category != null) {
			final AssetManager am = getAssets();

			CategoriesList.AddAllFileNamesToMap(am, m_category.m_strPath);

			m_category.loadCards(am);

			m_cardTasks.clear();
			m_dueCardTasks.clear();

			for (int i = 0; i < m_category.GetCardsCount(); i++) {
				Card card = m_category.GetCardAt(i);

				int nLearnStatus = card.GetLearnStatus();

				// Only cards not started or in work become tasks, one task per card, with the task
				// type the card picks next.
				if (nLearnStatus == Const.FCLS_NotStarted || nLearnStatus == Const.FCLS_InWork) {
					int nTaskType = card.GetNextTaskType();

					// Left empty here because the labels are assigned after the shuffle, so they
					// follow the order in which tasks are shown.
					String strIndex = "";

					m_cardTasks.add(new CardTask(card, nTaskType, strIndex));
				}
			}

			Collections.shuffle(m_cardTasks);

			m_dwInitialTaskCount = m_cardTasks.size();

			// For three tasks this writes "1/3", "2/3" and "3/3" in shuffled order.
			for (int j = 0; j < m_dwInitialTaskCount; j++) {
				String strIndex = (j + 1) + "/" + m_dwInitialTaskCount;

				m_cardTasks.get(j).m_strIndex = strIndex;
			}

			// The first pass starts with every task due; ShowNextCard removes them as they are
			// answered.
			m_dueCardTasks.addAll(m_cardTasks);

			// With no task to show, the activity ends only when the user presses OK in this
			// dialog.
			if (m_cardTasks.size() < 1) {
				AlertDialog.Builder msgDlg = new AlertDialog.Builder(this);
				msgDlg.setTitle(getResources().getString(R.string.app_name));
				msgDlg.setMessage(R.string.strLearnedAlready);
				msgDlg.setNeutralButton(android.R.string.ok,
						new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								CardActivity.this.finish();
							}
						});
				msgDlg.create().show();
			} else {
				ShowFirst();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Pictures are released first, then UpdateLearnProgress runs after all answers of the
		// session have been registered.
		UnloadPictures();

		if (m_category != null)
			m_category.UpdateLearnProgress();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// The fresh layout shows page 0, so the page index is reset and the current task is
		// redrawn there without animation; listeners must be set again because the old views are
		// gone.
		m_nCurrentSwitcherIndex = 0;
		m_mainView = LayoutInflater.from(this).inflate(R.layout.card_flipper,
				null);
		setContentView(m_mainView);
		SetListeners();
		ShowCard(0);
	}

	/*
	 * ===============================================================
	 * CardActivity implementation
	 * ===============================================================
	 */
	void SetListeners() {
		// Flings detected here reach CardGestureListener, which pages with ShowPrev and ShowNext.
		m_gestureDetector = new GestureDetector(this, new CardGestureListener(
				this));

		View v = findViewById(R.id.CardFlipper);
		if (v != null) {
			v.setOnTouchListener(this);
			v.setOnClickListener(this);
		}
	}

	/**
	 * Example: a pass A, B, C answered right, wrong, right leaves only B due; at the end of the
	 * pass m_cardTasks becomes [B] at index 0, and answering B right empties the due list and
	 * finishes the activity.
	 */
	void ShowNextCard(int nAnswer) {
		if (m_category == null || m_nCurrentCardTaskIndex < 0
				|| m_nCurrentCardTaskIndex >= m_cardTasks.size())
			return;

		CardTask cardTask = m_cardTasks.get(m_nCurrentCardTaskIndex);
		Card card = cardTask.m_card;

		// The answer counts as correct for CA_IKnow and CA_Right; the last argument marks a
		// deletion.
		card.RegisterAnswer(cardTask.m_nTaskType, (nAnswer == Const.CA_IKnow)
				|| (nAnswer == Const.CA_Right), nAnswer == Const.CA_DeleteCard);

		int nDueTaskIndex = -1;
		int dwDueCount = m_dueCardTasks.size();

		// Cards are matched by identity, and each card has at most one task. A task answered
		// earlier and revisited by flinging back is no longer due, so the index stays -1 and the
		// due list is left unchanged.
		for (int i = 0; i < dwDueCount; i++) {
			if (m_dueCardTasks.get(i).m_card == card) {
				nDueTaskIndex = i;
				break;
			}
		}

		// Set for every answer, right or wrong.
		m_cardTasks.get(m_nCurrentCardTaskIndex).m_bSecondAttempt = true;

		if (nDueTaskIndex >= 0) {
			if ((nAnswer == Const.CA_IKnow) || (nAnswer == Const.CA_Right) || (nAnswer == Const.CA_DeleteCard)) {
				m_dueCardTasks.remove(nDueTaskIndex);
			} else {
				m_dueCardTasks.get(nDueTaskIndex).m_bSecondAttempt = true;
			}
		}

		m_nCurrentCardTaskIndex++;

		if (m_nCurrentCardTaskIndex >= m_cardTasks.size()) {
			if (m_dueCardTasks.size() == 0) {
				finish();
				return;
			}

			// The two lists are separate objects, so clearing this one leaves the due tasks in
			// place for the copy.
			m_cardTasks.clear();
			m_cardTasks.addAll(m_dueCardTasks);
			m_nCurrentCardTaskIndex = 0;
		}

		ShowCard(1);
	}

	/**
	 * A direction of 0 redraws the current page in place. Positive uses the push-left animations
	 * and negative the push-right ones; both toggle the page before ApplyCard and then call
	 * showNext. The toggle 1 - index assumes the pages are 0 and 1.
	 */
	void ShowCard(int nFlipDirection) {
		final ViewFlipper flipper = (ViewFlipper) findViewById(R.id.CardFlipper);

		if (nFlipDirection != 0) {
			final boolean bLeft = (nFlipDirection > 0);

			final Animation inAnime = AnimationUtils
					.loadAnimation(this, bLeft ? R.anim.push_left_in
							: R.anim.push_right_in);
			final Animation outAnime = AnimationUtils
					.loadAnimation(this, bLeft ? R.anim.push_left_out
							: R.anim.push_right_out);

			if (inAnime != null && outAnime != null) {
				inAnime.setDuration(300);
				outAnime.setDuration(300);
				flipper.setInAnimation(inAnime);
				flipper.setOutAnimation(outAnime);
			}

			m_nCurrentSwitcherIndex = 1 - m_nCurrentSwitcherIndex;
		}

		ApplyCard(m_nCurrentCardTaskIndex,
				GetSwitcher(m_nCurrentSwitcherIndex));

		if (nFlipDirection != 0) {
			flipper.showNext();
		}
	}

	/**
	 * Starts at the first task on page 0 without animation.
	 */
	void ShowFirst() {
		m_nCurrentCardTaskIndex = 0;
		m_nCurrentSwitcherIndex = 0;

		ShowCard(0);
	}

	/**
	 * At the last task with bForceFlip false nothing happens; with true the same task is flipped
	 * in again. Flings pass false.
	 */
	void ShowNext(boolean bForceFlip) {
		if (m_nCurrentCardTaskIndex < m_cardTasks.size() - 1) {
			m_nCurrentCardTaskIndex++;
		} else {
			if (bForceFlip == false)
				return;
		}

		ShowCard(1);
	}

	/**
	 * Mirror of ShowNext: at the first task it does nothing unless bForceFlip is true.
	 */
	void ShowPrev(boolean bForceFlip) {
		if (m_nCurrentCardTaskIndex > 0) {
			m_nCurrentCardTaskIndex--;
		} else {
			if (bForceFlip == false)
				return;
		}

		ShowCard(-1);
	}

	/**
	 * Returns null when the page index is out of range or the page has no CardSwitcher of type
	 * ViewSwitcher; ApplyCard then returns false.
	 */
	ViewSwitcher GetSwitcher(int nSwitcherIndex) {
		ViewFlipper flipper = (ViewFlipper) findViewById(R.id.CardFlipper);

		View result = null;

		if (flipper != null && nSwitcherIndex >= 0
				&& nSwitcherIndex < flipper.getChildCount()) {
			final View curView = flipper.getChildAt(nSwitcherIndex);

			if (curView != null) {
				result = curView.findViewById(R.id.CardSwitcher);

				if (result == null || !(result instanceof ViewSwitcher))
					result = null;
			}
		}

		return (ViewSwitcher) result;
	}

	/**
	 * Returns every other card of the category in shuffled order, not just three, keeping only
	 * cards with a picture when bWithPicture is true. Example: 6 cards give 5 after removing the
	 * right one; if 3 of those lack pictures, 2 remain and null is returned, so no choice grid is
	 * built. The adapters show only the first N_ANSWERS_COUNT entries.
	 */
	private ArrayList<Card> Get3WrongAnswerCards(Card rightCard,
			boolean bWithPicture) {
		if (rightCard == null)
			return null;

		ArrayList<Card> cardSet = new ArrayList<Card>();

		cardSet.addAll(m_category.GetCards());
		cardSet.remove(rightCard);
		Collections.shuffle(cardSet);

		if (bWithPicture) {
			for (int i = cardSet.size() - 1; i >= 0; i--) {
				Card card = cardSet.get(i);

				if (card.IsPictureAvailable() == false) {
					cardSet.remove(i);
				}
			}
		}

		if (cardSet.size() < 3)
			return null;

		return cardSet;
	}

	/**
	 * Returns false for a null or empty path or on IOException, and releases the player it created
	 * in that case.
	 */
	boolean PlaySound(String strFile) {
		if (strFile == null || strFile.equals(""))
			return false;

		final String strFileName = CategoriesList.RetrieveFileName(strFile);
		MediaPlayer mp = null;

		try {
			final AssetManager am = getResources().getAssets();
			// openFd gives a descriptor into the packaged assets, so the start offset and length
			// mark this file's bytes within it.
			final AssetFileDescriptor afd = am.openFd(strFileName);
			mp = new MediaPlayer();
			final FileDescriptor fd = afd.getFileDescriptor();
			final long nStart = afd.getStartOffset();
			final long nLength = afd.getLength();
			try {
				mp.setDataSource(fd, nStart, nLength);
			} finally {
				// Closed whether or not setDataSource succeeds.
				afd.close();
			}
			mp.prepare();
			// Each sound gets its own player, released once it has played.
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer player) {
					player.release();
				}
			});
			mp.start();
		} catch (IOException e) {
			if (mp != null)
				mp.release();
			return false;
		}

		return true;
	}

	/**
	 * When the first half of the flip ends, the side swap is posted to the view's queue instead of
	 * running inside the animation callback.
	 */
	final private class DisplayNextView implements
			Animation.AnimationListener {
		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
			m_mainView.post(new SwapViews());
		}

		public void onAnimationRepeat(Animation animation) {
		}
	}

	final private class FinalAnimationListener implements
			Animation.AnimationListener {
		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
			m_mainView.post(new ViewShower());
		}

		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * Runs with the card edge-on at 90 degrees: it switches between the question and answer sides,
	 * then starts the second half of the rotation.
	 */
	private final class SwapViews implements Runnable {
		public SwapViews() {
		}

		public void run() {
			final ViewSwitcher switcher = GetSwitcher(m_nCurrentSwitcherIndex);

			if (switcher != null) {
				switcher.showNext();
			}

			AnimateCardFlipping(false);
		}
	}

	/**
	 * Runs after the second half ends, so the sound check applies to the side now showing.
	 */
	private final class ViewShower implements Runnable {
		public ViewShower() {
		}

		public void run() {
			OnShowView(GetSwitcher(m_nCurrentSwitcherIndex));
		}
	}

	/**
	 * The first stage turns 0 to 90 degrees about the centre of the main view and the second turns
	 * -90 to 0, 200 ms each. setFillAfter keeps the card edge-on between the stages.
	 */
	void AnimateCardFlipping(boolean bFirst) {
		float centerX = m_mainView.getWidth() / 2.0f;
		float centerY = m_mainView.getHeight() / 2.0f;

		float nStart = bFirst ? 0 : -90;
		float nFinish = bFirst ? 90 : 0;

		Rotate3dAnimation rotation = new Rotate3dAnimation(nStart, nFinish,
				centerX, centerY, 0.0f, bFirst);
		rotation.setDuration(200);
		rotation.setFillAfter(true);

		if (bFirst) {
			rotation.setAnimationListener(new DisplayNextView());
		} else {
			rotation.setAnimationListener(new FinalAnimationListener());
		}

		m_mainView.startAnimation(rotation);
	}

	/**
	 * Fills the switcher with the question layout (child 0) and the answer layout (child 1) for
	 * the task type, fills both sides, wires the buttons, builds any choice grid, and shows the
	 * question side. Returns false for a bad index, a missing switcher or a task type outside the
	 * Const tables.
	 */
	boolean ApplyCard(int nCardTaskIndex, ViewSwitcher switcher) {
		if (m_category == null || nCardTaskIndex < 0
				|| nCardTaskIndex >= m_cardTasks.size() || switcher == null)
			return false;

		final CardTask cardTask = m_cardTasks.get(nCardTaskIndex);
		final Card card = cardTask.m_card;

		UnloadUnneededPictures();

		int nTaskType = cardTask.m_nTaskType;
		// The task type picks a question type and an answer type from the Const tables, and these
		// index the layout arrays below.
		final int nQuestionType = (nTaskType >= 0 && nTaskType < Const.FCTT_COUNT) ? Const.questionTypes[nTaskType]
				: -1;
		final int nAnswerType = (nTaskType >= 0 && nTaskType < Const.FCTT_COUNT) ? Const.answerTypes[nTaskType]
				: -1;

		if (nQuestionType < 0 || nAnswerType < 0)
			return false;

		final Integer questionViewIDs[] = {
				Integer.valueOf(R.layout.card_question_picture),
				Integer.valueOf(R.layout.card_question_word),
				Integer.valueOf(R.layout.card_question_word),
				Integer.valueOf(R.layout.card_question_voice) };

		final Integer answerViewIDs[] = {
				Integer.valueOf(R.layout.card_answer_word),
				Integer.valueOf(R.layout.card_answer_picture),
				Integer.valueOf(R.layout.card_answer_pictureset),
				Integer.valueOf(R.layout.card_answer_wordset),
				Integer.valueOf(R.layout.card_answer_word),
				Integer.valueOf(R.layout.card_answer_wordset) };

		final int nQuestionViewID = questionViewIDs[nQuestionType]
				.intValue();
		final int nAnswerViewID = answerViewIDs[nAnswerType].intValue();

		if (nQuestionViewID == 0 || nAnswerViewID == 0)
			return false;

		// Cleared first so the switcher holds exactly two children, question then answer, which
		// the code below reads by index.
		switcher.removeAllViews();

		View.inflate(this, nQuestionViewID, switcher);
		View.inflate(this, nAnswerViewID, switcher);

		AssetManager am = getResources().getAssets();

		final float nRadius = getResources().getDimension(
				R.dimen.RoundRadius);

		for (int i = 0; i < switcher.getChildCount(); i++) {
			View sideView = switcher.getChildAt(i);

			Tools.SetText(sideView, R.id.CategoryName, m_category.m_strNativeName);

			// Counts within the current pass: the second of three remaining tasks shows "2/3",
			// unlike m_strIndex.
			Tools.SetText(sideView, R.id.CardProgress,
					((nCardTaskIndex + 1) + "/" + m_cardTasks.size()));
			Tools.SetImage(sideView, R.id.CardImage, card.GetPicture(am, nRadius));

			if (m_nDefaultTextSize == 0) {
				View v = sideView.findViewById(R.id.CardLearnPhrase);
				if (v != null && v instanceof TextView) {
					m_nDefaultTextSize = ((TextView) v).getTextSize();
				}
			}

			Tools.SetText(sideView, R.id.CardNativePhrase, card.m_strNativePhrase);

			float nTextSize = m_nDefaultTextSize;

			// The 15 test runs first so the stronger shrink wins: a default of 42 px becomes 24 px
			// (4/7), or 28 px (2/3) when only the 9 test passes.
			if (Tools.HasLongWords(card.m_strLearnPhrase, 15)) {
				nTextSize = (m_nDefaultTextSize * 4.0f / 7.0f);
			} else if (Tools.HasLongWords(card.m_strLearnPhrase, 9)) {
				nTextSize = (m_nDefaultTextSize * 2.0f / 3.0f);
			}

			Tools.SetText(sideView, R.id.CardLearnPhrase, card.m_strLearnPhrase,
					nTextSize);

			View btn = sideView.findViewById(R.id.CardSound);
			if (btn != null) {
				// INVISIBLE keeps the button's space in the layout.
				if (card.IsSoundAvailable()) {
					btn.setOnClickListener(this);
					btn.setVisibility(View.VISIBLE);
				} else {
					btn.setVisibility(View.INVISIBLE);
				}
			}
		}

		// The flag is set true only after this call, so autoplay for the new card comes from a
		// later OnShowView.
		OnShowView(switcher);
		m_bSoundAutoPlay = true;

		{
			View questionView = switcher.getChildAt(0);

			// The remove button is hidden for cards already deleted.
			View btn = questionView.findViewById(R.id.CardRemove);
			if (btn != null) {
				final int nStatus = card.GetLearnStatus();
				btn
						.setVisibility(nStatus == Const.FCLS_Deleted ? View.INVISIBLE
								: View.VISIBLE);
				btn.setOnClickListener(this);
			}
		}

		{
			View answerView = switcher.getChildAt(1);

			View btn = answerView.findViewById(R.id.CardAnswerYes);
			if (btn != null) {
				btn.setOnClickListener(this);
			}

			btn = answerView.findViewById(R.id.CardAnswerNo);
			if (btn != null) {
				btn.setOnClickListener(this);
			}

			// Both word-set types share the grid setup; the last adapter argument selects the
			// native-phrase set.
			switch (nAnswerType) {
			case Const.FCAT_LEARN_WORDSET:
			case Const.FCAT_NATIVE_WORDSET: {
				ArrayList<Card> cardSet = Get3WrongAnswerCards(card, false);
				GridView words = (GridView) answerView
						.findViewById(R.id.CardAnswersGrid);
				if (cardSet != null && words != null) {
					// nextInt(N_ANSWERS_COUNT) gives 0 to 3, and the set holds at least 3 cards, so
					// the position is always valid.
					cardSet.add(m_rnd.nextInt(Const.N_ANSWERS_COUNT), card);
					final CardWordsAnswerGridAdapter adapter = new CardWordsAnswerGridAdapter(
							this, this, cardSet, cardTask,
							nAnswerType == Const.FCAT_NATIVE_WORDSET);
					words.setOnItemClickListener(adapter);
					words.setAdapter(adapter);
				}
			}
				break;

			// The picture adapter wires itself into the switcher's views through Init; with too
			// few pictured cards no choices are set up.
			case Const.FCAT_PICTURESET: {
				ArrayList<Card> cardSet = Get3WrongAnswerCards(card, true);
				if (cardSet != null) {
					cardSet.add(m_rnd.nextInt(Const.N_ANSWERS_COUNT), card);
					final CardPicturesAnswerGridAdapter adapter = new CardPicturesAnswerGridAdapter(
							this, this, cardSet, cardTask);
					adapter.Init(switcher);
				}
			}
				break;
			default:
				break;
			}
		}

		// Each newly applied card starts on its question side.
		switcher.setDisplayedChild(0);
		return true;
	}

	/**
	 * Autoplay needs a sound button on the displayed side, the flag, and both sound settings. The
	 * flag is cleared even when the settings block playing.
	 */
	void OnShowView(ViewSwitcher switcher) {
		if (m_nCurrentCardTaskIndex < 0
				|| m_nCurrentCardTaskIndex >= m_cardTasks.size())
			return;

		final Card card = m_cardTasks.get(m_nCurrentCardTaskIndex).m_card;
		final View curView = switcher.getCurrentView();

		if (curView != null) {
			if (curView.findViewById(R.id.CardSound) != null) {
				if (m_bSoundAutoPlay && Settings.IsSoundEnabled()) {
					if (Settings.IsAutoPlayEnabled()) {
						PlaySound(card.m_strSoundPath);
					}
				}

				m_bSoundAutoPlay = false;
			}
		}
	}

	/**
	 * Keeps pictures only for tasks within one position of the current one whose question is a
	 * picture; at index 5 only tasks 4, 5 and 6 can keep theirs.
	 */
	void UnloadUnneededPictures() {
		for (int i = 0; i < m_cardTasks.size(); i++) {
			CardTask cardTask = m_cardTasks.get(i);
			Card card = cardTask.m_card;
			final int nQuestionType = (cardTask.m_nTaskType >= 0 && cardTask.m_nTaskType < Const.questionTypes.length) ? Const.questionTypes[cardTask.m_nTaskType]
					: -1;

			if (i < m_nCurrentCardTaskIndex - 1
					|| i > m_nCurrentCardTaskIndex + 1
					|| nQuestionType != Const.FCQT_PICTURE) {
				card.UnloadPicture(false);
			}
		}
	}

	void UnloadPictures() {
		for (int i = 0; i < m_cardTasks.size(); i++) {
			Card card = m_cardTasks.get(i).m_card;
			card.UnloadPicture(false);
		}

		// Requests a collection after all card pictures are unloaded.
		Runtime.getRuntime().gc();
	}

	/*
	 * ===============================================================
	 * OnClickListener implementation
	 * ===============================================================
	 */
	public void onClick(View v) {
		if (v == null || m_nCurrentCardTaskIndex < 0
				|| m_nCurrentCardTaskIndex >= m_cardTasks.size())
			return;

		Card card = m_cardTasks.get(m_nCurrentCardTaskIndex).m_card;

		if (card == null)
			return;

		// A click on any view other than these four buttons, including the flipper itself, starts
		// the card flip.
		switch (v.getId()) {
		case R.id.CardSound:
			if (Settings.IsSoundEnabled()) {
				PlaySound(card.m_strSoundPath);
			}
			break;
		case R.id.CardAnswerYes:
			ShowNextCard(Const.CA_IKnow);
			break;
		case R.id.CardAnswerNo:
			ShowNextCard(Const.CA_IDontKnow);
			break;
		case R.id.CardRemove:
			ShowNextCard(Const.CA_DeleteCard);
			break;
		default:
			AnimateCardFlipping(true);
			break;
		}
	}

	/*
	 * ===============================================================
	 * OnTouchListener implementation
	 * ===============================================================
	 */
	public boolean onTouch(View v, MotionEvent event) {
		// A fling consumed by the detector ends handling here. On ACTION_UP the move from the
		// ACTION_DOWN point is checked on both axes: with a 20 px area, down at (100,100) and up
		// at (110,115) returns false, leaving the event to the view's own handling. Up at
		// (130,100) returns true, as do all other actions.
		if (m_gestureDetector.onTouchEvent(event))
			return true;

		boolean bResult = false;

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			m_ptClick.x = event.getX();
			m_ptClick.y = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if ((Math.abs(event.getX() - m_ptClick.x) < m_nClickArea)
					&& (Math.abs(event.getY() - m_ptClick.y) < m_nClickArea)) {
			} else
				bResult = true;
		} else
			bResult = true;

		return bResult;
	}

	/*
	 * ===============================================================
	 * IAnswerHandler implementation
	 * ===============================================================
	 */
	public void HandleAnswer(boolean bRight) {
		// The grid adapters report through here; only CA_Right removes the task from the due list.
		ShowNextCard(bRight ? Const.CA_Right : Const.CA_Wrong);
	}
}
