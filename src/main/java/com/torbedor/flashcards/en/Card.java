/*
 * Represents one flashcard: its phrases, asset paths and a lazily loaded picture, backed by a row
 * in the shared stats database. The constructor registers the card to get its id. RegisterAnswer
 * packs each answer into the row's stat bits and timestamp. GetCardStatus reads those bits back
 * through CardStatus.Fill, and progress, status and the choice of the next quiz task are all
 * derived from that.
 */
package com.torbedor.flashcards.en;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

public class Card {
	int 							m_nID = 0;
	String							m_strEnglishPhrase;
	String 							m_strNativePhrase;
	String 							m_strLearnPhrase;
	String 							m_strSoundPath;
	String							m_strPicturePath;

	Category 						m_category;
	
	Bitmap 							m_picture = null;

	Card(Category category, String strEnglishPhrase, String strNativePhrase, String strLearnPhrase, 
			String strPicturePath, String strSoundPath)
	{
		m_category = category;
		m_strEnglishPhrase = strEnglishPhrase;
		m_strNativePhrase = strNativePhrase;
		m_strLearnPhrase = strLearnPhrase;
		m_strPicturePath = strPicturePath;
		m_strSoundPath = strSoundPath;

		m_picture = null;

		m_nID = 0;
		
		StatsDB db = StatsDBKeeper.instance;
		
		if (db != null && db.m_db != null && m_category != null)
		{
			// Without an open database or a category, the id stays 0.
			m_nID = db.AddCard(m_category.m_nID, m_strEnglishPhrase);
		}
	}

	String GetEnglishPhrase()
	{
		return m_strEnglishPhrase;
	}
	
	Bitmap GetPicture(AssetManager am, float nRadius)
	{
		// The radius only matters on the first load; later calls return the cached bitmap whatever
		// radius they pass.
		if( m_picture == null )
			m_picture = Tools.LoadPicture(am, m_strPicturePath, 0, nRadius); 
		
		return m_picture;
	}
	
	void UnloadPicture(boolean bRecycle)
	{
		// The field is cleared before recycling, so a later GetPicture reloads instead of
		// returning a recycled bitmap.
		Bitmap p = m_picture;
		m_picture = null;
		
		// recycle bitmap
		if( bRecycle && p != null )
			p.recycle();
	}

	boolean IsPictureAvailable()
	{
		return CategoriesList.ExistsFileName(m_strPicturePath);
	}

	boolean IsSoundAvailable()
	{
		return CategoriesList.ExistsFileName(m_strSoundPath);
	}

	static int GetTimeSecs () 
	{
		// Seconds since the epoch, narrowed to int.
		return (int)(System.currentTimeMillis() / 1000);
	}
	
	// Store the answer in the card's stats
	void RegisterAnswer(int action, boolean bRight, boolean bDelete)
	{
		// Update stats
		if( StatsDBKeeper.IsOpen() )
		{
			StatsDB db = StatsDBKeeper.instance;
			
			int dwCurTime = GetTimeSecs();
			
			CARD_REC cardRec = db.GetCard(m_nID);

			if( cardRec != null)
			{
				int	dwLastTime = cardRec.m_nTime;
				// For example, with the last answer at 1000 and a threshold of 30, an answer at
				// 1020 is ignored and one at 1030 is stored.
				int dwTrashhold = Settings.GetNextAnswerTrashhold();

				// Ignore answers given within the threshold since the last one, unless deleting
				if (bDelete || dwCurTime >= dwLastTime+dwTrashhold) 
				{
					
					int dwCurValue = cardRec.m_nStat;
					// Keep task bits 0-13 and the knew-from-begin bit 14; the counts and the delete
					// bit 15 are rebuilt below, so deleting drops both counts.
					int dwNewValue = dwCurValue & (Const.FCF_ANSWERS_MASK | Const.FCF_WASKNOWN);

					if( bDelete )
					{
						dwNewValue |= Const.FCF_DELETED;
					}
					else
					{
						int dwCurRightCount = (dwCurValue & Const.FCF_RIGHTCOUNT_MASK) >>> Const.FCF_RIGHTCOUNT_SHIFT;
						int dwCurWrongCount = (dwCurValue & Const.FCF_WRONGCOUNT_MASK) >> Const.FCF_WRONGCOUNT_SHIFT;

						if (bRight)
							dwCurRightCount++;
						else
							dwCurWrongCount++;

						// The knew-from-begin bit is set only when the very first answer is right:
						// one right answer and no wrong ones.
						if (bRight && dwCurRightCount==1 && dwCurWrongCount == 0)
							dwNewValue |= Const.FCF_WASKNOWN;

						// Update value.
						if( bRight )
							dwNewValue |= 1 << action;

						// Both counts are packed back at their shifts; for example, 2 right and 1
						// wrong give (2 << right shift) | (1 << wrong shift).
						dwNewValue |= (dwCurRightCount << Const.FCF_RIGHTCOUNT_SHIFT);
						dwNewValue |= (dwCurWrongCount << Const.FCF_WRONGCOUNT_SHIFT);
					}

					db.UpdateCard(m_nID, dwNewValue, dwCurTime);
					// The category's progress is recomputed only when a stored value actually
					// changed.
					m_category.UpdateLearnProgress();
				}
			}
		}		
	}

	int FindNextTask(int dwAnswers)
	{
		// Returns the first task, in a fixed order, whose answer bit is still clear. Picture tasks
		// are used when the picture file exists, native-word tasks otherwise. For example, if only
		// the Picture_2_LearnWord bit is set, the result is Picture_2_LearnWordSet.
		boolean bPictureAvailable = IsPictureAvailable();

		if (bPictureAvailable)
		{
			if ((dwAnswers & (1<<Const.FCTT_Picture_2_LearnWord)) == 0)
			{
				return Const.FCTT_Picture_2_LearnWord;
			}
			if ((dwAnswers & (1<<Const.FCTT_Picture_2_LearnWordSet)) == 0)
			{
				return Const.FCTT_Picture_2_LearnWordSet;
			}
			if ((dwAnswers & (1<<Const.FCTT_LearnWord_2_Picture)) == 0)
			{
				return Const.FCTT_LearnWord_2_Picture;
			}

			if ((dwAnswers & (1<<Const.FCTT_LearnWord_2_PictureSet)) == 0)
			{
				return Const.FCTT_LearnWord_2_PictureSet;
			}

		}
		else
		{
			if ((dwAnswers & 1<<Const.FCTT_NativeWord_2_LearnWord) == 0)
			{
				return Const.FCTT_NativeWord_2_LearnWord;
			}
			if ((dwAnswers & 1<<Const.FCTT_NativeWord_2_LearnWordSet) == 0)
			{
				return Const.FCTT_NativeWord_2_LearnWordSet;
			}
			if ((dwAnswers & 1<<Const.FCTT_LearnWord_2_NativeWord) == 0)
			{
				return Const.FCTT_LearnWord_2_NativeWord;
			}
			if ((dwAnswers & 1<<Const.FCTT_LearnWord_2_NativeWordSet) == 0)
			{
				return Const.FCTT_LearnWord_2_NativeWordSet;
			}
		}

		// All tasks answered: pick a fallback task
		if (IsSoundAvailable())
		{
			// Once all four bits are set, a voice task is chosen when a sound file exists;
			// otherwise the choice-set form of the last task is chosen.
			if (bPictureAvailable)
				return Const.FCTT_Voice_2_PictureSet;
			else
				return Const.FCTT_Voice_2_NativeWordSet;
		}

		if (bPictureAvailable)
			return Const.FCTT_LearnWord_2_PictureSet;
		else
			return Const.FCTT_LearnWord_2_NativeWordSet;
	}
	
	int GetNextTaskType()
	{
		CardStatus cs = GetCardStatus();
		if( cs == null )
			return 0;
		
		return FindNextTask(cs.m_dwAnswers);
	}
	
	int GetLearnProgress()
	{
		CardStatus cs = GetCardStatus();

		// Deleted or known-from-start cards count as complete. Otherwise, integer division
		// truncates: if LEARN_REPEAT_COUNT were 3, two right answers would give 66.
		if (cs.m_bDeleted || cs.m_bKnewFromBegin)
			return 100;
		else
			return cs.m_dwRightCount*100/Const.LEARN_REPEAT_COUNT;
	}
	
	CardStatus GetCardStatus()
	{
		CardStatus cs = new CardStatus();
		
		// Initially
		cs.m_dwAnswers = 0;
		cs.m_dwRightCount=0;
		cs.m_dwWrongCount=0;
		
		// With the database closed or no row found, stat 0 is filled, meaning no task answered and
		// both counts zero.
		int dwCurValue = 0;
		
		// Read DB data
		if( StatsDBKeeper.IsOpen() )
		{
			StatsDB db = StatsDBKeeper.instance;

			CARD_REC card = db.GetCard(this.m_nID);
			
			if( card != null )
				dwCurValue = card.m_nStat;
		}
		
		cs.Fill(dwCurValue);
		
		return cs;
	}
	
	int GetLearnStatus()
	{
		// The status is computed by CardStatus from freshly read stat bits, so each call queries
		// the database again.
		return GetCardStatus().GetLearnStatus();
	}
}
