/*
 * Declares the view handles and the viewmodel slot for the fragment_balance_send layout, with
 * static inflate and bind factories. The constructor fills each view field once from views
 * supplied by a subclass. That subclass implements setViewmodel and decides how the views are
 * refreshed. Overloads without a component pass DataBindingUtil's default component. Every path
 * passes R.layout.fragment_balance_send, so the binding returned matches that layout.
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

import com.google.android.material.tabs.TabLayout;

import ru.belrobex.vpnafty.R;
import ru.belrobex.vpnafty.ui.balanceSend.BalanceSendViewModel;

public abstract class FragmentBalanceSendBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSend;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ConstraintLayout idLayout;

  @NonNull
  public final TextView imageArrow;

  @NonNull
  public final EditText phoneNumber;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView resultView;

  @NonNull
  public final EditText sendSum;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final EditText telegramId;

  /**
   * Set only through the subclass's setViewmodel and read by getViewmodel. It stays null until a
   * model is set.
   */
  @Bindable
  protected BalanceSendViewModel mViewmodel;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks by index, for example
   * three LiveData strings in the send binding.
   */
  protected FragmentBalanceSendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSend, TextView errorView, ConstraintLayout headerLayout, TextView headerText,
      ConstraintLayout idLayout, TextView imageArrow, EditText phoneNumber, ProgressBar progress,
      TextView resultView, EditText sendSum, TabLayout tabLayout, EditText telegramId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSend = btnSend;
    this.errorView = errorView;
    this.headerLayout = headerLayout;
    this.headerText = headerText;
    this.idLayout = idLayout;
    this.imageArrow = imageArrow;
    this.phoneNumber = phoneNumber;
    this.progress = progress;
    this.resultView = resultView;
    this.sendSum = sendSum;
    this.tabLayout = tabLayout;
    this.telegramId = telegramId;
  }

  public abstract void setViewmodel(@Nullable BalanceSendViewModel viewmodel);

  @Nullable
  public BalanceSendViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentBalanceSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBalanceSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attaching, so the new view is detached and the caller
    // must add it.
    return ViewDataBinding.<FragmentBalanceSendBinding>inflateInternal(inflater, R.layout.fragment_balance_send, null, false, component);
  }

  @NonNull
  public static FragmentBalanceSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBalanceSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the inflated layout is added to root.
    return ViewDataBinding.<FragmentBalanceSendBinding>inflateInternal(inflater, R.layout.fragment_balance_send, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBalanceSendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBalanceSendBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from fragment_balance_send.
    return (FragmentBalanceSendBinding)bind(component, view, R.layout.fragment_balance_send);
  }
}
