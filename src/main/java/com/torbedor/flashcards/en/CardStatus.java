package com.torbedor.flashcards.en;

/**
 * Learning statistics of one card, unpacked from a single int.
 */
class CardStatus
{
	boolean		m_bDeleted;
	boolean		m_bKnewFromBegin;
	int			m_dwRightCount;
	int			m_dwWrongCount;
	int			m_dwAnswers;

	// Packed layout: bits 0-13 answers, bit 14 knew-from-begin, bit 15 deleted,
	// bits 16-23 wrong count, bits 24-31 right count
	void Fill(int nStat)
	{
		m_dwAnswers = (nStat & Const.FCF_ANSWERS_MASK);
		m_bDeleted = ((nStat & Const.FCF_DELETED) != 0);
		m_bKnewFromBegin = ((nStat & Const.FCF_WASKNOWN) != 0);
		// The unsigned shift reads the top byte as 0 to 255; 0x05000000 gives 5.
		m_dwRightCount = ((nStat & Const.FCF_RIGHTCOUNT_MASK) >>> Const.FCF_RIGHTCOUNT_SHIFT);
		m_dwWrongCount = ((nStat & Const.FCF_WRONGCOUNT_MASK) >> Const.FCF_WRONGCOUNT_SHIFT);
	}
	
	int	GetLearnStatus() 
	{
		if (m_bDeleted)
			return Const.FCLS_Deleted;
		else
		if (m_bKnewFromBegin)
			return Const.FCLS_KnewFromBegin;
		else 
		if (m_dwRightCount == 0 && m_dwWrongCount == 0)
			return Const.FCLS_NotStarted;
		else 
		if (m_dwRightCount < Const.LEARN_REPEAT_COUNT)
			return Const.FCLS_InWork;
		else
			return Const.FCLS_Learned;
	}
}
