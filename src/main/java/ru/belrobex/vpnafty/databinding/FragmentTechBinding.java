/*
 * Declares the data-binding view holder for the fragment_tech layout: seven non-null view
 * references plus a TechViewModel variable that layout expressions read. The abstract class
 * supplies the static inflate and bind entry points. These go through ViewDataBinding and yield a
 * concrete subclass, while setViewmodel and the rebinding logic are left to that subclass.
 */
package ru.belrobex.vpnafty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.belrobex.vpnafty.R;
import ru.belrobex.vpnafty.ui.tech.TechViewModel;

public abstract class FragmentTechBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextView btnTechSend;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView imageArrow;

  @NonNull
  public final RecyclerView lvMain;

  @NonNull
  public final EditText techEdit;

  /**
   * Set through setViewmodel; getViewmodel returns null until a view model has been set.
   */
  @Bindable
  protected TechViewModel mViewmodel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the binding tracks; the
   * subclass passes in the view references it found in the inflated tree.
   */
  protected FragmentTechBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bottomLayout, TextView btnTechSend, ConstraintLayout headerLayout,
      TextView headerText, TextView imageArrow, RecyclerView lvMain, EditText techEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.btnTechSend = btnTechSend;
    this.headerLayout = headerLayout;
    this.headerText = headerText;
    this.imageArrow = imageArrow;
    this.lvMain = lvMain;
    this.techEdit = techEdit;
  }

  public abstract void setViewmodel(@Nullable TechViewModel viewmodel);

  @Nullable
  public TechViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentTechBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent held by DataBindingUtil, which is null unless one was
    // registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTechBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTechBinding>inflateInternal(inflater, R.layout.fragment_tech, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTechBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTechBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTechBinding>inflateInternal(inflater, R.layout.fragment_tech, null, false, component);
  }

  public static FragmentTechBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTechBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind resolves the binding for the view using R.layout.fragment_tech; the
    // cast relies on that layout producing this binding type.
    return (FragmentTechBinding)bind(component, view, R.layout.fragment_tech);
  }
}
