/*
 * Binds the balance send layout to a BalanceSendViewModel. Its sendSum, telegramId and phoneNumber
 * LiveData strings fill three EditTexts, and btnSend calls onSend. Each bit of mDirtyFlags marks
 * one input: 0x1 sendSum, 0x2 telegramId, 0x4 phoneNumber, 0x8 viewmodel and 0x10 full refresh.
 * setViewmodel, the LiveData change handlers and invalidateAll set bits and request a rebind.
 * executeBindings takes and clears the bits under the lock and updates only the views whose masks
 * they hit.
 */
package ru.belrobex.vpnafty.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.belrobex.vpnafty.BR;
import ru.belrobex.vpnafty.R;

public class FragmentBalanceSendBindingImpl extends FragmentBalanceSendBinding implements ru.belrobex.vpnafty.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 5 to 12 hold views found by id with no bound expressions. The tab layout, id layout,
     * progress, error and result views are exposed but never updated here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.headerLayout, 5);
        sViewsWithIds.put(R.id.image_arrow, 6);
        sViewsWithIds.put(R.id.headerText, 7);
        sViewsWithIds.put(R.id.tabLayout, 8);
        sViewsWithIds.put(R.id.idLayout, 9);
        sViewsWithIds.put(R.id.progress, 10);
        sViewsWithIds.put(R.id.error_view, 11);
        sViewsWithIds.put(R.id.result_view, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public FragmentBalanceSendBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots, 0 through 12, matching the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentBalanceSendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed fields: registration 0 is sendSum, 1 is telegramId and 2 is phoneNumber.
        // Slot 1 becomes phoneNumber, slot 2 telegramId, slot 3 sendSum and slot 4 btnSend.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.EditText) bindings[3]
            , (com.google.android.material.tabs.TabLayout) bindings[8]
            , (android.widget.EditText) bindings[2]
            );
        this.btnSend.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.phoneNumber.setTag(null);
        this.sendSum.setTag(null);
        this.telegramId.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ru.belrobex.vpnafty.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones start value with the full-refresh bit, so the first pass attaches
        // the listener and fills all three texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, but 0x10 is in every mask tested in executeBindings, so
                // all views refresh.
                mDirtyFlags = 0x10L;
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
        // Only viewmodel is accepted. Other ids return false.
        if (BR.viewmodel == variableId) {
            setViewmodel((ru.belrobex.vpnafty.ui.balanceSend.BalanceSendViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is allowed. All three registrations are then replaced with null and all three texts are
     * cleared.
     */
    public void setViewmodel(@Nullable ru.belrobex.vpnafty.ui.balanceSend.BalanceSendViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x8 is in the 0x19, 0x1a and 0x1c masks, so a new model rereads all three fields
            // and moves their observers.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateLiveDataRegistration. Ids other than 0, 1 and 2
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelSendSum((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewmodelTelegramId((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewmodelPhoneNumber((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelSendSum(androidx.lifecycle.LiveData<java.lang.String> ViewmodelSendSum, int fieldId) {
        // Only BR._all marks sendSum dirty. Other ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as the sendSum handler, using bit 0x2.
     */
    private boolean onChangeViewmodelTelegramId(androidx.lifecycle.LiveData<java.lang.String> ViewmodelTelegramId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, using bit 0x4.
     */
    private boolean onChangeViewmodelPhoneNumber(androidx.lifecycle.LiveData<java.lang.String> ViewmodelPhoneNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing together means updates that arrive while binding set new bits for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelPhoneNumberGetValue = null;
        java.lang.String viewmodelSendSumGetValue = null;
        java.lang.String viewmodelTelegramIdGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewmodelPhoneNumber = null;
        androidx.lifecycle.LiveData<java.lang.String> viewmodelSendSum = null;
        ru.belrobex.vpnafty.ui.balanceSend.BalanceSendViewModel viewmodel = mViewmodel;
        androidx.lifecycle.LiveData<java.lang.String> viewmodelTelegramId = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is the sendSum bit, the viewmodel bit and the full-refresh bit. The other
            // fields' bits are excluded, so their changes skip this read.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.sendSum
                        viewmodelSendSum = viewmodel.getSendSum();
                    }
                    // Runs even with a null viewmodel; passing null removes the earlier observer
                    // in slot 0.
                    updateLiveDataRegistration(0, viewmodelSendSum);

                if (viewmodelSendSum != null) {
                    // read viewmodel.sendSum.getValue()
                    viewmodelSendSumGetValue = viewmodelSendSum.getValue();
                }
            }
            // Example: telegramId emits, so the flags are 0x2. 0x2 & 0x19 is 0, 0x2 & 0x1a is 2
            // and 0x2 & 0x1c is 0, so only telegramId is reread and set.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.telegramId
                        viewmodelTelegramId = viewmodel.getTelegramId();
                    }
                    updateLiveDataRegistration(1, viewmodelTelegramId);

                if (viewmodelTelegramId != null) {
                    // read viewmodel.telegramId.getValue()
                    viewmodelTelegramIdGetValue = viewmodelTelegramId.getValue();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.phoneNumber
                        viewmodelPhoneNumber = viewmodel.getPhoneNumber();
                    }
                    updateLiveDataRegistration(2, viewmodelPhoneNumber);

                if (viewmodelPhoneNumber != null) {
                    // read viewmodel.phoneNumber.getValue()
                    viewmodelPhoneNumberGetValue = viewmodelPhoneNumber.getValue();
                }
            }
        }
        // The listener is attached only on a full refresh. It reads mViewmodel at click time, so a
        // model change needs no new attachment.
        if ((dirtyFlags & 0x10L) != 0) {

            this.btnSend.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneNumber, viewmodelPhoneNumberGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sendSum, viewmodelSendSumGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.telegramId, viewmodelTelegramIdGetValue);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;
        // viewmodel
        ru.belrobex.vpnafty.ui.balanceSend.BalanceSendViewModel viewmodel = null;

        viewmodel = mViewmodel;
        // viewmodel != null
        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {

            viewmodel.onSend();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.sendSum
        flag 1 (0x2L): viewmodel.telegramId
        flag 2 (0x4L): viewmodel.phoneNumber
        flag 3 (0x8L): viewmodel
        flag 4 (0x10L): null
    flag mapping end*/
}
