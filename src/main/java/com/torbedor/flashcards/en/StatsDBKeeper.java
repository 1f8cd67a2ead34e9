/*
 * Holds one process-wide StatsDB opened on the database named FlashCards, dropping it when opening
 * fails, and can delete every file in a fixed databases directory.
 */
package com.torbedor.flashcards.en;

import android.content.Context;

import java.io.File;

class StatsDBKeeper {

	static StatsDB	instance = null;
	
	static boolean Open(Context context)
	{
		if (context != null) {
			if (instance == null)
				instance = new StatsDB();
	
			if (instance != null)
				if (!instance.Open(context, "FlashCards"))
					instance = null;
		}
	
		return instance != null;
	}

	static void RemoveDatabases()
	{
		// Deletes the files only; the held instance and its connection are left as they are.
		String strDir  = "/data/data/com.torbedor.flashcards/databases";
		File file = new File(strDir);
		String[] children = file.list();
		if (children == null)
			return;
		for (int i=0; i < children.length; i++) {
			File childFile = new File(strDir + "/" + children[i]);
			childFile.delete();
		}
	}

	static boolean IsOpen()
	{
		return instance != null && instance.IsOpen();
	}
}
