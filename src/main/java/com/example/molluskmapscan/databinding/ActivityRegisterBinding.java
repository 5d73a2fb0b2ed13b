/*
 * Holds typed references to the views of the activity_register layout, so callers can reach the
 * registration form without their own findViewById calls. An instance comes only from bind, which
 * both inflate overloads reach after inflating the layout. bind looks up each of the twenty-three
 * required children by id, in a fixed order, and either passes them all to the private constructor
 * or throws on the first one it cannot find. The root stays private behind getRoot, while each
 * child view is a public final field that never changes after construction.
 */
package com.example.molluskmapscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.molluskmapscan.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * Kept private and typed as FrameLayout because bind casts the given root to that class; getRoot
   * is the only way out.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout agreementRow;

  @NonNull
  public final MaterialButton btnBackToLogin;

  @NonNull
  public final MaterialButton btnGoogle;

  @NonNull
  public final MaterialButton btnRegisterSubmit;

  @NonNull
  public final MaterialCardView cardPwHint;

  @NonNull
  public final MaterialCheckBox cbAgreement;

  @NonNull
  public final View divLeft;

  @NonNull
  public final View divRight;

  @NonNull
  public final TextInputLayout etConfirmPasswordLayout;

  @NonNull
  public final TextInputLayout etEmailLayout;

  @NonNull
  public final TextInputLayout etFullNameLayout;

  @NonNull
  public final TextInputLayout etPasswordLayout;

  @NonNull
  public final TextInputEditText etRegisterConfirmPassword;

  @NonNull
  public final TextInputEditText etRegisterEmail;

  @NonNull
  public final TextInputEditText etRegisterFullName;

  @NonNull
  public final TextInputEditText etRegisterPassword;

  @NonNull
  public final FrameLayout loadingOverlay;

  @NonNull
  public final TextView tvGoogleLabel;

  @NonNull
  public final TextView tvHaveAccount;

  @NonNull
  public final TextView tvLoadingMsg;

  @NonNull
  public final TextView tvOr;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserAgreement;

  private ActivityRegisterBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout agreementRow, @NonNull MaterialButton btnBackToLogin,
      @NonNull MaterialButton btnGoogle, @NonNull MaterialButton btnRegisterSubmit,
      @NonNull MaterialCardView cardPwHint, @NonNull MaterialCheckBox cbAgreement,
      @NonNull View divLeft, @NonNull View divRight,
      @NonNull TextInputLayout etConfirmPasswordLayout,
      @NonNull TextInputLayout etEmailLayout, @NonNull TextInputLayout etFullNameLayout,
      @NonNull TextInputLayout etPasswordLayout,
      @NonNull TextInputEditText etRegisterConfirmPassword,
      @NonNull TextInputEditText etRegisterEmail,
      @NonNull TextInputEditText etRegisterFullName,
      @NonNull TextInputEditText etRegisterPassword, @NonNull FrameLayout loadingOverlay,
      @NonNull TextView tvGoogleLabel, @NonNull TextView tvHaveAccount,
      @NonNull TextView tvLoadingMsg, @NonNull TextView tvOr, @NonNull TextView tvTitle,
      @NonNull TextView tvUserAgreement) {
    this.rootView = rootView;
    this.agreementRow = agreementRow;
    this.btnBackToLogin = btnBackToLogin;
    this.btnGoogle = btnGoogle;
    this.btnRegisterSubmit = btnRegisterSubmit;
    this.cardPwHint = cardPwHint;
    this.cbAgreement = cbAgreement;
    this.divLeft = divLeft;
    this.divRight = divRight;
    this.etConfirmPasswordLayout = etConfirmPasswordLayout;
    this.etEmailLayout = etEmailLayout;
    this.etFullNameLayout = etFullNameLayout;
    this.etPasswordLayout = etPasswordLayout;
    this.etRegisterConfirmPassword = etRegisterConfirmPassword;
    this.etRegisterEmail = etRegisterEmail;
    this.etRegisterFullName = etRegisterFullName;
    this.etRegisterPassword = etRegisterPassword;
    this.loadingOverlay = loadingOverlay;
    this.tvGoogleLabel = tvGoogleLabel;
    this.tvHaveAccount = tvHaveAccount;
    this.tvLoadingMsg = tvLoadingMsg;
    this.tvOr = tvOr;
    this.tvTitle = tvTitle;
    this.tvUserAgreement = tvUserAgreement;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Narrows ViewBinding's View return type to FrameLayout, so a caller gets the concrete root
    // without casting.
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against any container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from it;
    // false stops the inflater from attaching, which is done by hand below when asked.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required child is absent the root has already been added
    // to parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is declared outside the labeled block and reassigned before each lookup, so once a break
    // leaves the block it still holds the id that came back null.
    missingId: {
      id = R.id.agreementRow;
      // findChildViewById searches the views beneath rootView for the id and returns null when
      // none matches; each null jumps straight to the error path, so the later lookups are
      // skipped.
      LinearLayout agreementRow = ViewBindings.findChildViewById(rootView, id);
      if (agreementRow == null) {
        break missingId;
      }

      id = R.id.btnBackToLogin;
      MaterialButton btnBackToLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToLogin == null) {
        break missingId;
      }

      id = R.id.btnGoogle;
      MaterialButton btnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogle == null) {
        break missingId;
      }

      id = R.id.btnRegisterSubmit;
      MaterialButton btnRegisterSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterSubmit == null) {
        break missingId;
      }

      id = R.id.cardPwHint;
      MaterialCardView cardPwHint = ViewBindings.findChildViewById(rootView, id);
      if (cardPwHint == null) {
        break missingId;
      }

      // Checks run in this fixed order, so when several views are absent the error names only the
      // first: with both cbAgreement and tvTitle missing, the message reports cbAgreement.
      id = R.id.cbAgreement;
      MaterialCheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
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

      id = R.id.etConfirmPasswordLayout;
      TextInputLayout etConfirmPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPasswordLayout == null) {
        break missingId;
      }

      id = R.id.etEmailLayout;
      TextInputLayout etEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (etEmailLayout == null) {
        break missingId;
      }

      id = R.id.etFullNameLayout;
      TextInputLayout etFullNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (etFullNameLayout == null) {
        break missingId;
      }

      id = R.id.etPasswordLayout;
      TextInputLayout etPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordLayout == null) {
        break missingId;
      }

      id = R.id.etRegisterConfirmPassword;
      TextInputEditText etRegisterConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etRegisterConfirmPassword == null) {
        break missingId;
      }

      id = R.id.etRegisterEmail;
      TextInputEditText etRegisterEmail = ViewBindings.findChildViewById(rootView, id);
      if (etRegisterEmail == null) {
        break missingId;
      }

      id = R.id.etRegisterFullName;
      TextInputEditText etRegisterFullName = ViewBindings.findChildViewById(rootView, id);
      if (etRegisterFullName == null) {
        break missingId;
      }

      id = R.id.etRegisterPassword;
      TextInputEditText etRegisterPassword = ViewBindings.findChildViewById(rootView, id);
      if (etRegisterPassword == null) {
        break missingId;
      }

      id = R.id.loadingOverlay;
      FrameLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = R.id.tvGoogleLabel;
      TextView tvGoogleLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogleLabel == null) {
        break missingId;
      }

      id = R.id.tvHaveAccount;
      TextView tvHaveAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvHaveAccount == null) {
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

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUserAgreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeeded. The cast assumes the root passed to
      // bind is a FrameLayout; any other root type fails here with ClassCastException even though
      // every child was found.
      return new ActivityRegisterBinding((FrameLayout) rootView, agreementRow, btnBackToLogin,
          btnGoogle, btnRegisterSubmit, cardPwHint, cbAgreement, divLeft, divRight,
          etConfirmPasswordLayout, etEmailLayout, etFullNameLayout, etPasswordLayout,
          etRegisterConfirmPassword, etRegisterEmail, etRegisterFullName, etRegisterPassword,
          loadingOverlay, tvGoogleLabel, tvHaveAccount, tvLoadingMsg, tvOr, tvTitle, tvUserAgreement);
    }
    // getResourceName turns the numeric id into package:type/entry form, such as
    // com.example.molluskmapscan:id/tvTitle, so the message names the view rather than a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a binding with a null field; callers get either a
    // complete binding or no result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
