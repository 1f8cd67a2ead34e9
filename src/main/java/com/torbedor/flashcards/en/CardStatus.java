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
		m_dwAnswers = (nStat & 0x3FFF);
		m_bDeleted = ((nStat & 0x8000) != 0);
		m_bKnewFromBegin = ((nStat & 0x4000) != 0);
		// The unsigned shift reads the top byte as 0 to 255; 0x05000000 gives 5.
		m_dwRightCount = ((nStat & 0xFF000000) >>> 24);
		m_dwWrongCount = ((nStat & 0x00FF0000) >> 16);
	}
	
	int	GetLearnStatus() 
	{
		if (m_bDeleted)
			return 3;
		else
		if (m_bKnewFromBegin)
			return 4;
		else 
		if (m_dwRightCount == 0 && m_dwWrongCount == 0)
			return 0;
		else 
		if (m_dwRightCount < 5)
			return 1;
		else
			return 2;
	}
}
