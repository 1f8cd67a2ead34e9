package com.torbedor.flashcards.en;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;

/**
 * Host fix, not app code: Robolectric 4.18.1 lists every file below an asset folder of an apk
 * ("Colours/red.jpg"), where Android lists only the folder's own entries ("Colours"). This keeps
 * Robolectric's asset manager and folds its listing to what Android gives.
 */
@Implements(AssetManager.class)
public class ShadowAssetFolders extends ShadowArscAssetManager14 {
	@Implementation
	protected static String[] nativeList(long ptr, String path) throws IOException {
		String[] names = ShadowArscAssetManager10.nativeList(ptr, path);
		if (names == null)
			return null;
		LinkedHashSet<String> entries = new LinkedHashSet<String>();
		for (String name : names)
			entries.add(name.split("/")[0]);
		return entries.toArray(new String[0]);
	}
}
