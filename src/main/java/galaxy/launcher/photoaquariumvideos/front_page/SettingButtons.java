/*
 * Runs the app's front screen: four main buttons, a navigation drawer, a native ad slot and drawn
 * menu icons. Tapping a main button stores its number in selectedItem and plays the shared slide
 * animation. When the animation ends, onAnimationEnd acts on that number: items 1 and 2 check
 * storage permission, and items 3 and 4 open store pages. A permission request returns through
 * onRequestPermissionsResult, which resumes the same flow. Opening a screen can first show the
 * interstitial ad kept in MainActivity's static fields, and then the launch waits until the ad is
 * closed.
 */
package galaxy.launcher.photoaquariumvideos.front_page;

import android.Manifest;
import android.Manifest.permission;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import galaxy.launcher.photoaquariumvideos.CreationsActivity;
import galaxy.launcher.photoaquariumvideos.R;
import galaxy.launcher.photoaquariumvideos.bitmaps.BitmapDecoder;
import galaxy.launcher.photoaquariumvideos.bitmaps.BitmapProcessor;
import galaxy.launcher.photoaquariumvideos.f.NativeAdManager;
import galaxy.launcher.photoaquariumvideos.util2.Videos_preview_edited;

import java.io.File;

public class SettingButtons extends Activity implements AnimationListener {

	LinearLayout homeLayout, rateLayout, shareLayout, moreLayout;

	LinearLayout app1Layout, app2Layout, app3Layout, app4Layout;

	ImageView homeIcon, rateIcon, shareIcon, moreIcon;
	TextView homeText, rateText, shareText, moreText;

	TextView createVideoButton, creationsButton, rateButton, moreButton;

	public Animation slideAnimation;
	private int selectedItem;
	RelativeLayout drawerContent;

	private DrawerLayout drawerLayout;

	private Dialog permissionDialog;


	/**
	 * Crops the bitmap to the bounding box of its content, reading every pixel with getPixel. Any
	 * pixel whose ARGB value differs from Color.TRANSPARENT counts as content. The source needs at
	 * least one such pixel: otherwise left and right both stay at width, the computed width is
	 * negative, and createBitmap throws.
	 */
	public static Bitmap trimTransparentBorders(Bitmap source) {
		int height = source.getHeight();
		int width = source.getWidth();
		// Each bound starts at the full size, so the first content pixel found lowers all four.
		int top = height;
		int bottom = top;
		int left = width;
		int right = left;

		// left and top keep the smallest opaque x and y. right and bottom keep width - 1 - x and
		// height - 1 - y, the columns and rows past the largest opaque x and y.
		for (int xi = 0; xi < width; xi++) {
			for (int yi = 0; yi < height; yi++) {
				if (source.getPixel(xi, yi) != Color.TRANSPARENT) {
					if (xi < left) {
						left = xi;
					}

					if (width - 1 - xi < right) {
						right = width - 1 - xi;
					}

					if (yi < top) {
						top = yi;
					}
					if (height - 1 - yi < bottom) {
						bottom = height - 1 - yi;
					}
				}
			}
		}
		// Example: width 10 with content only in columns 2 to 6 gives left 2 and right 10-1-6 = 3,
		// so the new width is 10-2-3 = 5, which is exactly columns 2 to 6.
		return Bitmap.createBitmap(source, left, top, width - left - right, height
				- top - bottom);
	}

	/**
	 * Sends a plain-text share (subject plus prefixed body) through a chooser titled with the
	 * activity title.
	 */
	private void shareApp() {

		String shareBody = getString(R.string.share_text_content);
		String shareSub = getString(R.string.share_title);
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
		sharingIntent.putExtra(Intent.EXTRA_TEXT,
				getString(R.string.share_text_prefix) + shareBody);
		startActivity(Intent.createChooser(sharingIntent, getTitle()));
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void requestStoragePermission() {

		if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
				|| ActivityCompat.shouldShowRequestPermissionRationale(this, permission.WRITE_EXTERNAL_STORAGE)) {

			// explain why storage access is needed before asking again

			permissionDialog = new Dialog(this);
			permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			permissionDialog.setContentView(R.layout.permissions_dialog);
			TextView not_now_button = (TextView) permissionDialog
					.findViewById(R.id.notnow);
			TextView textDialog = (TextView) permissionDialog
					.findViewById(R.id.dialogtext);
			String message = "To Save images and get Photos on your device, allow Photo Aquarium Video Creator to Access photos";
			textDialog.setText(message);
			TextView continue_button = (TextView) permissionDialog
					.findViewById(R.id.continue1);

			not_now_button.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					permissionDialog.dismiss();
				}
			});
			continue_button.setOnClickListener(new OnClickListener() {

				@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
				@Override
				public void onClick(View v) {
					// Request code 0 must match the check in onRequestPermissionsResult, or the
					// flow would not resume after the answer.
					ActivityCompat.requestPermissions(
							SettingButtons.this,
							new String[] { Manifest.permission.READ_EXTERNAL_STORAGE,
									permission.WRITE_EXTERNAL_STORAGE },
							0);

					permissionDialog.dismiss();
				}
			});

			permissionDialog.show();

		} else {

			// just request the permission

			ActivityCompat
					.requestPermissions(
							this,
							new String[] { Manifest.permission.READ_EXTERNAL_STORAGE,
									permission.WRITE_EXTERNAL_STORAGE },
							0);

		}

	}

	/**
	 * Shows the loaded interstitial when the counter and timer allow it, and leaves the launch to
	 * onAdClosed. In every other case it opens the selected screen at once. A new listener is set
	 * on each call and replaces the previous one, so it always uses the current selectedItem.
	 */
	private void showAdThenOpen() {

		if (MainActivity.interstitialAd != null)
			MainActivity.interstitialAd
					.setAdListener(new AdListener() {
						@Override
						public void onAdClosed() {
							super.onAdClosed();

							// After the ad closes, the counter goes up, the shared timer restarts
							// and the next ad loads before the screen opens. This is the only
							// launch path when show() was called.
							MainActivity.counter++;
							MainActivity.exitTimer.start();

							AdRequest adRequest = new AdRequest.Builder()
									.addTestDevice(getString(R.string.device_id)).build();
							MainActivity.interstitialAd.loadAd(adRequest);
							openSelectedScreen();
						}

					});

		// Example: on the first tap with counter 0 and timerFinished false, the ad shows. Its
		// close makes counter 1, so while timerFinished stays false neither clause holds and later
		// taps open directly. The ad returns only once timerFinished is true with counter above 0.
		if ((MainActivity.timerFinished == false && MainActivity.counter == 0)
				|| (MainActivity.timerFinished == true && MainActivity.counter > 0)) {
			// If no ad is loaded, control falls through and the screen opens without one.
			if (MainActivity.interstitialAd != null && MainActivity.interstitialAd.isLoaded()) {
				MainActivity.interstitialAd.show();
				return;
			}
		}

		openSelectedScreen();
	}

	/**
	 * Maps item 1 to Videos_preview_edited and item 2 to CreationsActivity. Any other value
	 * returns early, so startActivity never gets a null intent.
	 */
	private void openSelectedScreen() {
		Intent intent = null;

		switch (selectedItem) {
		case 1: {
			intent = new Intent(getApplicationContext(),
					Videos_preview_edited.class);
			break;
		}
		case 2: {
			intent = (new Intent(getApplicationContext(),
					CreationsActivity.class));
			break;
		}
		default: {
			return;
		}
		}
		startActivity(intent);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (selectedItem == 1) {
			// The request is made only when both read and
			// write access are missing; if only one is missing, the flow carries on.
			if (ActivityCompat.checkSelfPermission(getApplicationContext(),
					Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
					&& ActivityCompat.checkSelfPermission(getApplicationContext(),
							permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				requestStoragePermission();
				return;
			}
		} else if (selectedItem == 2) {
			if (ActivityCompat.checkSelfPermission(getApplicationContext(),
					Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
					&& ActivityCompat.checkSelfPermission(getApplicationContext(),
							permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				requestStoragePermission();
				return;
			}

			// Makes sure the output folder exists, then lists it. An empty folder opens the
			// creations screen directly with no ad. A non-empty folder, or a null listing, goes on
			// to showAdThenOpen.
			File file = new File(
					Environment.getExternalStorageDirectory(),
					"/PhotoAquariumVideoCreator/" + "my_video"
							+ "/");
			file.mkdirs();

			File[] files = file.listFiles();
			if (files != null)
				if (files.length == 0) {
					openSelectedScreen();
					return;
				}
		} else if (selectedItem == 3) {
			try {
	    		// The catch covers an exception from startActivity, such as when no installed app
	    		// handles the market scheme, so the tap then does nothing instead of crashing.
	    		Uri uri = Uri.parse("market://details?id=" + "galaxy.launcher.photoaquariumvideos");
	        	Intent intent = new Intent(Intent.ACTION_VIEW);
	        	intent.setData(uri);
	        	startActivity(intent);
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}
			return;
		} else if (selectedItem == 4) 
		{
			try {
	    		// Opens a publisher search on the store instead of a single app page.
	    		Uri uri = Uri.parse("market://search?q=pub:Example%20Apps&hl=en");
	        	Intent intent = new Intent(Intent.ACTION_VIEW);
	        	intent.setData(uri);
	        	startActivity(intent);
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}
			return;
		}
		else {
			return;
		}

		showAdThenOpen();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_ddd);

		RelativeLayout half_ad = (RelativeLayout) findViewById(R.id.half_ad);
		// With no network the ad area is hidden and no native ad is requested.
		if (NativeAdManager.isNetworkAvailable(getApplicationContext()) == false)
			half_ad.setVisibility(View.GONE);
		else {
			NativeAdManager manager = NativeAdManager.getInstance();
			FrameLayout nativeAdContainer = ((FrameLayout) findViewById(R.id.frameLayout));
			
			TextView ad_load = ((TextView) findViewById(R.id.adload));
			
			// A preloaded ad in primaryAdHolder is shown at once. Otherwise showAd is asked to
			// fill the same container, with ad_load passed along.
			if (NativeAdManager.primaryAdHolder != null && NativeAdManager.primaryAdHolder.isLoaded())
				manager.displayAd(getApplicationContext(), nativeAdContainer,ad_load, NativeAdManager.primaryAdHolder.getAd());
			else
				manager.showAd(getApplicationContext(), nativeAdContainer,ad_load);
		}

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The screen width in pixels sets the icon sizes further down.
		int screenWidth = metrics.widthPixels;

		drawerLayout = (DrawerLayout) (findViewById(R.id.drawer_layout));

		drawerContent = (RelativeLayout) findViewById(R.id.drawerll);
		ImageView navigationImage = (ImageView) findViewById(R.id.navigationnn);
		navigationImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				drawerLayout.openDrawer(drawerContent);
			}
		});

		homeLayout = (LinearLayout) findViewById(R.id.homel);
		rateLayout = (LinearLayout) findViewById(R.id.ratel);
		shareLayout = (LinearLayout) findViewById(R.id.sharel);
		moreLayout = (LinearLayout) findViewById(R.id.morel);

		app1Layout = (LinearLayout) findViewById(R.id.app1);
		app2Layout = (LinearLayout) findViewById(R.id.app2);
		app3Layout = (LinearLayout) findViewById(R.id.app3);
		app4Layout = (LinearLayout) findViewById(R.id.app4);

		homeIcon = (ImageView) findViewById(R.id.home_l);
		rateIcon = (ImageView) findViewById(R.id.rate_l);
		shareIcon = (ImageView) findViewById(R.id.share_l);
		moreIcon = (ImageView) findViewById(R.id.more_l);
		
		homeText = (TextView)findViewById(R.id.homet);
		rateText = (TextView)findViewById(R.id.ratet);
		shareText = (TextView)findViewById(R.id.sharet);
		moreText = (TextView)findViewById(R.id.moret);

		homeLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				drawerLayout.closeDrawer(drawerContent);
			}
		});

		// Rate opens this app's own store page, the same target as main button 3.
		rateLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				drawerLayout.closeDrawer(drawerContent);
				try {
		    		Uri uri = Uri.parse("market://details?id=" + "galaxy.launcher.photoaquariumvideos");
		        	Intent intent = new Intent(Intent.ACTION_VIEW);
		        	intent.setData(uri);
		        	startActivity(intent);
		    	} catch (Exception e) {
		    		e.printStackTrace();
		    	}
			}

		});

		shareLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				drawerLayout.closeDrawer(drawerContent);

				shareApp();
			}
		});

		moreLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike the other drawer items, this one starts the store intent before closing
				// the drawer.
				try {
		    		Uri uri = Uri.parse("market://search?q=pub:Example%20Apps&hl=en");
		        	Intent intent = new Intent(Intent.ACTION_VIEW);
		        	intent.setData(uri);
		        	startActivity(intent);
		    	} catch (Exception e) {
		    		e.printStackTrace();
		    	}
				drawerLayout.closeDrawer(drawerContent);
			}
		});

		// The four app entries each open a fixed store package and close the drawer first.
		app1Layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				drawerLayout.closeDrawer(drawerContent);
				try {
		    		Uri uri = Uri.parse("market://details?id=" + "best.live_wallpapers.face_projector_photo_frames");
		        	Intent intent = new Intent(Intent.ACTION_VIEW);
		        	intent.setData(uri);
		        	startActivity(intent);
		    	} catch (Exception e) {
		    		e.printStackTrace();
		    	}
			}
		});

		app2Layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				drawerLayout.closeDrawer(drawerContent);
				try {
		    		Uri uri = Uri.parse("market://details?id=" + "best.live_wallpapers.name_on_birthday_cake_pro");
		        	Intent intent = new Intent(Intent.ACTION_VIEW);
		        	intent.setData(uri);
		        	startActivity(intent);
		    	} catch (Exception e) {
		    		e.printStackTrace();
		    	}
			}
		});
		app3Layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				drawerLayout.closeDrawer(drawerContent);
				try {
		    		Uri uri = Uri.parse("market://details?id=" + "best.live_wallpapers.name_on_birthday_cake");
		        	Intent intent = new Intent(Intent.ACTION_VIEW);
		        	intent.setData(uri);
		        	startActivity(intent);
		    	} catch (Exception e) {
		    		e.printStackTrace();
		    	}
			}
		});

		app4Layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				drawerLayout.closeDrawer(drawerContent);
				try {
		    		Uri uri = Uri.parse("market://details?id=" + "best.live_wallpapers.photo_drops_live_wallpaper");
		        	Intent intent = new Intent(Intent.ACTION_VIEW);
		        	intent.setData(uri);
		        	startActivity(intent);
		    	} catch (Exception e) {
		    		e.printStackTrace();
		    	}
			}
		});

		BitmapProcessor bmproc = new BitmapProcessor();

		// The three arrays are read by the same index, so they must stay the same length and in
		// the same order: icon i shows resource i and text i.
		ImageView[] iconList = { homeIcon, rateIcon, shareIcon, moreIcon };
		TextView[] listTextView = { homeText, rateText, shareText, moreText };
		int[] iconIdList = { R.raw.home, R.raw.rate, R.raw.share, R.raw.more };

		for (int i = 0; i < iconIdList.length; i++) {

			int res = iconIdList[i];
			Bitmap bm = BitmapDecoder.decodeResource(this.getResources(), res);

			// Icons are scaled from screen width, e.g. 1080 px wide gives 1080 / 13 = 83, then
			// tinted white to match the white labels.
			bm = bmproc.transform(bm, screenWidth / 13);

			bm = bmproc.tint(bm, 0xFFFFFFFF);

			BitmapDrawable bitmapDrawable;

			bitmapDrawable = new BitmapDrawable(getResources(), bm);
			iconList[i].setImageDrawable(bitmapDrawable);
			
			listTextView[i].setTextColor(0xffffffff);

		}

		/*
		 * Menu Icon
		 */
		Bitmap bm = BitmapDecoder.decodeResource(this.getResources(), R.raw.dpng);
		// The menu icon is smaller, 1080 / 20 = 54 on a 1080 px screen, and trimmed so transparent
		// padding does not enlarge its touch area.
		bm = bmproc.transform(bm, screenWidth / 20);
		bm = bmproc.tint(bm, 0xFFFFFFFF);
		bm = trimTransparentBorders(bm);
		navigationImage.setImageDrawable(new BitmapDrawable(getResources(), bm));

		// One Animation object is shared by all four buttons. Its listener is this activity, so
		// onAnimationEnd learns which button was tapped only from selectedItem.
		slideAnimation = AnimationUtils.loadAnimation(this, R.anim.ltr);
		slideAnimation.setAnimationListener(this);
		/*
		 * CONTENT
		 */

		this.createVideoButton = (TextView) findViewById(R.id.creatvideo);
		this.creationsButton = (TextView) findViewById(R.id.creation);
		this.rateButton = (TextView) findViewById(R.id.rate);
		this.moreButton = (TextView) findViewById(R.id.more);

		createVideoButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// selectedItem must be set before the animation starts, because onAnimationEnd
				// reads it. The other buttons' animations are cleared so only the tapped one
				// slides.
				selectedItem = 1;

				createVideoButton.startAnimation(slideAnimation);
				creationsButton.clearAnimation();
				rateButton.clearAnimation();
				moreButton.clearAnimation();
			}
		});

		creationsButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				selectedItem = 2;

				creationsButton.startAnimation(slideAnimation);
				createVideoButton.clearAnimation();
				rateButton.clearAnimation();
				moreButton.clearAnimation();
			}
		});

		rateButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				selectedItem = 3;

				rateButton.startAnimation(slideAnimation);
				createVideoButton.clearAnimation();
				creationsButton.clearAnimation();
				moreButton.clearAnimation();
			}
		});

		moreButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				selectedItem = 4;

				moreButton.startAnimation(slideAnimation);
				createVideoButton.clearAnimation();
				rateButton.clearAnimation();
				creationsButton.clearAnimation();
			}
		});
		
		// Starts fetching native ads only when the shared list is empty, so going back to this
		// screen does not queue another fetch.
		if (NativeAdManager.adList.size() == 0) {
			NativeAdManager manager = NativeAdManager.getInstance();
			manager.fetchAds(getApplicationContext());
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		if (requestCode == 0) {

			if (selectedItem == 1) {
				showAdThenOpen();
			} else if (selectedItem == 2) {
				// Repeats the empty-folder check from onAnimationEnd. An empty folder opens the
				// creations screen without an ad, and anything else, including a null listing,
				// goes through showAdThenOpen.
				File file = new File(
						Environment.getExternalStorageDirectory(),
						"/PhotoAquariumVideoCreator/" + "my_video"
								+ "/");
				file.mkdirs();
				File[] files = file.listFiles();
				if (files != null && files.length == 0) {
					openSelectedScreen();
				} else {
					showAdThenOpen();
				}

			}

		} else {
			// Other request codes go to the base Activity.
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
		}
	}

}
