/*
 * Implements the fragment_tech binding: it maps the inflated views into slots and keeps techEdit
 * showing viewmodel.sendText. That update reruns when either the view model or the LiveData
 * changes. Changes set bits in mDirtyFlags under a lock and request a rebind; executeBindings
 * later copies and clears the bits, re-reads sendText, moves the LiveData observation to the
 * current object and writes its value into techEdit. The constructor calls invalidateAll, so a
 * first pass is requested before any view model is set.
 */
package ru.belrobex.vpnafty.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.belrobex.vpnafty.BR;
import ru.belrobex.vpnafty.R;

public class FragmentTechBindingImpl extends FragmentTechBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots of the eight-entry bindings array that mapBindings fills; slot 0
        // (the root) and slot 1 (techEdit) are not listed, and these are the two views whose tags
        // the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.headerLayout, 2);
        sViewsWithIds.put(R.id.image_arrow, 3);
        sViewsWithIds.put(R.id.headerText, 4);
        sViewsWithIds.put(R.id.lvMain, 5);
        sViewsWithIds.put(R.id.bottomLayout, 6);
        sViewsWithIds.put(R.id.btnTechSend, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundRoot;

    public FragmentTechBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentTechBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: the single observed slot, number 0, holds the sendText LiveData.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.EditText) bindings[1]
            );
        this.boundRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundRoot.setTag(null);
        this.techEdit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, so this also replaces the all-ones initial
                // value with just the invalidate-all bit.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewmodel == variableId) {
            setViewmodel((ru.belrobex.vpnafty.ui.tech.TechViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable ru.belrobex.vpnafty.ui.tech.TechViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelSendText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelSendText(androidx.lifecycle.LiveData<java.lang.String> ViewmodelSendText, int fieldId) {
        // Only a BR._all notification marks sendText dirty; any other field id returns false and
        // requests no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives while this method
            // runs sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> viewmodelSendText = null;
        java.lang.String viewmodelSendTextGetValue = null;
        ru.belrobex.vpnafty.ui.tech.TechViewModel viewmodel = mViewmodel;

        // Mask 0x7 covers all three flags. Example: setViewmodel(vm) sets 0x2, this pass reads
        // vm.getSendText(), registers it in slot 0 and writes its current value into techEdit; a
        // later value change sets 0x1 and repeats the read.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewmodel != null) {
                    // read viewmodel.sendText
                    viewmodelSendText = viewmodel.getSendText();
                }
                // Runs even with a null view model, so any earlier LiveData in slot 0 is replaced
                // by nothing and stops triggering rebinds.
                updateLiveDataRegistration(0, viewmodelSendText);


                if (viewmodelSendText != null) {
                    // read viewmodel.sendText.getValue()
                    viewmodelSendTextGetValue = viewmodelSendText.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.techEdit, viewmodelSendTextGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.sendText
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
