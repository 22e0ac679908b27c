package galaxy.launcher.photoaquariumvideos;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import galaxy.launcher.photoaquariumvideos.a.RingtoneFile;
import galaxy.launcher.photoaquariumvideos.a.RingtoneLoader;
import galaxy.launcher.photoaquariumvideos.video_maker.model.AudioTrack;
import galaxy.launcher.photoaquariumvideos.video_maker.storage.FileLocations;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Music choice: one tab lists the bundled ringtones, the other the device's songs. A tapped song
 * becomes the current AudioTrack and the screen closes.
 */
public class SDcard_music_list_activity2 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_list);
        ViewPager pager = (ViewPager) findViewById(R.id.music_pager);
        pager.setAdapter(new SongPagerAdapter(getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.music_tabs)).setupWithViewPager(pager);
    }

    void pickSong(String path, String name) {
        AudioTrack track = new AudioTrack();
        track.path = path;
        track.duration = SecondActivity.getDuration(this, path);
        track.name = name;
        MyApplication.getInstance().setSettings(track);
        setResult(RESULT_OK);
        finish();
    }

    private static ListView songList(LayoutInflater inflater, ViewGroup container, List<String> titles) {
        ListView list = (ListView) inflater.inflate(R.layout.songs_list, container, false);
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, titles));
        return list;
    }

    /**
     * The ringtones bundled in assets/ringtones; a picked one is copied to the music folder so it
     * has a file path to play and encode from.
     */
    public static class ExistedSongsFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final List<RingtoneFile> ringtones = RingtoneLoader.loadRingtones(getActivity());
            List<String> titles = new ArrayList<>();
            for (RingtoneFile ringtone : ringtones) {
                titles.add(ringtone.getName());
            }
            ListView list = songList(inflater, container, titles);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String name = ringtones.get(position).getName();
                    File file = new File(FileLocations.musicDirectory, name);
                    FileLocations.musicDirectory.mkdirs();
                    try (InputStream in = getActivity().getAssets().open("ringtones/" + name);
                         OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    ((SDcard_music_list_activity2) getActivity()).pickSong(file.getAbsolutePath(), name);
                }
            });
            return list;
        }
    }

    /**
     * The device's songs, from the media store.
     */
    public static class StorageSongsFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final List<String> paths = new ArrayList<>();
            final List<String> titles = new ArrayList<>();
            Cursor cursor = getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE},
                    MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    paths.add(cursor.getString(0));
                    titles.add(cursor.getString(1));
                }
                cursor.close();
            }
            ListView list = songList(inflater, container, titles);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ((SDcard_music_list_activity2) getActivity()).pickSong(paths.get(position), titles.get(position));
                }
            });
            return list;
        }
    }
}
