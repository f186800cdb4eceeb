/*
 * Inflates fragment_usersites and collects the root LinearLayout with six children: two
 * ConstraintLayouts, a FloatingActionButton, a RecyclerView and two TextViews. bind resolves each
 * child by id under the root, in declaration order. It either returns a complete binding or throws
 * a NullPointerException naming the first id it could not find. The inflate overloads only create
 * the view tree and hand it to bind.
 */
package ru.belrobex.vpnafty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.belrobex.vpnafty.R;

/**
 * Holds the views of fragment_usersites, the favourite sites list, that UserSitesFragment uses.
 */
public final class FragmentUsersitesBinding implements ViewBinding {
  /**
   * The layout's top element; getRoot hands it out typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout btnHelp;

  @NonNull
  public final FloatingActionButton floatingActionButton;

  @NonNull
  public final ConstraintLayout headerLayout;

  /**
   * lvMain is a RecyclerView; it shows nothing until it is given an adapter and a layout manager.
   */
  @NonNull
  public final RecyclerView lvMain;

  @NonNull
  public final TextView versionText2;

  @NonNull
  public final TextView wargingText;

  /**
   * Only bind calls this, once all six lookups are non-null.
   */
  private FragmentUsersitesBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout btnHelp, @NonNull FloatingActionButton floatingActionButton,
      @NonNull ConstraintLayout headerLayout, @NonNull RecyclerView lvMain,
      @NonNull TextView versionText2, @NonNull TextView wargingText) {
    this.rootView = rootView;
    this.btnHelp = btnHelp;
    this.floatingActionButton = floatingActionButton;
    this.headerLayout = headerLayout;
    this.lvMain = lvMain;
    this.versionText2 = versionText2;
    this.wargingText = wargingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUsersitesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUsersitesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when attachToParent is true, the view is added afterwards, so
    // the returned root is the layout and not the parent.
    View root = inflater.inflate(R.layout.fragment_usersites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUsersitesBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it names the view that was not found.
    int id;
    // Each lookup breaks out at the first view that is absent, so the error names that id.
    missingId: {
      id = R.id.btnHelp;
      ConstraintLayout btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.floatingActionButton;
      FloatingActionButton floatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.lvMain;
      RecyclerView lvMain = ViewBindings.findChildViewById(rootView, id);
      if (lvMain == null) {
        break missingId;
      }

      id = R.id.versionText2;
      TextView versionText2 = ViewBindings.findChildViewById(rootView, id);
      if (versionText2 == null) {
        break missingId;
      }

      id = R.id.wargingText;
      TextView wargingText = ViewBindings.findChildViewById(rootView, id);
      if (wargingText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root class throws
      // ClassCastException.
      return new FragmentUsersitesBinding((LinearLayout) rootView, btnHelp, floatingActionButton,
          headerLayout, lvMain, versionText2, wargingText);
    }
    // The message carries the full resource name of that id, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
