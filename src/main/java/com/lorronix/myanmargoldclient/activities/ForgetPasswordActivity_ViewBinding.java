/*
 * Connects ForgetPasswordActivity's email layout and text field to its fields by id, and fails at
 * once, naming the field, if either is missing or has the wrong type. The one-argument constructor
 * uses the window's decor view. unbind nulls both fields after clearing target, so a second call
 * throws.
 */
package com.lorronix.myanmargoldclient.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorronix.myanmargoldclient.R;
import com.lorronix.myanmargoldclient.layouts.CustomTextInputLayout;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
    this.target = target;

    target.tilEmail = Utils.findRequiredViewAsType(source, R.id.tilEmail, "field 'tilEmail'", CustomTextInputLayout.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tilEmail = null;
    target.etEmail = null;
  }
}
