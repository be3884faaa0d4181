/*
 * Binds the fragment_snmp layout. Its LinearLayout root holds a title bar, a scroll view, six
 * InfoViews, two show-password checkboxes, a start control made of a container, a progress bar and
 * a label, and the views occupant and v3. inflate builds the tree and passes its root to bind.
 * bind resolves fifteen children by id in alphabetical order and throws with the name of the first
 * absent id; otherwise it constructs the binding through the private constructor, so no returned
 * field is null. llMain is not looked up, since it is the root itself.
 */
package com.vt.remotecontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vt.remotecontrol.R;
import com.vt.remotecontrol.view.InfoView;
import com.vt.remotecontrol.view.TitleBar;

public final class FragmentSnmpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox authShowPwd;

  @NonNull
  public final LinearLayout btnStart;

  @NonNull
  public final InfoView infoAuthPwd;

  @NonNull
  public final InfoView infoCommunityName;

  @NonNull
  public final InfoView infoId;

  @NonNull
  public final InfoView infoPort;

  @NonNull
  public final InfoView infoPrivacyPwd;

  @NonNull
  public final InfoView infoSnmpVersion;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final NestedScrollView nsvScroll;

  /**
   * Typed as plain View, so whatever view class carries this id satisfies the lookup.
   */
  @NonNull
  public final View occupant;

  @NonNull
  public final ProgressBar pbStart;

  @NonNull
  public final AppCompatCheckBox privacyShowPwd;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final LinearLayout v3;

  /**
   * Takes seventeen parameters, several of the same type, and bind must pass them in exactly this
   * order. A mix-up between views of the same type would still compile.
   */
  private FragmentSnmpBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox authShowPwd, @NonNull LinearLayout btnStart,
      @NonNull InfoView infoAuthPwd, @NonNull InfoView infoCommunityName, @NonNull InfoView infoId,
      @NonNull InfoView infoPort, @NonNull InfoView infoPrivacyPwd,
      @NonNull InfoView infoSnmpVersion, @NonNull LinearLayout llMain,
      @NonNull NestedScrollView nsvScroll, @NonNull View occupant,
      @NonNull ProgressBar pbStart, @NonNull AppCompatCheckBox privacyShowPwd,
      @NonNull TitleBar titleBar, @NonNull TextView tvStart, @NonNull LinearLayout v3) {
    this.rootView = rootView;
    this.authShowPwd = authShowPwd;
    this.btnStart = btnStart;
    this.infoAuthPwd = infoAuthPwd;
    this.infoCommunityName = infoCommunityName;
    this.infoId = infoId;
    this.infoPort = infoPort;
    this.infoPrivacyPwd = infoPrivacyPwd;
    this.infoSnmpVersion = infoSnmpVersion;
    this.llMain = llMain;
    this.nsvScroll = nsvScroll;
    this.occupant = occupant;
    this.pbStart = pbStart;
    this.privacyShowPwd = privacyShowPwd;
    this.titleBar = titleBar;
    this.tvStart = tvStart;
    this.v3 = v3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSnmpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so it returns the layout root that bind expects. When
   * attachToParent is true, parent must be non-null for the later addView.
   */
  @NonNull
  public static FragmentSnmpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_snmp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSnmpBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id first, so a break carries the failing id to the throw. If several views
    // are missing, only the first in this order is reported.
    missingId: {
      id = R.id.authShowPwd;
      // Because the generic lookup is unchecked, a view of another class under this id raises
      // ClassCastException at this assignment and never reaches the missing-id path.
      AppCompatCheckBox authShowPwd = ViewBindings.findChildViewById(rootView, id);
      if (authShowPwd == null) {
        break missingId;
      }

      id = R.id.btnStart;
      LinearLayout btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.infoAuthPwd;
      InfoView infoAuthPwd = ViewBindings.findChildViewById(rootView, id);
      if (infoAuthPwd == null) {
        break missingId;
      }

      id = R.id.infoCommunityName;
      InfoView infoCommunityName = ViewBindings.findChildViewById(rootView, id);
      if (infoCommunityName == null) {
        break missingId;
      }

      id = R.id.infoId;
      InfoView infoId = ViewBindings.findChildViewById(rootView, id);
      if (infoId == null) {
        break missingId;
      }

      id = R.id.infoPort;
      InfoView infoPort = ViewBindings.findChildViewById(rootView, id);
      if (infoPort == null) {
        break missingId;
      }

      id = R.id.infoPrivacyPwd;
      InfoView infoPrivacyPwd = ViewBindings.findChildViewById(rootView, id);
      if (infoPrivacyPwd == null) {
        break missingId;
      }

      id = R.id.infoSnmpVersion;
      InfoView infoSnmpVersion = ViewBindings.findChildViewById(rootView, id);
      if (infoSnmpVersion == null) {
        break missingId;
      }

      // This is the root, cast again: llMain and getRoot return the same object, and no id check
      // applies to it.
      LinearLayout llMain = (LinearLayout) rootView;

      id = R.id.nsvScroll;
      NestedScrollView nsvScroll = ViewBindings.findChildViewById(rootView, id);
      if (nsvScroll == null) {
        break missingId;
      }

      id = R.id.occupant;
      View occupant = ViewBindings.findChildViewById(rootView, id);
      if (occupant == null) {
        break missingId;
      }

      id = R.id.pbStart;
      ProgressBar pbStart = ViewBindings.findChildViewById(rootView, id);
      if (pbStart == null) {
        break missingId;
      }

      id = R.id.privacyShowPwd;
      AppCompatCheckBox privacyShowPwd = ViewBindings.findChildViewById(rootView, id);
      if (privacyShowPwd == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvStart;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      // Checked last: a layout lacking only v3 passes fourteen lookups and then reports R.id.v3's
      // resource name.
      id = R.id.v3;
      LinearLayout v3 = ViewBindings.findChildViewById(rootView, id);
      if (v3 == null) {
        break missingId;
      }

      // Argument order mirrors the constructor exactly. llMain is passed separately even though it
      // is the same object as the cast root.
      return new FragmentSnmpBinding((LinearLayout) rootView, authShowPwd, btnStart, infoAuthPwd,
          infoCommunityName, infoId, infoPort, infoPrivacyPwd, infoSnmpVersion, llMain, nsvScroll,
          occupant, pbStart, privacyShowPwd, titleBar, tvStart, v3);
    }
    // getResourceName resolves the id left by the break into the name used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
