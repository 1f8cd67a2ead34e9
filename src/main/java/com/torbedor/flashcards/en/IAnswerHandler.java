/*
 * Callback that receives whether an answer was right.
 */
package com.torbedor.flashcards.en;

interface IAnswerHandler 
{
	void HandleAnswer(boolean bRightAnswer);
}
