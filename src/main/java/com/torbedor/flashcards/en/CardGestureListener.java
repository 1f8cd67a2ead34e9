/*
 * Turns horizontal flings into paging: a rightward fling goes to the previous task and a leftward
 * one to the next.
 */
package com.torbedor.flashcards.en;

import android.view.GestureDetector;
import android.view.MotionEvent;

class CardGestureListener extends GestureDetector.SimpleOnGestureListener {
	private CardActivity m_ca = null;

	CardGestureListener(CardActivity ca) {
		m_ca = ca;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
			final float velocityX, final float velocityY) {
		final float nAbsX = Math.abs(velocityX);
		final float nAbsY = Math.abs(velocityY);
		boolean bResult = false;

		// A fling must exceed 100 horizontally and be more than twice as fast horizontally as
		// vertically. For example, -300 and 100 pass because 300 > 200, so the next task is shown.
		if ((nAbsX > 100) && (nAbsX > 2.0f * nAbsY)) {
			if (velocityX > 0) {
				m_ca.ShowPrev(false);
			} else {
				m_ca.ShowNext(false);
			}
			bResult = true;
		}

		return bResult;
	}
}
