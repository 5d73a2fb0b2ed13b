/*
 * Binds the login screen's layout to typed fields so an activity can reach the inputs, buttons and
 * loading overlay directly. inflate creates the tree from activity_login and passes it to bind,
 * which looks up eighteen child ids in a fixed order and stores them through the private
 * constructor. Unlike the camera binding, every view here is required, so each field is non-null
 * once bind returns. The first missing id stops binding with a NullPointerException that names it.
 * The root is a FrameLayout rather than a ConstraintLayout.
 */
package com.example.molluskmapscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.molluskmapscan.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts the view it receives to this type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnGoogle;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final MaterialCardView cardLogo;

  @NonNull
  public final View divLeft;

  @NonNull
  public final View divRight;

  /**
   * etEmail and etPassword are the editable fields. etEmailLayout and etPasswordLayout are their
   * TextInputLayout wrappers, which are separate views found by their own ids.
   */
  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputLayout etEmailLayout;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputLayout etPasswordLayout;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final FrameLayout loadingOverlay;

  @NonNull
  public final LinearLayout signUpRow;

  @NonNull
  public final TextView tvForgot;

  @NonNull
  public final TextView tvLoadingMsg;

  @NonNull
  public final TextView tvOr;

  @NonNull
  public final TextView tvSignUp;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after confirming that all eighteen views exist.
   */
  private ActivityLoginBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton btnGoogle,
      @NonNull MaterialButton btnLogin, @NonNull MaterialCardView cardLogo, @NonNull View divLeft,
      @NonNull View divRight, @NonNull TextInputEditText etEmail,
      @NonNull TextInputLayout etEmailLayout, @NonNull TextInputEditText etPassword,
      @NonNull TextInputLayout etPasswordLayout, @NonNull ImageView ivLogo,
      @NonNull FrameLayout loadingOverlay, @NonNull LinearLayout signUpRow, @NonNull TextView tvForgot,
      @NonNull TextView tvLoadingMsg, @NonNull TextView tvOr, @NonNull TextView tvSignUp,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnGoogle = btnGoogle;
    this.btnLogin = btnLogin;
    this.cardLogo = cardLogo;
    this.divLeft = divLeft;
    this.divRight = divRight;
    this.etEmail = etEmail;
    this.etEmailLayout = etEmailLayout;
    this.etPassword = etPassword;
    this.etPasswordLayout = etPasswordLayout;
    this.ivLogo = ivLogo;
    this.loadingOverlay = loadingOverlay;
    this.signUpRow = signUpRow;
    this.tvForgot = tvForgot;
    this.tvLoadingMsg = tvLoadingMsg;
    this.tvOr = tvOr;
    this.tvSignUp = tvSignUp;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent and no attaching, the caller must place getRoot() into a window or container
   * itself.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view as the login layout's own root,
    // which bind and its FrameLayout cast rely on; with true, the inflater would return parent
    // instead.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order decides which missing view gets reported: checks run from btnGoogle to
   * tvTitle and stop at the first null.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Leaving this block by break is the only way to reach the throw below.
    missingId: {
      // Suppose tvForgot were removed from the layout. The first twelve lookups would succeed, id
      // would then hold R.id.tvForgot, the break would fire, and tvLoadingMsg through tvTitle
      // would never be searched.
      id = R.id.btnGoogle;
      MaterialButton btnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogle == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cardLogo;
      MaterialCardView cardLogo = ViewBindings.findChildViewById(rootView, id);
      if (cardLogo == null) {
        break missingId;
      }

      id = R.id.divLeft;
      View divLeft = ViewBindings.findChildViewById(rootView, id);
      if (divLeft == null) {
        break missingId;
      }

      id = R.id.divRight;
      View divRight = ViewBindings.findChildViewById(rootView, id);
      if (divRight == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etEmailLayout;
      TextInputLayout etEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (etEmailLayout == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etPasswordLayout;
      TextInputLayout etPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordLayout == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.loadingOverlay;
      FrameLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = R.id.signUpRow;
      LinearLayout signUpRow = ViewBindings.findChildViewById(rootView, id);
      if (signUpRow == null) {
        break missingId;
      }

      id = R.id.tvForgot;
      TextView tvForgot = ViewBindings.findChildViewById(rootView, id);
      if (tvForgot == null) {
        break missingId;
      }

      id = R.id.tvLoadingMsg;
      TextView tvLoadingMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingMsg == null) {
        break missingId;
      }

      id = R.id.tvOr;
      TextView tvOr = ViewBindings.findChildViewById(rootView, id);
      if (tvOr == null) {
        break missingId;
      }

      id = R.id.tvSignUp;
      TextView tvSignUp = ViewBindings.findChildViewById(rootView, id);
      if (tvSignUp == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if the layout's root element is changed to
      // another type, even when all ids are present.
      return new ActivityLoginBinding((FrameLayout) rootView, btnGoogle, btnLogin, cardLogo, divLeft,
          divRight, etEmail, etEmailLayout, etPassword, etPasswordLayout, ivLogo, loadingOverlay,
          signUpRow, tvForgot, tvLoadingMsg, tvOr, tvSignUp, tvSubtitle, tvTitle);
    }
    // getResourceName converts the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // This exception comes out of bind, and so also out of both inflate methods, which call it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
