/*
 * Renders an animated aquarium as a custom View. Each frame combines an overlay bitmap, a
 * background bitmap, and moving bubble and fish sprites into a square bitmap that is then drawn.
 * The sprite lists are built once in the constructor, and every call to get_image advances each
 * sprite one step, so both drawing and encoding move the scene. In normal mode onDraw keeps
 * invalidating itself until setStopped(true). After setsavetrue it passes frames to the Context,
 * which must implement BitmapCallback, and reports onComplete once frameCount reaches 450.
 */
package galaxy.launcher.photoaquariumvideos.bubble;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import galaxy.launcher.photoaquariumvideos.AppUtils;
import galaxy.launcher.photoaquariumvideos.BitmapCallback;
import galaxy.launcher.photoaquariumvideos.sprite.Bubble;
import galaxy.launcher.photoaquariumvideos.sprite.Fish;

import java.util.ArrayList;
import java.util.Random;

public class BubbleView extends View {
    private ArrayList<Bubble> bubbles;
    private Paint paint;
    private Random random;
    private ArrayList<Fish> fishes;
    private ArrayList<Bitmap> bubbleBitmaps;
    private ArrayList<Bitmap> fishBitmaps;
    /**
     * Side length in pixels of the square frame, also used as the height and width sprites move
     * across.
     */
    int size;
    Context context;

    Bitmap background,overlay;
    private boolean stopped;


    /**
     * Set only by setsavetrue; once set, it is drawn last over every frame, so its opaque pixels
     * cover the sprites and both layers.
     */
    Bitmap saved_bitmap = null;
    boolean saved = false;
    /**
     * Counts get_image calls; normal drawing increments it too, and only setsavetrue resets it to
     * zero.
     */
    int frameCount;

    public BubbleView(Context context, ArrayList<Bitmap> bubbleBitmaps, ArrayList<Bitmap> fishBitmaps, int size, Bitmap background, Bitmap overlay) {
        super(context);
        paint = new Paint();
        bubbles = new ArrayList<Bubble>();
        random = new Random();
        fishes = new ArrayList<>();
        this.context = context;
        this.bubbleBitmaps = bubbleBitmaps;
        this.fishBitmaps = fishBitmaps;
        this.size = size;
        this.background = background;
        this.overlay = overlay;


        // Thirty bubbles in fifteen pairs, one of each pair per direction; bubbleBitmaps needs at
        // least four entries because indexes 0 to 3 are drawn.
        for (int i = 0; i < 15; i++) {

            bubbles.add(new Bubble(bubbleBitmaps.get(random.nextInt(4)), bubbleBitmaps.get(random.nextInt(4)), size, size , 0, 2, 1));
            bubbles.add(new Bubble(bubbleBitmaps.get(random.nextInt(4)), bubbleBitmaps.get(random.nextInt(4)), size, size , 0, 2, 2));


        }
        // 101 fish, each using one of the first two fishBitmaps, so that list needs at least two
        // entries.
        for (int i = 0; i < 101; i++) {
            fishes.add(new Fish(this.fishBitmaps.get(random.nextInt(2)), size, size , 0));

        }
    }

    /**
     * The new overlay appears on the next frame; invalidate also draws one frame if the loop had
     * stopped.
     */
    public void setOverlay(Bitmap overlay) {
        this.overlay = overlay;
        this.invalidate();
    }

    /**
     * Setting false restarts the loop through this invalidate; setting true lets the pass it
     * triggers be the last.
     */
    public void setStopped(boolean stopped) {
        this.stopped = stopped;
        invalidate();
    }



    /**
     * Allocates a new size x size ARGB_8888 bitmap per call and moves every sprite one step while
     * drawing it.
     */
    Bitmap get_image() {
        int wid =size;
        int hei =size;
        Bitmap mutableBitmap = Bitmap.createBitmap(wid, hei, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mutableBitmap);

        // even values draw the sprites on top of both layers, odd values draw the background over the sprites
        if (AppUtils.selectedEffect == 0 || AppUtils.selectedEffect == 2 || AppUtils.selectedEffect == 4 || AppUtils.selectedEffect == 6 || AppUtils.selectedEffect == 8 || AppUtils.selectedEffect == 10 || AppUtils.selectedEffect == 12 || AppUtils.selectedEffect == 14 || AppUtils.selectedEffect == 16 || AppUtils.selectedEffect == 18 || AppUtils.selectedEffect == 20)
        {
            // The background is drawn after the overlay, so it covers the overlay wherever it is
            // opaque.
            canvas.drawBitmap(overlay, 0, 0, null);
            canvas.drawBitmap(background, 0, 0, null);
            for (int i = 0; i < bubbles.size(); i++) {
                Bubble bubble = bubbles.get(i);
                bubble.update();
                bubble.draw(canvas, paint);
            }
            for (int i = 0; i < fishes.size(); i++) {
                Fish fish = fishes.get(i);
                fish.update();
                fish.draw(canvas, paint);
            }
        }

        // Values of selectedEffect outside 0..20 match neither branch, leaving only the saved bitmap,
        // if any, on a blank canvas.
        if (AppUtils.selectedEffect == 1 || AppUtils.selectedEffect == 3 || AppUtils.selectedEffect == 5 || AppUtils.selectedEffect == 7 || AppUtils.selectedEffect == 9 || AppUtils.selectedEffect == 11 || AppUtils.selectedEffect == 13 || AppUtils.selectedEffect == 15 || AppUtils.selectedEffect == 17 || AppUtils.selectedEffect == 19)
        {
            canvas.drawBitmap(overlay, 0, 0, null);
            for (int i = 0; i < bubbles.size(); i++) {
                Bubble bubble = bubbles.get(i);
                bubble.update();
                bubble.draw(canvas, paint);
            }
            for (int i = 0; i < fishes.size(); i++) {
                Fish fish = fishes.get(i);
                fish.update();
                fish.draw(canvas, paint);
            }
            canvas.drawBitmap(background, 0, 0, null);
        }



        if (saved_bitmap!=null)
           canvas.drawBitmap(saved_bitmap, 0, 0, null);
        frameCount = frameCount+1;

        return mutableBitmap;



    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        System.out.println("dfnjvkbfkbd        "+stopped);
        if (saved)
        {
            System.out.println("dfnjvkbfkbd        "+saved);

            // Each pass calls get_image twice, once for the screen and once for the callback, so
            // frameCount rises by 2 and about 225 frames reach onBitmapReady before 450. The shown
            // frame and the sent frame are one sprite step apart.
            if (frameCount < 450) {

                canvas.drawBitmap(get_image(), 0, 0, null);
                Bitmap encodingBitmap = get_image();

                ((BitmapCallback) context).onBitmapReady(encodingBitmap);


                System.out.println("dfnjvkbfkbd    11111        " + encodingBitmap);
                this.invalidate();
            } else {
                // No invalidate here, so the save loop ends on this pass. Any later redraw still
                // sees frameCount of 450 or more and reports onComplete again.
                canvas.drawBitmap(get_image(), 0, 0, null);
                ((BitmapCallback) context).onComplete();
                System.out.println("dfnjvkbfkbd    2222222        ");
            }
        }
        else
        {
            canvas.drawBitmap(get_image(), 0, 0, null);
                // stopped only ends the self-scheduled loop; this pass still draws a frame and
                // moves the sprites once.
                if(!stopped) {
                    this.invalidate();
                }
        }
    }


    /**
     * Enters save mode: stores the bitmap drawn over every frame, restarts frameCount and triggers
     * the first pass. Nothing here clears saved, so the view stays in save mode.
     */
    public void setsavetrue(Bitmap bitmap)
    {
        System.out.println("dfnjvkbfkbd        "+"0000000000");
        this.saved = true;
        this.saved_bitmap = bitmap ;
        frameCount = 0 ;
        this.invalidate();

    }
}
