/*
 * Binds the fragment_restful_api layout, which has a LinearLayout root, a title bar, a scroll
 * view, auth and password InfoViews, a show-password checkbox, a tip label, and a start control
 * made of a container, a progress bar and a label. inflate creates the tree and hands its root to
 * bind. bind finds nine children by id and throws on the first that is absent. Only after all
 * lookups succeed does it call the private constructor, so a returned binding has no null field.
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

public final class FragmentRestfulApiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnStart;

  @NonNull
  public final AppCompatCheckBox cbShowPwd;

  @NonNull
  public final InfoView infoAuth;

  @NonNull
  public final InfoView infoPassword;

  /**
   * Refers to the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final NestedScrollView nsvScroll;

  @NonNull
  public final ProgressBar pbStart;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvTip;

  private FragmentRestfulApiBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnStart,
      @NonNull AppCompatCheckBox cbShowPwd, @NonNull InfoView infoAuth,
      @NonNull InfoView infoPassword, @NonNull LinearLayout llMain,
      @NonNull NestedScrollView nsvScroll, @NonNull ProgressBar pbStart,
      @NonNull TitleBar titleBar, @NonNull TextView tvStart, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.cbShowPwd = cbShowPwd;
    this.infoAuth = infoAuth;
    this.infoPassword = infoPassword;
    this.llMain = llMain;
    this.nsvScroll = nsvScroll;
    this.pbStart = pbStart;
    this.titleBar = titleBar;
    this.tvStart = tvStart;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestfulApiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets the parent only for layout params and never attaches. Attaching by hand
   * needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static FragmentRestfulApiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_restful_api, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestfulApiBinding bind(@NonNull View rootView) {
    int id;
    // Every step records its id before looking it up, so a break leaves id naming the failing view
    // and the throw below can report it.
    missingId: {
      id = R.id.btnStart;
      LinearLayout btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.cbShowPwd;
      // The generic lookup casts unchecked. An id that resolves to something other than an
      // AppCompatCheckBox throws ClassCastException here instead of the missing-id error.
      AppCompatCheckBox cbShowPwd = ViewBindings.findChildViewById(rootView, id);
      if (cbShowPwd == null) {
        break missingId;
      }

      id = R.id.infoAuth;
      InfoView infoAuth = ViewBindings.findChildViewById(rootView, id);
      if (infoAuth == null) {
        break missingId;
      }

      id = R.id.infoPassword;
      InfoView infoPassword = ViewBindings.findChildViewById(rootView, id);
      if (infoPassword == null) {
        break missingId;
      }

      // Taken by casting the root rather than by lookup, so this field can never trigger the
      // missing-id path.
      LinearLayout llMain = (LinearLayout) rootView;

      id = R.id.nsvScroll;
      NestedScrollView nsvScroll = ViewBindings.findChildViewById(rootView, id);
      if (nsvScroll == null) {
        break missingId;
      }

      id = R.id.pbStart;
      ProgressBar pbStart = ViewBindings.findChildViewById(rootView, id);
      if (pbStart == null) {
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

      // tvTip is checked last, so if it and an earlier view are both absent, the earlier one is
      // reported.
      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new FragmentRestfulApiBinding((LinearLayout) rootView, btnStart, cbShowPwd, infoAuth,
          infoPassword, llMain, nsvScroll, pbStart, titleBar, tvStart, tvTip);
    }
    // getResourceName turns the recorded int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
