/*
 * Binds the reset-password screen's three CustomTextInputLayout wrappers and three EditText fields
 * onto an UpdateForgetPasswordActivity by id, and nulls them on unbind. Lookups all happen in the
 * constructor; unbind works once and throws if called again.
 */
package com.lorronix.myanmargoldclient.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorronix.myanmargoldclient.R;
import com.lorronix.myanmargoldclient.layouts.CustomTextInputLayout;

public class UpdateForgetPasswordActivity_ViewBinding implements Unbinder {
  private UpdateForgetPasswordActivity target;

  public UpdateForgetPasswordActivity_ViewBinding(UpdateForgetPasswordActivity target) {
    // The decor view is the search root, so the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateForgetPasswordActivity_ViewBinding(UpdateForgetPasswordActivity target,
                                                  View source) {
    this.target = target;

    // Throws, naming the quoted field, if an id is absent under source or its view is not of the
    // given class.
    target.tilOtpCode = Utils.findRequiredViewAsType(source, R.id.tilOtpCode, "field 'tilOtpCode'", CustomTextInputLayout.class);
    target.tilNewPassword = Utils.findRequiredViewAsType(source, R.id.tilNewPassword, "field 'tilNewPassword'", CustomTextInputLayout.class);
    target.tilNewConfirmPassword = Utils.findRequiredViewAsType(source, R.id.tilNewConfirmPassword, "field 'tilNewConfirmPassword'", CustomTextInputLayout.class);
    target.etOtpCode = Utils.findRequiredViewAsType(source, R.id.etOtpCode, "field 'etOtpCode'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.etNewPassword, "field 'etNewPassword'", EditText.class);
    target.etNewConfirmPassword = Utils.findRequiredViewAsType(source, R.id.etNewConfirmPassword, "field 'etNewConfirmPassword'", EditText.class);
  }

  @Override
  public void unbind() {
    UpdateForgetPasswordActivity target = this.target;
    // The field was nulled by the first call, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tilOtpCode = null;
    target.tilNewPassword = null;
    target.tilNewConfirmPassword = null;
    target.etOtpCode = null;
    target.etNewPassword = null;
    target.etNewConfirmPassword = null;
  }
}
