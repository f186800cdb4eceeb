/*
 * Resolves a data-bound layout id to its binding. It first checks the root view's tag against the
 * layout's resource entry name, then compares the id with each listed R.layout constant and
 * constructs that binding on the view.
 */
package androidx.databinding;

import android.view.View;

import ru.belrobex.vpnafty.R;
import ru.belrobex.vpnafty.databinding.FragmentBalanceChargeBindingImpl;
import ru.belrobex.vpnafty.databinding.FragmentBalanceSendBindingImpl;
import ru.belrobex.vpnafty.databinding.FragmentKeyCreateBindingImpl;
import ru.belrobex.vpnafty.databinding.FragmentTechBindingImpl;
import ru.belrobex.vpnafty.databinding.FragmentUserloginBindingImpl;
import ru.belrobex.vpnafty.databinding.FragmentUsersiteCreateBindingImpl;

/**
 * Maps each data-bound layout of the app to its binding class, as the binding compiler would
 * generate it into the app; DataBindingUtil holds one. The root's tag "layout/<name>_0" must
 * match the layout asked for.
 */
public class DataBinderMapperImpl {

    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A missing tag fails before the name lookup, with a RuntimeException rather than an
        // IllegalArgumentException.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // The entry name has no package or type part: for fragment_tech's id it is fragment_tech,
        // so the tag must read layout/fragment_tech_0.
        String name = view.getResources().getResourceEntryName(layoutId);
        if (!("layout/" + name + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
        }
        // Ids are compared in turn. A layout with a correct tag that is not listed here reaches
        // the final throw.
        if (layoutId == R.layout.fragment_balance_charge) {
            return new FragmentBalanceChargeBindingImpl(component, view);
        } else if (layoutId == R.layout.fragment_balance_send) {
            return new FragmentBalanceSendBindingImpl(component, view);
        } else if (layoutId == R.layout.fragment_key_create) {
            return new FragmentKeyCreateBindingImpl(component, view);
        } else if (layoutId == R.layout.fragment_tech) {
            return new FragmentTechBindingImpl(component, view);
        } else if (layoutId == R.layout.fragment_userlogin) {
            return new FragmentUserloginBindingImpl(component, view);
        } else if (layoutId == R.layout.fragment_usersite_create) {
            return new FragmentUsersiteCreateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("No binding for layout " + name);
    }
}
