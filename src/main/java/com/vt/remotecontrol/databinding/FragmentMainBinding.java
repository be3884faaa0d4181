/*
 * Binds the fragment_main layout, whose LinearLayout root holds three groups of views for
 * ipcontrol, restful_api and snmp. Each group has a RelativeLayout item, a title TextView and an
 * ImageView. inflate builds the view tree and forwards its root to bind. bind resolves the nine
 * children by id in alphabetical field order and either returns a binding with every field set or
 * throws naming the first absent id. No field in this binding aliases the root.
 */
package com.vt.remotecontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vt.remotecontrol.R;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ipcontrolImgRight;

  @NonNull
  public final TextView ipcontrolTitleText;

  @NonNull
  public final RelativeLayout itemIpcontrol;

  @NonNull
  public final RelativeLayout itemRestfulApi;

  @NonNull
  public final RelativeLayout itemSnmp;

  @NonNull
  public final ImageView restfulApiImgRight;

  @NonNull
  public final TextView restfulApiTitleText;

  @NonNull
  public final ImageView snmpImgRight;

  @NonNull
  public final TextView snmpTitleText;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so callers never see a null
   * field.
   */
  private FragmentMainBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ipcontrolImgRight, @NonNull TextView ipcontrolTitleText,
      @NonNull RelativeLayout itemIpcontrol, @NonNull RelativeLayout itemRestfulApi,
      @NonNull RelativeLayout itemSnmp, @NonNull ImageView restfulApiImgRight,
      @NonNull TextView restfulApiTitleText, @NonNull ImageView snmpImgRight,
      @NonNull TextView snmpTitleText) {
    this.rootView = rootView;
    this.ipcontrolImgRight = ipcontrolImgRight;
    this.ipcontrolTitleText = ipcontrolTitleText;
    this.itemIpcontrol = itemIpcontrol;
    this.itemRestfulApi = itemRestfulApi;
    this.itemSnmp = itemSnmp;
    this.restfulApiImgRight = restfulApiImgRight;
    this.restfulApiTitleText = restfulApiTitleText;
    this.snmpImgRight = snmpImgRight;
    this.snmpTitleText = snmpTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so it returns the layout root that bind expects. When
   * attachToParent is true the parent must be non-null, because the view is then added through
   * parent.addView.
   */
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the throw while id still holds the
    // failing resource, so one error path serves all nine checks.
    missingId: {
      id = R.id.ipcontrol_img_right;
      ImageView ipcontrolImgRight = ViewBindings.findChildViewById(rootView, id);
      if (ipcontrolImgRight == null) {
        break missingId;
      }

      id = R.id.ipcontrol_title_text;
      TextView ipcontrolTitleText = ViewBindings.findChildViewById(rootView, id);
      if (ipcontrolTitleText == null) {
        break missingId;
      }

      id = R.id.item_ipcontrol;
      // Lookups search rootView's descendants. A child whose class does not match its field fails
      // with ClassCastException at the assignment, not through the missing-id path.
      RelativeLayout itemIpcontrol = ViewBindings.findChildViewById(rootView, id);
      if (itemIpcontrol == null) {
        break missingId;
      }

      id = R.id.item_restful_api;
      RelativeLayout itemRestfulApi = ViewBindings.findChildViewById(rootView, id);
      if (itemRestfulApi == null) {
        break missingId;
      }

      id = R.id.item_snmp;
      RelativeLayout itemSnmp = ViewBindings.findChildViewById(rootView, id);
      if (itemSnmp == null) {
        break missingId;
      }

      id = R.id.restful_api_img_right;
      ImageView restfulApiImgRight = ViewBindings.findChildViewById(rootView, id);
      if (restfulApiImgRight == null) {
        break missingId;
      }

      id = R.id.restful_api_title_text;
      TextView restfulApiTitleText = ViewBindings.findChildViewById(rootView, id);
      if (restfulApiTitleText == null) {
        break missingId;
      }

      id = R.id.snmp_img_right;
      ImageView snmpImgRight = ViewBindings.findChildViewById(rootView, id);
      if (snmpImgRight == null) {
        break missingId;
      }

      id = R.id.snmp_title_text;
      TextView snmpTitleText = ViewBindings.findChildViewById(rootView, id);
      if (snmpTitleText == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. Several arguments share a
      // type, so a swap would still compile.
      return new FragmentMainBinding((LinearLayout) rootView, ipcontrolImgRight,
          ipcontrolTitleText, itemIpcontrol, itemRestfulApi, itemSnmp, restfulApiImgRight,
          restfulApiTitleText, snmpImgRight, snmpTitleText);
    }
    // Example: a layout missing only snmp_title_text passes the first eight checks and then
    // reports that id's resource name, since it is checked last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
