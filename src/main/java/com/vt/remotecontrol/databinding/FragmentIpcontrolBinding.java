/*
 * Binds the fragment_ipcontrol layout, which has a LinearLayout root, a title bar, a scroll view,
 * a port InfoView and a start control made of a container, a progress bar and a label. inflate
 * creates the tree and passes its root to bind. bind looks up six children by id and constructs
 * the binding only when all of them are present; otherwise it throws with the missing id's
 * resource name.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vt.remotecontrol.R;
import com.vt.remotecontrol.view.InfoView;
import com.vt.remotecontrol.view.TitleBar;

public final class FragmentIpcontrolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnStart;

  @NonNull
  public final InfoView infoPort;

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

  private FragmentIpcontrolBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnStart,
      @NonNull InfoView infoPort, @NonNull LinearLayout llMain,
      @NonNull NestedScrollView nsvScroll, @NonNull ProgressBar pbStart,
      @NonNull TitleBar titleBar, @NonNull TextView tvStart) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.infoPort = infoPort;
    this.llMain = llMain;
    this.nsvScroll = nsvScroll;
    this.pbStart = pbStart;
    this.titleBar = titleBar;
    this.tvStart = tvStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIpcontrolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is done by hand after inflating, so a true attachToParent with a null parent fails
   * at addView.
   */
  @NonNull
  public static FragmentIpcontrolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ipcontrol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIpcontrolBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so the break leaves it naming the failing view. Checks
    // stop at the first miss.
    missingId: {
      id = R.id.btnStart;
      LinearLayout btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.infoPort;
      // findChildViewById returns an unchecked generic type. A view with this id but a different
      // class therefore throws ClassCastException here instead of reaching the missing-id path.
      InfoView infoPort = ViewBindings.findChildViewById(rootView, id);
      if (infoPort == null) {
        break missingId;
      }

      // llMain is the root itself, taken by cast with no lookup. It is never reported missing and
      // is the same object that getRoot returns.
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

      return new FragmentIpcontrolBinding((LinearLayout) rootView, btnStart, infoPort, llMain,
          nsvScroll, pbStart, titleBar, tvStart);
    }
    // getResourceName resolves the id recorded at the break, for example R.id.pbStart if the
    // progress bar was the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
