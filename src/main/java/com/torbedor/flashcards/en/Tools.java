/*
 * Static helpers for screens: they set text or bitmaps on child views by resource ID, load asset
 * pictures with optional scaling and corner rounding, and trim spaces and underscores from string
 * ends. Null or out-of-range arguments mostly make a helper return early or return null.
 */
package com.torbedor.flashcards.en;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

class Tools {

	static void SetText(View parentView, int nID, String strText, float nTextSize) 
	{ 
		if (parentView == null || nID <= 0 || strText == null)
			return;
		
		View v = parentView.findViewById(nID);
		
		if (v != null && v instanceof TextView) {
			TextView tv = (TextView)v;
			
			// A size of 0 keeps the view's current text size, and the three-argument overload
			// passes exactly that.
			if (nTextSize != 0.0F)
				tv.setTextSize(nTextSize);
	
			tv.setText(strText);
		}
	}
	
	static void SetText(View parentView, int nID, String strText) 
	{
		SetText(parentView, nID, strText, 0.0F);	
	}
	
	static boolean HasLongWords(String str, int nMaxLength)
	{
		if (str == null || str == "")
			return false;

		// Words are split on single spaces. Example: "a bb ccc" with a maximum of 2 returns true,
		// because "ccc" has 3 characters.
		String[] words = str.split(" ");
		
		for (int i=0; i<words.length; i++) {
			if (words[i].length() > nMaxLength)
				return true;
		}
		return false;
	}
	

	static void SetImage(View parentView, int nID, Bitmap bm) 
	{
		if (parentView == null || nID <= 0)
			return;
	
		int nWidth = bm != null ? bm.getWidth() : 0;
		int nHeight = bm != null ? bm.getHeight() : 0;
	
		View v = parentView.findViewById(nID);
		
		// A missing bitmap or one with zero width or height clears the view's image.
		if (nWidth <= 0 || nHeight <= 0)
			bm = null;
		if (v != null) {
			if (v instanceof ImageView) {
				((ImageView) v).setImageBitmap(bm);
			} else if (v instanceof ImageButton) {
				((ImageButton) v).setImageBitmap(bm);
			}
		}
	}

	private static Bitmap GetRoundedImage(Bitmap bm, float nRadius)
	{
		if (bm == null)
			return null;
		// A radius ≤ 0 returns the input bitmap itself, not a copy.
		if (nRadius <= 0.0F)
			return bm;

		Bitmap bmRounded = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), bm.getConfig());
		Canvas c = new Canvas(bmRounded);
		Path p = new Path();
		// The drawing is clipped to this rounded rectangle, so pixels outside the corners keep the
		// new bitmap's initial values.
		p.addRoundRect(
			new RectF(new Rect(0, 0, bm.getWidth(), bm.getHeight())),
			nRadius, nRadius, Path.Direction.CCW);

		c.save();
		c.clipPath(p);
		c.drawBitmap(bm, new Matrix(), new Paint());
		c.restore();

		return bmRounded;
	}

	private static Bitmap GetScaledImage(Bitmap bm, int nNewWidth)
	{
		if (bm == null || nNewWidth < 0)
			return null;
	
		if (nNewWidth > 0) {
			int nWidth = bm.getWidth();
			int nHeight = bm.getHeight();
	
			if (nWidth > 0 && nHeight > 0)
				bm = Bitmap.createScaledBitmap(bm, nNewWidth, nNewWidth * nHeight / nWidth, false);
		}
	
		return bm;
	}

	static Bitmap LoadPicture(AssetManager am, String strFileName)
	{
		Bitmap pic = null;
		try {
			// The name is first passed through CategoriesList.RetrieveFileName; an IOException
			// leaves the result null.
			InputStream is = am.open(CategoriesList.RetrieveFileName(strFileName));
			if (is != null) {
				pic = BitmapFactory.decodeStream(is);
				is.close();
			}

		} catch (IOException e) {
		}
		return pic;
	}

	static Bitmap LoadPicture(AssetManager am, String strFileName, int nNewWidth, float nRadius)
	{
		Bitmap bm = LoadPicture(am, strFileName);
		if (bm == null)
			return null;

		Bitmap	p;

		if (nNewWidth > 0) {
			p = bm;
			bm = GetScaledImage(bm, nNewWidth);
			// The old bitmap is recycled only when a new one was made, since the helpers can
			// return their input unchanged.
			if (p != bm)
				p.recycle();
		}

		if (nRadius > 0.0F) {
			p = bm;
			bm = GetRoundedImage(bm, nRadius);
			if (p != bm)
				p.recycle();
		}

		return bm;
	}
	

	/**
	 * Example: "cat_ _" becomes "cat".
	 */
	static String TrimRight(String str)
	{
		if (str == null || str.equals(""))
			return "";
	
		int nLastIndex = 0;	
		// Strips trailing spaces and underscores. A string made only of them, such as "__", comes
		// back empty.
		for (int i=str.length()-1; i>=0; i--) {
			char c = str.charAt(i);
			
			if (c != ' ' && c != '_') {
				nLastIndex = i + 1;
				break;
			}
		}
		
		return str.substring(0, nLastIndex);
	}

	/**
	 * Example: "_ dog" becomes "dog".
	 */
	static String TrimLeft(String str)
	{
		if (str == null || str.equals(""))
			return "";
	
		int nFirstIndex = str.length();
		// Likewise, a string of only spaces or underscores comes back empty.
		for (int i=0; i<str.length(); i++) {
			char c = str.charAt(i);
			
			if (c != ' ' && c != '_') {
				nFirstIndex = i;
				break;
			}
		}
		
		return str.substring(nFirstIndex, str.length());
	}
}
