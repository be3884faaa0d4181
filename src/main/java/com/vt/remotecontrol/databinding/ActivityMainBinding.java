/*
 * Binds the activity_main layout's views to typed fields. The inflate methods build the view tree
 * and pass its root to bind, which looks up each required child by id and either builds the
 * binding or throws. Only bind reaches the private constructor, so every field of a returned
 * instance is non-null. The left-container child is found as a plain View and then wrapped in its
 * own nested binding.
 */
package com.vt.remotecontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vt.remotecontrol.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout clContainer;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LayoutMainLeftContainerBinding layoutLeftContainer;

  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout clContainer,
      @NonNull FrameLayout fragmentContainer,
      @NonNull LayoutMainLeftContainerBinding layoutLeftContainer) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.fragmentContainer = fragmentContainer;
    this.layoutLeftContainer = layoutLeftContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so it can derive layout params, and attaching is done by
   * hand afterwards. When attachToParent is true, parent must be non-null or addView throws.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so on break the variable still names the view that
    // failed. Lookups run in this order, so only the first missing id is reported.
    missingId: {
      id = R.id.clContainer;
      LinearLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.layoutLeftContainer;
      View layoutLeftContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutLeftContainer == null) {
        break missingId;
      }
      // An exception thrown by this nested bind propagates as it is, bypassing the message built
      // below.
      LayoutMainLeftContainerBinding binding_layoutLeftContainer = LayoutMainLeftContainerBinding.bind(layoutLeftContainer);

      return new ActivityMainBinding((FrameLayout) rootView, clContainer, fragmentContainer,
          binding_layoutLeftContainer);
    }
    // getResourceName turns the id recorded at the break into its full resource name, for example
    // the name of R.id.fragmentContainer when that view was the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
