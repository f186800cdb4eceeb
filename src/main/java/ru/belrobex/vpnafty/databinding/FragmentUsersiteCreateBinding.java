/*
 * Holds typed references to the views of the fragment_usersite_create layout and to the
 * UserSitesViewModel it binds to, with static factories that inflate or bind that layout. The
 * overloads without a component forward to deprecated ones using DataBindingUtil's default
 * component. Those call ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_usersite_create. A subclass fills the view fields through the protected
 * constructor and implements setViewmodel.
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
import ru.belrobex.vpnafty.ui.usersites.UserSitesViewModel;

public abstract class FragmentUsersiteCreateBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAdd;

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

  @Bindable
  protected UserSitesViewModel mViewmodel;

  /**
   * _localFieldCount sizes the base class's table of observed fields; the Impl passes 1, for the
   * single LiveData it watches. Views must arrive in this argument order.
   */
  protected FragmentUsersiteCreateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAdd, EditText editKeyName, TextView errorView, ConstraintLayout headerLayout,
      TextView headerText, TextView imageArrow, ProgressBar progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.editKeyName = editKeyName;
    this.errorView = errorView;
    this.headerLayout = headerLayout;
    this.headerText = headerText;
    this.imageArrow = imageArrow;
    this.progress = progress;
  }

  /**
   * In the Impl, a null model leads to null text in editKeyName on the next rebind.
   */
  public abstract void setViewmodel(@Nullable UserSitesViewModel viewmodel);

  @Nullable
  public UserSitesViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentUsersiteCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUsersiteCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through DataBindingUtil and returns the binding for that
    // layout id.
    return ViewDataBinding.<FragmentUsersiteCreateBinding>inflateInternal(inflater, R.layout.fragment_usersite_create, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUsersiteCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUsersiteCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root's XML layout parameters are not resolved against a
    // container.
    return ViewDataBinding.<FragmentUsersiteCreateBinding>inflateInternal(inflater, R.layout.fragment_usersite_create, null, false, component);
  }

  @NonNull
  public static FragmentUsersiteCreateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUsersiteCreateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from fragment_usersite_create.
    return (FragmentUsersiteCreateBinding)bind(component, view, R.layout.fragment_usersite_create);
  }
}
