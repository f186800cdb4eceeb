/*
 * Inflates fragment_key_edit and holds its root LinearLayout and eight child views. bind looks up
 * each child by id below the given root and returns a binding only when all of them exist. The
 * first absent id stops the search and becomes the text of a NullPointerException. Both inflate
 * overloads end in bind, so every field of a binding is always set.
 */
package ru.belrobex.vpnafty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belrobex.vpnafty.R;

/**
 * Holds the views of fragment_key_edit that KeyEditFragment uses.
 */
public final class FragmentKeyEditBinding implements ViewBinding {
  /**
   * Kept private and handed out by getRoot, typed as the LinearLayout that bind casts the root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnExport;

  @NonNull
  public final Button btnModeAll;

  @NonNull
  public final Button btnModeIzb;

  @NonNull
  public final Button btnUse;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView use;

  /**
   * Private: instances come only from bind, after every lookup has succeeded.
   */
  private FragmentKeyEditBinding(@NonNull LinearLayout rootView, @NonNull Button btnDelete,
      @NonNull Button btnExport, @NonNull Button btnModeAll, @NonNull Button btnModeIzb,
      @NonNull Button btnUse, @NonNull ConstraintLayout headerLayout, @NonNull TextView textName,
      @NonNull TextView use) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnExport = btnExport;
    this.btnModeAll = btnModeAll;
    this.btnModeIzb = btnModeIzb;
    this.btnUse = btnUse;
    this.headerLayout = headerLayout;
    this.textName = textName;
    this.use = use;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeyEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater ignores the layout_ attributes of the root element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeyEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view by hand, so root is the inflated layout
    // itself and not the parent, and bind searches the right tree.
    View root = inflater.inflate(R.layout.fragment_key_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeyEditBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, which is the missing one when the block is left early.
    int id;
    // Each lookup breaks out at the first view that is absent, so the error names that id.
    missingId: {
      id = R.id.btnDelete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnExport;
      Button btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.btnModeAll;
      Button btnModeAll = ViewBindings.findChildViewById(rootView, id);
      if (btnModeAll == null) {
        break missingId;
      }

      id = R.id.btnModeIzb;
      Button btnModeIzb = ViewBindings.findChildViewById(rootView, id);
      if (btnModeIzb == null) {
        break missingId;
      }

      id = R.id.btnUse;
      Button btnUse = ViewBindings.findChildViewById(rootView, id);
      if (btnUse == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.use;
      TextView use = ViewBindings.findChildViewById(rootView, id);
      if (use == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout; a root of another class throws ClassCastException.
      return new FragmentKeyEditBinding((LinearLayout) rootView, btnDelete, btnExport, btnModeAll,
          btnModeIzb, btnUse, headerLayout, textName, use);
    }
    // getResourceName gives the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
