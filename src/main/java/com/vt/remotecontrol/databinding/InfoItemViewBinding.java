package com.vt.remotecontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
  public static InfoItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is a <merge>, so its views are always attached to parent, which is the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.info_item_view, parent);
    return bind(parent);
  }

  @NonNull
  public static InfoItemViewBinding bind(@NonNull View rootView) {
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
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
