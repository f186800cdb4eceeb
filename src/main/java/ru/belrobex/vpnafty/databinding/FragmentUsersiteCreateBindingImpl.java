/*
 * Keeps editKeyName's text in step with the viewmodel's createKeyName LiveData. mDirtyFlags has
 * three bits: 0x1 for a LiveData change, 0x2 for a new viewmodel and 0x4 for a full invalidation.
 * Setters and the LiveData callback set these bits under the instance lock and request a rebind.
 * executeBindings takes and clears the mask, re-reads createKeyName, re-registers its observer at
 * slot 0 and writes the text.
 */
package ru.belrobex.vpnafty.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.belrobex.vpnafty.BR;
import ru.belrobex.vpnafty.R;

public class FragmentUsersiteCreateBindingImpl extends FragmentUsersiteCreateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 7 hold views that are only referenced. Slot 1, editKeyName, is found by its
        // tag and slot 0 is the root, 8 slots in all.
        sViewsWithIds.put(R.id.headerLayout, 2);
        sViewsWithIds.put(R.id.image_arrow, 3);
        sViewsWithIds.put(R.id.headerText, 4);
        sViewsWithIds.put(R.id.btnAdd, 5);
        sViewsWithIds.put(R.id.progress, 6);
        sViewsWithIds.put(R.id.error_view, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentUsersiteCreateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 8-slot array that the private constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentUsersiteCreateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the single LiveData slot: createKeyName at local field id 0. Each array index must
        // match sViewsWithIds and the layout tags.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[5]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ProgressBar) bindings[6]
            );
        // Clears the layout tags by which mapBindings found these views.
        this.editKeyName.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 on its own satisfies the 0x7 mask, so the first pass always writes the text.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts at all ones, so this is true until the first rebind clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false; a value of the wrong type makes the cast throw
        // ClassCastException.
        if (BR.viewmodel == variableId) {
            setViewmodel((ru.belrobex.vpnafty.ui.usersites.UserSitesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable ru.belrobex.vpnafty.ui.usersites.UserSitesViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // 0x2 lies within 0x7, so the next pass reads createKeyName from the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field; any other slot returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelCreateKeyName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelCreateKeyName(androidx.lifecycle.LiveData<java.lang.String> ViewmodelCreateKeyName, int fieldId) {
        switch (fieldId) {
            // LiveData changes arrive with fieldId BR._all; other ids return false.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock keeps bits set during this pass for the next
            // pass.
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelCreateKeyNameGet = null;
        androidx.lifecycle.LiveData<java.lang.String> viewmodelCreateKeyName = null;
        ru.belrobex.vpnafty.ui.usersites.UserSitesViewModel viewmodel = mViewmodel;

        // 0x7 covers every bit, so any pending change re-reads the LiveData. A null model leaves
        // it null, which unregisters slot 0 and writes null text.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewmodel != null) {
                    // read viewmodel.createKeyName
                    viewmodelCreateKeyName = viewmodel.getCreateKeyName();
                }
                updateLiveDataRegistration(0, viewmodelCreateKeyName);


                if (viewmodelCreateKeyName != null) {
                    // read viewmodel.createKeyName.getValue()
                    viewmodelCreateKeyNameGet = viewmodelCreateKeyName.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // setText skips the write when the text is already equal to the new value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editKeyName, viewmodelCreateKeyNameGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.createKeyName
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
