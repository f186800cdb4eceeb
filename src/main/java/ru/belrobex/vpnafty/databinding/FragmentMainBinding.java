/*
 * Holds direct references to the views of the fragment_main layout so callers can reach them
 * without repeated lookups. An instance comes from bind. bind is either called on an existing root
 * view or reached through an inflate overload, which inflates R.layout.fragment_main first. bind
 * looks up each required child id in a fixed order and builds the binding only when all of them
 * are found. The first absent id stops the lookup and is reported in a NullPointerException.
 */
package ru.belrobex.vpnafty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belrobex.vpnafty.R;

/**
 * Implements ViewBinding so generic code can get the root through getRoot; the class is final and
 * its constructor private, so bind is the only way to obtain an instance.
 */
public final class FragmentMainBinding implements ViewBinding {
  /**
   * The layout's top-level view: the same object that was passed to bind, cast to
   * ConstraintLayout, and returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and assigned once in the constructor; because bind refuses to
   * construct the binding when any lookup returns null, none of them is null on a live instance.
   */
  @NonNull
  public final TextView LogOut;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView balanceHeader;

  @NonNull
  public final ConstraintLayout balanceLayout;

  @NonNull
  public final TextView balanceLeft;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextView btnBalance;

  @NonNull
  public final TextView btnChangeMode;

  @NonNull
  public final ConstraintLayout btnExpert;

  @NonNull
  public final ConstraintLayout btnHelp;

  @NonNull
  public final ConstraintLayout btnMainStart;

  @NonNull
  public final ConstraintLayout btnNotif;

  @NonNull
  public final ConstraintLayout btnShare;

  @NonNull
  public final ConstraintLayout btnSites;

  @NonNull
  public final ConstraintLayout btnUpdate;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final TextView imageKey;

  @NonNull
  public final TextView imageNotif;

  @NonNull
  public final TextView imageShare;

  @NonNull
  public final TextView imageSites;

  @NonNull
  public final TextView imageTech;

  @NonNull
  public final TextView imageUpdate;

  @NonNull
  public final TextView ips;

  @NonNull
  public final TextView keyMode;

  @NonNull
  public final TextView keyName;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ConstraintLayout modeLayout;

  @NonNull
  public final ConstraintLayout secondLayout;

  @NonNull
  public final TextView serverName;

  @NonNull
  public final TextView statusCircle;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView textId;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final TextView txtExpert;

  @NonNull
  public final TextView txtHelp;

  @NonNull
  public final TextView txtNotif;

  @NonNull
  public final TextView txtShare;

  @NonNull
  public final TextView txtSites;

  @NonNull
  public final TextView txtStart;

  @NonNull
  public final TextView txtStop;

  @NonNull
  public final TextView txtUpdate;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView versionText2;

  /**
   * Private so that instances exist only after bind has checked every view. It just stores its
   * arguments, whose order must match the argument list in bind's return statement exactly: many
   * neighbouring parameters share the same type, so a swap would still compile.
   */
  private FragmentMainBinding(@NonNull ConstraintLayout rootView, @NonNull TextView LogOut,
      @NonNull TextView balance, @NonNull TextView balanceHeader,
      @NonNull ConstraintLayout balanceLayout, @NonNull TextView balanceLeft,
      @NonNull ConstraintLayout bottomLayout, @NonNull TextView btnBalance,
      @NonNull TextView btnChangeMode, @NonNull ConstraintLayout btnExpert,
      @NonNull ConstraintLayout btnHelp, @NonNull ConstraintLayout btnMainStart,
      @NonNull ConstraintLayout btnNotif, @NonNull ConstraintLayout btnShare,
      @NonNull ConstraintLayout btnSites, @NonNull ConstraintLayout btnUpdate,
      @NonNull TextView errorView, @NonNull TextView imageKey, @NonNull TextView imageNotif,
      @NonNull TextView imageShare, @NonNull TextView imageSites, @NonNull TextView imageTech,
      @NonNull TextView imageUpdate, @NonNull TextView ips, @NonNull TextView keyMode,
      @NonNull TextView keyName, @NonNull ConstraintLayout mainLayout,
      @NonNull ConstraintLayout modeLayout, @NonNull ConstraintLayout secondLayout,
      @NonNull TextView serverName, @NonNull TextView statusCircle, @NonNull TextView statusText,
      @NonNull TextView textId, @NonNull ConstraintLayout topLayout, @NonNull TextView txtExpert,
      @NonNull TextView txtHelp, @NonNull TextView txtNotif, @NonNull TextView txtShare,
      @NonNull TextView txtSites, @NonNull TextView txtStart, @NonNull TextView txtStop,
      @NonNull TextView txtUpdate, @NonNull TextView versionText, @NonNull TextView versionText2) {
    this.rootView = rootView;
    this.LogOut = LogOut;
    this.balance = balance;
    this.balanceHeader = balanceHeader;
    this.balanceLayout = balanceLayout;
    this.balanceLeft = balanceLeft;
    this.bottomLayout = bottomLayout;
    this.btnBalance = btnBalance;
    this.btnChangeMode = btnChangeMode;
    this.btnExpert = btnExpert;
    this.btnHelp = btnHelp;
    this.btnMainStart = btnMainStart;
    this.btnNotif = btnNotif;
    this.btnShare = btnShare;
    this.btnSites = btnSites;
    this.btnUpdate = btnUpdate;
    this.errorView = errorView;
    this.imageKey = imageKey;
    this.imageNotif = imageNotif;
    this.imageShare = imageShare;
    this.imageSites = imageSites;
    this.imageTech = imageTech;
    this.imageUpdate = imageUpdate;
    this.ips = ips;
    this.keyMode = keyMode;
    this.keyName = keyName;
    this.mainLayout = mainLayout;
    this.modeLayout = modeLayout;
    this.secondLayout = secondLayout;
    this.serverName = serverName;
    this.statusCircle = statusCircle;
    this.statusText = statusText;
    this.textId = textId;
    this.topLayout = topLayout;
    this.txtExpert = txtExpert;
    this.txtHelp = txtHelp;
    this.txtNotif = txtNotif;
    this.txtShare = txtShare;
    this.txtSites = txtSites;
    this.txtStart = txtStart;
    this.txtStop = txtStop;
    this.txtUpdate = txtUpdate;
    this.versionText = versionText;
    this.versionText2 = versionText2;
  }

  /**
   * Returns the stored root rather than looking it up again, so repeated calls give the same view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching. With a null parent the
   * inflater has no parent from which to build layout parameters, so the root's layout_ attributes
   * in the XML are not applied until the view is added somewhere.
   */
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the view is then added through
   * parent.addView.
   */
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot fixed to false makes the inflater return the layout's own root
    // rather than the parent, which is what bind needs; passing parent still lets the inflater
    // build matching layout parameters, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so when a view is missing the exception is thrown only after
    // the root has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts a root view that already holds the fragment_main hierarchy. The root must be a
   * ConstraintLayout, or the cast in the final constructor call throws ClassCastException.
   */
  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id whose
    // lookup just failed and the message below can name it.
    int id;
    // Any break out of this block skips the constructor call and falls through to the exception,
    // so the method either returns a complete binding or throws with the failing id set.
    missingId: {
      // Each step records the id first and then looks it up; ViewBindings.findChildViewById
      // searches inside rootView's children, so the root's own id is not matched here. If several
      // views are missing, only the earliest one in this sequence is reported.
      id = R.id.LogOut;
      TextView LogOut = ViewBindings.findChildViewById(rootView, id);
      if (LogOut == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.balanceHeader;
      TextView balanceHeader = ViewBindings.findChildViewById(rootView, id);
      if (balanceHeader == null) {
        break missingId;
      }

      id = R.id.balanceLayout;
      ConstraintLayout balanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (balanceLayout == null) {
        break missingId;
      }

      id = R.id.balanceLeft;
      TextView balanceLeft = ViewBindings.findChildViewById(rootView, id);
      if (balanceLeft == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btnBalance;
      TextView btnBalance = ViewBindings.findChildViewById(rootView, id);
      if (btnBalance == null) {
        break missingId;
      }

      id = R.id.btnChangeMode;
      TextView btnChangeMode = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeMode == null) {
        break missingId;
      }

      id = R.id.btnExpert;
      ConstraintLayout btnExpert = ViewBindings.findChildViewById(rootView, id);
      if (btnExpert == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      ConstraintLayout btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btnMainStart;
      ConstraintLayout btnMainStart = ViewBindings.findChildViewById(rootView, id);
      if (btnMainStart == null) {
        break missingId;
      }

      id = R.id.btnNotif;
      ConstraintLayout btnNotif = ViewBindings.findChildViewById(rootView, id);
      if (btnNotif == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ConstraintLayout btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnSites;
      ConstraintLayout btnSites = ViewBindings.findChildViewById(rootView, id);
      if (btnSites == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      ConstraintLayout btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      // Resource ids with underscores, such as error_view and image_key, feed fields with
      // camel-case names; the pairing of each id with its field exists only in these lookup steps.
      id = R.id.error_view;
      TextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.image_key;
      TextView imageKey = ViewBindings.findChildViewById(rootView, id);
      if (imageKey == null) {
        break missingId;
      }

      id = R.id.image_notif;
      TextView imageNotif = ViewBindings.findChildViewById(rootView, id);
      if (imageNotif == null) {
        break missingId;
      }

      id = R.id.image_share;
      TextView imageShare = ViewBindings.findChildViewById(rootView, id);
      if (imageShare == null) {
        break missingId;
      }

      id = R.id.image_sites;
      TextView imageSites = ViewBindings.findChildViewById(rootView, id);
      if (imageSites == null) {
        break missingId;
      }

      id = R.id.image_tech;
      TextView imageTech = ViewBindings.findChildViewById(rootView, id);
      if (imageTech == null) {
        break missingId;
      }

      id = R.id.image_update;
      TextView imageUpdate = ViewBindings.findChildViewById(rootView, id);
      if (imageUpdate == null) {
        break missingId;
      }

      id = R.id.ips;
      TextView ips = ViewBindings.findChildViewById(rootView, id);
      if (ips == null) {
        break missingId;
      }

      id = R.id.keyMode;
      TextView keyMode = ViewBindings.findChildViewById(rootView, id);
      if (keyMode == null) {
        break missingId;
      }

      id = R.id.keyName;
      TextView keyName = ViewBindings.findChildViewById(rootView, id);
      if (keyName == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.modeLayout;
      ConstraintLayout modeLayout = ViewBindings.findChildViewById(rootView, id);
      if (modeLayout == null) {
        break missingId;
      }

      id = R.id.secondLayout;
      ConstraintLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.serverName;
      TextView serverName = ViewBindings.findChildViewById(rootView, id);
      if (serverName == null) {
        break missingId;
      }

      id = R.id.statusCircle;
      TextView statusCircle = ViewBindings.findChildViewById(rootView, id);
      if (statusCircle == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.textId;
      TextView textId = ViewBindings.findChildViewById(rootView, id);
      if (textId == null) {
        break missingId;
      }

      id = R.id.topLayout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.txtExpert;
      TextView txtExpert = ViewBindings.findChildViewById(rootView, id);
      if (txtExpert == null) {
        break missingId;
      }

      id = R.id.txtHelp;
      TextView txtHelp = ViewBindings.findChildViewById(rootView, id);
      if (txtHelp == null) {
        break missingId;
      }

      id = R.id.txtNotif;
      TextView txtNotif = ViewBindings.findChildViewById(rootView, id);
      if (txtNotif == null) {
        break missingId;
      }

      id = R.id.txtShare;
      TextView txtShare = ViewBindings.findChildViewById(rootView, id);
      if (txtShare == null) {
        break missingId;
      }

      id = R.id.txtSites;
      TextView txtSites = ViewBindings.findChildViewById(rootView, id);
      if (txtSites == null) {
        break missingId;
      }

      id = R.id.txtStart;
      TextView txtStart = ViewBindings.findChildViewById(rootView, id);
      if (txtStart == null) {
        break missingId;
      }

      id = R.id.txtStop;
      TextView txtStop = ViewBindings.findChildViewById(rootView, id);
      if (txtStop == null) {
        break missingId;
      }

      id = R.id.txtUpdate;
      TextView txtUpdate = ViewBindings.findChildViewById(rootView, id);
      if (txtUpdate == null) {
        break missingId;
      }

      id = R.id.versionText;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // The last required view; reaching the constructor call below means all 43 child lookups
      // succeeded.
      id = R.id.versionText2;
      TextView versionText2 = ViewBindings.findChildViewById(rootView, id);
      if (versionText2 == null) {
        break missingId;
      }

      // The root is cast only here, after every child lookup, so a root of the wrong type is
      // detected only once all children were found.
      return new FragmentMainBinding((ConstraintLayout) rootView, LogOut, balance, balanceHeader,
          balanceLayout, balanceLeft, bottomLayout, btnBalance, btnChangeMode, btnExpert, btnHelp,
          btnMainStart, btnNotif, btnShare, btnSites, btnUpdate, errorView, imageKey, imageNotif,
          imageShare, imageSites, imageTech, imageUpdate, ips, keyMode, keyName, mainLayout,
          modeLayout, secondLayout, serverName, statusCircle, statusText, textId, topLayout,
          txtExpert, txtHelp, txtNotif, txtShare, txtSites, txtStart, txtStop, txtUpdate,
          versionText, versionText2);
    }
    // The resource name has the form "package:type/entry". For a missing txtStop the message reads
    // "Missing required view with ID: ru.belrobex.vpnafty:id/txtStop".
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id back into a readable resource name; the failure is
    // thrown rather than returned, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
