/*
 * Constant ids that bindings use to report changed properties.
 */
package ru.belrobex.vpnafty;

/**
 * Ids of the bindable fields, as the binding compiler numbers them: 0 is the whole object.
 */
public class BR {
  public static final int _all = 0;

  public static final int viewmodel = 1;
}
