/*
 * Gives typed access to the views of the activity_species_info layout, whose root is a
 * NestedScrollView. The inflate overloads inflate that layout and hand the root to bind, which
 * looks up the ten required children in a fixed order and passes them to the private constructor,
 * or throws naming the first one absent. Each field is assigned once and never changes, so a
 * binding always refers to the view tree it was built from.
 */
package com.example.molluskmapscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.molluskmapscan.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ActivitySpeciesInfoBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView because bind casts the root to that class; getRoot returns it
   * without a further cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnBack;

  @NonNull
  public final MaterialButton btnLocation;

  @NonNull
  public final MaterialCardView cardDesc;

  @NonNull
  public final FrameLayout heroContainer;

  @NonNull
  public final ProgressBar imgProgress;

  @NonNull
  public final ImageView ivSpecies;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvLocalName;

  @NonNull
  public final TextView tvSciName;

  private ActivitySpeciesInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnBack, @NonNull MaterialButton btnLocation,
      @NonNull MaterialCardView cardDesc, @NonNull FrameLayout heroContainer,
      @NonNull ProgressBar imgProgress, @NonNull ImageView ivSpecies,
      @NonNull TextView tvDescription, @NonNull TextView tvLabel, @NonNull TextView tvLocalName,
      @NonNull TextView tvSciName) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnLocation = btnLocation;
    this.cardDesc = cardDesc;
    this.heroContainer = heroContainer;
    this.imgProgress = imgProgress;
    this.ivSpecies = ivSpecies;
    this.tvDescription = tvDescription;
    this.tvLabel = tvLabel;
    this.tvLocalName = tvLocalName;
    this.tvSciName = tvSciName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpeciesInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpeciesInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater never attaches; a parent, when given, only supplies layout
    // params for the root, and the attach below happens only if attachToParent is true, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_species_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpeciesInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id keeps the value of the last attempted lookup, so after a break it is the id of the first
    // view that was not found; for a root lacking both imgProgress and tvLabel the error names
    // imgProgress.
    missingId: {
      id = R.id.btnBack;
      MaterialButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnLocation;
      MaterialButton btnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.cardDesc;
      MaterialCardView cardDesc = ViewBindings.findChildViewById(rootView, id);
      if (cardDesc == null) {
        break missingId;
      }

      id = R.id.heroContainer;
      FrameLayout heroContainer = ViewBindings.findChildViewById(rootView, id);
      if (heroContainer == null) {
        break missingId;
      }

      id = R.id.imgProgress;
      ProgressBar imgProgress = ViewBindings.findChildViewById(rootView, id);
      if (imgProgress == null) {
        break missingId;
      }

      id = R.id.ivSpecies;
      ImageView ivSpecies = ViewBindings.findChildViewById(rootView, id);
      if (ivSpecies == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvLocalName;
      TextView tvLocalName = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalName == null) {
        break missingId;
      }

      id = R.id.tvSciName;
      TextView tvSciName = ViewBindings.findChildViewById(rootView, id);
      if (tvSciName == null) {
        break missingId;
      }

      // Runs only when all ten lookups succeeded; a root that is not a NestedScrollView fails the
      // cast with ClassCastException.
      return new ActivitySpeciesInfoBinding((NestedScrollView) rootView, btnBack, btnLocation,
          cardDesc, heroContainer, imgProgress, ivSpecies, tvDescription, tvLabel, tvLocalName,
          tvSciName);
    }
    // The resource name, in package:type/entry form such as
    // com.example.molluskmapscan:id/ivSpecies, makes the message point at the layout id instead of
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
