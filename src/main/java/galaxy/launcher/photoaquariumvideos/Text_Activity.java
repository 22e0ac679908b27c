/*
 * Runs a screen where the user types a short text into an input field and sees it mirrored live
 * into a styled preview view, while a four-tab pager offers styling pages. Typing updates the
 * preview and the shared static text fields on every change. The Next control checks that both the
 * preview and the input are non-empty, then returns a result flag to the calling activity and
 * closes. The toolbar home button may first show a full-screen ad held by MainActivity, using its
 * counter and timer flags to decide. Either way, the exit step is decided by pendingAction, which
 * must be set before finishWithResult is called.
 */
package galaxy.launcher.photoaquariumvideos;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import galaxy.launcher.photoaquariumvideos.f.NativeAdManager;
import galaxy.launcher.photoaquariumvideos.front_page.MainActivity;
import galaxy.launcher.photoaquariumvideos.transformer.PageTransformer;

/**
 * The activity handles clicks for the edit area and the Next label itself; the text area and the
 * tabs use their own anonymous listeners set up in onCreate.
 */
public class Text_Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The preview, the input, the latest typed text and the running instance are public static, so
     * code outside this activity can read them without holding a reference to it. They are
     * assigned in onCreate and hold the values of the most recently created instance.
     */
    public static CoustomTextView mainText;
    public static EditText inputText;
    public static String currentText;
    public static Text_Activity instance;
    RelativeLayout editLayout;
    TabLayout tabLayout;

    ViewPager viewPager;
    /**
     * Pixel size of the default display, read once in onCreate; the height sizes the preview
     * container.
     */
    int screenWidth;
    int screenHeight;
    /**
     * The typeface loaded from the bundled font.ttf asset, used for the preview and for every tab
     * label, including the labels rebuilt on each tab change.
     */
    private Typeface font;
    TextView nextButton;
    Toolbar toolbar;

    RelativeLayout textLayout;

    Bundle extras;

    /**
     * Defaults to 0, and finishWithResult does nothing for 0 or any other unlisted value, so every
     * caller must set this first.
     */
    private int pendingAction; // 1 = next button, 901 = toolbar home button


    /**
     * Shows the shared interstitial when MainActivity's counter and timer flags allow it;
     * otherwise it goes straight to finishWithResult.
     */
    private void showAdAndFinish() {

        // A fresh listener is installed on each call, so the close handler always acts on this
        // activity's pendingAction.
        if (MainActivity.interstitialAd != null) {
            MainActivity.interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // After the ad is closed, the counter goes up, the exit timer restarts and a
                    // new ad request starts loading so the next caller has one ready. Only then is
                    // the deferred exit run.
                    super.onAdClosed();

                    MainActivity.counter++;

                    MainActivity.exitTimer.start();

                    // The request registers the device id from the string resources as a test
                    // device, the same way onCreate builds its banner request.
                    AdRequest adRequest = new AdRequest.Builder()

                            .addTestDevice(getString(R.string.device_id))

                            .build();


                    MainActivity.interstitialAd.loadAd(adRequest);

                    finishWithResult();
                }

            });
        }

        // Show ad if: timer finished + counter > 0, OR timer not finished + counter == 0
        if ((!MainActivity.timerFinished && MainActivity.counter == 0)
                || (MainActivity.timerFinished && MainActivity.counter > 0)) {

            // The early return leaves the exit to onAdClosed; if no ad is loaded yet, control
            // falls through and the activity exits at once.
            if (MainActivity.interstitialAd != null && MainActivity.interstitialAd.isLoaded()) {
                MainActivity.interstitialAd.show();
                return;
            }
        }

        finishWithResult();
    }


    /**
     * Performs the exit picked by pendingAction. It is called directly by the Next click and from
     * showAdAndFinish, either right away or after the ad closes.
     */
    private void finishWithResult() {

        switch (pendingAction) {

            case 901: // toolbar home button
                finish();
                break;

            // If the check fails, a toast is shown and the activity stays open, so the user can
            // type and press Next again.
            case 1: // next button: validate, then return the result
                if (mainText.getText().toString().isEmpty() || inputText.getText().toString().isEmpty()) {
                    Toast.makeText(this, "Please Enter Something", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The empty case has already returned above, so on this path the preview text is
                // non-empty and the flag sent back is true.
                String getText = mainText.getText().toString();
                Intent sendIntent = new Intent();

                if (getText != null && !getText.isEmpty()) {
                    sendIntent.putExtra("text", true);
                } else {
                    sendIntent.putExtra("text", false);
                }

                // The caller gets RESULT_OK with only the boolean "text" extra. The text itself is
                // not in the intent; it stays in the static fields.
                setResult(RESULT_OK, sendIntent);
                finish();
                break;
        }
    }


    /**
     * Back closes the screen with no result set and never goes through the ad path.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    public void onClick(View v) {
        // Only two view ids are handled here: the edit area and the Next label. Any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.edit:
                // Focusability is switched on before requestFocus, because a view that cannot take
                // focus would ignore the request.
                inputText.setFocusable(true);
                inputText.setFocusableInTouchMode(true);
                // Clearing the hint means the placeholder text disappears once editing starts.
                inputText.setHint("");
                inputText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_FORCED makes the soft keyboard appear even though the tap landed on the
                // surrounding layout rather than on the input itself.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                break;

            case R.id.next:

                // Next skips the interstitial and goes straight to validation and the result.
                pendingAction = 1;
                finishWithResult();
                break;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the toolbar home item is handled here, by routing through the ad path; every other
        // item goes to the superclass.
        if (id == android.R.id.home) {

            pendingAction = 901;
            showAdAndFinish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_);

        // The banner loads unconditionally, and is then hidden with GONE when NativeAdManager
        // reports no network, so it takes no layout space.
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.device_id))
                .build();

        adView.loadAd(adRequest);

        if (!NativeAdManager.isNetworkAvailable(getApplicationContext()))
            adView.setVisibility(View.GONE);


        mainText = (CoustomTextView) findViewById(R.id.maintext);
        // The preview is seeded with a placeholder. The shared currentText is then read back from
        // the view, so it holds whatever the view shows before any typing.
        mainText.setCusomText("Your Name");
        instance = this;

        // The asset is read once here and reused; a missing font.ttf would fail creation at this
        // point, before any tab is built.
        font = Typeface.createFromAsset(getAssets(), "font.ttf");
        mainText.setTypeface(font);


        currentText = mainText.getText().toString();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;


        inputText = (EditText) findViewById(R.id.changetext);
        // The input takes focus at start, but onClick still re-enables focusability when the edit
        // area is tapped.
        inputText.requestFocus();

        editLayout = (RelativeLayout) findViewById(R.id.edit);
        editLayout.setOnClickListener(this);

        textLayout = (RelativeLayout) findViewById(R.id.text_layout);

        toolbar = (Toolbar) findViewById(R.id.text_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.grey2));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_vector);

        // The preview container is set to a quarter of the display height, e.g. 1920 px high gives
        // a 480 px container.
        double textcontainer = screenHeight * 0.25;
        textLayout.getLayoutParams().height = (int) textcontainer;
        textLayout.setOnClickListener(new View.OnClickListener() {
            // Tapping the preview area hides the keyboard, using the window token of whatever view
            // currently has focus.
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        });


        nextButton = (TextView) findViewById(R.id.next);
        nextButton.setOnClickListener(this);

        extras = getIntent().getExtras();


        tabLayout = (TabLayout) findViewById(R.id.tabLayout1);
        viewPager = (ViewPager) findViewById(R.id.pager1);


        // The adapter gets the tab count from the layout before setupWithViewPager, which then
        // rebuilds the tabs from the adapter's pages. The getTabAt(0) to getTabAt(3) calls below
        // therefore need the adapter to supply at least four pages.
        StylePagerAdapter adapter = new StylePagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(true, new PageTransformer());
        tabLayout.setupWithViewPager(viewPager);

        // A zero-height indicator hides the underline, so selection is shown only through each
        // tab's custom view color and icon.
        tabLayout.setSelectedTabIndicatorHeight(0);

        // The initial custom views match the selected-state styling for tab 0: accent color with
        // the first icon variant for Font, and the #c9c9c9 color with the second variants for the
        // others.
        TextView fontTab = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tabtext, null);
        fontTab.setText(R.string.Font);
        fontTab.setTextColor(getResources().getColor(R.color.colorAccent2));
        fontTab.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_font1, 0, 0);
        tabLayout.getTabAt(0).setCustomView(fontTab);
        fontTab.setTypeface(font);


        TextView colorTab = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tabtext, null);
        colorTab.setText(R.string.color);
        colorTab.setTextColor(Color.parseColor("#c9c9c9"));
        colorTab.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_color2, 0, 0);
        tabLayout.getTabAt(1).setCustomView(colorTab);
        colorTab.setTypeface(font);


        TextView shadowTab = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tabtext, null);
        shadowTab.setText(R.string.shadow);
        shadowTab.setTextColor(Color.parseColor("#c9c9c9"));
        shadowTab.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_shadow2, 0, 0);
        tabLayout.getTabAt(2).setCustomView(shadowTab);
        shadowTab.setTypeface(font);


        TextView strokeTab = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tabtext, null);
        strokeTab.setText(R.string.Stroke);
        strokeTab.setTextColor(Color.parseColor("#c9c9c9"));
        strokeTab.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_greeting, 0, 0);
        tabLayout.getTabAt(3).setCustomView(strokeTab);
        strokeTab.setTypeface(font);

        // The length filter caps the input at 15 characters before the watcher sees the change, so
        // the preview never receives longer text typed here.
        inputText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});


        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Each change copies the full input into the preview and into currentText, so both
                // always match the input rather than reflecting just the changed span.
                mainText.setCusomText(inputText.getText().toString());
                currentText = inputText.getText().toString();

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Restyle every tab so that only the selected one is highlighted
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            // The superclass call moves the ViewPager to the tapped tab; without it, the tabs
            // would restyle but the page would not change.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                // Every case rebuilds all four tab views, giving the selected tab the accent color
                // and its highlighted icon and the rest the #c9c9c9 color. Tab 2, for example,
                // gets ic_shadow while Font, Color and Stroke get ic_font2, ic_color2 and
                // ic_greeting.
                switch (tab.getPosition()) {
                    case 0: {

                        TextView fontTab = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tabtext, null);
                        fontTab.setText(R.string.Font);
                        fontTab.setTextColor(getResources().getColor(R.color.colorAccent2));
                        fontTab.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_font1, 0, 0);
                        // The old custom view is cleared before the new one is set, so the tab
                        // swaps in the freshly inflated view rather than keeping the previous
                        // styling.
                        tabLayout.getTabAt(0).setCustomView(null);
                        tabLayout.getTabAt(0).setCustomView(fontTab);
                        fontTab.setTypeface(font);


                        TextView colorTab = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tabtext, null);
                        colorTab.setText(R.string.color);
                        colorTab.setTextColor(Color.parseColor("#c9c9c9"));
                        colorTab.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_color2, 0, 0);
                        tabLayout.getTabAt(1).setCustomView(null);
                        tabLayout.getTabAt(1).setCustomView(colorTab);
                        colorTab.setTypeface(font);


                        TextView shadowTab = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tabtext, null);
                        shadowTab.setText(R.string.shadow);
                        shadowTab.setTextColor(Color.parseColor("#c9c9c9"));
                        shadowTab.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_shadow2, 0, 0);
                        tabLayout.getTabAt(2).setCustomView(null);
                        tabLayout.getTabAt(2).setCustomView(shadowTab);
                        shadowTab.setTypeface(font);


                        TextView strokeTab = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tabtext, null);
                        strokeTab.setText(R.string.Stroke);
                        strokeTab.setTextColor(Color.parseColor("#c9c9c9"));
                        strokeTab.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_greeting, 0, 0);
                        tabLayout.getTabAt(3).setCustomView(null);
                        tabLayout.getTabAt(3).setCustomView(strokeTab);
                        strokeTab.setTypeface(font);


                        break;
                    }

                    // Same pattern with Color highlighted: accent color and ic_color1, while Font
                    // drops to ic_font2.
                    case 1: {

                        TextView colorTab = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tabtext, null);
                        colorTab.setText(R.string.color);
                        colorTab.setTextColor(getResources().getColor(R.color.colorAccent2));
                        colorTab.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_color1, 0, 0);
                        tabLayout.getTabAt(1).setCustomView(null);
                        tabLayout.getTabAt(1).setCustomView(colorTab);
                        colorTab.setTypeface(font);


                        TextView fontTab = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tabtext, null);
                        fontTab.setText(R.string.Font);
                        fontTab.setTextColor(Color.parseColor("#c9c9c9"));
                        fontTab.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_font2, 0, 0);
                        tabLayout.getTabAt(0).setCustomView(null);
                        tabLayout.getTabAt(0).setCustomView(fontTab);
                        fontTab.setTypeface(font);


                        TextView shadowTab = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tabtext, null);
                        shadowTab.setText(R.string.shadow);
                        shadowTab.setTextColor(Color.parseColor("#c9c9c9"));
                        shadowTab.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_shadow2, 0, 0);
                        tabLayout.getTabAt(2).setCustomView(null);
                        tabLayout.getTabAt(2).setCustomView(shadowTab);
                        shadowTab.setTypeface(font);

                        TextView strokeTab = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tabtext, null);
                        strokeTab.setText(R.string.Stroke);
                        strokeTab.setTextColor(Color.parseColor("#c9c9c9"));
                        strokeTab.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_greeting, 0, 0);
                        tabLayout.getTabAt(3).setCustomView(null);
                        tabLayout.getTabAt(3).setCustomView(strokeTab);
                        strokeTab.setTypeface(font);


                        break;
                    }

                    // Same pattern with Shadow highlighted; only Shadow uses the accent color and
                    // ic_shadow.
                    case 2: {

                        TextView shadowTab = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tabtext, null);
                        shadowTab.setText(R.string.shadow);
                        shadowTab.setTextColor(getResources().getColor(R.color.colorAccent2));
                        shadowTab.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_shadow, 0, 0);
                        tabLayout.getTabAt(2).setCustomView(null);
                        tabLayout.getTabAt(2).setCustomView(shadowTab);
                        shadowTab.setTypeface(font);


                        TextView colorTab = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tabtext, null);
                        colorTab.setText(R.string.color);
                        colorTab.setTextColor(Color.parseColor("#c9c9c9"));
                        colorTab.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_color2, 0, 0);
                        tabLayout.getTabAt(1).setCustomView(null);
                        tabLayout.getTabAt(1).setCustomView(colorTab);
                        colorTab.setTypeface(font);


                        TextView fontTab = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tabtext, null);
                        fontTab.setText(R.string.Font);
                        fontTab.setTextColor(Color.parseColor("#c9c9c9"));
                        fontTab.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_font2, 0, 0);
                        tabLayout.getTabAt(0).setCustomView(null);
                        tabLayout.getTabAt(0).setCustomView(fontTab);
                        fontTab.setTypeface(font);


                        TextView strokeTab = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tabtext, null);
                        strokeTab.setText(R.string.Stroke);
                        strokeTab.setTextColor(Color.parseColor("#c9c9c9"));
                        strokeTab.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_greeting, 0, 0);
                        tabLayout.getTabAt(3).setCustomView(null);
                        tabLayout.getTabAt(3).setCustomView(strokeTab);
                        strokeTab.setTypeface(font);


                        break;
                    }

                    // Same pattern with Stroke highlighted, using ic_greeting2 in place of
                    // ic_greeting.
                    case 3: {
                        TextView strokeTab = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tabtext, null);
                        strokeTab.setText(R.string.Stroke);
                        strokeTab.setTextColor(getResources().getColor(R.color.colorAccent2));
                        strokeTab.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_greeting2, 0, 0);
                        tabLayout.getTabAt(3).setCustomView(null);
                        tabLayout.getTabAt(3).setCustomView(strokeTab);
                        strokeTab.setTypeface(font);


                        TextView colorTab = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tabtext, null);
                        colorTab.setText(R.string.color);
                        colorTab.setTextColor(Color.parseColor("#c9c9c9"));
                        colorTab.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_color2, 0, 0);
                        tabLayout.getTabAt(1).setCustomView(null);
                        tabLayout.getTabAt(1).setCustomView(colorTab);
                        colorTab.setTypeface(font);


                        TextView fontTab = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tabtext, null);
                        fontTab.setText(R.string.Font);
                        fontTab.setTextColor(Color.parseColor("#c9c9c9"));
                        fontTab.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_font2, 0, 0);
                        tabLayout.getTabAt(0).setCustomView(null);
                        tabLayout.getTabAt(0).setCustomView(fontTab);
                        fontTab.setTypeface(font);


                        TextView shadowTab = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tabtext, null);
                        shadowTab.setText(R.string.shadow);
                        shadowTab.setTextColor(Color.parseColor("#c9c9c9"));
                        shadowTab.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_shadow2, 0, 0);
                        tabLayout.getTabAt(2).setCustomView(null);
                        tabLayout.getTabAt(2).setCustomView(shadowTab);
                        shadowTab.setTypeface(font);


                        break;
                    }


                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Unselecting only defers to the superclass; the styling of the old tab is reset
                // by the next onTabSelected, which rebuilds all four views.
                super.onTabUnselected(tab);
            }
        });


    }
}
