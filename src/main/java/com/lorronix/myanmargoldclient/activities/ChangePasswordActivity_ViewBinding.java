/*
 * Connects the six views of ChangePasswordActivity to its fields by id, and clears them again. The
 * one-argument constructor searches the activity window's decor view. Each lookup fails at once if
 * the id is absent or the view has another type. unbind can run only once: it clears target first,
 * so a second call throws.
 */
package com.lorronix.myanmargoldclient.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorronix.myanmargoldclient.R;
import com.lorronix.myanmargoldclient.layouts.CustomTextInputLayout;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when the view is missing or mistyped.
    target.tilOldPassword = Utils.findRequiredViewAsType(source, R.id.tilOldPassword, "field 'tilOldPassword'", CustomTextInputLayout.class);
    target.tilNewPassword = Utils.findRequiredViewAsType(source, R.id.tilNewPassword, "field 'tilNewPassword'", CustomTextInputLayout.class);
    target.tilNewConfirmPassword = Utils.findRequiredViewAsType(source, R.id.tilNewConfirmPassword, "field 'tilNewConfirmPassword'", CustomTextInputLayout.class);
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.etOldPassword, "field 'etOldPassword'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.etNewPassword, "field 'etNewPassword'", EditText.class);
    target.etNewConfirmPassword = Utils.findRequiredViewAsType(source, R.id.etNewConfirmPassword, "field 'etNewConfirmPassword'", EditText.class);
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no references to its bound views.
    target.tilOldPassword = null;
    target.tilNewPassword = null;
    target.tilNewConfirmPassword = null;
    target.etOldPassword = null;
    target.etNewPassword = null;
    target.etNewConfirmPassword = null;
  }
}
