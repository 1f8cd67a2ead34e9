package com.torbedor.flashcards.en;

class Const
{
	/**
	 * The card flag word packs counts: bits 24-31 hold right answers, 16-23 wrong answers and 0-13
	 * answers. The right-count mask sets the sign bit, so extract it with >>> 24.
	 */
	static final int FCF_WRONGCOUNT_MASK	= 0x00ff0000;
	static final int FCF_WRONGCOUNT_SHIFT	= 16;
	static final int FCF_RIGHTCOUNT_MASK	= 0xff000000;
	static final int FCF_RIGHTCOUNT_SHIFT	= 24;
	static final int FCF_ANSWERS_MASK		= 0x00003fff;
	static final int FCF_WASKNOWN			= 0x00004000;
	static final int FCF_DELETED			= 0x00008000;
	
	/**
	 * 12 hours in seconds (43200).
	 */
	static final int NEXT_ANSWER_TRASHHOLD = 12*60*60;
	static final int LEARN_REPEAT_COUNT = 5;
	static final int N_ANSWERS_COUNT = 4;
	
	static final int FCQT_PICTURE     = 0;
	static final int FCQT_LEARN_WORD  = 1;
	static final int FCQT_NATIVE_WORD = 2;
	static final int FCQT_VOICE       = 3;

	// Question types
	static final int FCTT_Picture_2_LearnWord		 = 0;	// picture to word
	static final int FCTT_LearnWord_2_Picture 		 = 1;	// word to picture
	static final int FCTT_Picture_2_LearnWordSet	 = 2;	// picture to word set
	static final int FCTT_LearnWord_2_PictureSet	 = 3;	// word to picture set
	static final int FCTT_NativeWord_2_LearnWord	 = 4;	// native word to word
	static final int FCTT_LearnWord_2_NativeWord	 = 5;	// word to native word
	static final int FCTT_NativeWord_2_LearnWordSet	 = 6;	// native word to word set
	static final int FCTT_LearnWord_2_NativeWordSet	 = 7;	// word to native word set
	static final int FCTT_Voice_2_PictureSet 		 = 8;	// voice to picture set
	static final int FCTT_Voice_2_NativeWordSet 	 = 9;	// voice to native word set
	
	static final int FCTT_COUNT = 10;
	
	/**
	 * Values do not follow declaration order: Learned is 2 and Deleted is 3. FCLS__Count is one
	 * past the highest value.
	 */
	static final int FCLS_NotStarted     = 0;
	static final int FCLS_InWork         = 1;
	static final int FCLS_Deleted        = 3;
	static final int FCLS_Learned        = 2;
	static final int FCLS_KnewFromBegin  = 4;
	static final int FCLS__Count         = 5;

	
	static final int FCAT_LEARN_WORD     = 0;
	static final int FCAT_PICTURE        = 1;
	static final int FCAT_PICTURESET     = 2;
	static final int FCAT_LEARN_WORDSET  = 3;
	static final int FCAT_NATIVE_WORD    = 4;
	static final int FCAT_NATIVE_WORDSET = 5;
	
	static final int CA_NoAnswer     = 0;
	static final int CA_IKnow        = 1;
	static final int CA_IDontKnow    = 2;
	static final int CA_DeleteCard   = 3;
	static final int CA_Right        = 4;
	static final int CA_Wrong        = 5;
	
	/**
	 * Indexed by FCTT_* value. Both tables must keep FCTT_COUNT entries in FCTT order.
	 */
	static final Integer[] questionTypes = new Integer[]{
		FCQT_PICTURE,		// FCTT_Picture_2_LearnWord
		FCQT_LEARN_WORD,	// FCTT_LearnWord_2_Picture
  		FCQT_PICTURE,		// FCTT_Picture_2_LearnWordSet
  		FCQT_LEARN_WORD,	// FCTT_LearnWord_2_PictureSet
   		FCQT_NATIVE_WORD,	// FCTT_NativeWord_2_LearnWord
   		FCQT_LEARN_WORD,	// FCTT_LearnWord_2_NativeWord
   		FCQT_NATIVE_WORD,	// FCTT_NativeWord_2_LearnWordSet
   		FCQT_LEARN_WORD,	// FCTT_LearnWord_2_NativeWordSet
   		FCQT_VOICE,			// FCTT_Voice_2_PictureSet
   		FCQT_VOICE			// FCTT_Voice_2_NativeWordSet
	};
	
	static final Integer[] answerTypes = new Integer[]{
		FCAT_LEARN_WORD,	// FCTT_Picture_2_LearnWord
		FCAT_PICTURE,		// FCTT_LearnWord_2_Picture
  		FCAT_LEARN_WORDSET,	// FCTT_Picture_2_LearnWordSet
  		FCAT_PICTURESET,	// FCTT_LearnWord_2_PictureSet
   		FCAT_LEARN_WORD,	// FCTT_NativeWord_2_LearnWord
   		FCAT_NATIVE_WORD,	// FCTT_LearnWord_2_NativeWord
   		FCAT_LEARN_WORDSET,	// FCTT_NativeWord_2_LearnWordSet
   		FCAT_NATIVE_WORDSET,// FCTT_LearnWord_2_NativeWordSet
   		FCAT_PICTURESET,	// FCTT_Voice_2_PictureSet
   		FCAT_NATIVE_WORDSET	// FCTT_Voice_2_NativeWordSet
	};	
}
