package android.support.v4.app;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's FragmentManager: keeps the fragments added to one
 * FragmentActivity, creates the views of those placed in a container and passes the activity's
 * lifecycle on to them.
 */
public class FragmentManager {
    private final FragmentActivity activity;
    private final List<Fragment> fragments = new ArrayList<>();
    private boolean started;

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /**
     * Returns the earliest added fragment with the tag, whereas the library searches the added
     * fragments newest first, so duplicate tags resolve differently.
     */
    public Fragment findFragmentByTag(String tag) {
        for (Fragment fragment : fragments) {
            if (tag != null && tag.equals(fragment.tag)) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * The fragment is attached, its view is created and it is started all within this call,
     * whereas the library commits later and also calls onCreate, onActivityCreated and onResume.
     */
    void add(int containerViewId, Fragment fragment, String tag) {
        fragment.activity = activity;
        fragment.tag = tag;
        fragments.add(fragment);
        fragment.onAttach((Context) activity);
        if (containerViewId != 0) {
            ViewGroup container = (ViewGroup) activity.findViewById(containerViewId);
            if (container == null) {
                throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(containerViewId));
            }
            fragment.view = fragment.onCreateView(activity.getLayoutInflater(), container, null);
            if (fragment.view != null) {
                container.addView(fragment.view);
            }
        }
        if (started) {
            fragment.onStart();
        }
    }

    void dispatchStart() {
        started = true;
        for (Fragment fragment : new ArrayList<>(fragments)) {
            fragment.onStart();
        }
    }

    void dispatchStop() {
        started = false;
        for (Fragment fragment : new ArrayList<>(fragments)) {
            fragment.onStop();
        }
    }

    void dispatchDestroy() {
        for (Fragment fragment : new ArrayList<>(fragments)) {
            fragment.onDestroy();
            fragment.onDetach();
            fragment.activity = null;
        }
        fragments.clear();
    }

    void dispatchLowMemory() {
        for (Fragment fragment : new ArrayList<>(fragments)) {
            fragment.onLowMemory();
        }
    }
}
