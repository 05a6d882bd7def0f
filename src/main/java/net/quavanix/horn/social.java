/*
 * Static Android helpers that start intents to email support, open social pages, share the app or
 * an image, and open the store listing, plus toasts and a rating prompt. app_launched() counts
 * launches in the "preferences" SharedPreferences and records the time of the first launch. Once
 * the count reaches LAUNCHES_UNTIL_PROMPT, it calls showRateDialog() and passes its editor. The
 * dialog's buttons write through that same editor, either to stop the prompt or to push it back.
 */
package net.quavanix.horn;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Add all social functions here, facebook, email, etc.
 *
 */

public class social {
	/**
	 * With zero days, the time check in app_launched() only needs the clock to be at or past the
	 * first launch.
	 */
	private final static int DAYS_UNTIL_PROMPT = 0;//Min number of days
	private final static int LAUNCHES_UNTIL_PROMPT = 5;//Min number of launches
	private static final String APP_TITLE = GV.appName;//App Name
    public static void emailUs(Context mContext){
    	Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
    	emailIntent.setType("message/rfc822");
    	emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback/Help for "+GV.appName);
		Uri data = Uri.parse("mailto:"+GV.supportEmail);
		emailIntent.setData(data);
		// NEW_TASK lets this start an activity from a Context that is not an Activity.
		emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// If no app can handle the mailto intent, startActivity throws ActivityNotFoundException
		// and a toast is shown instead.
		try {
			mContext.startActivity(emailIntent);
		} catch (ActivityNotFoundException ex) {
			   Toast.makeText(mContext, "There are no email clients installed.", Toast.LENGTH_SHORT).show();   
		}
    }
	public static void likefb(Context mContext){
		Intent viewIntent = new Intent("android.intent.action.VIEW",
		        Uri.parse(GV.fbURL));
		mContext.startActivity(viewIntent);
    }
	public static void likeTwit(Context mContext){
		   Intent viewIntent = new Intent("android.intent.action.VIEW",
			        Uri.parse(GV.twitURL));
			mContext.startActivity(viewIntent);
    }
	
    public static void shareApp(Context mContext){
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String sharebody = "\n https://play.google.com/store/apps/details?id=net.quavanix.horn";
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Wanna see a cool Part Horn App? Try this one!");
	    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, sharebody);
	    mContext.startActivity(Intent.createChooser(sharingIntent, "Share"));
    }
	public static void showGames(Context mContext) {
		// The market scheme needs a store app; without one, the same page is opened through a web
		// address instead.
		try{
			mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=Example+Developer")));
		}catch (ActivityNotFoundException e) {
			mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
		}	
	}
	
	public static void rate(Context mContext){//Rate this game, give thanks to users that want to do this.
	   Toast.makeText(mContext, "Please share this app with your friends, thanks!", Toast.LENGTH_LONG).show();
	   try{
		   mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=net.quavanix.horn")));
	   }catch(ActivityNotFoundException e){
		   mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=net.quavanix.horn")));
	   }
	}

    public static void app_launched(Context mContext) {
	    SharedPreferences prefs = mContext.getSharedPreferences("preferences", Context.MODE_PRIVATE);
	    if (prefs.getBoolean("dontshowagain", false)) { return ; }
	    
	    SharedPreferences.Editor editor = prefs.edit();
	    
	    // Increment launch counter
	    long launch_count = prefs.getLong("launch_count", 0) + 1;
	    editor.putLong("launch_count", launch_count);

	    // Get date of first launch
	    long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
	    // Zero means no first-launch time has been stored yet, so the time of this launch becomes
	    // that value.
	    if (date_firstLaunch == 0) {
	        date_firstLaunch = System.currentTimeMillis();
	        editor.putLong("date_firstlaunch", date_firstLaunch);
	    }
	    
	    // Wait at least n days before opening
	    if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
	        // For example, counts 1 to 4 go straight to commit. On the fifth launch, with
	        // DAYS_UNTIL_PROMPT at 0, the dialog is shown, and it keeps showing on later launches
	        // until a button changes the stored values.
	        if (System.currentTimeMillis() >= date_firstLaunch + 
	                (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
	            showRateDialog(mContext, editor);
	        }
	    }
	    
	    // This runs as soon as dialog.show() returns, before any button is clicked, so the new
	    // count and first-launch time are saved whatever the user chooses.
	    editor.commit();
	}   

    /**
     * Takes the caller's editor so that each button can overwrite launch_count or set
     * dontshowagain and commit at once.
     */
    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
	    final Dialog dialog = new Dialog(mContext);
	    dialog.setTitle("Rate " + APP_TITLE);

	    LinearLayout ll = new LinearLayout(mContext);
	    ll.setOrientation(LinearLayout.VERTICAL);

	    TextView tv = new TextView(mContext);
	    tv.setText("If you enjoy playing " + APP_TITLE + ", please take a moment to rate it. Thanks for your support!");
	    tv.setWidth(240);
	    tv.setPadding(4, 0, 4, 10);
	    ll.addView(tv);

	    Button b1 = new Button(mContext);
	    b1.setText("Love Your App");
	    b1.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	            rate(mContext);
	            editor.putBoolean("dontshowagain", true);
	            editor.commit();
	            dialog.dismiss();
	        }
	    });
	    ll.addView(b1);

	    Button b2 = new Button(mContext);
	    b2.setText("Email us, for help or give feedback:");
	    b2.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	emailUs(mContext);
	            // Counting restarts from -20, so the next launch stores -19 and the prompt returns
	            // on the 25th launch after this one.
	            editor.putLong("launch_count", -20);
	            editor.commit();
	            dialog.dismiss();
	        }
	    });
	    ll.addView(b2);

	    Button b3 = new Button(mContext);
	    b3.setText("Remind me later");
	    b3.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	            // Starting from -10, the prompt returns 15 launches later.
	            editor.putLong("launch_count", -10);
	            editor.commit();
	            dialog.dismiss();
	        }
	    });
	    ll.addView(b3);

	    Button b4 = new Button(mContext);
	    b4.setText("No, thanks");
	    b4.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	            // dontshowagain makes app_launched() return at once on every later launch, so the
	            // counter stops as well.
	            editor.putBoolean("dontshowagain", true);
	            editor.commit();
	            dialog.dismiss();
	        }
	    });
	    ll.addView(b4);

	    // If setContentView or show throws, the exception is swallowed and no dialog appears.
	    try{
	    	dialog.setContentView(ll);
	    	dialog.show();
	    }catch(Exception e){
	    }
    }
    
	public static void shareImage(Context mContext, String filenameString){
		if(mContext==null ||filenameString==null){
			    return; // activity is not running or there is no file
		}
		final Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("image/*");
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Air Horn App!");
		final String sharebody = "\n https://play.google.com/store/apps/details?id=net.quavanix.horn";
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, sharebody);
		// The file name string is parsed as a URI and attached as the shared stream, alongside the
		// text link.
		sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(filenameString));
		mContext.startActivity(Intent.createChooser(sharingIntent, "How do you want to share?"));
	}
	
	public static void generalToast(Context mContext, String message, boolean longtime) {
		   Toast.makeText(mContext, message, longtime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
}
