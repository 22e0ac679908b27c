/*
 * Shows a square aquarium preview. The user picks one of 20 effect thumbnails and can then choose
 * a gallery photo to pass to ImagviewMoving. A background AsyncTask decodes the textures,
 * wallpapers, fish and bubble images into fields and then shows effect 0. showEffect reads those
 * fields on the UI thread and puts a single BubbleView into fallLayout. Tapping the next button
 * plays an animation, and only when it ends does the gallery picker open. The result handler
 * decodes the chosen file at a reduced size, turns it upright using its EXIF orientation, stores
 * it in the static pickedBitmap and starts ImagviewMoving.
 */
package galaxy.launcher.photoaquariumvideos.util2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import galaxy.launcher.photoaquariumvideos.AppUtils;
import galaxy.launcher.photoaquariumvideos.R;
import galaxy.launcher.photoaquariumvideos.bubble.BubbleView;

import java.util.ArrayList;

public class Videos_preview_edited extends Activity {

    /**
     * Raw screen size read in onCreate. displayWidth sets the side of every square background
     * bitmap and the thumbnail size.
     */
    int displayWidth;
    int displayHeight;

    /**
     * Index of the highlighted thumbnail. It starts at 0, which matches the white background given
     * to thumbnail 0 and the showEffect(0) call made after loading.
     */
    private int selectedIndex;

    private Dialog loadingDialog;
    /**
     * Public and static, so it outlives this activity. It is assigned just before ImagviewMoving
     * is started.
     */
    public static Bitmap pickedBitmap;

    /**
     * Decoded at their own size, without scaling, into fishBitmaps by the loading task.
     */
    private int[] fishResIds = {
            R.drawable.fish_1, R.drawable.fish_2, R.drawable.fish_3, R.drawable.fish_4
    };

    private int[] bubbleResIds = {
            R.drawable.waterbubble_1, R.drawable.waterbubble_2, R.drawable.waterbubble_3
    };

    /**
     * Filled on the background thread and passed unchanged to every BubbleView that showEffect
     * creates.
     */
    ArrayList<Bitmap> fishBitmaps = new ArrayList<Bitmap>();
    ArrayList<Bitmap> bubbleBitmaps = new ArrayList<Bitmap>();
    /**
     * Holds one view per entry of iconList, 20 in all. A view's list index is the effect number
     * passed to showEffect.
     */
    public ArrayList<ImageView> thumbnailViews;

    private RelativeLayout fallLayout;
    DisplayMetrics metrics;
    /**
     * After onCreate this holds the smaller of the screen width and height, not the width.
     */
    public int shortSide;
    public int screenHeight;
    String picturePath = "";
    /**
     * photo1 scaled to a displayWidth square. It is the last argument of every BubbleView.
     */
    private Bitmap backgroundBitmap;
    /**
     * Each texture and wallpaper field is decoded and then replaced by a displayWidth ×
     * displayWidth copy, so the aspect ratio is not kept.
     */
    Bitmap wallpaper2;
    Bitmap wallpaper3;
    Bitmap wallpaper4;
    Bitmap wallpaper5;
    Bitmap wallpaper6;
    Bitmap wallpaper7;
    Bitmap wallpaper8;
    Bitmap wallpaper9;
    Bitmap wallpaper10;
    Bitmap waterTexture3;
    Bitmap waterTexture4;
    Bitmap waterTexture7;
    Bitmap waterTexture8;
    Bitmap waterTexture5;
    Bitmap waterTexture6;
    Bitmap waterTexture9;
    Bitmap waterTexture10;
    Bitmap waterTexture2;
    Bitmap waterTexture1;
    Bitmap wallpaper1;

    /**
     * Divides the image's longer side by the target and rounds. A 4000x3000 photo with a target of
     * 2340 gives 1.71, so 2. The decoder treats 0 or 1 as no subsampling and rounds other values
     * down to a power of two, so 3 decodes as 2.
     */
    private int calculateSampleSize(BitmapFactory.Options options, int widthPixels) {

        int height = options.outHeight;
        int width = options.outWidth;
        float dimension = (float) width >= (float)height ?(float) width : height;
        int scaleFactor = Math.round(dimension / widthPixels);
        System.out.println("scaleFactor:" + scaleFactor);
        return scaleFactor;
    }

    /**
     * Request code 1 is the code onActivityResult checks before it decodes the chosen image.
     */
    private void pickImage() {
        startActivityForResult(new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
    }

    private void showEffect(int fallEffect) {
        AppUtils.selectedEffect = fallEffect;
        // Clearing first leaves exactly one BubbleView in the layout. An index outside 0..19
        // matches no case and leaves the layout empty.
        fallLayout.removeAllViews();

        // Odd positions use the water textures, even positions the wallpapers
        switch (fallEffect + 1) {
            // The case value is fallEffect + 1. An odd case n uses waterTexture((n+1)/2), and an
            // even case uses wallpaper(n/2). For example, thumbnail 13 gives case 14 and
            // wallpaper7.
            case 20:
                fallLayout.addView(new BubbleView(this, fishBitmaps, bubbleBitmaps, displayWidth, wallpaper10, backgroundBitmap));
                break;
            case 19:
                fallLayout.addView(new BubbleView(this, fishBitmaps, bubbleBitmaps, displayWidth, waterTexture10, backgroundBitmap));
                break;
            case 11:
                fallLayout.addView(new BubbleView(this, fishBitmaps, bubbleBitmaps, displayWidth, waterTexture6, backgroundBitmap));
                break;
            case 4:
                fallLayout.addView(new BubbleView(this, fishBitmaps, bubbleBitmaps, displayWidth, wallpaper2, backgroundBitmap));
                break;
            case 7:
                fallLayout.addView(new BubbleView(this, fishBitmaps, bubbleBitmaps, displayWidth, waterTexture4, backgroundBitmap));
                break;
            case 6:
                fallLayout.addView(new BubbleView(this, fishBitmaps, bubbleBitmaps, displayWidth, wallpaper3, backgroundBitmap));
                break;
            case 5:
                fallLayout.addView(new BubbleView(this, fishBitmaps, bubbleBitmaps, displayWidth, waterTexture3, backgroundBitmap));
                break;
            case 15:
                fallLayout.addView(new BubbleView(this, fishBitmaps, bubbleBitmaps, displayWidth, waterTexture8, backgroundBitmap));
                break;
            case 14:
                fallLayout.addView(new BubbleView(this, fishBitmaps, bubbleBitmaps, displayWidth, wallpaper7, backgroundBitmap));
                break;
            case 13:
                fallLayout.addView(new BubbleView(this, fishBitmaps, bubbleBitmaps, displayWidth, waterTexture7, backgroundBitmap));
                break;
            case 17:
                fallLayout.addView(new BubbleView(this, fishBitmaps, bubbleBitmaps, displayWidth, waterTexture9, backgroundBitmap));
                break;
            case 18:
                fallLayout.addView(new BubbleView(this, fishBitmaps, bubbleBitmaps, displayWidth, wallpaper9, backgroundBitmap));
                break;
            case 16:
                fallLayout.addView(new BubbleView(this, fishBitmaps, bubbleBitmaps, displayWidth, wallpaper8, backgroundBitmap));
                break;
            case 1:
                fallLayout.addView(new BubbleView(this, fishBitmaps, bubbleBitmaps, displayWidth, waterTexture1, backgroundBitmap));
                break;
            case 12:
                fallLayout.addView(new BubbleView(this, fishBitmaps, bubbleBitmaps, displayWidth, wallpaper6, backgroundBitmap));
                break;
            case 3:
                fallLayout.addView(new BubbleView(this, fishBitmaps, bubbleBitmaps, displayWidth, waterTexture2, backgroundBitmap));
                break;
            case 8:
                fallLayout.addView(new BubbleView(this, fishBitmaps, bubbleBitmaps, displayWidth, wallpaper4, backgroundBitmap));
                break;
            case 2:
                fallLayout.addView(new BubbleView(this, fishBitmaps, bubbleBitmaps, displayWidth, wallpaper1, backgroundBitmap));
                break;
            case 9:
                fallLayout.addView(new BubbleView(this, fishBitmaps, bubbleBitmaps, displayWidth, waterTexture5, backgroundBitmap));
                break;
            case 10:
                fallLayout.addView(new BubbleView(this, fishBitmaps, bubbleBitmaps, displayWidth, wallpaper5, backgroundBitmap));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 222 with RESULT_OK closes this screen, but the method goes on, so the checks
        // below still run.
        if (requestCode == 222 && resultCode == RESULT_OK) {
            finish();
        }
        // A cancelled pick returns here, before super is called.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1 && data != null) {
            Uri selectedImage = data.getData();
            String[] projection = new String[]{MediaStore.Images.Media.DATA};
            // The query turns the content URI from the picker into a file path through the DATA
            // column. The bitmap and EXIF steps below need that path.
            Cursor imageCursor = getContentResolver().query(selectedImage, projection, null, null, null);
            // A provider that gives no row or no "_data" column leaves no path, and nothing opens.
            if (imageCursor == null || !imageCursor.moveToFirst() || imageCursor.getColumnIndex(projection[0]) < 0) {
                if (imageCursor != null) {
                    imageCursor.close();
                }
                Toast.makeText(this, "Image Not Found", Toast.LENGTH_SHORT).show();
                return;
            }
            picturePath = imageCursor.getString(imageCursor.getColumnIndex(projection[0]));
            imageCursor.close();

            // A bounds-only decode fills outWidth and outHeight without allocating pixels, which
            // calculateSampleSize needs.
            BitmapFactory.Options optsDecodeBounds = new BitmapFactory.Options();
            optsDecodeBounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(picturePath, optsDecodeBounds);

            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

            int widthPixels = displayMetrics.widthPixels;
            int heightPixels = displayMetrics.heightPixels;

            // shortSide is min(width, height) from onCreate, so the target is always the longer
            // screen side. In portrait, 1080x2340 compares 1080 ≥ 2340, which is false, so
            // heightPixels is used. In landscape, widthPixels is used.
            optsDecodeBounds.inSampleSize = shortSide >= screenHeight ? calculateSampleSize(optsDecodeBounds, widthPixels) : calculateSampleSize(optsDecodeBounds, heightPixels);

            // The same options object is reused, so the sample size carries into the real decode.
            optsDecodeBounds.inJustDecodeBounds = false;
            // If this decode returns null, the getWidth call below throws inside the try. The
            // catch logs it, and ImagviewMoving still starts.
            pickedBitmap = BitmapFactory.decodeFile(picturePath, optsDecodeBounds);
            try {
                // A missing orientation tag reads as ORIENTATION_NORMAL and falls to the default
                // branch. A 90 or 270 degree turn swaps the bitmap's width and height.
                int orientation = new ExifInterface(picturePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                Matrix matrix = new Matrix();
                // Rotated orientations need 180, 90 and 270 degree turns. Other values go through
                // createBitmap with an identity matrix.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        matrix.postRotate(180.0f);
                        pickedBitmap = Bitmap.createBitmap(pickedBitmap, 0, 0, pickedBitmap.getWidth(), pickedBitmap.getHeight(), matrix, true);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        matrix.postRotate(90.0f);
                        pickedBitmap = Bitmap.createBitmap(pickedBitmap, 0, 0, pickedBitmap.getWidth(), pickedBitmap.getHeight(), matrix, true);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        matrix.postRotate(270.0f);
                        pickedBitmap = Bitmap.createBitmap(pickedBitmap, 0, 0, pickedBitmap.getWidth(), pickedBitmap.getHeight(), matrix, true);
                        break;
                    default:
                        pickedBitmap = Bitmap.createBitmap(pickedBitmap, 0, 0, pickedBitmap.getWidth(), pickedBitmap.getHeight(), matrix, true);
                        break;
                }
            } catch (Throwable exp) {
                exp.printStackTrace();
            }
            Intent intent = new Intent(this, ImagviewMoving.class);
            // The boolean extra "go" is sent with the value true on every start from this screen.
            intent.putExtra("go", true);
            startActivity(intent);
        }
        // This is reached only when resultCode is RESULT_OK, for any request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.launch_anims_edited);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        displayWidth = displayMetrics.widthPixels;
        displayHeight = displayMetrics.heightPixels;
        metrics = getResources().getDisplayMetrics();
        shortSide = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // The width is stored first and then reduced to the smaller side. A 1080x2340 screen gives
        // shortSide = 1080 and screenHeight = 2340.
        shortSide = Math.min(shortSide, screenHeight);

        Runnable preloadResources = new Runnable() {
            @Override
            public void run() {
                ResourcePreloader.preload();
            }
        };
        // The preload runs on its own plain thread, separate from LoadBitmapsTask, and nothing
        // here waits for it.
        new Thread(preloadResources).start();
        LinearLayout frameLayout = (LinearLayout) findViewById(R.id.frames_layout);
        CardView cardView = (CardView) findViewById(R.id.cardview);
        // The card is a square 6 px smaller than the short side. A short side of 1080 gives 1074.
        int len = (shortSide - 6);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(len, len);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        cardView.setLayoutParams(layoutParams);
        thumbnailViews = new ArrayList<ImageView>();
        int[] iconList = new int[]{
                R.mipmap.ic_11, R.mipmap.ic_12,
                R.mipmap.ic_13, R.mipmap.ic_14,
                R.mipmap.ic_15, R.mipmap.ic_16,
                R.mipmap.ic_17, R.mipmap.ic_18,
                R.mipmap.ic_19, R.mipmap.ic_20,
                R.mipmap.ic_21, R.mipmap.ic_22,
                R.mipmap.ic_23, R.mipmap.ic_24,
                R.mipmap.ic_25, R.mipmap.ic_26,
                R.mipmap.ic_27, R.mipmap.ic_28,
                R.mipmap.ic_29, R.mipmap.ic_30};
        // Each thumbnail is a square one sixth of the screen width, so 180 px on a 1080 px screen.
        // All 20 go into one row in frames_layout.
        for (int i = 0; i < iconList.length; i++) {
            ImageView thumpImageView = new ImageView(this);
            thumpImageView.setLayoutParams(new LinearLayout.LayoutParams(displayWidth / 6, displayWidth / 6));
            int padding = 2;
            thumpImageView.setPadding(padding, padding, padding, padding);
            thumpImageView.setImageResource(iconList[i]);
            thumbnailViews.add(thumpImageView);
            // Thumbnail 0 is set to white on each pass. Only the first pass matters; it marks the
            // starting selection.
            thumbnailViews.get(0).setBackgroundColor(getResources().getColor(R.color.white));
            // The effectively final copy of i lets each listener keep its own index.
            int finalI = i;
            thumbnailViews.get(i).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The old highlight is cleared before selectedIndex changes, so only one
                    // thumbnail stays white.
                    thumbnailViews.get(selectedIndex).setBackgroundColor(getResources().getColor(R.color.transparent_color));
                    selectedIndex = finalI;
                    thumbnailViews.get(finalI).setBackgroundColor(getResources().getColor(R.color.white));
                    showEffect(finalI);
                }
            });
            frameLayout.addView(thumpImageView);
        }
        ImageView background_image = (ImageView) findViewById(R.id.bg_image);
        fallLayout = (RelativeLayout) findViewById(R.id.fallview2);
        len = displayWidth;
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(len, len);
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        background_image.setImageResource(R.drawable.photo1);
        // Loading starts after the views are found, because finishLoading uses fallLayout.
        new LoadBitmapsTask().execute();
        // Picking is deferred to onAnimationEnd, so the gallery opens only after the button's ltr
        // animation has finished.
        final Animation translateAnimation = AnimationUtils.loadAnimation(this, R.anim.ltr);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                pickImage();
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        final ImageView nextButton = (ImageView) findViewById(R.id.next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Each tap restarts the same shared animation instance.
                nextButton.startAnimation(translateAnimation);
            }
        });

    }

    /**
     * onPreExecute shows the dialog on the UI thread. doInBackground hands off to loadBitmaps on a
     * worker thread, and onPostExecute hands off to finishLoading back on the UI thread.
     */
    private class LoadBitmapsTask extends AsyncTask<Void, Object, Void> {

        protected Void loadBitmaps(Void... voidArr) {
            // The full-size resource is decoded first and then replaced by the scaled copy, so
            // only the square version stays in the field.
            backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.photo1);
            backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, displayWidth, displayWidth, true);
            waterTexture1 = BitmapFactory.decodeResource(getResources(), R.drawable.wt_1);
            waterTexture1 = Bitmap.createScaledBitmap(waterTexture1, displayWidth, displayWidth, true);
            waterTexture2 = BitmapFactory.decodeResource(getResources(), R.drawable.wt_2);
            waterTexture2 = Bitmap.createScaledBitmap(waterTexture2, displayWidth, displayWidth, true);
            waterTexture3 = BitmapFactory.decodeResource(getResources(), R.drawable.wt_3);
            waterTexture3 = Bitmap.createScaledBitmap(waterTexture3, displayWidth, displayWidth, true);
            waterTexture4 = BitmapFactory.decodeResource(getResources(), R.drawable.wt_4);
            waterTexture4 = Bitmap.createScaledBitmap(waterTexture4, displayWidth, displayWidth, true);
            waterTexture5 = BitmapFactory.decodeResource(getResources(), R.drawable.wt_5);
            waterTexture5 = Bitmap.createScaledBitmap(waterTexture5, displayWidth, displayWidth, true);
            waterTexture6 = BitmapFactory.decodeResource(getResources(), R.drawable.wt_6);
            waterTexture6 = Bitmap.createScaledBitmap(waterTexture6, displayWidth, displayWidth, true);
            waterTexture7 = BitmapFactory.decodeResource(getResources(), R.drawable.wt_7);
            waterTexture7 = Bitmap.createScaledBitmap(waterTexture7, displayWidth, displayWidth, true);
            waterTexture8 = BitmapFactory.decodeResource(getResources(), R.drawable.wt_8);
            waterTexture8 = Bitmap.createScaledBitmap(waterTexture8, displayWidth, displayWidth, true);
            waterTexture9 = BitmapFactory.decodeResource(getResources(), R.drawable.wt_9);
            waterTexture9 = Bitmap.createScaledBitmap(waterTexture9, displayWidth, displayWidth, true);
            waterTexture10 = BitmapFactory.decodeResource(getResources(), R.drawable.wt_10);
            waterTexture10 = Bitmap.createScaledBitmap(waterTexture10, displayWidth, displayWidth, true);
            wallpaper1 = BitmapFactory.decodeResource(getResources(), R.drawable.wall_1);
            wallpaper1 = Bitmap.createScaledBitmap(wallpaper1, displayWidth, displayWidth, true);
            wallpaper2 = BitmapFactory.decodeResource(getResources(), R.drawable.wall_2);
            wallpaper2 = Bitmap.createScaledBitmap(wallpaper2, displayWidth, displayWidth, true);
            wallpaper3 = BitmapFactory.decodeResource(getResources(), R.drawable.wall_3);
            wallpaper3 = Bitmap.createScaledBitmap(wallpaper3, displayWidth, displayWidth, true);
            wallpaper4 = BitmapFactory.decodeResource(getResources(), R.drawable.wall_4);
            wallpaper4 = Bitmap.createScaledBitmap(wallpaper4, displayWidth, displayWidth, true);
            wallpaper5 = BitmapFactory.decodeResource(getResources(), R.drawable.wall_5);
            wallpaper5 = Bitmap.createScaledBitmap(wallpaper5, displayWidth, displayWidth, true);
            wallpaper6 = BitmapFactory.decodeResource(getResources(), R.drawable.wall_6);
            wallpaper6 = Bitmap.createScaledBitmap(wallpaper6, displayWidth, displayWidth, true);
            wallpaper7 = BitmapFactory.decodeResource(getResources(), R.drawable.wall_7);
            wallpaper7 = Bitmap.createScaledBitmap(wallpaper7, displayWidth, displayWidth, true);
            wallpaper8 = BitmapFactory.decodeResource(getResources(), R.drawable.wall_8);
            wallpaper8 = Bitmap.createScaledBitmap(wallpaper8, displayWidth, displayWidth, true);
            wallpaper9 = BitmapFactory.decodeResource(getResources(), R.drawable.wall_9);
            wallpaper9 = Bitmap.createScaledBitmap(wallpaper9, displayWidth, displayWidth, true);
            wallpaper10 = BitmapFactory.decodeResource(getResources(), R.drawable.wall_10);
            wallpaper10 = Bitmap.createScaledBitmap(wallpaper10, displayWidth, displayWidth, true);

            // The fish and bubble bitmaps are appended in array order. A second run of the task
            // would append duplicates to the same lists.
            for (int fishResId : fishResIds) {
                Bitmap fishBitmap = BitmapFactory.decodeResource(getResources(), fishResId);
                fishBitmaps.add(fishBitmap);
            }
            for (int bubbleResId : bubbleResIds) {
                Bitmap bubbleBitmap = BitmapFactory.decodeResource(getResources(), bubbleResId);
                bubbleBitmaps.add(bubbleBitmap);
            }
            return null;
        }

        /**
         * super.onPostExecute is called directly because this method stands in for onPostExecute.
         */
        protected void finishLoading(Void voidR) {
            super.onPostExecute(voidR);
            // loadingDialog was assigned in onPreExecute, which runs before this.
            loadingDialog.dismiss();
            // Effect 0 maps to case 1, which is waterTexture1, and matches the thumbnail that was
            // highlighted first.
            showEffect(0);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return loadBitmaps(voids);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            finishLoading(aVoid);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = AppUtils.createLoadingDialog(Videos_preview_edited.this, "Loading");
            loadingDialog.show();
        }
    }
}
