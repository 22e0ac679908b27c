/*
 * A VideoView that calls an optional PlayPauseListener right after each start() and pause() has
 * run in the superclass.
 */
package galaxy.launcher.photoaquariumvideos;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class MyVideoView extends VideoView
{
    PlayPauseListener listener;

    public MyVideoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void pause()
    {
        super.pause();

        if(listener != null)
        {
            listener.onPaused();
        }
    }

    /**
     * Holds a single listener that replaces any earlier one; passing null stops notifications.
     */
    public void setOnPlayPauseListner(PlayPauseListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void start()
    {
        super.start();

        if(listener != null)
        {
            listener.onStarted();
        }
    }

    public interface PlayPauseListener
    {

        public void onStarted();

        public void onPaused();

    }
}
