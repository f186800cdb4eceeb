/*
 * Binds the balance charge layout to a MainActivityViewModel. The model's email and chargeSum
 * LiveData strings fill two EditTexts, and the two buttons call onChargeTinkoff and onCharge. Each
 * bit of mDirtyFlags marks one input that has changed. setViewmodel, the LiveData change handlers
 * and invalidateAll set bits and request a rebind, and executeBindings then takes and clears those
 * bits under the lock and updates only the views whose masks they hit. Clicks come back through
 * _internalCallbackOnClick with the source id given to each listener in the constructor.
 */
package ru.belrobex.vpnafty.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.belrobex.vpnafty.BR;
import ru.belrobex.vpnafty.R;

public class FragmentBalanceChargeBindingImpl extends FragmentBalanceChargeBinding implements ru.belrobex.vpnafty.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array. Slots 5 to 9 hold views that have ids but no
     * bound expressions; slots 0 to 4 hold the root and the bound views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.headerLayout, 5);
        sViewsWithIds.put(R.id.image_arrow, 6);
        sViewsWithIds.put(R.id.headerText, 7);
        sViewsWithIds.put(R.id.progress, 8);
        sViewsWithIds.put(R.id.error_view, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentBalanceChargeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots, 0 through 9, which must cover every index in sViewsWithIds and every index
        // read in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentBalanceChargeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: registration 0 is email and registration 1
        // is chargeSum, matching onFieldChange. Slot 2 becomes Email, slot 1 chargeSum, slot 4
        // btnCharge and slot 3 btnChargeTinkof.
        super(bindingComponent, root, 2
            , (android.widget.EditText) bindings[2]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ProgressBar) bindings[8]
            );
        // Clears the layout tags on the bound views once they are held in fields.
        this.Email.setTag(null);
        this.btnCharge.setTag(null);
        this.btnChargeTinkof.setTag(null);
        this.chargeSum.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ru.belrobex.vpnafty.generated.callback.OnClickListener(this, 1);
        // Source id 2 is wired to btnCharge and ends in onCharge.
        mCallback2 = new ru.belrobex.vpnafty.generated.callback.OnClickListener(this, 2);
        // Replaces the all-ones starting value of mDirtyFlags with the full-refresh bit, so the
        // first pass attaches listeners and fills both texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, but 0x8 is in every mask that executeBindings tests, so
                // this single bit still refreshes everything.
                mDirtyFlags = 0x8L;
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
        // Only viewmodel is accepted. Any other id is not stored and returns false.
        if (BR.viewmodel == variableId) {
            setViewmodel((ru.belrobex.vpnafty.ui.main.MainActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is allowed. executeBindings then registers null in both slots, which drops the old
     * observers, and sets both texts to null.
     */
    public void setViewmodel(@Nullable ru.belrobex.vpnafty.ui.main.MainActivityViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x4 is in both the 0xd and 0xe masks, so a new model rereads email and chargeSum
            // and moves both LiveData registrations to it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration index passed to updateLiveDataRegistration: 0 is email
        // and 1 is chargeSum. Other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelEmail((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewmodelChargeSum((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelEmail(androidx.lifecycle.LiveData<java.lang.String> ViewmodelEmail, int fieldId) {
        // Only BR._all marks email dirty. Any other id returns false and leaves the flags
        // unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as the email handler, using bit 0x2.
     */
    private boolean onChangeViewmodelChargeSum(androidx.lifecycle.LiveData<java.lang.String> ViewmodelChargeSum, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags together means a change that arrives during binding sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelEmailGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewmodelEmail = null;
        ru.belrobex.vpnafty.ui.main.MainActivityViewModel viewmodel = mViewmodel;
        java.lang.String ViewmodelChargeSumGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewmodelChargeSum = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is the email bit 0x1, the viewmodel bit 0x4 and the full-refresh bit 0x8. The
            // chargeSum bit is left out so that a change to chargeSum does not reread email.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.email
                        viewmodelEmail = viewmodel.getEmail();
                    }
                    // Runs even when viewmodel is null; passing null removes any earlier observer
                    // in slot 0.
                    updateLiveDataRegistration(0, viewmodelEmail);

                if (viewmodelEmail != null) {
                    // read viewmodel.email.getValue()
                    viewmodelEmailGetValue = viewmodelEmail.getValue();
                }
            }
            // Example: chargeSum emits, so the flags are 0x2. 0x2 & 0xd is 0 and 0x2 & 0xe is 2,
            // so only chargeSum is reread and its text set.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.chargeSum
                        viewmodelChargeSum = viewmodel.getChargeSum();
                    }
                    updateLiveDataRegistration(1, viewmodelChargeSum);

                if (viewmodelChargeSum != null) {
                    // read viewmodel.chargeSum.getValue()
                    ViewmodelChargeSumGetValue = viewmodelChargeSum.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.Email, viewmodelEmailGetValue);
        }
        // Listeners are attached only on a full refresh. They read mViewmodel at click time, so
        // changing the model does not require attaching them again.
        if ((dirtyFlags & 0x8L) != 0) {

            this.btnCharge.setOnClickListener(mCallback2);
            this.btnChargeTinkof.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chargeSum, ViewmodelChargeSumGetValue);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull1 = false;
        // viewmodel
        ru.belrobex.vpnafty.ui.main.MainActivityViewModel viewmodel1 = null;
        // viewmodel
        ru.belrobex.vpnafty.ui.main.MainActivityViewModel viewmodel = null;



        switch(sourceId) {
            case 1: {
                viewmodel1 = mViewmodel;
                // viewmodel != null
                viewmodelJavaLangObjectNull1 = (viewmodel1) != (null);
                if (viewmodelJavaLangObjectNull1) {

                    viewmodel1.onChargeTinkoff();
                }
                break;
            }
            case 2: {
                viewmodel = mViewmodel;
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {

                    viewmodel.onCharge();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.email
        flag 1 (0x2L): viewmodel.chargeSum
        flag 2 (0x4L): viewmodel
        flag 3 (0x8L): null
    flag mapping end*/
}
