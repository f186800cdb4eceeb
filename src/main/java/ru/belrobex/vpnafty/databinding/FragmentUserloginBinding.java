/*
 * Holds typed references to the views of the fragment_userlogin layout and to the
 * MainActivityViewModel that layout binds to, and offers static factories that inflate or bind it.
 * The inflate and bind overloads that take no component pass DataBindingUtil's default component
 * to their deprecated counterparts. Those counterparts call ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.fragment_userlogin. A subclass fills every view field through
 * the protected constructor and implements setViewmodel, the only path shown that assigns
 * mViewmodel.
 */
package ru.belrobex.vpnafty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

import ru.belrobex.vpnafty.R;
import ru.belrobex.vpnafty.ui.main.MainActivityViewModel;

/**
 * Abstract; FragmentUserloginBindingImpl below extends it, supplies the views and implements the
 * bindings.
 */
public abstract class FragmentUserloginBinding extends ViewDataBinding {
  @NonNull
  public final EditText autorisationCode;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextView btnAutorisationCod;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnGoTelegram;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final TextView btnUpdate;

  @NonNull
  public final EditText editReferrer;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final TextView headerBody;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final LinearLayout layoutCode;

  @NonNull
  public final LinearLayout layoutPhone;

  @NonNull
  public final LinearLayout layoutReferrer;

  @NonNull
  public final EditText phoneNumber;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textSmsSended;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView versionText2;

  @Bindable
  protected MainActivityViewModel mViewmodel;

  /**
   * _localFieldCount sizes the base class's table of observed fields; the Impl passes 3, one per
   * LiveData it watches. Views are stored in argument order, so a subclass must pass them in
   * exactly this order.
   */
  protected FragmentUserloginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText autorisationCode, ConstraintLayout bottomLayout, TextView btnAutorisationCod,
      TextView btnBack, TextView btnGoTelegram, TextView btnSend, TextView btnUpdate,
      EditText editReferrer, TextView errorView, TextView headerBody, TextView headerText,
      LinearLayout layoutCode, LinearLayout layoutPhone, LinearLayout layoutReferrer,
      EditText phoneNumber, ProgressBar progress, TabLayout tabLayout, TextView textSmsSended,
      TextView versionText, TextView versionText2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autorisationCode = autorisationCode;
    this.bottomLayout = bottomLayout;
    this.btnAutorisationCod = btnAutorisationCod;
    this.btnBack = btnBack;
    this.btnGoTelegram = btnGoTelegram;
    this.btnSend = btnSend;
    this.btnUpdate = btnUpdate;
    this.editReferrer = editReferrer;
    this.errorView = errorView;
    this.headerBody = headerBody;
    this.headerText = headerText;
    this.layoutCode = layoutCode;
    this.layoutPhone = layoutPhone;
    this.layoutReferrer = layoutReferrer;
    this.phoneNumber = phoneNumber;
    this.progress = progress;
    this.tabLayout = tabLayout;
    this.textSmsSended = textSmsSended;
    this.versionText = versionText;
    this.versionText2 = versionText2;
  }

  /**
   * Implementations store the model and schedule a rebind; in the Impl a null model makes the next
   * rebind write null text into the bound fields.
   */
  public abstract void setViewmodel(@Nullable MainActivityViewModel viewmodel);

  @Nullable
  public MainActivityViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentUserloginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload with the default component; with attachToRoot true the
    // inflated root is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserloginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through DataBindingUtil and returns the binding that
    // belongs to that layout id.
    return ViewDataBinding.<FragmentUserloginBinding>inflateInternal(inflater, R.layout.fragment_userlogin, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserloginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout parameters are not resolved against a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserloginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentUserloginBinding>inflateInternal(inflater, R.layout.fragment_userlogin, null, false, component);
  }

  @NonNull
  public static FragmentUserloginBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserloginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from fragment_userlogin.
    return (FragmentUserloginBinding)bind(component, view, R.layout.fragment_userlogin);
  }
}
