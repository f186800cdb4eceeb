/*
 * Declares the view handles and viewmodel slot for the fragment_key_create layout, which holds a
 * name field, a spinner, a create button, a progress bar, an error view and a header. The
 * constructor stores each view once. A subclass implements setViewmodel and any refreshing of the
 * views. The static inflate and bind methods resolve to that layout, and the overloads without a
 * component pass DataBindingUtil's default component.
 */
package ru.belrobex.vpnafty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.belrobex.vpnafty.R;
import ru.belrobex.vpnafty.ui.main.MainActivityViewModel;

public abstract class FragmentKeyCreateBinding extends ViewDataBinding {
  @NonNull
  public final Button btnKeyCreate;

  @NonNull
  public final EditText editKeyName;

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

  @NonNull
  public final Spinner spinnerCounty;

  /**
   * Written only by the subclass's setViewmodel and returned by getViewmodel. It is null until
   * set. This is the same MainActivityViewModel type the charge binding uses.
   */
  @Bindable
  protected MainActivityViewModel mViewmodel;

  /**
   * _localFieldCount tells the base class how many observed fields the subclass tracks by index.
   */
  protected FragmentKeyCreateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnKeyCreate, EditText editKeyName, TextView errorView, ConstraintLayout headerLayout,
      TextView headerText, TextView imageArrow, ProgressBar progress, Spinner spinnerCounty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnKeyCreate = btnKeyCreate;
    this.editKeyName = editKeyName;
    this.errorView = errorView;
    this.headerLayout = headerLayout;
    this.headerText = headerText;
    this.imageArrow = imageArrow;
    this.progress = progress;
    this.spinnerCounty = spinnerCounty;
  }

  public abstract void setViewmodel(@Nullable MainActivityViewModel viewmodel);

  @Nullable
  public MainActivityViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentKeyCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentKeyCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false for attaching, so the caller must add the returned root view to a
    // container.
    return ViewDataBinding.<FragmentKeyCreateBinding>inflateInternal(inflater, R.layout.fragment_key_create, null, false, component);
  }

  @NonNull
  public static FragmentKeyCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentKeyCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is not null, the new layout is added to root as part of
    // inflation.
    return ViewDataBinding.<FragmentKeyCreateBinding>inflateInternal(inflater, R.layout.fragment_key_create, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentKeyCreateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentKeyCreateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from fragment_key_create.
    return (FragmentKeyCreateBinding)bind(component, view, R.layout.fragment_key_create);
  }
}
