/*
 * Binds the history screen's layout to typed fields. inflate builds the tree from activity_history
 * and passes it to bind, which requires all seven child views and stores them through the private
 * constructor. Callers can therefore use every field without null checks. A layout missing any of
 * these views fails at bind time with a NullPointerException naming the first absent id.
 */
package com.example.molluskmapscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.molluskmapscan.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final TextView emptySub;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ProgressBar historyProgress;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Only bind creates instances, and only after each of the seven lookups has returned a non-null
   * view.
   */
  private ActivityHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnBack,
      @NonNull LinearLayout emptyState, @NonNull TextView emptySub, @NonNull TextView emptyText,
      @NonNull ProgressBar historyProgress, @NonNull RecyclerView rvHistory,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.emptyState = emptyState;
    this.emptySub = emptySub;
    this.emptyText = emptyText;
    this.historyProgress = historyProgress;
    this.rvHistory = rvHistory;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the return value is the layout root itself, which bind
    // expects; attaching, if asked for, happens afterwards.
    View root = inflater.inflate(R.layout.activity_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup records its id first, and the first null result breaks out here with id set to
    // that view, so later checks are skipped. For example, if rvHistory were absent, btnBack
    // through historyProgress would be found, the break would leave id equal to R.id.rvHistory,
    // and toolbar would never be looked up.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.emptyState;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.emptySub;
      TextView emptySub = ViewBindings.findChildViewById(rootView, id);
      if (emptySub == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.historyProgress;
      ProgressBar historyProgress = ViewBindings.findChildViewById(rootView, id);
      if (historyProgress == null) {
        break missingId;
      }

      id = R.id.rvHistory;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's root element must be one.
      return new ActivityHistoryBinding((ConstraintLayout) rootView, btnBack, emptyState, emptySub,
          emptyText, historyProgress, rvHistory, toolbar);
    }
    // Builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
