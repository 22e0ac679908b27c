package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's FragmentTransaction: collects fragment additions and carries
 * them out on commit.
 */
public class FragmentTransaction {
    private final FragmentManager manager;
    private final List<Runnable> operations = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return add(0, fragment, tag);
    }

    public FragmentTransaction add(final int containerViewId, final Fragment fragment, final String tag) {
        operations.add(new Runnable() {
            @Override
            public void run() {
                manager.add(containerViewId, fragment, tag);
            }
        });
        return this;
    }

    /**
     * Runs the additions at once and returns 0, whereas the library commits asynchronously and
     * returns a negative number when nothing is added to the back stack.
     */
    public int commitAllowingStateLoss() {
        for (Runnable operation : operations) {
            operation.run();
        }
        operations.clear();
        return 0;
    }
}
