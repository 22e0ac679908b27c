/*
 * Lets the user build an animated aquarium scene over a chosen picture, decorate it with a frame,
 * stickers, text and music, and export it as an mp4 video. onCreate lays out the views, copies the
 * first bundled ringtone to a temp mp3, starts it looping and calls setupFrames, which adds a
 * BubbleView holding the background, fish, bubbles and the picture to mainFront. Each toolbar
 * button stores a code in menuSelection and plays the shared ltrAnimation, and onAnimationEnd acts
 * on that code once the animation finishes. Saving goes through captureFrames, which hands a
 * snapshot of the scene to the BubbleView. onBitmapReady stores each delivered frame as a numbered
 * jpg in imagePaths, and onComplete starts exportVideo. exportVideo loops the music to the video
 * length and runs ffmpeg over the frame list and that audio, reports progress from ffmpeg's
 * stderr, registers the file with MediaStore and opens VideoPlayActivity.
 */
package galaxy.launcher.photoaquariumvideos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.xiaopo.flying.sticker.BitmapSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import galaxy.launcher.photoaquariumvideos.f.NativeAdManager;
import galaxy.launcher.photoaquariumvideos.aquarium.FrameAdapter;
import galaxy.launcher.photoaquariumvideos.aquarium.Stickers;
import galaxy.launcher.photoaquariumvideos.bubble.BubbleView;
import galaxy.launcher.photoaquariumvideos.front_page.MainActivity;
import galaxy.launcher.photoaquariumvideos.a.RingtoneFile;
import galaxy.launcher.photoaquariumvideos.a.RingtoneLoader;
import galaxy.launcher.photoaquariumvideos.util2.ImageSaver;
import galaxy.launcher.photoaquariumvideos.util2.ImagviewMoving;
import galaxy.launcher.photoaquariumvideos.util2.ResourcePreloader;
import galaxy.launcher.photoaquariumvideos.util2.Videos_preview_edited;
import galaxy.launcher.photoaquariumvideos.video_maker.model.AudioTrack;
import galaxy.launcher.photoaquariumvideos.video_maker.storage.FileLocations;
import galaxy.launcher.photoaquariumvideos.video_maker.storage.ProcessUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SecondActivity extends Activity implements
        Animation.AnimationListener,
        FrameAdapter.OnFrameClickListener,
        BitmapCallback {

    /**
     * Matches ffmpeg progress tokens of the form time=00:00:05.33; parseProgress keeps only the
     * part after the equals sign and splits it on colons.
     */
    public String timeRegex = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";
    RelativeLayout selectedImageLayout;
    LinearLayout framesScroll, optionsLayout;
    ImageView frameView, galleryImage, frameButton, stickerButton, textButton, saveButton, audioButton;
    private ImageView galleryButton;
    StickerView stickerView;
    /**
     * Filled from display metrics in onCreate; the scene, the background and the picture are all
     * scaled to a square screenWidth by screenWidth.
     */
    int screenWidth, screenHeight;
    /**
     * backgroundBitmap is the scaled scene background and selectedPicture is the user's picture
     * scaled to the square; both are passed to every BubbleView that setupFrames builds.
     */
    Bitmap backgroundBitmap, selectedPicture;
    /**
     * Filled by setupFrames and handed to BubbleView; setupFrames appends to these lists and never
     * clears them.
     */
    ArrayList<Bitmap> fishBitmaps = new ArrayList<>();
    ArrayList<Bitmap> bubbleBitmaps = new ArrayList<>();

     /**
      * Every background case in setupFrames decodes all four of these fish drawables.
      */
     int[] fishResIds = {
             R.drawable.fish_1,
             R.drawable.fish_2,
             R.drawable.fish_3,
             R.drawable.fish_4,
     };
    /**
     * Every background case in setupFrames decodes all three of these bubble drawables.
     */
    int[] bubbleResIds = {
            R.drawable.waterbubble_1,
            R.drawable.waterbubble_2,
            R.drawable.waterbubble_3,
    };
    /**
     * Sixteen entries, with index 0 meaning no frame; the same array goes to FrameAdapter, and
     * onFrameSelected indexes it with the id it receives, so ids must stay within 0 to 15.
     */
    int[] frameResIds = {R.drawable.no_frame, R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3, R.drawable.frame_4, R.drawable.frame_5, R.drawable.frame_6, R.drawable.frame_7, R.drawable.frame_8, R.drawable.frame_9, R.drawable.frame_10, R.drawable.frame_11, R.drawable.frame_12, R.drawable.frame_13, R.drawable.frame_14, R.drawable.frame_15};
    /**
     * imageCounter numbers saved frames from 0 and only grows; backgroundIndex is copied from
     * AppUtils.selectedEffect and is 0-based, while setupFrames switches on backgroundIndex + 1.
     */
    int imageCounter = 0, backgroundIndex;
    /**
     * slideUp and slideDown are used by onBackPressed to swap the options bar back in for the blur
     * seek bar.
     */
    Animation slideUp, slideDown;
    /**
     * ltrAnimation is shared by all toolbar buttons, and its end callback is where the chosen
     * action actually runs.
     */
    private Animation fadeIn, fadeOut, ltrAnimation;
    /**
     * Horizontal list of frame thumbnails driven by FrameAdapter, which reports picks through
     * onFrameSelected.
     */
    RecyclerView framesList;
    /**
     * Replaced by setupPlayer when a track is set and can be opened; otherwise the previous player
     * stays.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Loaded by RingtoneLoader in onCreate; loadRingtone reads an entry's name and opens it from
     * the assets folder ringtones.
     */
    private List<RingtoneFile> ringtones;
    /**
     * Holds whichever dialog is current: the loading dialog from captureFrames, and then the
     * progress dialog that createProgressDialog assigns here. onComplete and exportVideo dismiss
     * it before the next dialog replaces it.
     */
    private Dialog dialog;
    /**
     * Set by createProgressDialog; the progress Runnable in exportVideo checks it for null before
     * writing the percentage.
     */
    private TextView percentageText;
    /**
     * Set on the first onComplete so the export starts at most once in this activity's lifetime.
     */
    private boolean completed;
    /**
     * Action code set by the toolbar buttons: 1 frames, 2 stickers, 3 text, 4 save, 5 music, 6
     * gallery. onAnimationEnd and openSelectedTool both switch on it.
     */
    private int menuSelection;
    private AssetManager assetManager;
    /**
     * The view built most recently by setupFrames; it stays null if backgroundIndex falls outside
     * the twenty cases, and setStopped, captureFrames and the 312 result all use it.
     */
    private BubbleView bubbleView;
    /**
     * Photo file read for request 101; it sits in external storage when that is mounted and in the
     * app files directory otherwise.
     */
    private File tempPhotoFile;
    /**
     * Layout whose drawing cache captureFrames copies as the still image that goes to BubbleView.
     */
    private RelativeLayout captureLayout;
    /**
     * Tracks whether playback is paused and is kept in step with the play/pause icon and
     * BubbleView's stopped state.
     */
    private boolean isPaused;
    /**
     * Video length in seconds, set from the frame count at 15 frames per second in exportVideo; it
     * drives the progress percentage, the audio loop count, the ffmpeg -t limit and the MediaStore
     * duration.
     */
    private float totalSeconds;

    /**
     * Returns the rounded ratio of the image's longest side to requiredSize, reading the bounds
     * from an inJustDecodeBounds pass. For example, a 4000x3000 image with requiredSize 1000 gives
     * 4, and 600 px gives round(0.6) = 1. A small image such as 400 px gives 0, which
     * BitmapFactory treats the same as 1.
     */
    private int calculateSampleSize(BitmapFactory.Options options, int requiredSize) {
        int height = options.outHeight;
        int width = options.outWidth;
        int largestSize = width >= height ? width : height;
        int inSampleSize = Math.round((float) largestSize / requiredSize);

        System.out.println("scaleFactor:" + inSampleSize);
        return inSampleSize;
    }

    /**
     * Measures media length in milliseconds, as MediaPlayer.getDuration reports it, from a raw
     * resource id (Integer), a path (String) or a File. Any other type leaves the player without a
     * source, so prepare throws. Every failure is swallowed and returns 0, which callers read as
     * "unknown". The temporary player is released in finally on every path.
     */
    public static long getDuration(Context context, Object dataSource) {
        MediaPlayer mp = new MediaPlayer();
        int duration = 0;
        try {
            Class dataType = dataSource.getClass();
            if (dataType == Integer.class) {
                // A raw resource can sit inside the APK, so it is opened through a descriptor with
                // an offset and length rather than a path; the descriptor can be closed once
                // setDataSource has the values.
                AssetFileDescriptor afd = context.getResources()
                        .openRawResourceFd((Integer) dataSource);
                mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                        afd.getLength());
                afd.close();
            } else if (dataType == String.class) {
                mp.setDataSource((String) dataSource);
            } else if (dataType == File.class) {
                mp.setDataSource(((File) dataSource).getAbsolutePath());
            }

            mp.prepare();

            duration = mp.getDuration();
        } catch (Exception ex) {
            // Either data source was invalid or some other error occured
        } finally {
            mp.release(); // clean up player
        }
        return duration;
    }

    /**
     * Copies a whole file through NIO channels, creating the parent directories and the
     * destination as needed. FileOutputStream opened this way truncates an existing destination,
     * so the result is a full replacement rather than an append. Both channels are closed in
     * finally even if the transfer throws.
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }
        if (!destFile.exists()) {
            destFile.createNewFile();
        }

        FileChannel source = null;
        FileChannel destination = null;

        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            // Transfers source.size() bytes starting at position 0 of the destination.
            destination.transferFrom(source, 0, source.size());
        } finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
    }

    /**
     * Appends one line to tempDirectory/audio.txt, creating the directory and file first if they
     * are missing. prepareAudio deletes audio.txt before it starts calling this, so each export
     * builds its list from an empty file. I/O errors are printed and not thrown.
     */
    public static void appendLine(String line) {

        if (!FileLocations.tempDirectory.exists()) {
            FileLocations.tempDirectory.mkdirs();
        }
        File file = new File(FileLocations.tempDirectory, "audio.txt");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        BufferedWriter writer = null;
        try {
            // The true flag opens the writer in append mode, so repeated calls add lines instead
            // of overwriting the list.
            writer = new BufferedWriter(
                    new FileWriter(file, true));
            writer.append(line);
            writer.newLine();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies sourceFilePath to destPath, recursing into directories and calling copyFile for
     * files; each child of a directory is given the same destPath. prepareAudio passes a single
     * file, so there it is one copyFile call. Exceptions are printed, so a failed copy shows up
     * only later, as a zero duration in prepareAudio.
     */
    public static void copyRecursive(String sourceFilePath, String destPath) {
        try {
            File source = new File(sourceFilePath);
            File dest = new File(destPath);
            if (source.isDirectory()) {
                String[] list = source.list();
                for (String name : list) {
                    copyRecursive(new File(source, name).getPath(), dest.getPath());
                }
            } else {
                copyFile(source, dest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the pause state to the BubbleView; it needs setupFrames to have created bubbleView.
     */
    private void setStopped(boolean stopped) {
        bubbleView.setStopped(stopped);
    }

    /**
     * Two-pass decode: the first pass reads only the bounds, and the second decodes with a sample
     * size chosen so the longest side lands near 400 px on a 320x480 screen and near 1000 px
     * elsewhere. For example, a 3000x2000 photo on a larger screen gets inSampleSize
     * round(3000/1000) = 3.
     */
    private Bitmap decodeScaled(String path) {
        BitmapFactory.Options bfo = new BitmapFactory.Options();
        bfo.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bfo);
        if (screenWidth == 320 && screenHeight == 480) {
            bfo.inSampleSize = calculateSampleSize(bfo, 400);
            System.out.println("options.inSampleSize : iff" + bfo.inSampleSize);
        } else {
            bfo.inSampleSize = calculateSampleSize(bfo, 1000);
            System.out.println("options.inSampleSize : else" + bfo.inSampleSize);
        }
        bfo.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, bfo);
    }

    /**
     * Copies the asset ringtone at position to musicDirectory/temp.mp3, works out its duration,
     * and stores it as the current AudioTrack in MyApplication, where setupPlayer and prepareAudio
     * read it. Returns true after storing the track, and false if the asset copy, the player setup
     * or anything else throws. The old temp.mp3 is deleted first so the copy starts from an empty
     * file.
     */
    private boolean loadRingtone(int position) {

        FileLocations.musicDirectory.mkdirs();
        File outFile = new File(FileLocations.musicDirectory, "temp.mp3");

        if (outFile.exists()) {
            FileLocations.deleteFile(outFile);
        }
        String audioPath = "ringtones/" + ringtones.get(position).getName();

        try {

            InputStream inputStream = assetManager.open(audioPath);
            FileOutputStream outputStream = new FileOutputStream(outFile);
            byte[] buffer = new byte[1024];
            int length = 0;
            // Stops on the first read of 0 or -1 bytes.
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
            inputStream.close();
            outputStream.close();

            MediaPlayer mp3Player = new MediaPlayer();
            mp3Player.setDataSource(outFile.getAbsolutePath());
            mp3Player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp3Player.prepare();
            AudioTrack item = new AudioTrack();
            item.path = outFile.getAbsolutePath();
            // getDuration reports milliseconds despite the variable name; its 0 means unknown, so
            // the duration of the separately prepared mp3Player is tried next.
            long seconds = getDuration(this, outFile);
            if (seconds != 0) {
                item.duration = seconds;
            } else if (mp3Player.getDuration() != 0) {
                item.duration = mp3Player.getDuration();
            } else {
                // When neither player yields a length, the activity is finished; the code below
                // still runs and stores the track.
                finish();
            }
            mp3Player.release();
            item.name = "temp";
            MyApplication.getInstance().setSettings(item);
            return true;
        } catch (Exception ex) {
        }

        return false;
    }

    /**
     * Last percentage computed by parseProgress, returned for stderr lines that carry no time
     * value so the bar does not fall back to zero.
     */
    private int lastProgress;

    /**
     * Turns one line of ffmpeg stderr into a percentage of totalSeconds, keeping the last time
     * token on the line. For example, time=00:01:05.00 gives 0*3600 + 1*60 + 5 = 65 s, and with
     * totalSeconds 130 that is 50. A line that contains "time=" with no match in the form of
     * timeRegex sets and returns 0. Other lines return lastProgress unchanged.
     */
    private int parseProgress(String line) {

        Pattern p = Pattern.compile(this.timeRegex);
        Matcher m = p.matcher(line);
        if (!TextUtils.isEmpty(line) && line.contains("time=")) {


            int progress = 0;
            while (m.find()) {
                String timeStr = m.group();
                String timeStrParams = timeStr.substring(timeStr.lastIndexOf('=') + 1); // time value after the '=' sign
                String params[] = timeStrParams.split(":");

                float totalSec = Float.valueOf(params[0]) * 3600 + Float.valueOf(params[1]) * 60 + Float.valueOf(params[2]);
                // Integer percentage; the fraction is cut off, so 64.9 s of 130 s gives 49.
                progress = (int) ((totalSec * 100) / totalSeconds);

            }
            lastProgress = progress;
            return progress;
        }
        return lastProgress;
    }

    /**
     * Builds a looping player for the current AudioTrack, releasing the old one. With no track
     * set, or one that cannot be opened, the old player is kept unchanged.
     */
    private void setupPlayer() {

        AudioTrack item = MyApplication.getInstance().getSettings();

        if (item != null) {

            // MediaPlayer.create returns null when the path cannot be opened, which is why the old
            // player is released and replaced only inside the null check.
            MediaPlayer player = MediaPlayer.create(SecondActivity.this, Uri.parse(item.path));

            if (player != null) {
                mediaPlayer.release();
                mediaPlayer = player;
                mediaPlayer.setLooping(true);
            }

            try {
                this.mediaPlayer.prepare();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Saves one captured frame as frames-directory/<imageCounter>.jpg and records its path, so
     * imagePaths holds the frames in capture order; that order is the order of the ffmpeg concat
     * list. For example, the third frame delivered becomes 2.jpg.
     */
    private void saveFrame(Bitmap bitmap) {
        String savePath = ResourcePreloader.getFramesPath() + "/" + imageCounter + ".jpg";
        imagePaths.add(savePath);
        ImageSaver.save(savePath, bitmap);
        imageCounter++;
    }

    /**
     * Builds the scene for the chosen background: backgroundIndex + 1 picks one of twenty cases,
     * and each case decodes its background, loads every fish and bubble drawable, and adds a new
     * BubbleView with selectedPicture to mainFront. mainFront must be assigned first; onCreate
     * calls this only after it has been. Any other index does nothing and leaves bubbleView as it
     * was.
     */
    private void setupFrames() {
        // Odd cases use the wt backgrounds and even cases the wall ones: case 2k-1 loads wt_k and
        // case 2k loads wall_k. So backgroundIndex 4 gives case 5 and wt_3, and backgroundIndex 5
        // gives case 6 and wall_3.
        switch (backgroundIndex + 1) {
            case 1:
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wt_1);
                // Scaling to screenWidth in both dimensions makes the background a square the
                // width of the screen, whatever the drawable's own ratio, matching the square
                // picture and capture area.
                backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, screenWidth, screenWidth, true);
                for (int i : fishResIds) {
                    Bitmap fishBmp;
                    fishBmp = BitmapFactory.decodeResource(getResources(), i);
                    fishBitmaps.add(fishBmp);
                }
                for (int i : bubbleResIds) {
                    Bitmap bubbleBmp;
                    bubbleBmp = BitmapFactory.decodeResource(getResources(), i);
                    bubbleBitmaps.add(bubbleBmp);
                }
                // Each call builds a new BubbleView and adds it to mainFront; the field then
                // points at the newest one, which the pause, capture and overlay calls reach.
                bubbleView = new BubbleView(this, fishBitmaps, bubbleBitmaps, screenWidth, backgroundBitmap, selectedPicture);
                mainFront.addView(bubbleView);
                break;
            case 2:
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wall_1);
                backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, screenWidth, screenWidth, true);
                for (int i : fishResIds) {
                    Bitmap fishBmp;
                    fishBmp = BitmapFactory.decodeResource(getResources(), i);
                    fishBitmaps.add(fishBmp);
                }
                for (int i : bubbleResIds) {
                    Bitmap bubbleBmp;
                    bubbleBmp = BitmapFactory.decodeResource(getResources(), i);
                    bubbleBitmaps.add(bubbleBmp);
                }
                bubbleView = new BubbleView(this, fishBitmaps, bubbleBitmaps, screenWidth, backgroundBitmap, selectedPicture);
                mainFront.addView(bubbleView);
                break;
            case 3:
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wt_2);
                backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, screenWidth, screenWidth, true);
                for (int i : fishResIds) {
                    Bitmap fishBmp;
                    fishBmp = BitmapFactory.decodeResource(getResources(), i);
                    fishBitmaps.add(fishBmp);
                }
                for (int i : bubbleResIds) {
                    Bitmap bubbleBmp;
                    bubbleBmp = BitmapFactory.decodeResource(getResources(), i);
                    bubbleBitmaps.add(bubbleBmp);
                }
                bubbleView = new BubbleView(this, fishBitmaps, bubbleBitmaps, screenWidth, backgroundBitmap, selectedPicture);
                mainFront.addView(bubbleView);
                break;
            case 4:
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wall_2);
                backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, screenWidth, screenWidth, true);
                for (int i : fishResIds) {
                    Bitmap fishBmp;
                    fishBmp = BitmapFactory.decodeResource(getResources(), i);
                    fishBitmaps.add(fishBmp);
                }
                for (int i : bubbleResIds) {
                    Bitmap bubbleBmp;
                    bubbleBmp = BitmapFactory.decodeResource(getResources(), i);
                    bubbleBitmaps.add(bubbleBmp);
                }
                bubbleView = new BubbleView(this, fishBitmaps, bubbleBitmaps, screenWidth, backgroundBitmap, selectedPicture);
                mainFront.addView(bubbleView);
                break;
            case 5:
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wt_3);
                backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, screenWidth, screenWidth, true);
                for (int i : fishResIds) {
                    Bitmap fishBmp;
                    fishBmp = BitmapFactory.decodeResource(getResources(), i);
                    fishBitmaps.add(fishBmp);
                }
                for (int i : bubbleResIds) {
                    Bitmap bubbleBmp;
                    bubbleBmp = BitmapFactory.decodeResource(getResources(), i);
                    bubbleBitmaps.add(bubbleBmp);
                }
                bubbleView = new BubbleView(this, fishBitmaps, bubbleBitmaps, screenWidth, backgroundBitmap, selectedPicture);
                mainFront.addView(bubbleView);
                break;
            case 6:
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wall_3);
                backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, screenWidth, screenWidth, true);
                for (int i : fishResIds) {
                    Bitmap fishBmp;
                    fishBmp = BitmapFactory.decodeResource(getResources(), i);
                    fishBitmaps.add(fishBmp);
                }
                for (int i : bubbleResIds) {
                    Bitmap bubbleBmp;
                    bubbleBmp = BitmapFactory.decodeResource(getResources(), i);
                    bubbleBitmaps.add(bubbleBmp);
                }
                bubbleView = new BubbleView(this, fishBitmaps, bubbleBitmaps, screenWidth, backgroundBitmap, selectedPicture);
                mainFront.addView(bubbleView);
                break;
            case 7:
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wt_4);
                backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, screenWidth, screenWidth, true);
                for (int i : fishResIds) {
                    Bitmap fishBmp;
                    fishBmp = BitmapFactory.decodeResource(getResources(), i);
                    fishBitmaps.add(fishBmp);
                }
                for (int i : bubbleResIds) {
                    Bitmap bubbleBmp;
                    bubbleBmp = BitmapFactory.decodeResource(getResources(), i);
                    bubbleBitmaps.add(bubbleBmp);
                }
                bubbleView = new BubbleView(this, fishBitmaps, bubbleBitmaps, screenWidth, backgroundBitmap, selectedPicture);
                mainFront.addView(bubbleView);
                break;
            case 8:
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wall_4);
                backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, screenWidth, screenWidth, true);
                for (int i : fishResIds) {
                    Bitmap fishBmp;
                    fishBmp = BitmapFactory.decodeResource(getResources(), i);
                    fishBitmaps.add(fishBmp);
                }
                for (int i : bubbleResIds) {
                    Bitmap bubbleBmp;
                    bubbleBmp = BitmapFactory.decodeResource(getResources(), i);
                    bubbleBitmaps.add(bubbleBmp);
                }
                bubbleView = new BubbleView(this, fishBitmaps, bubbleBitmaps, screenWidth, backgroundBitmap, selectedPicture);
                mainFront.addView(bubbleView);
                break;
            case 9:
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wt_5);
                backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, screenWidth, screenWidth, true);
                for (int i : fishResIds) {
                    Bitmap fishBmp;
                    fishBmp = BitmapFactory.decodeResource(getResources(), i);
                    fishBitmaps.add(fishBmp);
                }
                for (int i : bubbleResIds) {
                    Bitmap bubbleBmp;
                    bubbleBmp = BitmapFactory.decodeResource(getResources(), i);
                    bubbleBitmaps.add(bubbleBmp);
                }
                bubbleView = new BubbleView(this, fishBitmaps, bubbleBitmaps, screenWidth, backgroundBitmap, selectedPicture);
                mainFront.addView(bubbleView);
                break;
            case 10:
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wall_5);
                backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, screenWidth, screenWidth, true);
                for (int i : fishResIds) {
                    Bitmap fishBmp;
                    fishBmp = BitmapFactory.decodeResource(getResources(), i);
                    fishBitmaps.add(fishBmp);
                }
                for (int i : bubbleResIds) {
                    Bitmap bubbleBmp;
                    bubbleBmp = BitmapFactory.decodeResource(getResources(), i);
                    bubbleBitmaps.add(bubbleBmp);
                }
                bubbleView = new BubbleView(this, fishBitmaps, bubbleBitmaps, screenWidth, backgroundBitmap, selectedPicture);
                mainFront.addView(bubbleView);
                break;
            case 11:
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wt_6);
                backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, screenWidth, screenWidth, true);
                for (int i : fishResIds) {
                    Bitmap fishBmp;
                    fishBmp = BitmapFactory.decodeResource(getResources(), i);
                    fishBitmaps.add(fishBmp);
                }
                for (int i : bubbleResIds) {
                    Bitmap bubbleBmp;
                    bubbleBmp = BitmapFactory.decodeResource(getResources(), i);
                    bubbleBitmaps.add(bubbleBmp);
                }
                bubbleView = new BubbleView(this, fishBitmaps, bubbleBitmaps, screenWidth, backgroundBitmap, selectedPicture);
                mainFront.addView(bubbleView);
                break;
            case 12:
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wall_6);
                backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, screenWidth, screenWidth, true);
                for (int i : fishResIds) {
                    Bitmap fishBmp;
                    fishBmp = BitmapFactory.decodeResource(getResources(), i);
                    fishBitmaps.add(fishBmp);
                }
                for (int i : bubbleResIds) {
                    Bitmap bubbleBmp;
                    bubbleBmp = BitmapFactory.decodeResource(getResources(), i);
                    bubbleBitmaps.add(bubbleBmp);
                }
                bubbleView = new BubbleView(this, fishBitmaps, bubbleBitmaps, screenWidth, backgroundBitmap, selectedPicture);
                mainFront.addView(bubbleView);
                break;
            case 13:
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wt_7);
                backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, screenWidth, screenWidth, true);
                for (int i : fishResIds) {
                    Bitmap fishBmp;
                    fishBmp = BitmapFactory.decodeResource(getResources(), i);
                    fishBitmaps.add(fishBmp);
                }
                for (int i : bubbleResIds) {
                    Bitmap bubbleBmp;
                    bubbleBmp = BitmapFactory.decodeResource(getResources(), i);
                    bubbleBitmaps.add(bubbleBmp);
                }
                bubbleView = new BubbleView(this, fishBitmaps, bubbleBitmaps, screenWidth, backgroundBitmap, selectedPicture);
                mainFront.addView(bubbleView);
                break;
            case 14:
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wall_7);
                backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, screenWidth, screenWidth, true);
                for (int i : fishResIds) {
                    Bitmap fishBmp;
                    fishBmp = BitmapFactory.decodeResource(getResources(), i);
                    fishBitmaps.add(fishBmp);
                }
                for (int i : bubbleResIds) {
                    Bitmap bubbleBmp;
                    bubbleBmp = BitmapFactory.decodeResource(getResources(), i);
                    bubbleBitmaps.add(bubbleBmp);
                }
                bubbleView = new BubbleView(this, fishBitmaps, bubbleBitmaps, screenWidth, backgroundBitmap, selectedPicture);
                mainFront.addView(bubbleView);
                break;
            case 15:
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wt_8);
                backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, screenWidth, screenWidth, true);
                for (int i : fishResIds) {
                    Bitmap fishBmp;
                    fishBmp = BitmapFactory.decodeResource(getResources(), i);
                    fishBitmaps.add(fishBmp);
                }
                for (int i : bubbleResIds) {
                    Bitmap bubbleBmp;
                    bubbleBmp = BitmapFactory.decodeResource(getResources(), i);
                    bubbleBitmaps.add(bubbleBmp);
                }
                bubbleView = new BubbleView(this, fishBitmaps, bubbleBitmaps, screenWidth, backgroundBitmap, selectedPicture);
                mainFront.addView(bubbleView);
                break;
            case 16:
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wall_8);
                backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, screenWidth, screenWidth, true);
                for (int i : fishResIds) {
                    Bitmap fishBmp;
                    fishBmp = BitmapFactory.decodeResource(getResources(), i);
                    fishBitmaps.add(fishBmp);
                }
                for (int i : bubbleResIds) {
                    Bitmap bubbleBmp;
                    bubbleBmp = BitmapFactory.decodeResource(getResources(), i);
                    bubbleBitmaps.add(bubbleBmp);
                }
                bubbleView = new BubbleView(this, fishBitmaps, bubbleBitmaps, screenWidth, backgroundBitmap, selectedPicture);
                mainFront.addView(bubbleView);
                break;
            case 17:
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wt_9);
                backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, screenWidth, screenWidth, true);
                for (int i : fishResIds) {
                    Bitmap fishBmp;
                    fishBmp = BitmapFactory.decodeResource(getResources(), i);
                    fishBitmaps.add(fishBmp);
                }
                for (int i : bubbleResIds) {
                    Bitmap bubbleBmp;
                    bubbleBmp = BitmapFactory.decodeResource(getResources(), i);
                    bubbleBitmaps.add(bubbleBmp);
                }
                bubbleView = new BubbleView(this, fishBitmaps, bubbleBitmaps, screenWidth, backgroundBitmap, selectedPicture);
                mainFront.addView(bubbleView);
                break;
            case 18:
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wall_9);
                backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, screenWidth, screenWidth, true);
                for (int i : fishResIds) {
                    Bitmap fishBmp;
                    fishBmp = BitmapFactory.decodeResource(getResources(), i);
                    fishBitmaps.add(fishBmp);
                }
                for (int i : bubbleResIds) {
                    Bitmap bubbleBmp;
                    bubbleBmp = BitmapFactory.decodeResource(getResources(), i);
                    bubbleBitmaps.add(bubbleBmp);
                }
                bubbleView = new BubbleView(this, fishBitmaps, bubbleBitmaps, screenWidth, backgroundBitmap, selectedPicture);
                mainFront.addView(bubbleView);
                break;
            case 19:
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wt_10);
                backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, screenWidth, screenWidth, true);
                for (int i : fishResIds) {
                    Bitmap fishBmp;
                    fishBmp = BitmapFactory.decodeResource(getResources(), i);
                    fishBitmaps.add(fishBmp);
                }
                for (int i : bubbleResIds) {
                    Bitmap bubbleBmp;
                    bubbleBmp = BitmapFactory.decodeResource(getResources(), i);
                    bubbleBitmaps.add(bubbleBmp);
                }
                bubbleView = new BubbleView(this, fishBitmaps, bubbleBitmaps, screenWidth, backgroundBitmap, selectedPicture);
                mainFront.addView(bubbleView);
                break;
            case 20:
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wall_10);
                backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, screenWidth, screenWidth, true);
                for (int i : fishResIds) {
                    Bitmap fishBmp;
                    fishBmp = BitmapFactory.decodeResource(getResources(), i);
                    fishBitmaps.add(fishBmp);
                }
                for (int i : bubbleResIds) {
                    Bitmap bubbleBmp;
                    bubbleBmp = BitmapFactory.decodeResource(getResources(), i);
                    bubbleBitmaps.add(bubbleBmp);
                }
                bubbleView = new BubbleView(this, fishBitmaps, bubbleBitmaps, screenWidth, backgroundBitmap, selectedPicture);
                mainFront.addView(bubbleView);
                break;
            default:
                break;
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void exportVideo() {
        AsyncTask<Void, Integer, Void> asyncTask = new AsyncTask<Void, Integer, Void>() {

            public Dialog progressDialog;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Dismisses the current dialog before createProgressDialog assigns a new one to
                // the same field.
                dialog.dismiss();
                progressDialog = createProgressDialog();
                progressDialog.show();
            }

            @Override
            protected Void doInBackground(Void... params) {

                // Frames are taken as 15 per second, so 150 saved frames give a 10-second video.
                // This value must be set before prepareAudio, which uses it to decide how often to
                // repeat the track.
                totalSeconds = imagePaths.size() / 15.0F;

                // Same value as totalSeconds; the input rate below is imagePaths.size() / seconds,
                // which works out to 15 for a nonempty list.
                float seconds = (float) imagePaths.size() / 15;

                prepareAudio();

                File videoTxtFile = new File(FileLocations.tempDirectory, "video.txt");
                // The concat list names every saved frame in order; it is written anew for each
                // export, so no line of an earlier capture is reused.
                try (java.io.PrintWriter videoList = new java.io.PrintWriter(videoTxtFile)) {
                    for (String imagePath : imagePaths) {
                        videoList.println(String.format("file '%s'", imagePath));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Creates the output folder when it is missing, before ffmpeg writes there.
                if (FileLocations.videoDirectory == null || !FileLocations.videoDirectory.exists()) {
                    FileLocations.videoDirectory.mkdirs();
                }


                File videoOutput = new File(FileLocations.videoDirectory, createVideoName());
                videoOutputPath = videoOutput.getAbsolutePath();

                System.out.println("wwwwwwwww   seconds  " + totalSeconds + "---file---" + videoTxtFile.getAbsolutePath() + "----audioFile---" + audioFile.getAbsolutePath() + "---toatalSecond---" + totalSeconds + "----videoPath----" + videoOutputPath + "   duration   " + seconds + "     images_list.size()   " + imagePaths.size());
                // ffmpeg reads the frame list with the concat demuxer at 15 fps, with -safe 0 so
                // the absolute paths in it are accepted, and takes the looped audio as a second
                // input. It writes 30 fps H.264 in yuv420p with stereo audio, and -t cuts the
                // output to totalSeconds, which trims audio that runs past the last frame.
                String command[] = {
                        FileLocations.getFfmpegPath(SecondActivity.this),
                        "-r", (imagePaths.size() / seconds) + "",
                        "-f",
                        "concat",
                        "-safe", "0",
                        "-i", videoTxtFile.getAbsolutePath(),
                        "-i", audioFile.getAbsolutePath(),
                        "-strict", "experimental",
                        "-r", "30",
                        "-t", totalSeconds + "",
                        "-c:v", "libx264",
                        "-preset", "ultrafast",
                        "-pix_fmt", "yuv420p",
                        "-ac", "2",
                        videoOutputPath
                };
                System.gc();

                Process process = null;
                try {
                    process = Runtime.getRuntime().exec(command);
                    // Reads ffmpeg's stderr, where it writes its progress, while the process runs;
                    // the inner loop continues until the stream ends or progress reaches 100.
                    while (!ProcessUtil.isCompleted(process)) {

                        BufferedReader reader = new BufferedReader(
                                new InputStreamReader(process.getErrorStream()));
                        String line;
                        while ((line = reader.readLine()) != null) {
                            // Each line's percentage is posted to the UI thread, since the bar and
                            // text views may only be touched there; the local is final so the
                            // Runnable can capture it.
                            final int progress = parseProgress(line);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (progressBar != null) {

                                        progressBar.setProgress(progress);
                                    }
                                    if (percentageText != null) {
                                        percentageText.setText(progress + "%");
                                    }
                                }
                            });

                            // Reaching 100% waits for ffmpeg to finish the file; the finally block
                            // destroys the process on every path.
                            if (progress == 100) {
                                process.waitFor();
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("hdfbf      " + e);
                } finally {
                    ProcessUtil.destroy(process);
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);


                Intent intent = new Intent(SecondActivity.this, VideoPlayActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                try {

                    File videoFile = new File(videoOutputPath);
                    long videoFileSize = videoFile.length();
                    String artist = (String) getResources().getText(R.string.artist_name);
                    ContentValues values = new ContentValues();
                    // DATA holds the absolute path and SIZE the current length of the output file
                    // as read here.
                    values.put(MediaStore.MediaColumns.DATA, videoOutputPath);
                    values.put(MediaStore.MediaColumns.SIZE, videoFileSize);
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
                    values.put(MediaStore.Video.Media.ARTIST, artist);
                    // Milliseconds from the frame count, e.g. 10 s gives 10000. The values are
                    // written to the Video table.
                    values.put(MediaStore.Video.Media.DURATION, totalSeconds * 1000);

                    getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    // Asks the media scanner to index the new file as well, so gallery apps can
                    // list it.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(videoOutputPath))));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // VideoPlayActivity receives the video path in EXTRA_TEXT and the value 1 under
                // "number"; this activity then finishes, so back navigation does not return to the
                // editor.
                intent.putExtra("number", 1);
                intent.putExtra(Intent.EXTRA_TEXT, videoOutputPath);
                startActivity(intent);
                SecondActivity.this.finish();
            }
        };

        asyncTask.execute();
    }

    /**
     * Builds the non-cancelable export dialog and stores it in dialog, and stores its percentage
     * text and progress bar in the fields the export's progress Runnable writes to. The bar's
     * indeterminate drawable is tinted with colorPrimary, and the window gets the transparentDeep
     * background.
     */
    private Dialog createProgressDialog() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.download);
        TextView textView = (TextView) dialog.findViewById(R.id.textview_dialog);
        percentageText = (TextView) dialog.findViewById(R.id.percentage);
        progressBar = (ProgressBar) dialog.findViewById(R.id.progressbar);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        dialog.setCancelable(false);
        ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(this, R.color.transparentDeep));
        dialog.getWindow().setBackgroundDrawable(colorDrawable);

        return dialog;

    }

    /**
     * Names the output from the current time down to the second; Locale.ENGLISH keeps the month
     * abbreviation the same on any device language. Two exports in the same second would produce
     * the same name.
     */
    private String createVideoName() {
        return "video_" +
                new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date()) + ".mp4";
    }

    /**
     * Crops the bitmap chosen in Stickers to its visible pixels on a background thread, since
     * cropToContent reads every pixel, then adds it as a sticker on the UI thread while a loading
     * dialog covers the work.
     */
    private void loadStickerBitmap() {

        android.os.AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            public Dialog loadingDialog;
            public Bitmap stickerBitmap;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                loadingDialog = AppUtils.createLoadingDialog(SecondActivity.this, "Loading");
                loadingDialog.show();
            }

            @Override
            protected Void doInBackground(Void... params) {
                stickerBitmap = cropToContent(Stickers.selectedBitmap);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                addSticker(stickerBitmap);
                loadingDialog.dismiss();
            }
        };
        asyncTask.execute();
    }

    /**
     * Builds audioDirectory/audio.mp3 from the current track repeated enough times to cover
     * totalSeconds, by writing an ffmpeg concat list to audio.txt and joining the copies without
     * re-encoding. It runs inside exportVideo's background work after totalSeconds is set and
     * before the video command, which reads audioFile. It needs a track stored in MyApplication
     * settings, which loadRingtone provides.
     */
    private void prepareAudio() {
        audioTxtFile = new File(FileLocations.tempDirectory, "audio.txt");
        audioFile = new File(FileLocations.audioDirectory, "audio.mp3");
        // Old outputs are deleted so that appendLine starts a fresh list and ffmpeg writes a new
        // file.
        audioFile.delete();
        audioTxtFile.delete();

        File trackCopy = new File(FileLocations.tempDirectory + "/" + "audio.mp3");


        String audioSourcePath = MyApplication.getInstance().getSettings().path;
        System.out.println("chjvbjf     " + audioSourcePath);
        // The track is copied into the temp folder so the concat list points at a stable local
        // path.
        copyRecursive(audioSourcePath, trackCopy.toString());

        long trackDuration = getDuration(this, trackCopy.toString());
        System.out.println("cksdjkdjs     " + trackCopy.toString() + "---------" + trackDuration);
        int copies = 0;

        // list the track repeatedly until it covers the whole video
        do {
            appendLine(String.format("file '%s'", trackCopy.toString()));
            System.out.println("cksdjkdjs     " + copies);

        } while (trackDuration > 0 && totalSeconds * 1000 > copies++ * trackDuration);
        try {

            String audioCommand[] = {
                    FileLocations.getFfmpegPath(this),
                    "-f", "concat",
                    "-safe", "0",
                    "-i", audioTxtFile.getAbsolutePath(),
                    "-c", "copy",
                    "-preset", "ultrafast",

                    "-ac", "2", audioFile.getAbsolutePath()
            };
            try {
                Process process = Runtime.getRuntime().exec(audioCommand);


                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(process.getErrorStream()));
                String line;
                // Reading stderr to its end drains ffmpeg's output and returns only when the
                // process closes the stream, so the audio file is finished before the video step
                // uses it.
                while ((line = reader.readLine()) != null) {
                }
                reader.close();
                ProcessUtil.destroy(process);
                System.out.println("cksdjkdjs     audio   ");

            } catch (IOException e) {
                e.printStackTrace();
                System.out.println("wwwwwwwwwww     exception     " + e);
            }

        } catch (Throwable th) {
            throw th;
        }

    }

    /**
     * Opens the system image picker; the result comes back to onActivityResult under request code
     * 305.
     */
    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 305);
    }

    /**
     * Shows the interstitial only while the counter and timer states allow it (first open before
     * the timer runs out, or later opens after it has), and opens the tool when the ad closes.
     * With no ad loaded, the tool opens at once.
     */
    private void showInterstitialThenOpen() {
        // The ad listener is set again on every call. Closing the ad counts the view, restarts the
        // shared exit timer, requests the next ad and then opens the chosen tool, so the tool
        // opens after the ad either way.
        if (MainActivity.interstitialAd != null)
            MainActivity.interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    MainActivity.counter++;
                    MainActivity.exitTimer.start();
                    com.google.android.gms.ads.AdRequest request = new com.google.android.gms.ads.AdRequest.Builder().addTestDevice(getString(R.string.device_id)).build();
                    MainActivity.interstitialAd.loadAd(request);
                    openSelectedTool();
                }
            });

        // For example, on the first open while the timer still runs (counter 0, timerFinished
        // false) the ad is shown. After one close the counter is 1, so no ad is shown until the
        // timer has finished.
        if ((!MainActivity.timerFinished && MainActivity.counter == 0) || (MainActivity.timerFinished && MainActivity.counter > 0)) {

            if (MainActivity.interstitialAd != null && MainActivity.interstitialAd.isLoaded())
                MainActivity.interstitialAd.show();
            else {
                openSelectedTool();
            }
        } else {
            openSelectedTool();
        }
    }

    /**
     * Starts the screen for menuSelection: 5 opens the music list (result 301), 3 opens the text
     * editor (110) and 2 opens the sticker picker (333). Any other value starts nothing, but the
     * transition animation is still applied.
     */
    private void openSelectedTool() {
        switch (menuSelection) {
            case 5:
                Intent musicIntent = new Intent(this, SDcard_music_list_activity2.class);
                startActivityForResult(musicIntent, 301);
                break;
            case 3:
                Intent intent = new Intent(SecondActivity.this, Text_Activity.class);
                startActivityForResult(intent, textRequestCode);
                break;
            case 2:
                Intent stickersIntent = new Intent(getApplication(), Stickers.class);
                startActivityForResult(stickersIntent, 333);
                break;
            default:
        }
        overridePendingTransition(R.anim.translate3, R.anim.translate4);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onComplete() {
        if (!completed) {
            completed = true;
            dialog.dismiss();
            System.out.println("dfnjvkbfkbd    44444444        ");
            exportVideo();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onFrameSelected(int drawableId) {
        if (drawableId == 0)
            frameView.setImageResource(0);
        else
            frameView.setImageResource(frameResIds[drawableId]);
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {


        if (FileLocations.tempDirectory == null || !FileLocations.tempDirectory.exists()) {
            try {

                FileLocations.tempDirectory.mkdirs();
                File videoTxtFile = new File(FileLocations.tempDirectory, "video.txt");
                if (!videoTxtFile.exists()) {
                    videoTxtFile.createNewFile();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        System.out.println("dfnjvkbfkbd    3333333        " + bitmap);
        saveFrame(bitmap);


    }

    /**
     * Unlocks the sticker view and clears its selection; called before each toolbar action and on
     * taps on the video area so that no selection state carries over.
     */
    public void deselectStickers() {
        if (stickerView != null) {
            stickerView.setLocked(false);
            stickerView.deselect();
        }
    }

    /**
     * The sticker id string is passed as is; the setLocked(false) calls on either side are kept as shown.
     */
    public void addSticker(Bitmap bitmap) {
        stickerView.setLocked(false);
        BitmapSticker bitmapSticker = new BitmapSticker(bitmap);
        stickerView.addSticker(bitmapSticker, "stickerSymbol");
        stickerView.setLocked(false);
    }

    /**
     * Returns the smallest sub-bitmap that holds every pixel with nonzero alpha, found by scanning
     * all pixels and widening an inclusive bounding box. For example, visible pixels only at x
     * 10..19 and y 5..8 give a 10x4 bitmap taken from (10, 5). A bitmap with no visible pixel
     * leaves max below min, and null is returned.
     */
    Bitmap cropToContent(Bitmap bmp) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int minx = w, miny = h, maxx = -1, maxy = -1;
        for (int y = 0; y < bmp.getHeight(); y++) {
            for (int x = 0; x < bmp.getWidth(); x++) {
                // The alpha channel is the top byte of the ARGB int that getPixel returns.
                int alpha = (bmp.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minx)
                        minx = x;
                    if (x > maxx)
                        maxx = x;
                    if (y < miny)
                        miny = y;
                    if (y > maxy)
                        maxy = y;
                }
            }
        }
        if ((maxx < minx) || (maxy < miny))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(bmp, minx, miny, (maxx - minx) + 1, (maxy - miny) + 1);
    }

    /**
     * Starts frame capture for saving: the music stops, the paused state is cleared so the
     * BubbleView animates, and a copy of captureLayout's drawing cache is handed to the
     * BubbleView. The copy is made before the cache is disabled, because disabling it drops the
     * cached bitmap. The loading dialog is stored in dialog so that onComplete can dismiss it.
     */
    void captureFrames() {
        mediaPlayer.stop();
        isPaused = false;
        playPauseButton.setImageResource(R.drawable.ic_round_pause);
        setStopped(false);
        captureLayout.setDrawingCacheEnabled(true);
        Bitmap storeBitmap = Bitmap.createBitmap(captureLayout.getDrawingCache());
        captureLayout.setDrawingCacheEnabled(false);
        bubbleView.setsavetrue(storeBitmap);
        System.out.println("dfnjvkbfkbd     --------------");
        playPauseButton.setImageResource(R.drawable.ic_round_pause);
        dialog = AppUtils.createLoadingDialog(this, "Creating Frames");
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 222 && resultCode == RESULT_OK)
            finish();
        // After the music picker returns, the player is rebuilt from the current settings track
        // and playback and animation resume, even if the user cancelled.
        if (requestCode == 301) {

            MyApplication.getInstance().settingsChanged = true;

            setupPlayer();
            isPaused = false;
            playPauseButton.setImageResource(R.drawable.ic_round_pause);
            mediaPlayer.start();
            setStopped(false);
        }

        if (resultCode == RESULT_OK) {
            if (requestCode == 110) {
                // Text_Activity returns only a flag; the text, paint shader, shadow, stroke, color
                // and typeface are read from its static mainText view.
                boolean result = data.getExtras().getBoolean("text", false);
                if (result) {
                    TextSticker textSticker = new TextSticker(SecondActivity.this);
                    textSticker.setText(Text_Activity.mainText.getText());
                    // A shadow is copied only when there is no shader and the shadow radius is
                    // nonzero.
                    if (Text_Activity.mainText.getPaint().getShader() != null) {
                        textSticker.setShader(Text_Activity.mainText.getPaint().getShader());
                    } else {
                        if (Text_Activity.mainText.getShadowRadius() != 0) {
                            int shadowColor = Text_Activity.mainText.getShadowColor();
                            float dx = Text_Activity.mainText.getShadowDx();
                            float dy = Text_Activity.mainText.getShadowDy();
                            float shadowRadius = Text_Activity.mainText.getShadowRadius();
                            textSticker.setShadowLayer(shadowRadius, dx, dy, shadowColor);
                        }
                    }
                    float strokeWidth = Text_Activity.mainText.getStrokeWidth();
                    System.out.println("sjkcjkasn      " + strokeWidth);
                    textSticker.setStrokeWidth(strokeWidth);
                    textSticker.setStrokeColor(Text_Activity.mainText.getStrokeColor());
                    textSticker.setTextColor(Text_Activity.mainText.getColor());
                    textSticker.setTypeface(Text_Activity.mainText.getTypeface());
                    stickerView.setConstrained(true);
                    // The alpha is applied to the whole sticker view, not only to the new text
                    // sticker.
                    stickerView.setAlpha(Text_Activity.mainText.getAlpha());
                    textSticker.resizeText();
                    stickerView.addSticker(textSticker, "text");
                    stickerView.setLocked(false);
                }
            } else if (requestCode == 305) {
                if (data != null) {
                    Uri pickedImage = data.getData();
                    String[] filePath = {MediaStore.Images.Media.DATA};
                    // Resolves the picked image to a file path through the DATA column; with no
                    // row or no such column, nothing is placed.
                    Cursor cursor = getContentResolver().query(pickedImage, filePath, null, null, null);
                    if (cursor == null || !cursor.moveToFirst() || cursor.getColumnIndex(filePath[0]) < 0) {
                        if (cursor != null) {
                            cursor.close();
                        }
                        Toast.makeText(this, "Image Not Found", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String imagePath = cursor.getString(cursor.getColumnIndex(filePath[0]));
                    cursor.close();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(imagePath, options);
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    int deviceWidth = displayMetrics.widthPixels;
                    int deviceHeight = displayMetrics.heightPixels;
                    // The sample size targets the device width when the display is at least as
                    // wide as it is tall, and the height otherwise. For example, a 4000x3000 image
                    // on a 1080x1920 portrait screen gets round(4000/1920) = 2.
                    if (displayWidth >= displayHeight) {
                        options.inSampleSize = calculateSampleSize(options, deviceWidth);
                    } else {
                        options.inSampleSize = calculateSampleSize(options, deviceHeight);
                    }
                    options.inJustDecodeBounds = false;
                    Videos_preview_edited.pickedBitmap = BitmapFactory.decodeFile(imagePath, options);
                    try {
                        ExifInterface exifInterface = new ExifInterface(imagePath);
                        // The EXIF orientation decides the rotation; the default branch still
                        // makes a copy through an identity matrix.
                        int rotatedPicture = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        Matrix rotatedMatrix = new Matrix();
                        switch (rotatedPicture) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                rotatedMatrix.postRotate(90);
                                Videos_preview_edited.pickedBitmap = Bitmap.createBitmap(Videos_preview_edited.pickedBitmap, 0, 0, Videos_preview_edited.pickedBitmap.getWidth(), Videos_preview_edited.pickedBitmap.getHeight(), rotatedMatrix, true);
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                rotatedMatrix.postRotate(180);
                                Videos_preview_edited.pickedBitmap = Bitmap.createBitmap(Videos_preview_edited.pickedBitmap, 0, 0, Videos_preview_edited.pickedBitmap.getWidth(), Videos_preview_edited.pickedBitmap.getHeight(), rotatedMatrix, true);
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                rotatedMatrix.postRotate(270);
                                Videos_preview_edited.pickedBitmap = Bitmap.createBitmap(Videos_preview_edited.pickedBitmap, 0, 0, Videos_preview_edited.pickedBitmap.getWidth(), Videos_preview_edited.pickedBitmap.getHeight(), rotatedMatrix, true);
                                break;
                            default:
                                Videos_preview_edited.pickedBitmap = Bitmap.createBitmap(Videos_preview_edited.pickedBitmap, 0, 0, Videos_preview_edited.pickedBitmap.getWidth(), Videos_preview_edited.pickedBitmap.getHeight(), rotatedMatrix, true);
                                break;
                        }
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                    // The oriented picture is passed through the static
                    // Videos_preview_edited.pickedBitmap to ImagviewMoving, and its result returns
                    // under code 312.
                    Intent placeIntent = new Intent(SecondActivity.this, ImagviewMoving.class);
                    placeIntent.putExtra("go", false);
                    startActivityForResult(placeIntent, 312);
                }
            } else if (requestCode == 101) {
                // Decodes the photo file at reduced size; the scene is rebuilt from it only for
                // effects 0 and 9.
                ImagviewMoving.resultBitmap = decodeScaled(tempPhotoFile.getPath());
                if (AppUtils.selectedEffect == 0 || AppUtils.selectedEffect == 9) {
                    selectedPicture = Bitmap.createScaledBitmap(ImagviewMoving.resultBitmap, screenWidth, screenWidth, true);
                    setupFrames();
                }
            } else if (requestCode == 333) {
                loadStickerBitmap();
            } else if (requestCode == 312) {
                // The picture adjusted in ImagviewMoving replaces the overlay on the existing
                // BubbleView, and playback and animation resume.
                selectedPicture = Bitmap.createScaledBitmap(ImagviewMoving.resultBitmap, screenWidth, screenWidth, true);
                bubbleView.setOverlay(selectedPicture);
                isPaused = false;
                playPauseButton.setImageResource(R.drawable.ic_round_pause);
                mediaPlayer.start();
                setStopped(false);
            } else if (requestCode == 561) {
                // Request 561 rescales the ImagviewMoving result and builds the scene again
                // through setupFrames.
                selectedPicture = Bitmap.createScaledBitmap(ImagviewMoving.resultBitmap, screenWidth, screenWidth, true);
                setupFrames();
            }
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        switch (menuSelection) {
            case 1:
                deselectStickers();
                // The frame strip toggles: it fades in when it is hidden and fades out otherwise.
                if (framesScroll.getVisibility() == View.INVISIBLE) {
                    framesScroll.startAnimation(fadeIn);
                    framesScroll.setVisibility(View.VISIBLE);
                } else {
                    framesScroll.startAnimation(fadeOut);
                    framesScroll.setVisibility(View.INVISIBLE);
                }
                break;
            case 2:
                deselectStickers();
                showInterstitialThenOpen();
                break;
            case 3:
                deselectStickers();
                showInterstitialThenOpen();
                break;

            case 4:
                deselectStickers();
                captureFrames();
                break;
            case 5:
                deselectStickers();
                showInterstitialThenOpen();
                break;
            case 6:
                // Playback and animation pause before the gallery opens; they resume when the
                // placed picture returns under code 312.
                isPaused = true;
                playPauseButton.setImageResource(R.drawable.ic_play_button);
                mediaPlayer.pause();
                setStopped(true);
                deselectStickers();
                pickImage();
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        if (framesScroll.getVisibility() == View.VISIBLE) {
            framesScroll.startAnimation(fadeOut);
            framesScroll.setVisibility(View.INVISIBLE);
        } else if (blurSeekBarLayout.getVisibility() == View.VISIBLE) {
            optionsLayout.startAnimation(slideUp);
            optionsLayout.setVisibility(View.VISIBLE);
            blurSeekBarLayout.startAnimation(slideDown);
            blurSeekBarLayout.setVisibility(View.INVISIBLE);

        } else
            super.onBackPressed();
    }

    RelativeLayout blurSeekBarLayout;
    SeekBar blurSeekBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        // A native ad is requested up front and kept in NativeAdManager's static holder.
        NativeAdManager.secondaryAdHolder = NativeAdManager.getInstance().requestAd(getApplicationContext());

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        LinearLayout.LayoutParams frameLayoutParams = new LinearLayout.LayoutParams(screenWidth / 7 - 6, screenWidth / 7 - 6);
        frameLayoutParams.setMargins(screenWidth / 42, screenWidth / 42, screenWidth / 42, 0);

        // The blur seek bar row is aligned to the bottom and is a sixth of the screen width high
        // minus 6 px, so on a 1080 px wide screen it is 174 px.
        RelativeLayout.LayoutParams seekBarLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth / 6 - 6);
        seekBarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        slideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);


        optionsLayout = (LinearLayout) findViewById(R.id.options_lay);
        // The window display metrics fill displayWidth and displayHeight, which size the square
        // card and choose the sample-size target for picked images.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        displayHeight = metrics.heightPixels;
        displayWidth = metrics.widthPixels;
        fadeIn = AnimationUtils.loadAnimation(this, R.anim.alpha1);
        fadeOut = AnimationUtils.loadAnimation(this, R.anim.alpha2);

        // Created before any capture so that saveFrame and exportVideo always have a list.
        imagePaths = new ArrayList<>();

        CardView cardView = (CardView) findViewById(R.id.cardview);
        // The card is a square the display width less 6 px, centred in its parent.
        RelativeLayout.LayoutParams cardViewParams = new RelativeLayout.LayoutParams(displayWidth - 6, displayWidth - 6);
        cardViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        cardView.setLayoutParams(cardViewParams);
        captureLayout = (RelativeLayout) findViewById(R.id.capture_layout);

        frameButton = (ImageView) findViewById(R.id.frames_selection_button);
        textButton = (ImageView) findViewById(R.id.text_stickers);
        stickerButton = (ImageView) findViewById(R.id.sticker_button);
        audioButton = (ImageView) findViewById(R.id.audio_button);
        saveButton = (ImageView) findViewById(R.id.save);
        blurSeekBar = (SeekBar) findViewById(R.id.blurseekbar);
        blurSeekBarLayout = (RelativeLayout) findViewById(R.id.blurseekbarlay);
        framesScroll = (LinearLayout) findViewById(R.id.frames_scroll);
        blurSeekBarLayout.setLayoutParams(seekBarLayoutParams);
        framesList = (RecyclerView) findViewById(R.id.frames_layout);
        FrameAdapter frameAdapter = new FrameAdapter(this, frameResIds);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        framesList.setLayoutManager(linearLayoutManager);
        framesList.setAdapter(frameAdapter);

        // The frame folder is emptied and recreated, so numbering from 0 does not mix with jpgs
        // left over from an earlier session.
        if (new File(ResourcePreloader.getFramesPath()).exists()) {
            ResourcePreloader.deleteDirectory(ResourcePreloader.getFramesPath());
        }

        File file = new File(ResourcePreloader.getFramesPath());
        if (!file.exists()) {
            file.mkdirs();
        }

        stickerView = (StickerView) findViewById(R.id.sticker_view);
        stickerView.setLocked(false);
        stickerView.setEditInterface(new StickerView.EditInterface() {
            @Override
            public void onEdit(boolean isEdited, Sticker sticker) {

            }
        });
        galleryImage = (ImageView) findViewById(R.id.gallery_image);
        frameView = (ImageView) findViewById(R.id.frame_view);
        selectedImageLayout = (RelativeLayout) findViewById(R.id.selectedimagelay);
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempPhotoFile = new File(android.os.Environment.getExternalStorageDirectory(),
                    "temp_photo.jpg");
        } else {
            tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
        }

        ringtones = RingtoneLoader.loadRingtones(this);
        assetManager = getAssets();
        // Loads the first bundled ringtone as the default track, builds the looping player from it
        // and starts the music.
        loadRingtone(0);
        setupPlayer();
        mediaPlayer.start();
        try {
            // ImagviewMoving.resultBitmap carries the picture chosen before this screen; if it
            // cannot be scaled, a toast is shown and selectedPicture stays as it was.
            selectedPicture = Bitmap.createScaledBitmap(ImagviewMoving.resultBitmap, screenWidth, screenWidth, true);
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), "Image Not Found", Toast.LENGTH_SHORT).show();
        }


        View videoClicker = findViewById(R.id.video_clicker);

        playPauseButton = (ImageView) findViewById(R.id.ivPlayPause);
        playPauseButton.setImageResource(R.drawable.ic_round_pause);
        // Tapping the preview toggles music and animation together and keeps isPaused and the icon
        // in step.
        videoClicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deselectStickers();
                if (!isPaused) {
                    isPaused = true;
                    playPauseButton.setImageResource(R.drawable.ic_play_button);
                    mediaPlayer.pause();
                } else {
                    isPaused = false;
                    playPauseButton.setImageResource(R.drawable.ic_round_pause);
                    mediaPlayer.start();
                }
                setStopped(isPaused);
            }
        });

        ltrAnimation = AnimationUtils.loadAnimation(this, R.anim.ltr);
        ltrAnimation.setAnimationListener(this);


        // The background choice is read once here; later rebuilds through setupFrames reuse the
        // same index.
        backgroundIndex = AppUtils.selectedEffect;

        galleryButton = (ImageView) findViewById(R.id.galleryLayout);
        // Each toolbar button stores its action code, starts the shared animation on itself and
        // clears any animation left on the other buttons; the action runs in onAnimationEnd.
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuSelection = 6;
                galleryButton.startAnimation(ltrAnimation);
                stickerButton.clearAnimation();
                textButton.clearAnimation();
                saveButton.clearAnimation();
                audioButton.clearAnimation();
                frameButton.clearAnimation();
            }
        });

        frameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuSelection = 1;
                frameButton.startAnimation(ltrAnimation);
                stickerButton.clearAnimation();
                textButton.clearAnimation();
                saveButton.clearAnimation();
                audioButton.clearAnimation();
                galleryButton.clearAnimation();
            }
        });
        stickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuSelection = 2;
                stickerButton.startAnimation(ltrAnimation);
                frameButton.clearAnimation();
                textButton.clearAnimation();
                saveButton.clearAnimation();
                audioButton.clearAnimation();
                galleryButton.clearAnimation();
            }
        });
        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuSelection = 3;
                textButton.startAnimation(ltrAnimation);
                stickerButton.clearAnimation();
                frameButton.clearAnimation();
                saveButton.clearAnimation();
                audioButton.clearAnimation();
                galleryButton.clearAnimation();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuSelection = 4;
                saveButton.startAnimation(ltrAnimation);
                stickerButton.clearAnimation();
                textButton.clearAnimation();
                frameButton.clearAnimation();
                audioButton.clearAnimation();
                galleryButton.clearAnimation();
            }
        });
        audioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuSelection = 5;
                audioButton.startAnimation(ltrAnimation);
                stickerButton.clearAnimation();
                saveButton.clearAnimation();
                textButton.clearAnimation();
                frameButton.clearAnimation();
                galleryButton.clearAnimation();
            }
        });

        previewBitmaps = new ArrayList<>();
        // Must be set before setupFrames, which adds the BubbleView to this layout.
        mainFront = (RelativeLayout) findViewById(R.id.mainfront);

        RelativeLayout videoArea = (RelativeLayout) findViewById(R.id.total_video_view);
        RelativeLayout.LayoutParams st_param = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        st_param.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // A tap on the video area clears any sticker selection.
        videoArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deselectStickers();
            }
        });

        setupFrames();
    }

    private ImageView playPauseButton;
    private RelativeLayout mainFront;
    private ProgressBar progressBar;
    private int displayWidth;

    ArrayList<Bitmap> previewBitmaps;
    private File audioFile;
    private String videoOutputPath;


    private File audioTxtFile;
    private ArrayList<String> imagePaths;
    private int displayHeight;
    /**
     * The request code the text tool is started with; onActivityResult checks for the same value
     * 110.
     */
    private int textRequestCode = 110;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            isPaused = true;
            playPauseButton.setImageResource(R.drawable.ic_play_button);
            setStopped(true);
        }
    }
}
