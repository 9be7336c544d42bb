/*
 * Fragment that forwards its start, stop and destroy callbacks to a lifecycle dispatcher and keeps
 * a tree of request-manager fragments. On attach it registers with the root fragment found in the
 * activity's fragment manager and leaves it on detach. On low memory it empties the loader's
 * memory cache and clears its bitmap pool.
 */
package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.HashSet;
import java.util.Objects;

public class RequestManagerFragment extends Fragment {
    public final LifecycleDispatcher lifecycle;
    public final FragmentTreeNode lifecycleListener = new FragmentLifecycleListener();
    public final HashSet<RequestManagerFragment> childFragments = new HashSet<>();
    public RequestManagerFragment parentFragment;
    public ImageRequestManager requestManager;

    public RequestManagerFragment() {
        this.lifecycle = new LifecycleDispatcher();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The root is looked up through the activity's support fragment manager; when that is this
        // fragment, it is not added to its own child set.
        RequestManagerFragment root = FragmentLookup.INSTANCE.getFragment(this.getLifecycleActivity().getSupportFragmentManager());
        this.parentFragment = root;
        if (this.parentFragment != this) {
            this.parentFragment.childFragments.add(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.lifecycle.dispatchDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the parent after removal makes a later attach register this fragment again from
        // scratch.
        if (this.parentFragment != null) {
            this.parentFragment.childFragments.remove(this);
            this.parentFragment = null;
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (this.requestManager != null) {
            ImageLoader componentsRegistry = this.requestManager.loader;
            Objects.requireNonNull(componentsRegistry);
            // The cache trim must run on the main thread; trimToSize(0) evicts every cached entry
            // before the bitmap pool is cleared.
            BitmapUtil.assertMainThread();
            ((LruMemoryCache) componentsRegistry.memoryCache).trimToSize(0);
            componentsRegistry.bitmapPool.clearMemory();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        this.lifecycle.dispatchStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.lifecycle.dispatchStop();
    }

    public class FragmentLifecycleListener implements FragmentTreeNode {
        FragmentLifecycleListener() {
        }
    }
}
