/*
 * Binds one item_scan_history view tree, whose root is a MaterialCardView, to an image and four
 * text views. Each inflate call inflates that layout and goes through bind, which searches for the
 * five children in a fixed order and builds the binding only when all are present; otherwise it
 * throws, naming the first absent id. The private constructor and final fields mean a binding is
 * complete and fixed once returned.
 */
package com.example.molluskmapscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.molluskmapscan.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemScanHistoryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivScanImage;

  @NonNull
  public final TextView tvScanConfidence;

  @NonNull
  public final TextView tvScanDate;

  @NonNull
  public final TextView tvScanLocal;

  @NonNull
  public final TextView tvScanScientific;

  private ItemScanHistoryBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivScanImage, @NonNull TextView tvScanConfidence,
      @NonNull TextView tvScanDate, @NonNull TextView tvScanLocal,
      @NonNull TextView tvScanScientific) {
    this.rootView = rootView;
    this.ivScanImage = ivScanImage;
    this.tvScanConfidence = tvScanConfidence;
    this.tvScanDate = tvScanDate;
    this.tvScanLocal = tvScanLocal;
    this.tvScanScientific = tvScanScientific;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScanHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScanHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the card layout params generated by that container
    // without adding it; only attachToParent true adds it, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_scan_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScanHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is reassigned before each lookup and read after the block, a tree lacking both
    // tvScanDate and tvScanLocal reports tvScanDate, the earlier check.
    missingId: {
      id = R.id.ivScanImage;
      ImageView ivScanImage = ViewBindings.findChildViewById(rootView, id);
      if (ivScanImage == null) {
        break missingId;
      }

      id = R.id.tvScanConfidence;
      TextView tvScanConfidence = ViewBindings.findChildViewById(rootView, id);
      if (tvScanConfidence == null) {
        break missingId;
      }

      id = R.id.tvScanDate;
      TextView tvScanDate = ViewBindings.findChildViewById(rootView, id);
      if (tvScanDate == null) {
        break missingId;
      }

      id = R.id.tvScanLocal;
      TextView tvScanLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvScanLocal == null) {
        break missingId;
      }

      id = R.id.tvScanScientific;
      TextView tvScanScientific = ViewBindings.findChildViewById(rootView, id);
      if (tvScanScientific == null) {
        break missingId;
      }

      // Needs a MaterialCardView root, else the cast throws ClassCastException.
      return new ItemScanHistoryBinding((MaterialCardView) rootView, ivScanImage,
          tvScanConfidence, tvScanDate, tvScanLocal, tvScanScientific);
    }
    // Yields names like com.example.molluskmapscan:id/tvScanDate rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
