/*
 * Holds typed references to the two text views of an info item, found once under a given root so
 * callers need not search for them again. bind looks up each required ID in turn and returns a
 * binding only when both are present; otherwise it throws, naming the first missing view.
 */
package com.vt.remotecontrol.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vt.remotecontrol.R;

/**
 * Binding for info_item_view, a &lt;merge&gt; layout whose views InfoItemView holds.
 */
public final class InfoItemViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView infoContent;

  @NonNull
  public final TextView infoName;

  private InfoItemViewBinding(@NonNull View rootView, @NonNull TextView infoContent,
      @NonNull TextView infoName) {
    this.rootView = rootView;
    this.infoContent = infoContent;
    this.infoName = infoName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoItemViewBinding bind(@NonNull View rootView) {
    // id always holds the ID being looked up, so after a break it names the view that was absent.
    int id;
    missingId: {
      id = R.id.infoContent;
      TextView infoContent = ViewBindings.findChildViewById(rootView, id);
      if (infoContent == null) {
        break missingId;
      }

      id = R.id.infoName;
      TextView infoName = ViewBindings.findChildViewById(rootView, id);
      if (infoName == null) {
        break missingId;
      }

      return new InfoItemViewBinding(rootView, infoContent, infoName);
    }
    // Turns the numeric ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
