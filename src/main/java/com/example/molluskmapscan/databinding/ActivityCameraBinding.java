/*
 * Binds the camera screen's layout to typed fields so an activity can reach its views without
 * repeated lookups. inflate creates the view tree from activity_camera and passes it to bind,
 * which looks up nineteen child ids under the root and stores them through the private
 * constructor. Only five views are enforced: bottom_panel, btnCapture, btnFlash, btnSwitchCamera
 * and previewView. The other fourteen are stored as null when absent. A missing required view
 * stops binding with a NullPointerException that names that view's resource.
 */
package com.example.molluskmapscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.molluskmapscan.R;

public final class ActivityCameraBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot for setContentView or for adding to a
   * container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @Nullable
  public final View bottomScrim;

  @Nullable
  public final ImageButton btnAccept;

  @NonNull
  public final ImageButton btnCapture;

  @NonNull
  public final ImageButton btnFlash;

  @Nullable
  public final ImageButton btnReject;

  @NonNull
  public final ImageButton btnSwitchCamera;

  @Nullable
  public final LinearLayout confirmBar;

  @Nullable
  public final ConstraintLayout frameGuide;

  @Nullable
  public final ImageView imgCapturePreview;

  @Nullable
  public final ConstraintLayout layoutConfirmation;

  @Nullable
  public final TextView lblFlash;

  @Nullable
  public final TextView lblFlip;

  @NonNull
  public final PreviewView previewView;

  @Nullable
  public final View topScrim;

  @Nullable
  public final TextView tvCameraStatus;

  @Nullable
  public final TextView tvCameraTitle;

  @Nullable
  public final TextView tvConfirmPrompt;

  @Nullable
  public final TextView tvFrameHint;

  /**
   * Private, so instances come only from bind, which confirms the five required views are non-null
   * before they are stored.
   */
  private ActivityCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomPanel, @Nullable View bottomScrim,
      @Nullable ImageButton btnAccept, @NonNull ImageButton btnCapture,
      @NonNull ImageButton btnFlash, @Nullable ImageButton btnReject,
      @NonNull ImageButton btnSwitchCamera, @Nullable LinearLayout confirmBar,
      @Nullable ConstraintLayout frameGuide, @Nullable ImageView imgCapturePreview,
      @Nullable ConstraintLayout layoutConfirmation, @Nullable TextView lblFlash,
      @Nullable TextView lblFlip, @NonNull PreviewView previewView, @Nullable View topScrim,
      @Nullable TextView tvCameraStatus, @Nullable TextView tvCameraTitle,
      @Nullable TextView tvConfirmPrompt, @Nullable TextView tvFrameHint) {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.bottomScrim = bottomScrim;
    this.btnAccept = btnAccept;
    this.btnCapture = btnCapture;
    this.btnFlash = btnFlash;
    this.btnReject = btnReject;
    this.btnSwitchCamera = btnSwitchCamera;
    this.confirmBar = confirmBar;
    this.frameGuide = frameGuide;
    this.imgCapturePreview = imgCapturePreview;
    this.layoutConfirmation = layoutConfirmation;
    this.lblFlash = lblFlash;
    this.lblFlip = lblFlip;
    this.previewView = previewView;
    this.topScrim = topScrim;
    this.tvCameraStatus = tvCameraStatus;
    this.tvCameraTitle = tvCameraTitle;
    this.tvConfirmPrompt = tvConfirmPrompt;
    this.tvFrameHint = tvFrameHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for an unattached tree: with no parent, the root gets no layout params from a
   * container until something adds it.
   */
  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is wanted, so the call returns the
    // layout's own root rather than parent. Passing parent still lets the inflater build layout
    // params suited to it, and the root is then added by hand below.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Assigns each id to id just before its lookup. If a required view is absent, id still names the
   * failed view when control leaves the labeled block.
   */
  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Any break from this block skips the return and falls through to the exception after it; a
    // pass with every required view present returns from inside the block.
    missingId: {
      id = R.id.bottom_panel;
      ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      // No null check follows this lookup or the other optional ones, so they never abort binding.
      View bottomScrim;
      id = R.id.bottomScrim;
      bottomScrim = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btnAccept;
      ImageButton btnAccept = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btnCapture;
      ImageButton btnCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnCapture == null) {
        break missingId;
      }

      id = R.id.btnFlash;
      ImageButton btnFlash = ViewBindings.findChildViewById(rootView, id);
      if (btnFlash == null) {
        break missingId;
      }

      id = R.id.btnReject;
      ImageButton btnReject = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btnSwitchCamera;
      ImageButton btnSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchCamera == null) {
        break missingId;
      }

      id = R.id.confirmBar;
      LinearLayout confirmBar = ViewBindings.findChildViewById(rootView, id);

      id = R.id.frameGuide;
      ConstraintLayout frameGuide = ViewBindings.findChildViewById(rootView, id);

      id = R.id.imgCapturePreview;
      ImageView imgCapturePreview = ViewBindings.findChildViewById(rootView, id);

      id = R.id.layoutConfirmation;
      ConstraintLayout layoutConfirmation = ViewBindings.findChildViewById(rootView, id);

      id = R.id.lblFlash;
      TextView lblFlash = ViewBindings.findChildViewById(rootView, id);

      id = R.id.lblFlip;
      TextView lblFlip = ViewBindings.findChildViewById(rootView, id);

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      View topScrim;
      id = R.id.topScrim;
      topScrim = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tvCameraStatus;
      TextView tvCameraStatus = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tvCameraTitle;
      TextView tvCameraTitle = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tvConfirmPrompt;
      TextView tvConfirmPrompt = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tvFrameHint;
      TextView tvFrameHint = ViewBindings.findChildViewById(rootView, id);

      // The cast assumes the layout's root element is a ConstraintLayout; a different root type
      // would throw ClassCastException here.
      return new ActivityCameraBinding((ConstraintLayout) rootView, bottomPanel, bottomScrim,
          btnAccept, btnCapture, btnFlash, btnReject, btnSwitchCamera, confirmBar, frameGuide,
          imgCapturePreview, layoutConfirmation, lblFlash, lblFlip, previewView, topScrim,
          tvCameraStatus, tvCameraTitle, tvConfirmPrompt, tvFrameHint);
    }
    // getResourceName turns the int id into its full resource name, so the message reads "Missing
    // required view with ID: " followed by that name. Only the first missing required view is
    // reported, because the block stops at it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
