/*
 * Holds the left panel's root LinearLayout and the InfoItemView inside it that shows the IP
 * address. bind requires that one child and throws, naming its ID, if it is absent; otherwise it
 * casts the root to LinearLayout for getRoot.
 */
package com.vt.remotecontrol.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vt.remotecontrol.R;
import com.vt.remotecontrol.view.InfoItemView;

/**
 * Binding for layout_main_left_container, the left panel that shows the IP address.
 */
public final class LayoutMainLeftContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InfoItemView infoIp;

  private LayoutMainLeftContainerBinding(@NonNull LinearLayout rootView,
      @NonNull InfoItemView infoIp) {
    this.rootView = rootView;
    this.infoIp = infoIp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainLeftContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.infoIp;
      InfoItemView infoIp = ViewBindings.findChildViewById(rootView, id);
      if (infoIp == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException even though the
      // child was found.
      return new LayoutMainLeftContainerBinding((LinearLayout) rootView, infoIp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
