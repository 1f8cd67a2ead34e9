/*
 * Gives static access to the app's default shared preferences and resources. Init(Context) must
 * run before any getter, because the getters dereference fields that start as null. Each getter
 * falls back to a default when its key is unset: sound and autoplay on, native language "en", and
 * the threshold from Const. The learn language comes from a string resource rather than
 * preferences.
 */
package com.torbedor.flashcards.en;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

class Settings
{
	static SharedPreferences m_prefs = null;
	static Resources m_res = null;
	
	static void Init(Context context)
	{
	    m_prefs = PreferenceManager.getDefaultSharedPreferences(context);
	    m_res = context.getResources();
	}

	static boolean IsSoundEnabled()
	{
		return m_prefs.getBoolean("sound", true);
	}

	static boolean IsAutoPlayEnabled()
	{
		return m_prefs.getBoolean("autoplay", true);
	}

	static String GetNativeLanguageShort()
	{
		return m_prefs.getString("native_language", "en");
	}

	static String GetLearnLanguageShort()
	{
		return m_res.getString(R.string.LearnLanguage);
	}

	static int GetNextAnswerTrashhold()
	{
		return m_prefs.getInt("NextAnswerTrashhold", Const.NEXT_ANSWER_TRASHHOLD);
	}

}
