/*
 * Holds typed references to the seven views of the info view: the container, the edit field, the
 * title and hint row and four text views. bind searches the given root for each required ID in a
 * fixed order and builds the binding only once every one is found. The first absent view ends the
 * search and is reported by resource name in a NullPointerException. The root kept here is the
 * view passed to bind, and getRoot returns it unchanged.
 */
package com.vt.remotecontrol.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vt.remotecontrol.R;

/**
 * Binding for info_view, a &lt;merge&gt; layout whose views InfoView holds.
 */
public final class InfoViewBinding implements ViewBinding {
  /**
   * Typed as plain View because bind stores the root exactly as given and never casts it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout clSecectContainer;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final LinearLayout llTitleHintContainer;

  @NonNull
  public final TextView titleHint;

  @NonNull
  public final TextView tvInputTitle;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvMustInput;

  private InfoViewBinding(@NonNull View rootView, @NonNull ConstraintLayout clSecectContainer,
      @NonNull EditText etMessage, @NonNull LinearLayout llTitleHintContainer,
      @NonNull TextView titleHint, @NonNull TextView tvInputTitle, @NonNull TextView tvMessage,
      @NonNull TextView tvMustInput) {
    this.rootView = rootView;
    this.clSecectContainer = clSecectContainer;
    this.etMessage = etMessage;
    this.llTitleHintContainer = llTitleHintContainer;
    this.titleHint = titleHint;
    this.tvInputTitle = tvInputTitle;
    this.tvMessage = tvMessage;
    this.tvMustInput = tvMustInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoViewBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, when the labelled block is left by break, it holds the ID of
    // the view that was not found.
    int id;
    // Every null lookup breaks out of this block to the exception below; the only way out without
    // throwing is the return at its end.
    missingId: {
      id = R.id.clSecectContainer;
      ConstraintLayout clSecectContainer = ViewBindings.findChildViewById(rootView, id);
      if (clSecectContainer == null) {
        break missingId;
      }

      id = R.id.etMessage;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.llTitleHintContainer;
      LinearLayout llTitleHintContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTitleHintContainer == null) {
        break missingId;
      }

      id = R.id.titleHint;
      TextView titleHint = ViewBindings.findChildViewById(rootView, id);
      if (titleHint == null) {
        break missingId;
      }

      id = R.id.tvInputTitle;
      TextView tvInputTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInputTitle == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvMustInput;
      TextView tvMustInput = ViewBindings.findChildViewById(rootView, id);
      if (tvMustInput == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null, so every field of the binding is
      // set.
      return new InfoViewBinding(rootView, clSecectContainer, etMessage, llTitleHintContainer,
          titleHint, tvInputTitle, tvMessage, tvMustInput);
    }
    // getResourceName gives a name of the form package:type/entry, which is clearer in the message
    // than the integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
