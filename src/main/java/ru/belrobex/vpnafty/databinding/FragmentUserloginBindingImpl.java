/*
 * Keeps three text fields in step with the viewmodel's LiveData and routes three button clicks to
 * the viewmodel. A long bitmask, mDirtyFlags, records what changed: bits 0 to 2 stand for each
 * LiveData, bit 3 for the viewmodel itself and bit 4 for a full invalidation. Setters and LiveData
 * callbacks set bits under the instance lock and request a rebind. executeBindings then takes and
 * clears the mask in one step, re-reads only the affected LiveData, re-registers their observers
 * and writes the text. Clicks arrive through listener wrappers carrying ids 1 to 3, which
 * _internalCallbackOnClick maps to onSend, onAutorisationCode and onBack.
 */
package ru.belrobex.vpnafty.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.belrobex.vpnafty.BR;
import ru.belrobex.vpnafty.R;
import ru.belrobex.vpnafty.generated.callback.OnClickListener;

public class FragmentUserloginBindingImpl extends FragmentUserloginBinding implements ru.belrobex.vpnafty.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included layouts for mapBindings to attach.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array for views that are only referenced and not
     * bound. Slot 0 is the root, slots 1 to 6 are tagged bound views and slots 7 to 20 come from
     * these ids, 21 slots in all.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.headerText, 7);
        sViewsWithIds.put(R.id.headerBody, 8);
        sViewsWithIds.put(R.id.tabLayout, 9);
        sViewsWithIds.put(R.id.layoutPhone, 10);
        sViewsWithIds.put(R.id.layoutReferrer, 11);
        sViewsWithIds.put(R.id.btnGoTelegram, 12);
        sViewsWithIds.put(R.id.layoutCode, 13);
        sViewsWithIds.put(R.id.textSmsSended, 14);
        sViewsWithIds.put(R.id.progress, 15);
        sViewsWithIds.put(R.id.error_view, 16);
        sViewsWithIds.put(R.id.bottomLayout, 17);
        sViewsWithIds.put(R.id.versionText, 18);
        sViewsWithIds.put(R.id.versionText2, 19);
        sViewsWithIds.put(R.id.btnUpdate, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback5;

    /**
     * mapBindings walks the tree under root and fills a 21-slot array: the root at 0, tagged views
     * at their tag index and id-only views at the index given by sViewsWithIds.
     */
    public FragmentUserloginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentUserloginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of LiveData slots, local field ids 0 to 2, used by
        // updateLiveDataRegistration and onFieldChange. Each array index must match sViewsWithIds
        // and the layout tags, or the wrong view is cast into a field.
        super(bindingComponent, root, 3
            , (android.widget.EditText) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[20]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ProgressBar) bindings[15]
            , (com.google.android.material.tabs.TabLayout) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            );
        // Clears the layout tags by which mapBindings found these bound views.
        this.autorisationCode.setTag(null);
        this.btnAutorisationCod.setTag(null);
        this.btnBack.setTag(null);
        this.btnSend.setTag(null);
        this.editReferrer.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.phoneNumber.setTag(null);
        // Stores this binding on the root view so that later bind or lookup calls on that view
        // find it.
        setRootTag(root);
        // listeners
        mCallback6 = new OnClickListener(this, 3);
        // The second argument is the source id later handed to _internalCallbackOnClick: 1 for
        // send, 2 for the authorisation-code button, 3 for back. The listeners must exist before
        // invalidateAll, because the first rebind attaches them.
        mCallback4 = new OnClickListener(this, 1);
        mCallback5 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 on its own passes every mask in executeBindings
                // (0x19, 0x1a, 0x1c and 0x10 all contain bit 4), so this one flag forces a full
                // refresh.
                mDirtyFlags = 0x10L;
        }
        // Schedules executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts at all ones, so this reports true until the first rebind clears the
            // mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewmodel is accepted; any other id returns false so the caller knows the
        // variable does not belong to this layout. A value that is not a MainActivityViewModel
        // makes the cast throw ClassCastException.
        if (BR.viewmodel == variableId) {
            setViewmodel((ru.belrobex.vpnafty.ui.main.MainActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable ru.belrobex.vpnafty.ui.main.MainActivityViewModel Viewmodel) {
        // Bit 3 (0x8) is in all three text masks, so a new model refreshes all three fields. It
        // leaves the click listeners alone, since they read mViewmodel only at click time.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 autorisationCode, 1
        // phoneNumber, 2 editReferrer. Returning true tells the base class that a rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelAutorisationCode((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewmodelPhoneNumber((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewmodelEditReferrer((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelAutorisationCode(androidx.lifecycle.LiveData<java.lang.String> ViewmodelAutorisationCode, int fieldId) {
        // LiveData changes arrive with fieldId BR._all; any other id is ignored and returns false.
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewmodelPhoneNumber(androidx.lifecycle.LiveData<java.lang.String> ViewmodelPhoneNumber, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewmodelEditReferrer(androidx.lifecycle.LiveData<java.lang.String> ViewmodelEditReferrer, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // new bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelAutorisationCodeGet = null;
        ru.belrobex.vpnafty.ui.main.MainActivityViewModel viewmodel = mViewmodel;
        java.lang.String viewmodelEditReferrerGet = null;
        java.lang.String viewmodelPhoneNumberGet = null;
        androidx.lifecycle.LiveData<java.lang.String> viewmodelPhoneNumber = null;
        androidx.lifecycle.LiveData<java.lang.String> viewmodelEditReferrer = null;
        androidx.lifecycle.LiveData<java.lang.String> viewmodelAutorisationCode = null;

        // 0x19 is bits 0, 3 and 4: this LiveData changed, the model was replaced, or everything
        // was invalidated.
        if ((dirtyFlags & 0x19L) != 0) {



                if (viewmodel != null) {
                    // read viewmodel.autorisationCode
                    viewmodelAutorisationCode = viewmodel.getAutorisationCode();
                }
                // With a null model this registers null at slot 0, which drops the observer on any
                // earlier LiveData, and the field then receives null text.
                updateLiveDataRegistration(0, viewmodelAutorisationCode);


                if (viewmodelAutorisationCode != null) {
                    // read viewmodel.autorisationCode.getValue()
                    viewmodelAutorisationCodeGet = viewmodelAutorisationCode.getValue();
                }
        }
        // 0x1a is bits 1, 3 and 4, the phoneNumber counterpart of the check above.
        if ((dirtyFlags & 0x1aL) != 0) {



                if (viewmodel != null) {
                    // read viewmodel.phoneNumber
                    viewmodelPhoneNumber = viewmodel.getPhoneNumber();
                }
                updateLiveDataRegistration(1, viewmodelPhoneNumber);


                if (viewmodelPhoneNumber != null) {
                    // read viewmodel.phoneNumber.getValue()
                    viewmodelPhoneNumberGet = viewmodelPhoneNumber.getValue();
                }
        }
        // 0x1c is bits 2, 3 and 4, for editReferrer.
        if ((dirtyFlags & 0x1cL) != 0) {



                if (viewmodel != null) {
                    // read viewmodel.editReferrer
                    viewmodelEditReferrer = viewmodel.getEditReferrer();
                }
                updateLiveDataRegistration(2, viewmodelEditReferrer);


                if (viewmodelEditReferrer != null) {
                    // read viewmodel.editReferrer.getValue()
                    viewmodelEditReferrerGet = viewmodelEditReferrer.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the new text equals the current
            // text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.autorisationCode, viewmodelAutorisationCodeGet);
        }
        // Bit 4 alone, so the listeners are attached only on a full refresh; replacing the model
        // does not reattach them.
        if ((dirtyFlags & 0x10L) != 0) {

            this.btnAutorisationCod.setOnClickListener(mCallback5);
            this.btnBack.setOnClickListener(mCallback6);
            this.btnSend.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editReferrer, viewmodelEditReferrerGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneNumber, viewmodelPhoneNumberGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;
        // viewmodel
        ru.belrobex.vpnafty.ui.main.MainActivityViewModel viewmodel = mViewmodel;



        // sourceId is the id stored in each listener wrapper. mViewmodel is copied into a local
        // once, so the null check and the call see the same model; with no model the click does
        // nothing.
        switch(sourceId) {
            case 3: {
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.onBack();
                }
                break;
            }
            case 1: {
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.onSend();
                }
                break;
            }
            case 2: {
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.onAutorisationCode();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.autorisationCode
        flag 1 (0x2L): viewmodel.phoneNumber
        flag 2 (0x4L): viewmodel.editReferrer
        flag 3 (0x8L): viewmodel
        flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
