/*
 * Abstract data-binding base for fragment_balance_charge that declares the layout's nine views and
 * the bound view model. Every inflate and bind path hands off to ViewDataBinding, which builds the
 * concrete subclass for this layout id through DataBindingUtil's mapper. The non-deprecated
 * overloads supply DataBindingUtil's default component, while the deprecated ones take one
 * explicitly.
 */
package ru.belrobex.vpnafty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.belrobex.vpnafty.R;
import ru.belrobex.vpnafty.ui.main.MainActivityViewModel;

/**
 * Base binding for the balance-charge layout. It holds the layout views as fields plus the
 * MainActivityViewModel. The subclass provides setViewmodel and the update logic.
 */
public abstract class FragmentBalanceChargeBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the views the subclass passes, like every view field here.
   */
  @NonNull
  public final EditText Email;

  @NonNull
  public final Button btnCharge;

  @NonNull
  public final Button btnChargeTinkof;

  @NonNull
  public final EditText chargeSum;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView imageArrow;

  @NonNull
  public final ProgressBar progress;

  /**
   * Set through setViewmodel. getViewmodel returns null until a view model is assigned.
   */
  @Bindable
  protected MainActivityViewModel mViewmodel;

  /**
   * _localFieldCount is the number of observed LiveData slots the subclass registers.
   */
  protected FragmentBalanceChargeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText Email, Button btnCharge, Button btnChargeTinkof, EditText chargeSum,
      TextView errorView, ConstraintLayout headerLayout, TextView headerText, TextView imageArrow,
      ProgressBar progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.Email = Email;
    this.btnCharge = btnCharge;
    this.btnChargeTinkof = btnChargeTinkof;
    this.chargeSum = chargeSum;
    this.errorView = errorView;
    this.headerLayout = headerLayout;
    this.headerText = headerText;
    this.imageArrow = imageArrow;
    this.progress = progress;
  }

  /**
   * Abstract here. getViewmodel only reads mViewmodel, so it reports whatever the implementation
   * stored.
   */
  public abstract void setViewmodel(@Nullable MainActivityViewModel viewmodel);

  @Nullable
  public MainActivityViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentBalanceChargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the deprecated overload with the default component and inflates without a
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBalanceChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the root comes back detached and without a parent's layout
    // params.
    return ViewDataBinding.<FragmentBalanceChargeBinding>inflateInternal(inflater, R.layout.fragment_balance_charge, null, false, component);
  }

  @NonNull
  public static FragmentBalanceChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBalanceChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the layout is added to root, but the return value is still this
    // layout's binding, not the parent.
    return ViewDataBinding.<FragmentBalanceChargeBinding>inflateInternal(inflater, R.layout.fragment_balance_charge, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBalanceChargeBinding bind(@NonNull View view) {
    // Binds an already inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBalanceChargeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when view is the root of a fragment_balance_charge layout.
    return (FragmentBalanceChargeBinding)bind(component, view, R.layout.fragment_balance_charge);
  }
}
