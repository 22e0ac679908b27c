/*
 * Supplies a two-page pager of song lists: page 0 holds existing songs and page 1 holds songs from
 * storage, each with a fixed title. getItem builds a new fragment and keeps it in a field so that
 * callers can reach it through the getters.
 */
package galaxy.launcher.photoaquariumvideos;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SongPagerAdapter extends FragmentPagerAdapter {
    private SDcard_music_list_activity2.ExistedSongsFragment existedSongsFragment;
    private SDcard_music_list_activity2.StorageSongsFragment storageSongsFragment;

    public final List<Fragment> fragments = new ArrayList();
    public final List<String> titles = new ArrayList();




    public SongPagerAdapter(FragmentManager fragmentManager){
        super(fragmentManager);
    }
   @Override
   public Fragment getItem(int position) {

       // The pager calls getItem only when it has no fragment for the position. Each field
       // therefore holds the last one built, and its getter returns null until that page has been
       // built.
       if (position == 0) {
          existedSongsFragment= new SDcard_music_list_activity2.ExistedSongsFragment();
           return existedSongsFragment;
       }
      else {
           storageSongsFragment= new SDcard_music_list_activity2.StorageSongsFragment();
           return storageSongsFragment;
       }
   }

    @Override public int getCount() {
        // Fixed at two pages. A third position would fall into the storage branch of both getItem and getPageTitle.
        return 2;
    }

    public SDcard_music_list_activity2.ExistedSongsFragment getExistedSongsFragment() {
        return existedSongsFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {System.out.println("bskdbchd      "+position);
       if (position==0){
           return "Existed Songs";
       }
       else return "Storage Songs";

    }
    public SDcard_music_list_activity2.StorageSongsFragment getStorageSongsFragment() {
        return storageSongsFragment;
    }



}
