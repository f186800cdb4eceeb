/*
 * Inflates or wraps fragment_balance and resolves its eight required views in one pass, keeping
 * them in final fields for the fragment to use. Every inflate overload funnels into bind, so a
 * binding exists only when all eight views are present; otherwise bind throws naming the first
 * absent one.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belrobex.vpnafty.R;

/**
 * Holds the views of fragment_balance that BalanceFragment uses: the balance, its history list
 * and the buttons to the charge and send screens.
 */
public final class FragmentBalanceBinding implements ViewBinding {
  /**
   * The layout's root as inflated. getRoot returns it, and every lookup searches the views below
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView balanceLeft;

  @NonNull
  public final Button btnBalanceCharge;

  @NonNull
  public final Button btnBalanceSend;

  @NonNull
  public final ConstraintLayout btnHelp;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final RecyclerView lvMain;

  @NonNull
  public final TextView versionText2;

  /**
   * Private: bind calls it only after every lookup returned a view, so no field is ever null.
   */
  private FragmentBalanceBinding(@NonNull LinearLayout rootView, @NonNull TextView balance,
      @NonNull TextView balanceLeft, @NonNull Button btnBalanceCharge,
      @NonNull Button btnBalanceSend, @NonNull ConstraintLayout btnHelp,
      @NonNull ConstraintLayout layoutTop, @NonNull RecyclerView lvMain,
      @NonNull TextView versionText2) {
    this.rootView = rootView;
    this.balance = balance;
    this.balanceLeft = balanceLeft;
    this.btnBalanceCharge = btnBalanceCharge;
    this.btnBalanceSend = btnBalanceSend;
    this.btnHelp = btnHelp;
    this.layoutTop = layoutTop;
    this.lvMain = lvMain;
    this.versionText2 = versionText2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root takes no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's own root, which bind needs. The
    // parent, if any, only supplies layout params before the addView below.
    View root = inflater.inflate(R.layout.fragment_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBalanceBinding bind(@NonNull View rootView) {
    // The last id tried, read after the labeled block only when a lookup failed.
    int id;
    // Each lookup breaks out at the first view that is absent, so the error names that id.
    missingId: {
      // Lookups follow a fixed order starting with balance, so a layout lacking both balanceLeft
      // and layoutTop reports balanceLeft.
      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.balanceLeft;
      TextView balanceLeft = ViewBindings.findChildViewById(rootView, id);
      if (balanceLeft == null) {
        break missingId;
      }

      id = R.id.btnBalanceCharge;
      Button btnBalanceCharge = ViewBindings.findChildViewById(rootView, id);
      if (btnBalanceCharge == null) {
        break missingId;
      }

      id = R.id.btnBalanceSend;
      Button btnBalanceSend = ViewBindings.findChildViewById(rootView, id);
      if (btnBalanceSend == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      ConstraintLayout btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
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

      // The root must be a LinearLayout, or this cast throws ClassCastException even after all
      // views were found.
      return new FragmentBalanceBinding((LinearLayout) rootView, balance, balanceLeft,
          btnBalanceCharge, btnBalanceSend, btnHelp, layoutTop, lvMain, versionText2);
    }
    // Reached only by a break; the id becomes package:type/entry, such as
    // ru.belrobex.vpnafty:id/btnHelp.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never hold a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
