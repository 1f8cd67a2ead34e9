/*
 * Builds an about dialog titled with the app name, with an info icon at the left of the title. Its
 * OK button closes it, and a build line shows the installed package's version name and code.
 */
package com.torbedor;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.torbedor.flashcards.en.R;

public class SpbAboutDialog extends Dialog {
	public SpbAboutDialog(Context context) {
	    super(context);
	    // The left-icon feature is requested before setContentView, and the icon drawable is set
	    // only after the content is in place.
	    requestWindowFeature(Window.FEATURE_LEFT_ICON);
	    
	    setTitle(context.getResources().getString(R.string.app_name));
	    setContentView(R.layout.about);
	    getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, android.R.drawable.ic_dialog_info);
	    
	    Button ok = (Button)findViewById(R.id.ok);
	    ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SpbAboutDialog.this.dismiss();
		}});

	    PackageManager pm = context.getPackageManager();
	    try {
		    PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
		    TextView tv = (TextView)findViewById(R.id.build);
		    // For example, version name 1.2 and code 5 show as "Version 1.2, build: 5".
		    tv.setText("Version " + pi.versionName + ", build: " + Integer.toString(pi.versionCode));
	    } catch (NameNotFoundException e) {
		    // If the package lookup fails, the build text view keeps whatever text the layout
		    // gives it.
		    e.printStackTrace();
	    }
    }
}
