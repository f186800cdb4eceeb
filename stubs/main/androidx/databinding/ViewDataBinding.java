// Stand-in for the data binding runtime (androidx.databinding:databinding-runtime is not served by
// the registry). Written from what the app's generated bindings call, nothing more.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

/**
 * Base of the generated bindings. Views are found once by their "binding_N" tags and ids, and a
 * rebind runs the subclass's executeBindings while it has dirty flags. Each observed LiveData is
 * watched with the lifecycle owner and marks its field dirty through onFieldChange.
 */
public abstract class ViewDataBinding {
    private static final String BINDING_TAG_PREFIX = "binding_";

    private final View mRoot;
    private final LiveData<?>[] mLiveData;
    private final Observer<Object>[] mObservers;
    @Nullable
    private LifecycleOwner mLifecycleOwner;
    private boolean mIsExecutingPendingBindings;
    private Handler mUiHandler;

    @SuppressWarnings("unchecked")
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        // The binding component is dropped and no Looper check is made, unlike the library, whose
        // constructor throws when the calling thread has no Looper.
        mRoot = root;
        mLiveData = new LiveData<?>[localFieldCount];
        mObservers = new Observer[localFieldCount];
    }

    /**
     * No layout here uses <include>, so the generated bindings always pass null for it.
     */
    protected static class IncludedLayouts {
    }

    protected abstract void executeBindings();

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, @Nullable Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    @NonNull
    public View getRoot() {
        return mRoot;
    }

    protected void setRootTag(View view) {
        view.setTag(this);
    }

    /**
     * Nothing can register a property callback on this stand-in, so there is no one to tell; the
     * subclass's requestRebind that follows does the work.
     */
    public void notifyPropertyChanged(int fieldId) {
    }

    /**
     * On the main thread the pending bindings run at once; from another thread they are posted to
     * the main looper.
     */
    protected void requestRebind() {
        // Running at once differs from the library, which posts the rebind to the next frame even
        // on the main thread and skips it while the lifecycle owner is below STARTED.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executePendingBindings();
            return;
        }
        if (mUiHandler == null) {
            mUiHandler = new Handler(Looper.getMainLooper());
        }
        mUiHandler.post(this::executePendingBindings);
    }

    /**
     * A request made while bindings run (a LiveData answering its new observer, a TextWatcher)
     * only sets dirty flags, and this loop takes them up before returning.
     */
    public void executePendingBindings() {
        // A re-entrant call just returns in this stub, where the library requests another rebind.
        if (mIsExecutingPendingBindings) {
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            while (hasPendingBindings()) {
                executeBindings();
            }
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    /**
     * Observes the LiveData of one local field with the lifecycle owner, dropping the one it
     * replaces. Without an owner the LiveData is kept and observed once setLifecycleOwner is
     * called.
     */
    protected boolean updateLiveDataRegistration(int localFieldId, @Nullable LiveData<?> observable) {
        LiveData<?> old = mLiveData[localFieldId];
        if (old == observable) {
            return false;
        }
        if (old != null) {
            old.removeObserver(observer(localFieldId));
        }
        mLiveData[localFieldId] = observable;
        if (observable != null && mLifecycleOwner != null) {
            observable.observe(mLifecycleOwner, observer(localFieldId));
        }
        return true;
    }

    private Observer<Object> observer(int localFieldId) {
        if (mObservers[localFieldId] == null) {
            mObservers[localFieldId] = value -> {
                // 0 is BR._all: the whole value changed
                if (onFieldChange(localFieldId, mLiveData[localFieldId], 0)) {
                    requestRebind();
                }
            };
        }
        return mObservers[localFieldId];
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        if (mLifecycleOwner == lifecycleOwner) {
            return;
        }
        mLifecycleOwner = lifecycleOwner;
        for (int i = 0; i < mLiveData.length; i++) {
            if (mLiveData[i] != null) {
                mLiveData[i].removeObserver(observer(i));
                if (lifecycleOwner != null) {
                    mLiveData[i].observe(lifecycleOwner, observer(i));
                }
            }
        }
    }

    @Nullable
    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    protected static <T extends ViewDataBinding> T inflateInternal(@NonNull LayoutInflater inflater,
            int layoutId, @Nullable ViewGroup parent, boolean attachToParent,
            @Nullable Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    /**
     * Slot 0 is the root (tag "layout/..."), slot N a view tagged "binding_N", and a view whose id
     * is in viewsWithIds goes to the slot given there.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, @Nullable IncludedLayouts includes,
            @Nullable SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindings, root, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(Object[] bindings, View view,
            @Nullable SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        int index = -1;
        // The root always takes slot 0 here, while the library reads the slot from a numeric
        // suffix of its layout tag; the includes argument is ignored.
        if (isRoot && tag instanceof String && ((String) tag).startsWith("layout/")) {
            index = 0;
        } else if (tag instanceof String && ((String) tag).startsWith(BINDING_TAG_PREFIX)) {
            index = Integer.parseInt(((String) tag).substring(BINDING_TAG_PREFIX.length()));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(bindings, group.getChildAt(i), viewsWithIds, false);
            }
        }
    }
}
